/*
 * Carries a list of Evaluate entries on top of BaseResponse.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.Evaluate;
import java.io.Serializable;
import java.util.ArrayList;

public class ProductListEvaluateResponse extends BaseResponse implements Serializable {
    /**
     * Initialized empty, so iterating getList needs no null check until setList is given null.
     */
    private ArrayList<Evaluate> list = new ArrayList<>();

    public ArrayList<Evaluate> getList() {
        return list;
    }

    public void setList(ArrayList<Evaluate> list) {
        this.list = list;
    }
}
