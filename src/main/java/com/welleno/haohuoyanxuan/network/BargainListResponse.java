/*
 * Carries a list of Bargain entries on top of BaseResponse.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.Bargain;
import java.io.Serializable;
import java.util.ArrayList;

public class BargainListResponse extends BaseResponse implements Serializable {
    /**
     * Empty by default, so callers can iterate getList without a null check until setList is given
     * null.
     */
    private ArrayList<Bargain> list = new ArrayList<>();

    public ArrayList<Bargain> getList() {
        return list;
    }

    public void setList(ArrayList<Bargain> list) {
        this.list = list;
    }
}
