/*
 * Stands in for the Alipay RPC data report request (the app sets none of its fields).
 */
package com.alipay.tscenter.biz.rpc.report.general.model;

public class DataReportRequest {
}
