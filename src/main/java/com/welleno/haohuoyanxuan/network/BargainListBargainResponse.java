/*
 * Wraps a list of BargainOpen entries in a BaseResponse reply.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.BargainOpen;
import java.io.Serializable;
import java.util.ArrayList;

public class BargainListBargainResponse extends BaseResponse implements Serializable {
    /**
     * Starts as an empty list, so getList returns a list rather than null unless setList stores
     * null.
     */
    private ArrayList<BargainOpen> list = new ArrayList<>();

    public ArrayList<BargainOpen> getList() {
        return list;
    }

    public void setList(ArrayList<BargainOpen> list) {
        this.list = list;
    }
}
