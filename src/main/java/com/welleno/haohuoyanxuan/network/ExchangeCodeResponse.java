/*
 * Carries one gift id as a boxed Integer, so it stays null until set, and unboxing it before then
 * throws.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;

public class ExchangeCodeResponse extends BaseResponse {
    Integer giftId;

    public Integer getGiftId() {
        return giftId;
    }

    public void setGiftId(Integer giftId) {
        this.giftId = giftId;
    }
}
