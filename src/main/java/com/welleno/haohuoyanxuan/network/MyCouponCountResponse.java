/*
 * Carries a list of Integer counts on top of BaseResponse.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import java.io.Serializable;
import java.util.ArrayList;

public class MyCouponCountResponse extends BaseResponse implements Serializable {
    /**
     * Empty by default; the elements are Integer wrappers, so a null element throws when unboxed
     * to int.
     */
    private ArrayList<Integer> counts = new ArrayList<>();

    public ArrayList<Integer> getCounts() {
        return counts;
    }

    public void setCounts(ArrayList<Integer> counts) {
        this.counts = counts;
    }
}
