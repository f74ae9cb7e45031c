/*
 * Holds one text entry's strings, its view count and its id as get/set pairs; Serializable, so it
 * can be put whole in an Intent or a Bundle.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;

public class ArticleText implements Serializable {
    private String title;
    /**
     * The creation time is kept as text; nothing here parses or checks it.
     */
    private String createTimeStr;
    private String picFullPath;
    /**
     * An Integer stays null until it is set, and unboxing a null views into an int throws a
     * NullPointerException.
     */
    private Integer views;
    private Integer id;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getPicFullPath() {
        return picFullPath;
    }

    public void setPicFullPath(String picFullPath) {
        this.picFullPath = picFullPath;
    }

    public Integer getViews() {
        return views;
    }

    public void setViews(Integer views) {
        this.views = views;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
