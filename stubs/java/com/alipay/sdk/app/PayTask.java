// Plain billing stand-in for the Alipay PayTask. This build has no payment service, so payV2
// always answers unpaid: resultStatus "6001" (cancelled) with a memo saying so.
// Written for this app's callers.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "no payment service in this build");
        return result;
    }
}
