/*
 * Pairs two strings, picFullPath and url, in a Serializable holder with no logic; PageIndex keeps
 * a list of these.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;

public class PageIndexPic implements Serializable {
    private String picFullPath;
    private String url;

    public String getPicFullPath() {
        return picFullPath;
    }

    public void setPicFullPath(String picFullPath) {
        this.picFullPath = picFullPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
