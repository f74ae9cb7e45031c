/*
 * Wraps a list of GiftCodeRecord entries that starts empty. getList returns the live list, and
 * setList replaces it by reference.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.GiftCodeRecord;

import java.util.ArrayList;

public class ListNotUseCodeResponse extends BaseResponse {

    ArrayList<GiftCodeRecord>list=new ArrayList<>();

    public ArrayList<GiftCodeRecord> getList() {
        return list;
    }

    public void setList(ArrayList<GiftCodeRecord> list) {
        this.list = list;
    }
}
