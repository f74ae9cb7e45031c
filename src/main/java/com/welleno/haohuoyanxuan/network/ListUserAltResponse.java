/*
 * Holds a hide flag and a list of User entries on top of BaseResponse.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.User;
import java.io.Serializable;
import java.util.ArrayList;

public class ListUserAltResponse extends BaseResponse implements Serializable {
    /**
     * Boolean read through isHide; when it is null, unboxing it into a boolean throws
     * NullPointerException.
     */
    private Boolean hide;
    /**
     * Empty by default, so getList returns a list until setList stores null.
     */
    private ArrayList<User> list = new ArrayList<>();

    public Boolean isHide() {
        return hide;
    }

    public void setHide(Boolean hide) {
        this.hide = hide;
    }

    public ArrayList<User> getList() {
        return list;
    }

    public void setList(ArrayList<User> list) {
        this.list = list;
    }
}
