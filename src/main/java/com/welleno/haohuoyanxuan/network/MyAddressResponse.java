/*
 * Carries a list of UserAddress entries alongside the members inherited from BaseResponse.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.UserAddress;

import java.io.Serializable;
import java.util.ArrayList;

public class MyAddressResponse extends BaseResponse implements Serializable {
    /**
     * Empty by default, and getList hands back this same list instance, so adding to the result
     * changes the response itself.
     */
    ArrayList<UserAddress> list=new ArrayList<>();

    public ArrayList<UserAddress> getList() {
        return list;
    }

    public void setList(ArrayList<UserAddress> list) {
        this.list = list;
    }
}
