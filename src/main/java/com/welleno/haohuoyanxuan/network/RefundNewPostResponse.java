/*
 * Carries just the BaseResponse fields; it adds no data of its own.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import java.io.Serializable;

public class RefundNewPostResponse extends BaseResponse implements Serializable {
}
