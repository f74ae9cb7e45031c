/*
 * Pairs a list of QrcodeTemplete entries with a User on top of BaseResponse.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.QrcodeTemplete;
import com.welleno.haohuoyanxuan.bean.User;
import java.io.Serializable;
import java.util.ArrayList;

public class ListQrcodeResponse extends BaseResponse implements Serializable {
    /**
     * Starts empty, so getList returns a list rather than null until setList replaces it.
     */
    private ArrayList<QrcodeTemplete> list = new ArrayList<>();
    /**
     * Has no default, so it stays null until setUser is called.
     */
    private User user;

    public ArrayList<QrcodeTemplete> getList() {
        return list;
    }

    public void setList(ArrayList<QrcodeTemplete> list) {
        this.list = list;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
