/*
 * Carries one User on top of BaseResponse; the field has no default, so getUser returns null until
 * setUser is called.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.User;
import java.io.Serializable;

public class ModPayPasswordResponse extends BaseResponse implements Serializable {
    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
