/*
 * Wraps a list of GroupPurchase entries that starts empty. setList swaps in the given reference,
 * and getList hands back that same list, not a copy.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.GroupPurchase;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupPurchaseListResponse extends BaseResponse implements Serializable {

    ArrayList<GroupPurchase>list=new ArrayList<>();

    public ArrayList<GroupPurchase> getList() {
        return list;
    }

    public void setList(ArrayList<GroupPurchase> list) {
        this.list = list;
    }
}
