/*
 * Serializable order and payment record with two separate status codes: the overall status from
 * the STATUS_* constants and the payment channel's status from the CHANNEL_STATUS_* constants. The
 * setters accept any int, so keeping status values within those constants is left to callers. The
 * channel fields hold the channel's code, trade number, raw result and report time, alongside the
 * Alipay order string and a Result object.
 */
package com.ralrofen.beautyleg.entity;

import com.ralrofen.beautyleg.entity.common.Result;

import java.io.Serializable;
import java.util.Date;

public class UserTransaction implements Serializable{
	
	/**
	 * Equals Java's default int value, so a freshly built transaction already reads as STATUS_INIT
	 * before setStatus is called.
	 */
	public static final int STATUS_INIT = 0;
	public static final int STATUS_PAY_SUCC = 1;
	public static final int STATUS_ORDER_SUCC = 2;
	public static final int STATUS_PAY_FAIL = 3;
	public static final int STATUS_ORDER_FAIL = 4;
	
	/**
	 * Also 0, so a new instance starts with channel status CHANNEL_STATUS_INIT without an explicit
	 * set.
	 */
	public static final int CHANNEL_STATUS_INIT = 0;
	public static final int CHANNEL_STATUS_SUCC = 1;
	public static final int CHANNEL_STATUS_FAIL = 2;

	private static final long serialVersionUID = 4155366706050981538L;
	
	private long id;
	private String username;
	private String mac;
	private String userip;
	private String ordernumber;
	private String title;
	/**
	 * Plain int with no unit or range check here.
	 */
	private int fee;
	private int status;
	private String channelcode;
	private int channelstatus;
	private String channeltradeno;
	private String channelresult;
	/**
	 * This and the other Date fields are stored and returned by reference, so changing a returned
	 * Date alters this record.
	 */
	private Date channelreporttime;
	private Date createtime;//流水发起时间
	private Date finishtime;//流水完成时间
	/**
	 * Serializing this transaction also writes this object, so Result must implement Serializable,
	 * or writing a non-null value throws NotSerializableException.
	 */
	private Result result;
	private String aliPayOrderString;
	
	public String getAliPayOrderString() {
		return aliPayOrderString;
	}
	public String getChannelcode() {
		return channelcode;
	}
	public Date getChannelreporttime() {
		return channelreporttime;
	}
	public String getChannelresult() {
		return channelresult;
	}
	public int getChannelstatus() {
		return channelstatus;
	}
	public String getChanneltradeno() {
		return channeltradeno;
	}
	public Date getCreatetime() {
		return createtime;
	}
	public int getFee() {
		return fee;
	}
	public Date getFinishtime() {
		return finishtime;
	}
	public long getId() {
		return id;
	}
	public String getMac() {
		return mac;
	}
	public String getOrdernumber() {
		return ordernumber;
	}
	public Result getResult() {
		return result;
	}
	public int getStatus() {
		return status;
	}
	public String getTitle() {
		return title;
	}
	public String getUserip() {
		return userip;
	}
	public String getUsername() {
		return username;
	}
	public void setAliPayOrderString(String aliPayOrderString) {
		this.aliPayOrderString = aliPayOrderString;
	}
	public void setChannelcode(String channelcode) {
		this.channelcode = channelcode;
	}
	public void setChannelreporttime(Date channelreporttime) {
		this.channelreporttime = channelreporttime;
	}
	public void setChannelresult(String channelresult) {
		this.channelresult = channelresult;
	}
	public void setChannelstatus(int channelstatus) {
		this.channelstatus = channelstatus;
	}
	public void setChanneltradeno(String channeltradeno) {
		this.channeltradeno = channeltradeno;
	}
	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}
	public void setFee(int fee) {
		this.fee = fee;
	}
	public void setFinishtime(Date finishtime) {
		this.finishtime = finishtime;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	public void setOrdernumber(String ordernumber) {
		this.ordernumber = ordernumber;
	}
	public void setResult(Result result) {
		this.result = result;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUserip(String userip) {
		this.userip = userip;
	}
	public void setUsername(String username) {
		this.username = username;
	}
}
