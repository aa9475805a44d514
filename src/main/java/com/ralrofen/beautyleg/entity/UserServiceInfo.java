/*
 * Serializable bundle sent as one unit: a poster URL and action string, plus the lists of service
 * prices and payment channels. Both lists stay null until set, and their getters return the same
 * list objects, so callers share them.
 */
package com.ralrofen.beautyleg.entity;

import java.io.Serializable;
import java.util.List;

public class UserServiceInfo implements Serializable{

	private static final long serialVersionUID = -1964918797075749914L;
	
	private String posterUrl;
	private String posterAction;
	private List<ServicePrice> servicePriceList;
	private List<PayChannel> payChannelList;
	
	public List<PayChannel> getPayChannelList() {
		return payChannelList;
	}
	public String getPosterAction() {
		return posterAction;
	}
	public String getPosterUrl() {
		return posterUrl;
	}
	public List<ServicePrice> getServicePriceList() {
		return servicePriceList;
	}
	public void setPayChannelList(List<PayChannel> payChannelList) {
		this.payChannelList = payChannelList;
	}
	public void setPosterAction(String posterAction) {
		this.posterAction = posterAction;
	}
	public void setPosterUrl(String posterUrl) {
		this.posterUrl = posterUrl;
	}
	public void setServicePriceList(List<ServicePrice> servicePriceList) {
		this.servicePriceList = servicePriceList;
	}
}
