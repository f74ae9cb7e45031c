/*
 * Holds a title, content, picture path, id and colorValue, all as plain fields in a Serializable
 * bean.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;

public class Topic implements Serializable {
    /**
     * colorValue is kept as a String, so no color format is parsed or checked here.
     */
    private String colorValue;
    private String title;
    private String picFullPath;
    private String content;
    /**
     * id is a boxed Integer; compare two ids with equals, since == on Integer compares references
     * outside the small cached range.
     */
    private Integer id;

    public String getColorValue() {
        return colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicFullPath() {
        return picFullPath;
    }

    public void setPicFullPath(String picFullPath) {
        this.picFullPath = picFullPath;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
