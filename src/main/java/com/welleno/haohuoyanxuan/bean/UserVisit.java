package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class UserVisit implements Serializable {
    private String userPic;
    private String userName;
    private String maxCreateTimeStr;
    private Integer userVisitCount;
    private String createTimeDayStr;
    private ArrayList<UserVisit> userVisits = new ArrayList<>();
    private Integer magicType;
    private String createTimeDay;

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMaxCreateTimeStr() {
        return maxCreateTimeStr;
    }

    public void setMaxCreateTimeStr(String maxCreateTimeStr) {
        this.maxCreateTimeStr = maxCreateTimeStr;
    }

    public Integer getUserVisitCount() {
        return userVisitCount;
    }

    public void setUserVisitCount(Integer userVisitCount) {
        this.userVisitCount = userVisitCount;
    }

    public String getCreateTimeDayStr() {
        return createTimeDayStr;
    }

    public void setCreateTimeDayStr(String createTimeDayStr) {
        this.createTimeDayStr = createTimeDayStr;
    }

    public ArrayList<UserVisit> getUserVisits() {
        return userVisits;
    }

    public void setUserVisits(ArrayList<UserVisit> userVisits) {
        this.userVisits = userVisits;
    }

    public Integer getMagicType() {
        return magicType;
    }

    public void setMagicType(Integer magicType) {
        this.magicType = magicType;
    }

    public String getCreateTimeDay() {
        return createTimeDay;
    }

    public void setCreateTimeDay(String createTimeDay) {
        this.createTimeDay = createTimeDay;
    }
}
