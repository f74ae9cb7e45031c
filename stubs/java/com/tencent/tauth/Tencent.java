// Plain stand-in for the Tencent QQ SDK entry point. This build has no QQ share service, so
// shareToQQ reports onError to the listener. Written for this app's callers.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-1, "no QQ share service in this build", appId));
        }
    }
}
