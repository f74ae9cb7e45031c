/*
 * Returns two User objects, user and store, on top of BaseResponse.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.User;
import java.io.Serializable;

public class LoginResponse extends BaseResponse implements Serializable {
    private User user;
    /**
     * Typed as User as well, so the one class carries both values; each field is null until its
     * setter runs.
     */
    private User store;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getStore() {
        return store;
    }

    public void setStore(User store) {
        this.store = store;
    }
}
