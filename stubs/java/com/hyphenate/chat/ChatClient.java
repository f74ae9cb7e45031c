// Plain stand-in for the Hyphenate kefu chat client. This build has no chat service: init
// succeeds, and login succeeds at once (onSuccess on the caller's thread) and is remembered for
// isLoggedInBefore. Written for this app's callers.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {

    private static final ChatClient INSTANCE = new ChatClient();

    private volatile boolean loggedIn;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, Options options) {
        return true;
    }

    public boolean isLoggedInBefore() {
        return loggedIn;
    }

    public void login(String userName, String password, Callback callback) {
        loggedIn = true;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static class Options {
        private boolean consoleLog;
        private String appkey;
        private String tenantId;

        public Options setConsoleLog(boolean consoleLog) {
            this.consoleLog = consoleLog;
            return this;
        }

        public Options setAppkey(String appkey) {
            this.appkey = appkey;
            return this;
        }

        public Options setTenantId(String tenantId) {
            this.tenantId = tenantId;
            return this;
        }
    }
}
