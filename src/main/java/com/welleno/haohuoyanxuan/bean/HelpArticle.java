/*
 * Holds one help article's title and content text, plus a video value, its full path and a picture
 * path, as a serializable bean with direct accessors.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;

public class HelpArticle implements Serializable {
    private String title;
    private String content;
    /**
     * Video and videoFullPath are separate fields. Setting one neither derives nor updates the
     * other, so both must be filled.
     */
    private String video;
    private String videoFullPath;
    private String videoPicFullPath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideoFullPath() {
        return videoFullPath;
    }

    public void setVideoFullPath(String videoFullPath) {
        this.videoFullPath = videoFullPath;
    }

    public String getVideoPicFullPath() {
        return videoPicFullPath;
    }

    public void setVideoPicFullPath(String videoPicFullPath) {
        this.videoPicFullPath = videoPicFullPath;
    }
}
