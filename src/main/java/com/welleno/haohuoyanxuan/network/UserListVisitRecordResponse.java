/*
 * Pairs one User, visitUser, with a list of UserVisitRecord entries, and nothing in this code
 * links the records to that user.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.User;
import com.welleno.haohuoyanxuan.bean.UserVisitRecord;

import java.io.Serializable;
import java.util.ArrayList;

public class UserListVisitRecordResponse extends BaseResponse implements Serializable{

    User visitUser;

    /**
     * Empty by default, and getList exposes this very list rather than a copy.
     */
    ArrayList<UserVisitRecord> list = new ArrayList<>();

    public ArrayList<UserVisitRecord> getList() {
        return list;
    }

    public void setList(ArrayList<UserVisitRecord> list) {
        this.list = list;
    }

    public User getVisitUser() {
        return visitUser;
    }

    public void setVisitUser(User visitUser) {
        this.visitUser = visitUser;
    }
}
