/*
 * Holds a HotCategory under the name topic, together with a store user. The getter and setter
 * names follow the field name topic, not the type, and both fields start null.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.HotCategory;
import com.welleno.haohuoyanxuan.bean.User;

import java.io.Serializable;

public class HotCategoryDetailResponse extends BaseResponse implements Serializable {

    HotCategory topic;
    User store;

    public HotCategory getTopic() {
        return topic;
    }

    public void setTopic(HotCategory topic) {
        this.topic = topic;
    }

    public User getStore() {
        return store;
    }

    public void setStore(User store) {
        this.store = store;
    }
}
