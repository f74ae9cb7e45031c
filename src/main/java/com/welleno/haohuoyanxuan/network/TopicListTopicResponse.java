/*
 * Reply carrying a list of topics in addition to the BaseResponse fields.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.Topic;
import java.io.Serializable;
import java.util.ArrayList;

public class TopicListTopicResponse extends BaseResponse implements Serializable {
    /**
     * Begins empty, so getList returns an empty list rather than null until set.
     */
    private ArrayList<Topic> list = new ArrayList<>();

    public ArrayList<Topic> getList() {
        return list;
    }

    public void setList(ArrayList<Topic> list) {
        this.list = list;
    }
}
