/*
 * Serializable description of one video file: its album, referer, directory and file name, size,
 * type, two URLs, the worktype mode, a vd value with its text description, a portrait flag and a
 * list of media files. The WORKTYPE_* constants name the allowed worktype values, but setWorktype
 * accepts any int.
 */
package com.ralrofen.beautyleg.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Video implements Serializable{

	private static final long serialVersionUID = -4605408529135241438L;
	
	/**
	 * Equal to the default int value, so a new Video is in the default worktype until setWorktype
	 * is called.
	 */
	public static final int WORKTYPE_DEFAULT = 0;//video原始状态
	public static final int WORKTYPE_ONLY_PLAYONLINE = 1;//video只能在线播放
	public static final int WORKTYPE_ONLY_DOWNLOAD = 2;//video只能下载
	
	private long id;
	private long albumid;
	private String referer;
	private String filedirectory;
	private String filename;
	private long fileSize;//文件大小
	/**
	 * Stored as an int, not a boolean; this class gives its values no meaning.
	 */
	private int isRealfilepath;
	private String fileType;
	private String videoUrl;
	private String videoUrl_1;
	private int worktype;
	private int vd;
	private String vdDesc;//清晰度描述
	private int portrait;
	
	/**
	 * Unlike VideoUrl, this list is not created here, so getMediaFileList returns null until
	 * setMediaFileList is called.
	 */
	private ArrayList<String> mediaFileList;
	
	public long getAlbumid() {
		return albumid;
	}
	
	public long getFileSize() {
		return fileSize;
	}

	public String getFileType() {
		return fileType;
	}

	public String getFiledirectory() {
		return filedirectory;
	}

	public String getFilename() {
		return filename;
	}

	public long getId() {
		return id;
	}

	public int getIsRealfilepath() {
		return isRealfilepath;
	}

	/**
	 * Returns the stored ArrayList itself; edits by the caller change this Video's list.
	 */
	public ArrayList<String> getMediaFileList() {
		return mediaFileList;
	}

	public int getPortrait() {
		return portrait;
	}
	
	public String getReferer() {
		return referer;
	}

	/**
	 * Paired with vdDesc, which holds the text for it; the two are set separately and nothing
	 * keeps them in step.
	 */
	public int getVd() {
		return vd;
	}

	public String getVdDesc() {
		return vdDesc;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public String getVideoUrl_1() {
		return videoUrl_1;
	}

	public int getWorktype() {
		return worktype;
	}

	public void setAlbumid(long albumid) {
		this.albumid = albumid;
	}
	
	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public void setFiledirectory(String filedirectory) {
		this.filedirectory = filedirectory;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}
	
	public void setId(long id) {
		this.id = id;
	}

	public void setIsRealfilepath(int isRealfilepath) {
		this.isRealfilepath = isRealfilepath;
	}

	public void setMediaFileList(ArrayList<String> mediaFileList) {
		this.mediaFileList = mediaFileList;
	}

	public void setPortrait(int portrait) {
		this.portrait = portrait;
	}

	public void setReferer(String referer) {
		this.referer = referer;
	}

	public void setVd(int vd) {
		this.vd = vd;
	}
	
	public void setVdDesc(String vdDesc) {
		this.vdDesc = vdDesc;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public void setVideoUrl_1(String videoUrl_1) {
		this.videoUrl_1 = videoUrl_1;
	}

	public void setWorktype(int worktype) {
		this.worktype = worktype;
	}
}
