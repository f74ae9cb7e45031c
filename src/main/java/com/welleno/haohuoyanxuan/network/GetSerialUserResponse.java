/*
 * Carries one User in the field parentUser, null until set, through a plain getter and setter.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.User;

public class GetSerialUserResponse extends BaseResponse {

    User parentUser;

    public User getParentUser() {
        return parentUser;
    }

    public void setParentUser(User parentUser) {
        this.parentUser = parentUser;
    }
}
