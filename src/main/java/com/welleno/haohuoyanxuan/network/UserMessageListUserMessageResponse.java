/*
 * Carries a list of UserMessage entries together with a User stored as store, each with plain
 * accessors over package-visible fields.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.User;
import com.welleno.haohuoyanxuan.bean.UserMessage;

import java.io.Serializable;
import java.util.ArrayList;

public class UserMessageListUserMessageResponse extends BaseResponse implements Serializable{

    User store;

    /**
     * Starts empty, so a fresh instance reports size zero rather than null.
     */
    ArrayList<UserMessage> list = new ArrayList<>();

    public ArrayList<UserMessage> getList() {
        return list;
    }

    public void setList(ArrayList<UserMessage> list) {
        this.list = list;
    }

    public User getStore() {
        return store;
    }

    public void setStore(User store) {
        this.store = store;
    }

}
