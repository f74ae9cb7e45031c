/*
 * Carries one GroupPurchaseOpen record, null until set. Serializing the response also serializes
 * that record, so GroupPurchaseOpen must be serializable for that to succeed.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.GroupPurchaseOpen;

import java.io.Serializable;

public class GroupPurchaseOpenDetailResponse extends BaseResponse implements Serializable {
     GroupPurchaseOpen groupPurchaseOpen;

    public GroupPurchaseOpen getGroupPurchaseOpen() {
        return groupPurchaseOpen;
    }

    public void setGroupPurchaseOpen(GroupPurchaseOpen groupPurchaseOpen) {
        this.groupPurchaseOpen = groupPurchaseOpen;
    }
}
