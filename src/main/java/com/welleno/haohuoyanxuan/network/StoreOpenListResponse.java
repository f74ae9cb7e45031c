/*
 * Gathers an open-store listing: descriptive paramText, a StoreLevel, three money strings
 * (openMoney plus A and B variants) and a list of CartItem entries. Only the list has a default,
 * and the rest stay null until their setters run.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.CartItem;
import com.welleno.haohuoyanxuan.bean.StoreLevel;

import java.io.Serializable;
import java.util.ArrayList;

public class StoreOpenListResponse extends BaseResponse implements Serializable{

    String paramText;

    StoreLevel storeLevel;

    /**
     * Held as text, and nothing here relates it to openMoneyA or openMoneyB, so any sum or choice
     * between them is made by callers.
     */
    String openMoney;

    String openMoneyA;
    String openMoneyB;

    /**
     * Initialised empty, so iterating it needs no null check unless setList(null) is called.
     */
    ArrayList<CartItem> list = new ArrayList<>();

    public ArrayList<CartItem> getList() {
        return list;
    }

    public void setList(ArrayList<CartItem> list) {
        this.list = list;
    }

    public String getOpenMoney() {
        return openMoney;
    }

    public void setOpenMoney(String openMoney) {
        this.openMoney = openMoney;
    }

    public String getOpenMoneyA() {
        return openMoneyA;
    }

    public void setOpenMoneyA(String openMoneyA) {
        this.openMoneyA = openMoneyA;
    }

    public String getOpenMoneyB() {
        return openMoneyB;
    }

    public void setOpenMoneyB(String openMoneyB) {
        this.openMoneyB = openMoneyB;
    }

    public String getParamText() {
        return paramText;
    }

    public void setParamText(String paramText) {
        this.paramText = paramText;
    }

    public StoreLevel getStoreLevel() {
        return this.storeLevel;
    }

    public void setStoreLevel(StoreLevel storeLevel) {
        this.storeLevel = storeLevel;
    }
}
