/*
 * Wraps a list of ShareChannelUser on BaseResponse; unlike most sibling responses it is not
 * Serializable, and it types the list as the List interface.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.ShareChannelUser;

import java.util.ArrayList;
import java.util.List;

public class ShareChannelUserListRespone extends BaseResponse {

    List<ShareChannelUser> list = new ArrayList<>();

    public List<ShareChannelUser> getList() {
        return list;
    }

    public void setList(List<ShareChannelUser> list) {
        this.list = list;
    }
}
