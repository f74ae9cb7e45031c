/*
 * Holds one record of mutable fields with plain getters and setters and no logic of its own. It
 * implements Serializable, so a whole instance, including the nested PageIndexPic list, can go
 * through Java serialization; that works because PageIndexPic is Serializable too.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PageIndex implements Serializable {
    private String name;
    private String url;
    /**
     * Starts as an empty list, so getPageIndexPics returns null only if setPageIndexPics was given
     * null; the setter keeps the caller's list itself rather than a copy.
     */
    private ArrayList<PageIndexPic> pageIndexPics = new ArrayList<>();
    private Integer type;
    private String picFullPath;
    private Integer seconds;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ArrayList<PageIndexPic> getPageIndexPics() {
        return pageIndexPics;
    }

    public void setPageIndexPics(ArrayList<PageIndexPic> pageIndexPics) {
        this.pageIndexPics = pageIndexPics;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getPicFullPath() {
        return picFullPath;
    }

    public void setPicFullPath(String picFullPath) {
        this.picFullPath = picFullPath;
    }

    public Integer getSeconds() {
        return seconds;
    }

    public void setSeconds(Integer seconds) {
        this.seconds = seconds;
    }
}
