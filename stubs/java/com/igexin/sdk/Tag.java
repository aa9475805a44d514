/*
 * Stands in for the Getui push SDK's Tag: one named push topic.
 */
package com.igexin.sdk;

public class Tag {

    String name;

    public void setName(String name) {
        this.name = name;
    }
}
