/*
 * Describes one download task as a serializable bag of fields: which album or video it belongs to,
 * where the content comes from, how many items it has and where files go on the device. Almost
 * every accessor stores or returns its field unchanged. The two exceptions are getFilename, which
 * substitutes the album id for some album types, and getRootPath, which fills in the external
 * storage path when it finds no usable root.
 */
package com.ralrofen.beautyleg.entity;

import android.os.Environment;

import java.io.Serializable;

public class DownloadTaskEntity implements Serializable {
	/**
	 * Fixed stream version: instances written with Java serialization can only be read back while
	 * this value matches, so change it only when old serialized tasks may be discarded.
	 */
	private static final long serialVersionUID = 7125312440071577255L;
	
	/**special ---start**/
	//album id
	private long albumId = 0L;	
	
	//album name
	private String albumName = null;	
	
	//album type; 0 and 3 name the file after the album id
	private int albumType = 0;	
	
	/**
	 * Starts at 1, not the int default 0, so a task that never calls setVd reports 1; hd below
	 * does the same.
	 */
	private int vd = 1;	
	
	private int hd = 1;	
	
	//file type
	private String fileType = null;	
	
	//source url from which need to be downloaded
	private String sourceUrl = null;
	
	//number of photos or videos
	private int numOfChapters = 0;
	
	//cover image url
	private String coverImageUrl = null;
	
	private long videoId = 0L;
	/**special ---end**/
	
	private int itemIdx;
	private String itemName;
	private long fileSize;
	private int fileCount;
	private int portrait;
	
	private String rootPath;
	private String filedirectory;
	private String filename;
	
	
	public long getAlbumId() {
		return albumId;
	}
	public String getAlbumName() {
		return albumName;
	}
	public int getAlbumType() {
		return albumType;
	}
	public String getCoverImageUrl() {
		return coverImageUrl;
	}
	public int getFileCount() {
		return fileCount;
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
		// Example: albumType 3 and albumId 1024 return "1024" even after setFilename("a.jpg"). The
		// filename field itself is left untouched, and for other types it is returned as set, or
		// null if never set.
		if (getAlbumType() == 0 || getAlbumType() == 3) {
			return "" + getAlbumId();
		}
		return filename;
	}
	
	public int getHd() {
		return hd;
	}
	public int getItemIdx() {
		return itemIdx;
	}
	public String getItemName() {
		return itemName;
	}
	public int getNumOfChapters() {
		return numOfChapters;
	}
	public int getPortrait() {
		return portrait;
	}
	public String getRootPath() {
		// A null, empty or whitespace-only root is replaced by the external storage path and
		// written back, so later calls skip the lookup. Because this getter mutates state, a later
		// setRootPath with a blank value brings the fallback back.
		if (rootPath == null || rootPath.trim().length() == 0) {
			rootPath = Environment.getExternalStorageDirectory().toString();
		}
		return rootPath;
	}
	public String getSourceUrl() {
		return sourceUrl;
	}
	public int getVd() {
		return vd;
	}
	public long getVideoId() {
		return videoId;
	}
	public void setAlbumId(long albumId) {
		this.albumId = albumId;
	}
	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}
	public void setAlbumType(int albumType) {
		this.albumType = albumType;
	}
	public void setCoverImageUrl(String coverImageUrl) {
		this.coverImageUrl = coverImageUrl;
	}
	public void setFileCount(int fileCount) {
		this.fileCount = fileCount;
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
	public void setHd(int hd) {
		this.hd = hd;
	}
	public void setItemIdx(int itemIdx) {
		this.itemIdx = itemIdx;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public void setNumOfChapters(int numOfChapters) {
		this.numOfChapters = numOfChapters;
	}
	public void setPortrait(int portrait) {
		this.portrait = portrait;
	}
	public void setRootPath(String rootPath) {
		this.rootPath = rootPath;
	}
	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}
	public void setVd(int vd) {
		this.vd = vd;
	}
	public void setVideoId(long videoId) {
		this.videoId = videoId;
	}
	
}
