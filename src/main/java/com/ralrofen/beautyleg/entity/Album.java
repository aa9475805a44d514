/*
 * Holds one album's data as a Serializable bean: id, name, counts, dates, links, a type code
 * matching the TYPE_ constants, a work type, and lists of photos, gifs, videos and items. Most
 * members are plain getters and setters with no checks. The two derived views, getVideoList4Down
 * and getVideoList4Play, rebuild their lists from videoList on each call. They filter on each
 * video's work type and store the result in a field before returning it.
 */
package com.ralrofen.beautyleg.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Album implements Serializable{
	/**
	 * Fixed serial id, so instances written by serialization stay readable while the class stays
	 * compatible.
	 */
	private static final long serialVersionUID = -7041345755649619207L;
	/**
	 * Values for the type field, per its comment: picture, video, series and gif albums.
	 */
	public static final int TYPE_PICTURE = 0;
	public static final int TYPE_VIDEO = 1;
	public static final int TYPE_SERIES = 2;
	public static final int TYPE_GIF = 3;
	public static final int HD_SMALL = 0;
	public static final int HD_LARGE = 1;
	public static final int HD_LARGER = 2;
	
	/**
	 * Work type codes; both video filters below compare each Video's getWorktype against them, and
	 * both admit DEFAULT.
	 */
	public static final int WORKTYPE_DEFAULT = 0;
	public static final int WORKTYPE_ONLY_PLAYONLINE = 1;
	public static final int WORKTYPE_ONLY_DOWNLOAD = 2;
	
	/**
	id: 唯一标识id
	albumname: 专辑名称
	description: 专辑描述
	flag: 标识
	click: 点击数
	modelid: 关联模特id
	pubdate: 发布日期
	thumbpicurl: 缩略图地址
	worktype: 作品类型 Default 0 ， OnlyPlayOnline(仅在线播放)  1,  OnlyDownLoad(仅下载) 2;
	vip: Vip 标识
	groupid: 关联分组id
	*/
	
	private long id;
	private String albumname;
	private String description;
	private int flag;
	private int click;
	private long modelid;
	private long groupid;
	private String pubdate;
    private String thumbpicurl;
    private String sourceUrl;
    private String filedirectory;
    private int fileCount;
    /** 0 图片专辑, 1 视频专辑, 2 系列专辑, 3 Gif 专辑 */
    private int type; 
    private int vip = 0;
    /** 默认所有单元集合 */
    private List<String> photoDefList = new ArrayList<String>();
	/** 图片资源 */
    private List<Photo> photoList;
    /** Gif 资源 */
    private List<Gif> gifList;
    /** 视频资源 */
    private List<Video> videoList;
    
    /**
     * Filled by getVideoList4Play and rebuilt there on each call, so read it through that getter.
     */
    private List<Video> videoList4Play;

    /**
     * Filled by getVideoList4Down and rebuilt there on each call, so read it through that getter.
     */
    private List<Video> videoList4Down;
    
    private Model model;
    
    private int zan;
    
    private int no;
    /** 作品播放类型 0 ,默认 ;1,OnlyPlayOnline(仅在线播放) ; 2,OnlyDownLoad(仅下载) */
    private int worktype;
    
    private List<AlbumItem> itemList;
    
    
	public String getAlbumname() {
		return albumname;
	}
	public int getClick() {
		return click;
	}
	public String getDescription() {
		return description;
	}
	public int getFileCount() {
		return fileCount;
	}
	public String getFiledirectory() {
		return filedirectory;
	}
	public int getFlag() {
		return flag;
	}

	public List<Gif> getGifList() {
		return gifList;
	}
	public long getGroupid() {
		return groupid;
	}
	public long getId() {
		return id;
	}
	public List<AlbumItem> getItemList() {
		return itemList;
	}
	public Model getModel() {
		return model;
	}
	public long getModelid() {
		return modelid;
	}
	public int getNo() {
		return no;
	}

	public List<String> getPhotoDefList() {
		return photoDefList;
	}
	public List<Photo> getPhotoList() {
		return photoList;
	}
	public String getPubdate() {
		return pubdate;
	}
	public String getSourceUrl() {
		return sourceUrl;
	}
	public String getThumbpicurl() {
		return thumbpicurl;
	}
	public int getType() {
		return type;
	}
	public List<Video> getVideoList() {
		return videoList;
	}
	/**
	 * Rebuilds videoList4Down on each call, keeping the videos whose work type is DEFAULT or
	 * ONLY_DOWNLOAD, in videoList order. Example: work types 0, 1, 2 give a list of the first and
	 * third videos. When videoList is null or empty nothing is rebuilt, and the field's earlier
	 * value is returned, which is null if no build has happened yet.
	 */
	public List<Video> getVideoList4Down() {
		if(videoList != null && videoList.size()>0){
			// A new list is made on each rebuild, so a list returned by an earlier call is not
			// changed by later calls.
			videoList4Down = new ArrayList<Video>();
			for(int i=0;i<videoList.size();i++){
				Video video = videoList.get(i);
				if(video.getWorktype() == WORKTYPE_DEFAULT || video.getWorktype() == WORKTYPE_ONLY_DOWNLOAD ){
					videoList4Down.add(video);
				}
			}	
		}
		return videoList4Down;
	}
	/**
	 * Same scheme as getVideoList4Down, but it keeps work types DEFAULT and ONLY_PLAYONLINE. For
	 * work types 0, 1, 2 it keeps the first two videos. A null or empty videoList leaves the
	 * stored field as it was.
	 */
	public List<Video> getVideoList4Play() {
		if(videoList != null && videoList.size()>0){
			videoList4Play = new ArrayList<Video>();
			for(int i=0;i<videoList.size();i++){
				Video video = videoList.get(i);
				if(video.getWorktype() == WORKTYPE_DEFAULT || video.getWorktype() == WORKTYPE_ONLY_PLAYONLINE ){
					videoList4Play.add(video);
				}
			}	
		}
		return videoList4Play;
	}
	public int getVip() {
		return vip;
	}
	public int getWorktype() {
		return worktype;
	}
	public int getZan() {
		return zan;
	}
	public void setAlbumname(String albumname) {
		this.albumname = albumname;
	}
	public void setClick(int click) {
		this.click = click;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setFileCount(int fileCount) {
		this.fileCount = fileCount;
	}
	public void setFiledirectory(String filedirectory) {
		this.filedirectory = filedirectory;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setGifList(List<Gif> gifList) {
		this.gifList = gifList;
	}
	public void setGroupid(long groupid) {
		this.groupid = groupid;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setItemList(List<AlbumItem> itemList) {
		this.itemList = itemList;
	}
	public void setModel(Model model) {
		this.model = model;
	}
	public void setModelid(long modelid) {
		this.modelid = modelid;
	}
	public void setNo(int no) {
		this.no = no;
	}
	
	public void setPhotoDefList(List<String> photoDefList) {
		this.photoDefList = photoDefList;
	}
	public void setPhotoList(List<Photo> photoList) {
		this.photoList = photoList;
	}
	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}
	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}
	public void setThumbpicurl(String thumbpicurl) {
		this.thumbpicurl = thumbpicurl;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setVideoList(List<Video> videoList) {
		this.videoList = videoList;
	}
	public void setVip(int vip) {
		this.vip = vip;
	}
	public void setWorktype(int worktype) {
		this.worktype = worktype;
	}
	public void setZan(int zan) {
		this.zan = zan;
	}
	
}
