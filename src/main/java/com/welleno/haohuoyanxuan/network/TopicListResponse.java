/*
 * Reply type with the BaseResponse fields and no members of its own.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import java.io.Serializable;

public class TopicListResponse extends BaseResponse implements Serializable {
}
