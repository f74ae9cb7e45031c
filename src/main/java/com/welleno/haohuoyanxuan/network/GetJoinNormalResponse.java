/*
 * Wraps a single money amount as a BigDecimal, which stays null until setMoney is called.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;

import java.math.BigDecimal;

public class GetJoinNormalResponse  extends BaseResponse{
    BigDecimal money;

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }
}
