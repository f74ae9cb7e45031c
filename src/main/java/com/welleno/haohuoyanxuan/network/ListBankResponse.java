/*
 * Wraps a list of UserBank entries that starts empty, so an unset response yields an empty list
 * rather than null.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.UserBank;

import java.util.ArrayList;

public class ListBankResponse extends BaseResponse {

    ArrayList<UserBank> list=new ArrayList<>();

    public ArrayList<UserBank> getList() {
        return list;
    }

    public void setList(ArrayList<UserBank> list) {
        this.list = list;
    }
}
