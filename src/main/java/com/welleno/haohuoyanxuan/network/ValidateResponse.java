/*
 * Adds a single userId string to BaseResponse; unlike most neighbouring responses, it is not
 * Serializable.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;

public class ValidateResponse extends BaseResponse{

    String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
