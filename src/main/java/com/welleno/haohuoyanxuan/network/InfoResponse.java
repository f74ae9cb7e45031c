/*
 * Carries one IdCardReviewed object, null until setIdCardReviewed stores one; the class adds no
 * checks or derived values around it.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.IdCardReviewed;

public class InfoResponse  extends BaseResponse {
    IdCardReviewed idCardReviewed;

    public IdCardReviewed getIdCardReviewed() {
        return idCardReviewed;
    }

    public void setIdCardReviewed(IdCardReviewed idCardReviewed) {
        this.idCardReviewed = idCardReviewed;
    }
}
