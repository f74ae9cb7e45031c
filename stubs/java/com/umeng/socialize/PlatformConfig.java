// Plain stand-in for the Umeng share platform keys: this build has no share service, so the keys
// are accepted and unused. Written for this app's callers.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
