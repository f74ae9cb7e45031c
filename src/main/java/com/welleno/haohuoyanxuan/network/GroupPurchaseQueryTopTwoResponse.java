/*
 * Holds a list of GroupPurchaseOpen records that starts empty. Nothing here limits its size to
 * two, so the list holds whatever count is stored.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.GroupPurchaseOpen;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Package-private, so only classes in this package can refer to it.
 */
class GroupPurchaseQueryTopTwoResponse extends BaseResponse implements Serializable {

    ArrayList<GroupPurchaseOpen>groupPurchaseOpenList=new ArrayList<>();

    public ArrayList<GroupPurchaseOpen> getGroupPurchaseOpenList() {
        return groupPurchaseOpenList;
    }

    public void setGroupPurchaseOpenList(ArrayList<GroupPurchaseOpen> groupPurchaseOpenList) {
        this.groupPurchaseOpenList = groupPurchaseOpenList;
    }
}
