/*
 * Serializable payment channel with id, channelcode and channelname. It is built only through the
 * constructor that takes all three, and each field can be changed later through its setter.
 */
package com.ralrofen.beautyleg.entity;

import java.io.Serializable;

public class PayChannel implements Serializable {
    /**
     * Two codes the channelcode field can be compared against. The constructor and setChannelcode
     * accept any string, so nothing ties the field to these values.
     */
    public static final String CHANNELCODE_ALI = "ALI";
    public static final String CHANNELCODE_WX = "WX";
    private static final long serialVersionUID = 3363911025851574732L;
    private long id;
    private String channelcode;
    private String channelname;

    public PayChannel(long id, String channelcode, String channelname) {
        this.id = id;
        this.channelcode = channelcode;
        this.channelname = channelname;
    }

    public String getChannelcode() {
        return channelcode;
    }

    public String getChannelname() {
        return channelname;
    }

    public long getId() {
        return id;
    }

    public void setChannelcode(String channelcode) {
        this.channelcode = channelcode;
    }

    public void setChannelname(String channelname) {
        this.channelname = channelname;
    }

    public void setId(long id) {
        this.id = id;
    }

}
