/*
 * Holds a text content, a list of picture strings and an id; Serializable, so it can be passed
 * whole in an Intent.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ArticleImg implements Serializable {
    private String content;
    /**
     * Starts empty, so getPicList is non-null unless setPicList is given null.
     */
    private ArrayList<String> picList = new ArrayList<>();
    private Integer id;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<String> getPicList() {
        return picList;
    }

    public void setPicList(ArrayList<String> picList) {
        this.picList = picList;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
