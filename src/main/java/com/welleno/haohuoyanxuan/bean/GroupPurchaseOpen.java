/*
 * Holds one opened group purchase: the opener's user id, picture and nickname, the creation and
 * end time strings, a state code, a needJoin count, the GroupPurchase offer it runs and the
 * GroupPurchaseJoin entries collected so far. The accessors hand out and replace the nested
 * objects by reference, so changing a returned GroupPurchase or join list also changes this bean.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupPurchaseOpen implements Serializable {
    private String endTime;
    /**
     * Nested offer bean; it is null until set, so read its fields only after a null check.
     */
    private GroupPurchase groupPurchase;
    private Integer state;
    private Integer userId;
    /**
     * NeedJoin is a boxed Integer kept apart from groupPurchaseJoinList. Its value is not derived
     * from the list size, so each must be set on its own.
     */
    private Integer needJoin;
    private String userPic;
    private String nickname;
    private String createTime;
    /**
     * Starts empty so it can be iterated before any setter runs; calling
     * setGroupPurchaseJoinList(null) removes that guarantee.
     */
    private ArrayList<GroupPurchaseJoin> groupPurchaseJoinList = new ArrayList<>();
    private Integer id;
    private String picFullPath;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public GroupPurchase getGroupPurchase() {
        return groupPurchase;
    }

    public void setGroupPurchase(GroupPurchase groupPurchase) {
        this.groupPurchase = groupPurchase;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getNeedJoin() {
        return needJoin;
    }

    public void setNeedJoin(Integer needJoin) {
        this.needJoin = needJoin;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public ArrayList<GroupPurchaseJoin> getGroupPurchaseJoinList() {
        return groupPurchaseJoinList;
    }

    public void setGroupPurchaseJoinList(ArrayList<GroupPurchaseJoin> groupPurchaseJoinList) {
        this.groupPurchaseJoinList = groupPurchaseJoinList;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPicFullPath() {
        return picFullPath;
    }

    public void setPicFullPath(String picFullPath) {
        this.picFullPath = picFullPath;
    }
}
