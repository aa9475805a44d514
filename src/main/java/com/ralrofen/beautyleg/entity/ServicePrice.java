/*
 * Serializable priced service option: id, name, integer price, description, level and amount. All
 * six are supplied through the single constructor and can be changed afterwards through setters.
 */
package com.ralrofen.beautyleg.entity;

import java.io.Serializable;

public class ServicePrice implements Serializable {
	private static final long serialVersionUID = -727253620752510730L;
	private long id;
	private String servicename;
	/**
	 * Held as an int, so the price is a whole number; the unit is not defined in this class.
	 */
	private int serviceprice;
	private String description;
	private int servicelevel;
	private int serviceamount;
	
	/**
	 * serviceprice, servicelevel and serviceamount are all int, so passing them in the wrong order
	 * compiles and silently swaps values; check the argument order at each call.
	 */
	public ServicePrice(long id, String servicename, int serviceprice,
			String description, int servicelevel, int serviceamount) {
		this.id = id;
		this.servicename = servicename;
		this.serviceprice = serviceprice;
		this.description = description;
		this.servicelevel = servicelevel;
		this.serviceamount = serviceamount;
	}
	public String getDescription() {
		return description;
	}
	public long getId() {
		return id;
	}
	public int getServiceamount() {
		return serviceamount;
	}
	public int getServicelevel() {
		return servicelevel;
	}
	public String getServicename() {
		return servicename;
	}
	public int getServiceprice() {
		return serviceprice;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setServiceamount(int serviceamount) {
		this.serviceamount = serviceamount;
	}
	public void setServicelevel(int servicelevel) {
		this.servicelevel = servicelevel;
	}
	public void setServicename(String servicename) {
		this.servicename = servicename;
	}
	public void setServiceprice(int serviceprice) {
		this.serviceprice = serviceprice;
	}

}
