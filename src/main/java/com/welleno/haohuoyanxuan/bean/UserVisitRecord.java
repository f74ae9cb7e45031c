/*
 * Holds one visit record as plain fields with getters and setters: a content text, a creation time
 * kept as a String, an Integer visit count and a picture value. It implements Serializable so it
 * can pass through Java object serialization.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;

public class UserVisitRecord implements Serializable {
    private String content;
    private String createTime;
    private Integer visitCount;
    private String pic;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(Integer visitCount) {
        this.visitCount = visitCount;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
