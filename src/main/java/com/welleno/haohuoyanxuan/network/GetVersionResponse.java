/*
 * Holds two Params objects under the names paramsa and paramsb. Both start null, and nothing in
 * the class gives a rule that tells them apart.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.Params;

public class GetVersionResponse extends BaseResponse {
    Params paramsa;
    Params paramsb;

    public Params getParamsa() {
        return paramsa;
    }

    public void setParamsa(Params paramsa) {
        this.paramsa = paramsa;
    }

    public Params getParamsb() {
        return paramsb;
    }

    public void setParamsb(Params paramsb) {
        this.paramsb = paramsb;
    }
}
