/*
 * Holds a state, name, phone, content and createTimeStr in a Serializable bean; every field is
 * null until set, and no setter checks its value.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;

public class UserSuggest implements Serializable {
    /**
     * state is a boxed Integer, so compare it with equals or check it for null before unboxing.
     */
    private Integer state;
    private String name;
    private String phone;
    private String content;
    /**
     * createTimeStr is plain text and is never parsed here.
     */
    private String createTimeStr;

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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
}
