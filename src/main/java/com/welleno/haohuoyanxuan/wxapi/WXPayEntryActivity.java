/*
 * Receives the WeChat Pay result and rebroadcasts it locally as a com.welleno.pay.success intent,
 * picking its extras from the pay info held in MyApplication.
 */
package com.welleno.haohuoyanxuan.wxapi;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.ui.shopping.activity.GoPayActivity;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {

    /** Tells the waiting GoPayActivity the result, from the pay info it saved before paying. */
    @Override
    public void onResp(BaseResp resp) {
        GoPayActivity.PayInfo payInfo = MyApplication.getInstance().payInfo;
        Intent intent = new Intent("com.welleno.pay.success");
        // Any error code other than OK reports btype false, whatever the cart type.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            intent.putExtra("btype", "false");
        } else if (payInfo.getCartType() == 0 && payInfo.getPayType() != 2) {
            // The saved orderId must parse as an integer, or parseInt throws.
            intent.putExtra("btype", "pay").putExtra("orderId", Integer.parseInt(MyApplication.getInstance().orderId));
        } else {
            // Maps cart type 0 to 1, 1 to 2 and anything else to 3; cart type 0 reaches here only
            // with pay type 2.
            intent.putExtra("btype", "register").putExtra("type", payInfo.getCartType() == 0 ? 1 : payInfo.getCartType() == 1 ? 2 : 3);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        // The superclass handles the response only after the broadcast is sent.
        super.onResp(resp);
    }
}
