/*
 * Pairs a User with a list of UserIncomeRecord entries on top of BaseResponse.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.User;
import com.welleno.haohuoyanxuan.bean.UserIncomeRecord;
import java.io.Serializable;
import java.util.ArrayList;

public class ListAddIncomeResponse extends BaseResponse implements Serializable {
    /**
     * Has no default, so getUser returns null until setUser is called.
     */
    private User user;
    /**
     * Starts empty, so getList returns an empty list, not null, unless setList stores null.
     */
    private ArrayList<UserIncomeRecord> list = new ArrayList<>();

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public ArrayList<UserIncomeRecord> getList() {
        return list;
    }

    public void setList(ArrayList<UserIncomeRecord> list) {
        this.list = list;
    }
}
