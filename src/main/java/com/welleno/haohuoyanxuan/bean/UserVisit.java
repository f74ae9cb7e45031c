/*
 * Nests visit rows: each instance holds a list of further UserVisit instances, so one Serializable
 * class serves both a grouping row and its entries, told apart by magicType.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class UserVisit implements Serializable {
    private String userPic;
    private String userName;
    private String maxCreateTimeStr;
    /**
     * userVisitCount is set from outside and is not derived from the size of userVisits, so the
     * two can differ.
     */
    private Integer userVisitCount;
    /**
     * createTimeDayStr and createTimeDay are two separate strings; neither is computed from the
     * other.
     */
    private String createTimeDayStr;
    /**
     * Starts empty; because it holds UserVisit itself, serializing one instance writes every
     * nested row along with it.
     */
    private ArrayList<UserVisit> userVisits = new ArrayList<>();
    /** 1 marks a day row; a visitor row keeps 0. */
    private int magicType;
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

    public int getMagicType() {
        return magicType;
    }

    public void setMagicType(int magicType) {
        this.magicType = magicType;
    }

    public String getCreateTimeDay() {
        return createTimeDay;
    }

    public void setCreateTimeDay(String createTimeDay) {
        this.createTimeDay = createTimeDay;
    }
}
