/*
 * Stands in for an Alipay RPC service interface (device bug reports); the app calls none of it.
 */
package com.alipay.tscenter.biz.rpc.deviceFp;

public interface BugTrackMessageService {
}
