/*
 * Carries the result of resolving one video: a list of FlvInfo addresses plus int and string flags
 * for file type, validity, referer, server, video type and P2P. Several int fields pair with the
 * constant groups declared at the top, but no setter checks a value against those groups, so any
 * int can be stored. It is a plain mutable bean with no logic. Every field is read and written
 * only through its getter and setter, in any order.
 */
package com.obtano.flvcat.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 视频地址 用于接收解析返回new flvInfoResult
 *
 */
public class FlvInfoResult implements Serializable {

    /**
     * Fixed serialization id, so serialized results stay readable while the field set is
     * unchanged.
     */
    private static final long serialVersionUID = 7367049591751946734L;

    /**
     * Allowed values for fileType; a new result starts with FILETYPE_MP4.
     */
    public static final String FILETYPE_FLV = "flv";
    public static final String FILETYPE_MP4 = "mp4";
    public static final String FILETYPE_RMVB = "rmvb";
    public static final String FILETYPE_M3U8 = "m3u8";

    /**
     * Allowed values for p2p, which starts as P2P_OFF (0).
     */
    public static final int P2P_ON = 1;
    public static final int P2P_OFF = 0;

    /**
     * 1：有效的资源地址
     */
    public static final int ISREALFILEPATH_TRUE = 1;

    /**
     * 0：无效的资源地址
     */
    public static final int ISREALFILEPATH_FALSE = 0;

    /**
     * Allowed values for referer; the referer field has no initializer, so it starts at 0, which
     * equals REFERER_NO.
     */
    public static final int REFERER_NO = 0;
    public static final int REFERER_YES = 1;

    /**
     * -1：未知视频类型
     */
    public static final int VIDEOTYPE_UNKNOWN = -1;
    /**
     * 0：flv
     */
    public static final int VIDEOTYPE_FLV = 0;
    /**
     * 1：mp4
     */
    public static final int VIDEOTYPE_MP4 = 1;
    /**
     * 2：m3u8
     */
    public static final int VIDEOTYPE_M3U8 = 2;

    /**
     * 3：标清视频
     */
    public static final int VIDEOTYPE_FLV_SD = 3;

    /**
     * 4:标清mp4
     */
    public static final int VIDEOTYPE_MP4_SD = 4;

    /**
     * 5:标清m3u8
     */
    public static final int VIDEOTYPE_M3U8_SD = 5;

    /**
     * 6:rmvb
     */
    public static final int VIDEOTYPE_RMVB = 6;
    /**
     * 7：mp4真实地址
     */
    public static final int VIDEOTYPE_MP4_REAL = 7;

    /**
     * 视频文件类型，如：mp4, flv,m3u8
     */
    private String fileType = FILETYPE_MP4;
    /**
     * 视频地址列表
     */
    private List<FlvInfo> flvInfoList;
    /**
     * 1：有效的资源地址，0：无效的资源地址
     */
    private int isRealfilepath = 1;
    /**
     * Starts at -1 and changes only through setValid.
     */
    private int valid = -1;
    private int referer;
    /**
     * 服务器编号
     */
    private String server = "";
    /**
     * 视频类型，见 VIDEOTYPE_* 常量
     */
    private int videotype;
    /**
     * 解析后sourceCode来源
     */
    private String sourceCode;
    /**
     * Raw Map with unchecked key and value types, stored by reference, so a caller's later changes
     * to the map show through getParmsMap.
     */
    private Map parmsMap;
    /**
     * Both timestamps default to 0 and are only stored and returned; the class does no arithmetic
     * on them.
     */
    private long createTime;
    private long resulttime;
    private int p2p = P2P_OFF;

    /**
     * Returns the stored list itself, which is null until setFlvInfoList is called.
     */
    public List<FlvInfo> getFlvInfoList() {
        return flvInfoList;
    }

    public String getFileType() {
        return fileType;
    }

    /**
     * Starts at 1 (ISREALFILEPATH_TRUE), so a new result counts as a valid address until it is set
     * to ISREALFILEPATH_FALSE.
     */
    public int getIsRealfilepath() {
        return isRealfilepath;
    }

    public Map getParmsMap() {
        return parmsMap;
    }

    public int getReferer() {
        return referer;
    }

    public long getResulttime() {
        return resulttime;
    }

    /**
     * Starts as an empty string, not null.
     */
    public String getServer() {
        return server;
    }

    public int getValid() {
        return valid;
    }

    /**
     * Returns 0 until setVideotype is called; 0 is VIDEOTYPE_FLV, not VIDEOTYPE_UNKNOWN (-1).
     */
    public int getVideotype() {
        return videotype;
    }

    public void setIsRealfilepath(int isRealfilepath) {
        this.isRealfilepath = isRealfilepath;
    }

    public void setFlvInfoList(List<FlvInfo> flvInfoList) {
        this.flvInfoList = flvInfoList;
    }

    public void setParmsMap(Map parmsMap) {
        this.parmsMap = parmsMap;
    }

    public void setReferer(int referer) {
        this.referer = referer;
    }

    public void setResulttime(long resulttime) {
        this.resulttime = resulttime;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public void setVideotype(int videotype) {
        this.videotype = videotype;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public int getP2p() {
        return p2p;
    }

    public void setP2p(int p2p) {
        this.p2p = p2p;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }
}
