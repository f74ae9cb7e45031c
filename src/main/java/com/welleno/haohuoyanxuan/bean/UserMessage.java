/*
 * Holds a message's title, content, creation-time text, state, type and id in a Serializable bean
 * with no logic.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;

public class UserMessage implements Serializable {
    private String title;
    private String content;
    /**
     * createTimeStr is text only; this class neither parses it nor produces it from a date.
     */
    private String createTimeStr;
    /**
     * state and type are boxed Integers, so each is null until set, and any int value is accepted.
     */
    private Integer state;
    private Integer id;
    private Integer type;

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

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
