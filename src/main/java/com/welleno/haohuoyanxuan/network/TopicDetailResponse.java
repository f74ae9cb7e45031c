/*
 * Wraps a single Topic on BaseResponse, and the getter returns the stored reference, which is null
 * until setTopic is called.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.Topic;

import java.io.Serializable;

public class TopicDetailResponse extends BaseResponse implements Serializable{

    Topic topic;

    public Topic getTopic() {
        return topic;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }
}
