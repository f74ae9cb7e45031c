/*
 * Returns a User together with a hasAlt flag on top of BaseResponse.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.User;
import java.io.Serializable;

public class AppOpenidLoginResponse extends BaseResponse implements Serializable {
    /**
     * A Boolean wrapper that isHasAlt returns as is; when it is null, unboxing it into a boolean
     * throws NullPointerException, so check it first.
     */
    private Boolean hasAlt;
    private User user;

    public Boolean isHasAlt() {
        return hasAlt;
    }

    public void setHasAlt(Boolean hasAlt) {
        this.hasAlt = hasAlt;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
