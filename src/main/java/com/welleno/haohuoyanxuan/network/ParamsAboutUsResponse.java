/*
 * Wraps a single Params object next to the inherited BaseResponse members, and getParams returns
 * null until setParams is called.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.Params;

import java.io.Serializable;

public class ParamsAboutUsResponse extends BaseResponse implements Serializable {
    Params params;

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }
}
