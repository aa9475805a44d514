/*
 * Serializable bean holding one user's account, profile, login, VIP, invite-code and linked
 * social-account data, with no logic beyond plain field access. The only derived value is
 * getSexString, which turns the numeric sex code into a display character. Every setter stores its
 * argument unchanged with no validation, and object fields are shared by reference with callers.
 */
package com.ralrofen.beautyleg.entity;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable{

	/**
	 * Fixed so instances serialized before a change to this class can still be read after it, as
	 * long as this value is kept.
	 */
	private static final long serialVersionUID = 135140291853920053L;
	
	private long id;
	private String username;
	private String nickname;
	private String phone;
	/**
	 * Held and returned exactly as set; this class does no hashing or masking of the value.
	 */
	private String userpassword;
	private int level;
	private long exp;
	private String headpic;
	private String loginip;
	private String logintime;
	private String createtime;
	private int vipLevel;
	private String vipEndTimeContent;
	private String incode;
	private String myincode;
	
	/**
	 * Only the value 1 is treated specially, by getSexString; any other number, including the
	 * default 0, falls into the other branch.
	 */
	private int sex;
	private String area;
	private String profession;
	private String birthday;
	private String signature;
	
	/**
	 * Null until setUserSNSList is called, since nothing here creates a list.
	 */
	private List<UserSNS> userSNSList;

	public String getArea() {
		return area;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getCreatetime() {
		return createtime;
	}
	public long getExp() {
		return exp;
	}
	public String getHeadpic() {
		return headpic;
	}
	public long getId() {
		return id;
	}
	public String getIncode() {
		return incode;
	}
	public int getLevel() {
		return level;
	}
	public String getLoginip() {
		return loginip;
	}
	public String getLogintime() {
		return logintime;
	}
	public String getMyincode() {
		return myincode;
	}
	public String getNickname() {
		return nickname;
	}
	public String getPhone() {
		return phone;
	}
	public String getProfession() {
		return profession;
	}
	public int getSex() {
		return sex;
	}
	/**
	 * Compares the code against 1 only: sex 1 yields "男", while 0, 2 or any other value yields
	 * "女", so an unset user shows as "女".
	 */
	public String getSexString() {
		return getSex()!=1 ? "女" : "男";
	}
	public String getSignature() {
		return signature;
	}
	/**
	 * Returns the stored list itself, so changes made by the caller are seen by this User.
	 */
	public List<UserSNS> getUserSNSList() {
		return userSNSList;
	}
	public String getUsername() {
		return username;
	}
	public String getUserpassword() {
		return userpassword;
	}
	public String getVipEndTimeContent() {
		return vipEndTimeContent;
	}
	public int getVipLevel() {
		return vipLevel;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public void setExp(long exp) {
		this.exp = exp;
	}
	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setIncode(String incode) {
		this.incode = incode;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setLoginip(String loginip) {
		this.loginip = loginip;
	}
	public void setLogintime(String logintime) {
		this.logintime = logintime;
	}
	public void setMyincode(String myincode) {
		this.myincode = myincode;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setProfession(String profession) {
		this.profession = profession;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public void setUserSNSList(List<UserSNS> userSNSList) {
		this.userSNSList = userSNSList;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setUserpassword(String userpassword) {
		this.userpassword = userpassword;
	}
	public void setVipEndTimeContent(String vipEndTimeContent) {
		this.vipEndTimeContent = vipEndTimeContent;
	}
	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}
}
