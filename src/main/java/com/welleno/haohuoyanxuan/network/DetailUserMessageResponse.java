/*
 * Holds a single user message together with a store user. Both start null, and each getter returns
 * whatever its setter last stored.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.User;
import com.welleno.haohuoyanxuan.bean.UserMessage;

import java.io.Serializable;

/**
 * Serializing it also serializes the UserMessage and User it references.
 */
public class DetailUserMessageResponse extends BaseResponse implements Serializable {
    UserMessage userMessage;
    User store;

    public UserMessage getUserMessage() {
        return userMessage;
    }

    public void setUserMessage(UserMessage userMessage) {
        this.userMessage = userMessage;
    }

    public User getStore() {
        return store;
    }

    public void setStore(User store) {
        this.store = store;
    }
}
