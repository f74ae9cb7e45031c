/*
 * Wraps a list of Product entries in a BaseResponse reply.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.Product;
import java.io.Serializable;
import java.util.ArrayList;

public class ProductCollectResponse extends BaseResponse implements Serializable {
    /**
     * Starts empty, so getList returns a list rather than null unless setList stores null.
     */
    private ArrayList<Product> list = new ArrayList<>();

    public ArrayList<Product> getList() {
        return list;
    }

    public void setList(ArrayList<Product> list) {
        this.list = list;
    }
}
