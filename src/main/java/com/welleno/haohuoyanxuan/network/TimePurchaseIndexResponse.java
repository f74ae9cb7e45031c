/*
 * Reply holding a list of timed purchases and a list of advertisements, next to the BaseResponse
 * fields.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.Advertisement;
import com.welleno.haohuoyanxuan.bean.TimePurchase;
import java.io.Serializable;
import java.util.ArrayList;

public class TimePurchaseIndexResponse extends BaseResponse implements Serializable {
    /**
     * Both lists start empty, so a reply that sets neither still gives empty lists rather than
     * null.
     */
    private ArrayList<TimePurchase> timePurchaseList = new ArrayList<>();
    private ArrayList<Advertisement> ads = new ArrayList<>();

    public ArrayList<TimePurchase> getTimePurchaseList() {
        return timePurchaseList;
    }

    public void setTimePurchaseList(ArrayList<TimePurchase> timePurchaseList) {
        this.timePurchaseList = timePurchaseList;
    }

    public ArrayList<Advertisement> getAds() {
        return ads;
    }

    public void setAds(ArrayList<Advertisement> ads) {
        this.ads = ads;
    }
}
