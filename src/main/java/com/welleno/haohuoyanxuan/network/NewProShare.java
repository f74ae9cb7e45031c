/*
 * Holds a single shareCode string on top of BaseResponse, and it stays null until setShareCode is
 * called.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;

import java.io.Serializable;

public class NewProShare extends BaseResponse implements Serializable {
    String shareCode;

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }
}
