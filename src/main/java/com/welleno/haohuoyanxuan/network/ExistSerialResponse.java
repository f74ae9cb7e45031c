/*
 * Declares no fields of its own, so it carries only what BaseResponse holds.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;

public class ExistSerialResponse extends BaseResponse {
}
