/*
 * Holds one comment as a plain bean. It carries author details (username, nickname, avatar link,
 * sex, vip and comment levels, device), the target object's id, type and name, and the comment's
 * own id, item id and parent id. It also holds the reply target names, creation time, usefulness
 * count, content and a hot flag. Replies nest as a list of Comment objects, and total counts for
 * the thread and for child replies travel alongside. Each getter returns the stored value as is,
 * except getNickname, which turns a null nickname into an empty string and keeps it.
 */
package com.ralrofen.beautyleg.entity;

import java.util.ArrayList;

public class Comment{
	/**
	 * username, oname and content start as empty strings, and oid, id, itemid and useful start as
	 * 0, so a fresh instance reads these without null; the other strings stay null until set.
	 */
	private String username = "";
	private String headpic;
	private int sex;
	private long oid = 0L;
	private int otype;
	private String oname = "";
	private long id = 0L;	
	private long itemid = 0L;
	private int useful = 0;
	private int parentid;
	private String tonickname;
	private String tousername;
	private String createtime;
	private int totalCount;
	private int childtotalCount;
	/**
	 * Child replies, each a full Comment with its own replylist; null until setReplylist is
	 * called.
	 */
	private ArrayList<Comment> replylist;
	
	private String nickname; 
	private String content = "";
	private boolean isHotCheckin = false;
	
	/** 评论者  vip等级 */
	private int userviplevel;
	/** 评论者的  评论等级*/
	private int userlevel;
	/** 记录评论者使用的终端 */
	private String deviceinfo;
	
	
	
	public int getChildtotalCount() {
		return childtotalCount;
	}
	public String getContent() {
		return content;
	}
	
	public String getCreatetime() {
		return createtime;
	}
	public String getDeviceinfo() {
		return deviceinfo;
	}
	public String getHeadpic() {
		return headpic;
	}
	public long getId() {
		return id;
	}
	public long getItemid() {
		return itemid;
	}
	
	/**
	 * Replaces a null nickname with an empty string and stores it, so this getter does not return
	 * null; setNickname can store null again, and the next call replaces it once more.
	 */
	public String getNickname() {
		if(nickname == null){
			nickname = "";
		}
		return nickname;
	}
	
	public long getOid() {
		return oid;
	}
	public String getOname() {
		return oname;
	}
	
	public int getOtype() {
		return otype;
	}
	
	public int getParentid() {
		return parentid;
	}
	public ArrayList<Comment> getReplylist() {
		return replylist;
	}
	public int getSex() {
		return sex;
	}
	public String getTonickname() {
		return tonickname;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public String getTousername() {
		return tousername;
	}
	
	public int getUseful() {
		return useful;
	}
	public int getUserlevel() {
		return userlevel;
	}
	public String getUsername() {
		return username;
	}
	public int getUserviplevel() {
		return userviplevel;
	}
	public boolean isHotCheckin() {
		return isHotCheckin;
	}
	//-------------set method
	public void setChildtotalCount(int childtotalCount) {
		this.childtotalCount = childtotalCount;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public void setDeviceinfo(String deviceinfo) {
		this.deviceinfo = deviceinfo;
	}
	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}
	/**
	 * Writes the same field as setIsHotCheckin; either name sets the hot flag.
	 */
	public void setHotCheckin(boolean isHotCheckin) {
		this.isHotCheckin = isHotCheckin;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setIsHotCheckin(boolean isHotCheckin) {
		this.isHotCheckin = isHotCheckin;
	}
	public void setItemid(long itemid) {
		this.itemid = itemid;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setOid(long oid) {
		this.oid = oid;
	}
	public void setOname(String oname) {
		this.oname = oname;
	}
	public void setOtype(int otype) {
		this.otype = otype;
	}
	public void setParentid(int parentid) {
		this.parentid = parentid;
	}
	public void setReplylist(ArrayList<Comment> replylist) {
		this.replylist = replylist;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public void setTonickname(String tonickname) {
		this.tonickname = tonickname;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public void setTousername(String tousername) {
		this.tousername = tousername;
	}
	public void setUseful(int useful) {
		this.useful = useful;
	}
	public void setUserlevel(int userlevel) {
		this.userlevel = userlevel;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setUserviplevel(int userviplevel) {
		this.userviplevel = userviplevel;
	}
	
	
}
