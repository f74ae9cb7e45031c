/*
 * Holds a list of UserVisit entries with two counts, currentCount and allCount, both stored as
 * strings.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.UserVisit;

import java.io.Serializable;
import java.util.ArrayList;

public class UserVisitListUserVisitResponse extends BaseResponse implements Serializable{

    /**
     * Stored as text rather than numbers, so numeric use needs parsing, and nothing here keeps the
     * counts in step with the list size.
     */
    String currentCount;

    String allCount;

    ArrayList<UserVisit> list = new ArrayList<>();

    public String getAllCount() {
        return allCount;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public String getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(String currentCount) {
        this.currentCount = currentCount;
    }

    public ArrayList<UserVisit> getList() {
        return list;
    }

    public void setList(ArrayList<UserVisit> list) {
        this.list = list;
    }
}
