// Plain stand-in for the DCloud WeChat Pay callback screen that the app's WXPayEntryActivity
// extends. It implements the WeChat SDK's event handler; any request or response simply closes
// the screen. Written for this app's callers.
package io.dcloud.feature.payment.weixin;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public abstract class AbsWXPayCallbackActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        finish();
    }
}
