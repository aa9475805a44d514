/*
 * Stands in for the Getui push SDK's SetTagCmdMessage: the result of setTag (action 10009), with
 * the serial number passed to setTag and the result code.
 */
package com.igexin.sdk.message;

public class SetTagCmdMessage extends GTCmdMessage {

    final String sn;
    final String code;

    public SetTagCmdMessage(String sn, String code) {
        super(10009);
        this.sn = sn;
        this.code = code;
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
