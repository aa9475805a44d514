/*
 * Holds one video address with its duration and size as a serializable value object. Each
 * constructor fills a leading run of url, duration and size. Fields a constructor skips keep their
 * defaults: a null url, and zero for duration and size.
 */
package com.obtano.flvcat.entity;

import java.io.Serializable;

/**
 * 视频信息
 *
 */
public class FlvInfo implements Serializable {

    /**
     * Fixed serialization id, so serialized copies stay readable while the field set is unchanged.
     */
    private static final long serialVersionUID = 2192058705524492159L;
    /**
     * Null only when the no-argument constructor is used and setFlvUrl has not been called yet.
     */
    private String flvUrl;
    /**
     * 视频时长
     */
    private int duration = 0;

    /**
     * 视频大小
     */
    private int size = 0;

    public int getDuration() {
        return duration;
    }

    public String getFlvUrl() {
        return flvUrl;
    }

    public int getSize() {
        return size;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFlvUrl(String flvUrl) {
        this.flvUrl = flvUrl;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public FlvInfo() {

    }

    public FlvInfo(String flvUrl) {
        this.flvUrl = flvUrl;
    }

    /**
     * Size stays at its default of zero here.
     */
    public FlvInfo(String flvUrl, int duration) {
        this.flvUrl = flvUrl;
        this.duration = duration;
    }

    public FlvInfo(String flvUrl, int duration, int size) {
        this.flvUrl = flvUrl;
        this.duration = duration;
        this.size = size;
    }

}
