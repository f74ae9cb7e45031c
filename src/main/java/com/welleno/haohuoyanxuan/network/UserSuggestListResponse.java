/*
 * Wraps a list of UserSuggest on BaseResponse; the list starts empty and setList replaces the
 * reference outright, so the getter is non-null unless null is set.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.UserSuggest;

import java.io.Serializable;
import java.util.ArrayList;

public class UserSuggestListResponse extends BaseResponse implements Serializable{

    ArrayList<UserSuggest> list = new ArrayList<>();

    public ArrayList<UserSuggest> getList() {
        return list;
    }

    public void setList(ArrayList<UserSuggest> list) {
        this.list = list;
    }
}
