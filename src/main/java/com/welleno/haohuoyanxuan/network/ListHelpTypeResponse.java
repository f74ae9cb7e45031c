/*
 * Holds a list of help types, empty by default, and a store user that stays null until set.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.HelpType;
import com.welleno.haohuoyanxuan.bean.User;

import java.util.ArrayList;

public class ListHelpTypeResponse extends BaseResponse {
    ArrayList<HelpType> types= new ArrayList<>();

    public ArrayList<HelpType> getTypes() {
        return types;
    }

    public void setTypes(ArrayList<HelpType> types) {
        this.types = types;
    }

    /**
     * Declared after the accessors for types, but it is an ordinary instance field like types.
     */
    User store;

    public User getStore() {
        return store;
    }

    public void setStore(User store) {
        this.store = store;
    }
}
