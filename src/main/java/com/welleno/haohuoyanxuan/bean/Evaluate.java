/*
 * Carries one review's author picture path, author name, creation time string, text and picture
 * list as a serializable bean whose accessors read and write the fields directly.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Evaluate implements Serializable {
    private String userPicFullPath;
    private String userName;
    private String createTimeApiStr;
    private String content;
    /**
     * Starts as an empty list, so the getter is non-null unless setPicApiList(null) is called. The
     * getter hands back this same list, so a caller that adds to it changes the bean.
     */
    private ArrayList<String> picApiList = new ArrayList<>();

    public String getUserPicFullPath() {
        return userPicFullPath;
    }

    public void setUserPicFullPath(String userPicFullPath) {
        this.userPicFullPath = userPicFullPath;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCreateTimeApiStr() {
        return createTimeApiStr;
    }

    public void setCreateTimeApiStr(String createTimeApiStr) {
        this.createTimeApiStr = createTimeApiStr;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<String> getPicApiList() {
        return picApiList;
    }

    public void setPicApiList(ArrayList<String> picApiList) {
        this.picApiList = picApiList;
    }
}
