// Stand-in for the Hyphenate kefu SDK callback, written for this app's callers.
package com.hyphenate.helpdesk.callback;

public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
