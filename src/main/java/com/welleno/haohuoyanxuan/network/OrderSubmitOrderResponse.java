/*
 * Carries two int identifiers, orderId and bargainOpenId, through plain accessors.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;

import java.io.Serializable;

public class OrderSubmitOrderResponse extends BaseResponse implements Serializable {
    int orderId;
    /**
     * Primitive ints read 0 when never set, so an unset id looks the same as one set to 0.
     */
    int bargainOpenId;

    public int getBargainOpenId() {
        return bargainOpenId;
    }

    public void setBargainOpenId(int bargainOpenId) {
        this.bargainOpenId = bargainOpenId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
