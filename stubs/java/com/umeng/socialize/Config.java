// Plain stand-in for the Umeng share settings (no share service in this build). Written for this
// app's callers.
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
