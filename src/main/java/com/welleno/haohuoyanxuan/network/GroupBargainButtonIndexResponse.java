/*
 * Bundles a store user with a list of advertisements and a list of group bargain buttons. Both
 * lists start empty, so callers can loop over them even when nothing was set, while the store
 * stays null until assigned.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.Advertisement;
import com.welleno.haohuoyanxuan.bean.GroupBargainButton;
import com.welleno.haohuoyanxuan.bean.User;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing it also serializes the ads, buttons and store it references.
 */
public class GroupBargainButtonIndexResponse extends BaseResponse implements Serializable {
    User store;
    ArrayList<Advertisement>ads=new ArrayList<>();
    ArrayList<GroupBargainButton>buttons=new ArrayList<>();

    public ArrayList<Advertisement> getAds() {
        return ads;
    }

    public void setAds(ArrayList<Advertisement> ads) {
        this.ads = ads;
    }

    public ArrayList<GroupBargainButton> getButtons() {
        return buttons;
    }

    public void setButtons(ArrayList<GroupBargainButton> buttons) {
        this.buttons = buttons;
    }

    public User getStore() {
        return store;
    }

    public void setStore(User store) {
        this.store = store;
    }
}
