/*
 * Reply carrying a list of users beside the BaseResponse fields.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.User;
import java.io.Serializable;
import java.util.ArrayList;

public class TeamMyChildTeamResponse extends BaseResponse implements Serializable {
    /**
     * Empty by default, so callers get an empty list, not null, until another list is set.
     */
    private ArrayList<User> list = new ArrayList<>();

    public ArrayList<User> getList() {
        return list;
    }

    public void setList(ArrayList<User> list) {
        this.list = list;
    }
}
