/*
 * Wraps a single Gift, which is null until setGift stores one; the class has no further logic.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.Gift;

public class GiftCodeRecordDetailResponse extends BaseResponse {

    Gift gift;

    public Gift getGift() {
        return gift;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }
}
