/*
 * Holds one category entry's color value, title, content text, picture path and a
 * productCategoryIds string as a bean with plain accessors.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;

public class HotCategory implements Serializable {
    /**
     * Kept as the raw string given; nothing here checks it or converts it into a color.
     */
    private String colorValue;
    private String title;
    /**
     * The ids are held as one String, not a list, and this bean does not split or parse it.
     */
    private String productCategoryIds;
    private String content;
    private String picFullPath;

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

    public String getProductCategoryIds() {
        return productCategoryIds;
    }

    public void setProductCategoryIds(String productCategoryIds) {
        this.productCategoryIds = productCategoryIds;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicFullPath() {
        return picFullPath;
    }

    public void setPicFullPath(String picFullPath) {
        this.picFullPath = picFullPath;
    }
}
