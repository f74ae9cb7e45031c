/*
 * Pairs a list of UserCofferCharge entries with a recharge remark text on top of BaseResponse.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.UserCofferCharge;
import java.io.Serializable;
import java.util.ArrayList;

public class ChargeListChargeResponse extends BaseResponse implements Serializable {
    /**
     * Starts empty, so getList yields an empty list rather than null when no list has been set.
     */
    private ArrayList<UserCofferCharge> list = new ArrayList<>();
    /**
     * A plain String with no default, so it stays null until set.
     */
    private String rechargeRemark;

    public ArrayList<UserCofferCharge> getList() {
        return list;
    }

    public void setList(ArrayList<UserCofferCharge> list) {
        this.list = list;
    }

    public String getRechargeRemark() {
        return rechargeRemark;
    }

    public void setRechargeRemark(String rechargeRemark) {
        this.rechargeRemark = rechargeRemark;
    }
}
