// Plain stand-in for the Umeng analytics setup: this build has no analytics service, so init only
// accepts its arguments. Written for this app's callers.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }
}
