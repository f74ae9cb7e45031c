/*
 * Holds two strings, a cover picture address and a link, as get/set pairs; Serializable, so it can
 * be put whole in an Intent.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;

public class Advertisement implements Serializable {
    private String coverPicUrl;
    private String link;

    public String getCoverPicUrl() {
        return coverPicUrl;
    }

    public void setCoverPicUrl(String coverPicUrl) {
        this.coverPicUrl = coverPicUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
