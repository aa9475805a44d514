package com.ralrofen.beautyleg.entity;

import java.io.Serializable;

public class SystemConfig implements Serializable {
    /**
     * All four constants hold the same string "luomi", so comparing a selector against any of them
     * matches exactly the same values; they differ only in which slot they are named for.
     */
    public static final String SEARCHNATIVEAD_LUOMI = "luomi";
    public static final String DETAILNATIVEAD_LUOMI = "luomi";
    public static final String INDEXHONGBAO_LUOMI = "luomi";
    public static final String WELCOMEAD_LUOMI = "luomi";
    /**
     * Fixed stream version: serialized configs can only be read back while it stays the same and
     * the field types remain compatible.
     */
    private static final long serialVersionUID = -2374453776945371312L;
    private String bu;
    private String welcomeAd;
    /**
     * The default is 0.5 rather than the double default 0.0. No setter clamps its rate, so values
     * outside 0 to 1, negatives and NaN are stored as given.
     */
    private double welcomeAdCloseRate = 0.5;
    private String abu;
    private String copyright;
    private String searchNativeAd;
    private double searchNativeAdCloseRate = 0.5;
    private String detailNativeAd;
    private double detailNativeAdCloseRate = 0.5;
    private String indexHongbao;
    private double indexHongbaoCloseRate = 0.5;
    private String postcomment;
    private double postcommentCloseRate = 0.5;
    private String shareContent;
    private String userGroup;
    /**
     * bAD, iAD and rAD follow the same pattern as the named slots. Each is paired with a double
     * below (bADCR, iADCR, rADCR) that also defaults to 0.5.
     */
    private String bAD;
    private double bADCR = 0.5;
    private String iAD;
    private double iADCR = 0.5;
    private String rAD;
    private double rADCR = 0.5;

    public String getAbu() {
        return abu;
    }

    public String getBu() {
        return bu;
    }

    public String getCopyright() {
        return copyright;
    }

    public String getDetailNativeAd() {
        return detailNativeAd;
    }

    public double getDetailNativeAdCloseRate() {
        return detailNativeAdCloseRate;
    }

    public String getIndexHongbao() {
        return indexHongbao;
    }

    public double getIndexHongbaoCloseRate() {
        return indexHongbaoCloseRate;
    }

    public String getPostcomment() {
        return postcomment;
    }

    public double getPostcommentCloseRate() {
        return postcommentCloseRate;
    }

    public String getSearchNativeAd() {
        return searchNativeAd;
    }

    public double getSearchNativeAdCloseRate() {
        return searchNativeAdCloseRate;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getUserGroup() {
        return userGroup;
    }

    public String getWelcomeAd() {
        return welcomeAd;
    }

    public double getWelcomeAdCloseRate() {
        return welcomeAdCloseRate;
    }

    /**
     * Accessor names keep the field's lower-case first letter after get or set (getbAD, setiADCR),
     * so anything that matches properties by accessor name must use these spellings.
     */
    public String getbAD() {
        return bAD;
    }

    public double getbADCR() {
        return bADCR;
    }

    public String getiAD() {
        return iAD;
    }

    public double getiADCR() {
        return iADCR;
    }

    public String getrAD() {
        return rAD;
    }

    public double getrADCR() {
        return rADCR;
    }

    public void setAbu(String abu) {
        this.abu = abu;
    }

    public void setBu(String bu) {
        this.bu = bu;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public void setDetailNativeAd(String detailNativeAd) {
        this.detailNativeAd = detailNativeAd;
    }

    public void setDetailNativeAdCloseRate(double detailNativeAdCloseRate) {
        this.detailNativeAdCloseRate = detailNativeAdCloseRate;
    }

    public void setIndexHongbao(String indexHongbao) {
        this.indexHongbao = indexHongbao;
    }

    public void setIndexHongbaoCloseRate(double indexHongbaoCloseRate) {
        this.indexHongbaoCloseRate = indexHongbaoCloseRate;
    }

    public void setPostcomment(String postcomment) {
        this.postcomment = postcomment;
    }

    public void setPostcommentCloseRate(double postcommentCloseRate) {
        this.postcommentCloseRate = postcommentCloseRate;
    }

    public void setSearchNativeAd(String searchNativeAd) {
        this.searchNativeAd = searchNativeAd;
    }

    public void setSearchNativeAdCloseRate(double searchNativeAdCloseRate) {
        this.searchNativeAdCloseRate = searchNativeAdCloseRate;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setUserGroup(String userGroup) {
        this.userGroup = userGroup;
    }

    public void setWelcomeAd(String welcomeAd) {
        this.welcomeAd = welcomeAd;
    }

    /**
     * Like every setter here, this stores the rate without a range check, so any double, including
     * a negative one, replaces the 0.5 default.
     */
    public void setWelcomeAdCloseRate(double welcomeAdCloseRate) {
        this.welcomeAdCloseRate = welcomeAdCloseRate;
    }

    public void setbAD(String bAD) {
        this.bAD = bAD;
    }

    public void setbADCR(double bADCR) {
        this.bADCR = bADCR;
    }

    public void setiAD(String iAD) {
        this.iAD = iAD;
    }

    public void setiADCR(double iADCR) {
        this.iADCR = iADCR;
    }

    public void setrAD(String rAD) {
        this.rAD = rAD;
    }

    public void setrADCR(double rADCR) {
        this.rADCR = rADCR;
    }

}
