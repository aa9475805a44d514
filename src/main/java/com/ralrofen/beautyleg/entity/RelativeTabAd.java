/*
 * Serializable ad record of seven strings: adid, adname, adicon, adimage, addesc, button and
 * action. Instances start either empty or with id, name and image from the three-argument
 * constructor, and the remaining fields are filled through setters.
 */
package com.ralrofen.beautyleg.entity;

import java.io.Serializable;

public class RelativeTabAd implements Serializable {

    private static final long serialVersionUID = 9170765271053605947L;
    private String adid;
    private String adname;
    private String adicon;
    private String adimage;
    private String addesc;
    private String button;
    private String action;

    /**
     * Needed because declaring the three-argument constructor removes Java's implicit no-arg one;
     * without it the class could not be created empty and filled by setters.
     */
    public RelativeTabAd() {

    }

    /**
     * Leaves adicon, addesc, button and action null until they are set.
     */
    public RelativeTabAd(String adid, String adname, String adimage) {
        super();
        this.adid = adid;
        this.adname = adname;
        this.adimage = adimage;
    }

    public String getAction() {
        return action;
    }

    public String getAddesc() {
        return addesc;
    }

    public String getAdicon() {
        return adicon;
    }

    public String getAdid() {
        return adid;
    }

    public String getAdimage() {
        return adimage;
    }

    public String getAdname() {
        return adname;
    }

    public String getButton() {
        return button;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAddesc(String addesc) {
        this.addesc = addesc;
    }

    public void setAdicon(String adicon) {
        this.adicon = adicon;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setAdimage(String adimage) {
        this.adimage = adimage;
    }

    public void setAdname(String adname) {
        this.adname = adname;
    }

    public void setButton(String button) {
        this.button = button;
    }

}
