package com.welleno.haohuoyanxuan.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

/**
 * WeChat Pay returns results to this exact class and package; don't rename or move it.
 */
public class WXPayEntryActivity extends AbsWXPayCallbackActivity {

}
