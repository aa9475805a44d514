/*
 * Serializable bean for one social-network link of a user: a type code, access token, expiry
 * value, creation Date, and the social name and id, keyed by a username. Getters and setters only
 * copy values in and out, with no checks on the type code or expiry.
 */
package com.ralrofen.beautyleg.entity;

import java.io.Serializable;
import java.util.Date;

public class UserSNS implements Serializable{

	private static final long serialVersionUID = -3180636287845442439L;
	
	private long id;
	private String username;
	private int snstype;
	private String accesstoken;
	private long expiresin;
	/**
	 * A Date is mutable and is stored and returned by reference, so a caller that changes it
	 * changes this record too.
	 */
	private Date createtime;
	private String socialname;
	private long socialid;
	
	public String getAccesstoken() {
		return accesstoken;
	}
	public Date getCreatetime() {
		return createtime;
	}
	public long getExpiresin() {
		return expiresin;
	}
	public long getId() {
		return id;
	}
	public int getSnstype() {
		return snstype;
	}
	public long getSocialid() {
		return socialid;
	}
	public String getSocialname() {
		return socialname;
	}
	public String getUsername() {
		return username;
	}
	public void setAccesstoken(String accesstoken) {
		this.accesstoken = accesstoken;
	}
	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}
	public void setExpiresin(long expiresin) {
		this.expiresin = expiresin;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setSnstype(int snstype) {
		this.snstype = snstype;
	}
	public void setSocialid(long socialid) {
		this.socialid = socialid;
	}
	public void setSocialname(String socialname) {
		this.socialname = socialname;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	
}
