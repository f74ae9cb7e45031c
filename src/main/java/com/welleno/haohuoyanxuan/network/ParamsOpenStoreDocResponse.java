/*
 * Pairs a Params object with a User held in the store field. Both start null and are returned
 * exactly as set, with no copying or checks.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.Params;
import com.welleno.haohuoyanxuan.bean.User;

import java.io.Serializable;

public class ParamsOpenStoreDocResponse extends BaseResponse implements Serializable {
    Params params;
    User store;

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    public User getStore() {
        return store;
    }

    public void setStore(User store) {
        this.store = store;
    }
}
