/*
 * Gathers the inputs for one resolve request: page and info addresses, caller details such as key,
 * partner, package name, user IP and user agent, and a set of int switches. It is a plain mutable
 * bean with no validation. No field depends on another, so setters can be called in any order.
 * parmsMap, resulttime, sourceCode and server share their names and types with FlvInfoResult, but
 * nothing here copies values between the two classes.
 */
package com.obtano.flvcat.entity;

import java.util.Map;

public class FlvcatParameter {

    /**
     * Explicitly 0. The other int fields also default to 0 and the String fields to null.
     */
    private int type = 0;
    private String s;
    /**
     * Raw Map kept by reference; getParmsMap returns the same object that was passed to
     * setParmsMap.
     */
    private Map parmsMap;
    /**
     * Defaults to 0 until setResulttime is called.
     */
    private long resulttime;
    private String sourceCode;
    /**
     * Starts as null, unlike FlvInfoResult.server, which starts as an empty string.
     */
    private String server;

    private String key;// 授权码
    private String flvInfoUrl;
    private String partner;// 渠道号
    /**
     * flush, check, hd, maxd and ua are plain ints with no constants or range checks here, so
     * their setters accept any int.
     */
    private int flush;
    private int check;
    private int hd;
    private int maxd;
    private int userType;// 会员类型
    private int ua;

    /**
     * 页面地址
     */
    private String pageUrl;

    /**
     * Null until setUserip is called; stored exactly as given.
     */
    private String userip;

    public String getUserip() {
        return userip;
    }

    public void setUserip(String userip) {
        this.userip = userip;
    }

    /**
     * 包名
     */
    private String packagename;

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    /**
     * A String, separate from the int ua field; each is set through its own setter.
     */
    private String userAgent;

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getFlvInfoUrl() {
        return flvInfoUrl;
    }

    public void setFlvInfoUrl(String flvInfoUrl) {
        this.flvInfoUrl = flvInfoUrl;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public int getFlush() {
        return flush;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setFlush(int flush) {
        this.flush = flush;
    }

    public int getCheck() {
        return check;
    }

    public int getHd() {
        return hd;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    public void setHd(int hd) {
        this.hd = hd;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setResulttime(long resulttime) {
        this.resulttime = resulttime;
    }

    public Map getParmsMap() {
        return parmsMap;
    }

    public void setParmsMap(Map parmsMap) {
        this.parmsMap = parmsMap;
    }

    public long getResulttime() {
        return resulttime;
    }

    public int getMaxd() {
        return maxd;
    }

    public void setMaxd(int maxd) {
        this.maxd = maxd;
    }

    public int getUa() {
        return ua;
    }

    public void setUa(int ua) {
        this.ua = ua;
    }
}
