package com.ralrofen.beautyleg.entity;

import java.util.ArrayList;

/**
 * Holds the outcome of a request for a video source: a result code and message, referer id and
 * URL, video type, start and end values, validity, request time and whether the request was local
 * or remote. It does not implement Serializable, unlike the other entity classes. Several fields
 * start from non-zero defaults, so an unset value can be told apart from one set to 0.
 */
public class VideoUrl {
	
	/**
	 * Compare these against requesttype with equals, not ==, since requesttype may hold any String
	 * passed to setRequesttype.
	 */
	public static final String REQUESTTYPE_LOCAL = "Local";
	public static final String REQUESTTYPE_REMOTE = "Remote";
	
	private String resultcode;
	private String resultmsg;
	private int referer;
	private String refererUrl;
	private int videotype;
	private int videostart;
	private int videoend;
	/**
	 * Starts at -1 rather than the int default 0, so a result whose validity was never set differs
	 * from one set to 0.
	 */
	private int valid = -1; //视频源链接是否有效
	
	/**
	 * Also -1 by default, so a missing timing differs from a measured duration of 0.
	 */
	private long requesttime = -1;//请求时长，默认时间
	private int isRealfilepath;
	private String filetype;
	/**
	 * Defaults to "Remote"; only an explicit setRequesttype changes it.
	 */
	private String requesttype = REQUESTTYPE_REMOTE;
	
	private ArrayList<String> mediaFileList;
	
	/**
	 * Creates the list up front, so getMediaFileList returns an empty list, not null, unless
	 * setMediaFileList(null) is called later.
	 */
	public VideoUrl(){
		mediaFileList = new ArrayList<String>();
	}

	public String getFiletype() {
		return filetype;
	}

	public int getIsRealfilepath() {
		return isRealfilepath;
	}

	public ArrayList<String> getMediaFileList() {
		return mediaFileList;
	}

	public int getReferer() {
		return referer;
	}
	
	public String getRefererUrl() {
		return refererUrl;
	}

	public long getRequesttime() {
		return requesttime;
	}

	public String getRequesttype() {
		return requesttype;
	}

	public String getResultcode() {
		return resultcode;
	}

	public String getResultmsg() {
		return resultmsg;
	}

	public int getValid() {
		return valid;
	}

	public int getVideoend() {
		return videoend;
	}

	public int getVideostart() {
		return videostart;
	}

	public int getVideotype() {
		return videotype;
	}

	public void setFiletype(String filetype) {
		this.filetype = filetype;
	}

	public void setIsRealfilepath(int isRealfilepath) {
		this.isRealfilepath = isRealfilepath;
	}

	/**
	 * Replaces the list made in the constructor, dropping any entries already added to it.
	 */
	public void setMediaFileList(ArrayList<String> mediaFileList) {
		this.mediaFileList = mediaFileList;
	}

	public void setReferer(int referer) {
		this.referer = referer;
	}
	
	public void setRefererUrl(String refererUrl) {
		this.refererUrl = refererUrl;
	}

	public void setRequesttime(long requesttime) {
		this.requesttime = requesttime;
	}

	public void setRequesttype(String requesttype) {
		this.requesttype = requesttype;
	}

	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	public void setResultmsg(String resultmsg) {
		this.resultmsg = resultmsg;
	}

	public void setValid(int valid) {
		this.valid = valid;
	}
	
	public void setVideoend(int videoend) {
		this.videoend = videoend;
	}

	public void setVideostart(int videostart) {
		this.videostart = videostart;
	}

	public void setVideotype(int videotype) {
		this.videotype = videotype;
	}
}
