/*
 * Reports whether a user exists and carries that User alongside, on top of BaseResponse.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.User;
import java.io.Serializable;

public class HasuserUnionidResponse extends BaseResponse implements Serializable {
    /**
     * Boolean read through isHasUser; a null value unboxed into a boolean throws
     * NullPointerException, so check it first.
     */
    private Boolean hasUser;
    private User user;

    public Boolean isHasUser() {
        return hasUser;
    }

    public void setHasUser(Boolean hasUser) {
        this.hasUser = hasUser;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
