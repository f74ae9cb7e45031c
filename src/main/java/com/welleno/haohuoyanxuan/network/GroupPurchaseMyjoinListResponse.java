/*
 * Wraps a list of GroupPurchaseJoin entries that starts empty, so reads never see null unless
 * setList is given null. getList returns the live list.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.GroupPurchaseJoin;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupPurchaseMyjoinListResponse extends BaseResponse implements Serializable  {

    ArrayList<GroupPurchaseJoin> list=new ArrayList<>();

    public ArrayList<GroupPurchaseJoin> getList() {
        return list;
    }

    public void setList(ArrayList<GroupPurchaseJoin> list) {
        this.list = list;
    }
}
