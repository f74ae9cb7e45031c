/*
 * Wraps a list of Withdraw entries; it starts as an empty ArrayList, and the getter and setter
 * share the reference without copying.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.Withdraw;

import java.io.Serializable;
import java.util.ArrayList;

public class WithdrawListResponse extends BaseResponse implements Serializable{

    ArrayList<Withdraw> list = new ArrayList<>();

    public ArrayList<Withdraw> getList() {
        return list;
    }

    public void setList(ArrayList<Withdraw> list) {
        this.list = list;
    }
}
