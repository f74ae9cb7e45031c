/*
 * Holds one Share object alongside BaseResponse's members, and it is null until setShare is
 * called.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.Share;

public class ProShareResponse extends BaseResponse {
    Share share;

    public Share getShare() {
        return share;
    }

    public void setShare(Share share) {
        this.share = share;
    }
}
