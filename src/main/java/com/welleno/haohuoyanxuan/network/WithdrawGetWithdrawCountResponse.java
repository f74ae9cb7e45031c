/*
 * Carries one Integer count, which is null until setCount runs, so unboxing it without a check
 * throws.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;

import java.io.Serializable;

public class WithdrawGetWithdrawCountResponse extends BaseResponse implements Serializable{

    Integer count;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
