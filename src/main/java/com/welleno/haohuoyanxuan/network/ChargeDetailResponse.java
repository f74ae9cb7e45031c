/*
 * Wraps one UserCofferCharge in a BaseResponse reply.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.UserCofferCharge;
import java.io.Serializable;

public class ChargeDetailResponse extends BaseResponse implements Serializable {
    /**
     * Has no default, so getUserCofferCharge returns null until setUserCofferCharge is called.
     */
    private UserCofferCharge userCofferCharge;

    public UserCofferCharge getUserCofferCharge() {
        return userCofferCharge;
    }

    public void setUserCofferCharge(UserCofferCharge userCofferCharge) {
        this.userCofferCharge = userCofferCharge;
    }
}
