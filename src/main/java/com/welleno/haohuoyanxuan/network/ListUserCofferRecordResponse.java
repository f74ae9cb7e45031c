/*
 * Pairs a list of UserCofferRecord entries with a BigDecimal money amount on top of BaseResponse.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.UserCofferRecord;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class ListUserCofferRecordResponse extends BaseResponse implements Serializable {
    /**
     * Starts empty, so getList returns a list rather than null unless setList stores null.
     */
    private ArrayList<UserCofferRecord> list = new ArrayList<>();
    /**
     * Null until setMoney is called; BigDecimal keeps the amount as an exact decimal.
     */
    private BigDecimal money;

    public ArrayList<UserCofferRecord> getList() {
        return list;
    }

    public void setList(ArrayList<UserCofferRecord> list) {
        this.list = list;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }
}
