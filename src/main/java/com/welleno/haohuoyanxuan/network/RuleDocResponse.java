/*
 * Wraps one Params object on top of BaseResponse, and getParams returns null until setParams is
 * called.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.Params;

public class RuleDocResponse extends BaseResponse {
    Params params;

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }
}
