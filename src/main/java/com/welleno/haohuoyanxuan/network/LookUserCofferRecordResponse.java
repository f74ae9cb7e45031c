/*
 * Defines no fields or methods of its own and only extends BaseResponse.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;

public class LookUserCofferRecordResponse extends BaseResponse {
}
