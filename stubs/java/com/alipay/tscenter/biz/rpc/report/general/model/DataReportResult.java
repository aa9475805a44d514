/*
 * Stands in for the Alipay RPC data report result.
 */
package com.alipay.tscenter.biz.rpc.report.general.model;

public class DataReportResult {

    public boolean success;
    public String resultCode;
}
