// Plain stand-in for the Umeng ShareAction. This build has no share service: share() and open()
// record the request as the last share (getLastShare) and report onStart, then onError with a
// Throwable saying no share service is here. Written for this app's callers.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private static volatile ShareAction lastShare;

    private final Activity activity;
    private Object media;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list == null ? new SHARE_MEDIA[0] : list.clone();
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Shares to the platform set with setPlatform. */
    public void share() {
        report(platform);
    }

    /** Would offer the display list to choose from; reports for its first platform. */
    public void open() {
        report(displayList.length > 0 ? displayList[0] : platform);
    }

    private void report(SHARE_MEDIA target) {
        lastShare = this;
        if (callback != null) {
            callback.onStart(target);
            callback.onError(target, new UnsupportedOperationException("no share service in this build"));
        }
    }

    public static ShareAction getLastShare() {
        return lastShare;
    }

    public Object getMedia() {
        return media;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public SHARE_MEDIA[] getDisplayList() {
        return displayList.clone();
    }
}
