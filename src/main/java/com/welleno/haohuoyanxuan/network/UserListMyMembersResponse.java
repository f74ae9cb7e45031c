/*
 * Holds a list of User plus two Integer counts, total and memberCount; the code derives neither
 * count from the list size.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.User;

import java.io.Serializable;
import java.util.ArrayList;

public class UserListMyMembersResponse extends BaseResponse implements Serializable{

    ArrayList<User> list = new ArrayList<>();

    /**
     * Integer wrappers stay null until set, so unboxing them to int needs a null check first.
     */
    Integer total;

    Integer memberCount;

    public void setTotal(Integer total){
        this.total = total;
    }

    public Integer getTotal(){
        return total;
    }

    public ArrayList<User> getList() {
        return list;
    }

    public void setList(ArrayList<User> list) {
        this.list = list;
    }

    public Integer getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }
}
