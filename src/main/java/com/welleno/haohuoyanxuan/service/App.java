/*
 * Static helpers in Router start the login, phone-check and set-password screens from any Context;
 * each one builds an explicit Intent and starts it at once, with no result expected back.
 */
package com.welleno.haohuoyanxuan.service;

import android.content.Context;
import android.content.Intent;

import com.welleno.haohuoyanxuan.ui.login.activity.AppLoginActivity;
import com.welleno.haohuoyanxuan.ui.login.activity.SetPasswordActivity;
import com.welleno.haohuoyanxuan.ui.login.activity.ValidatePhoneActivity;

/**
 * Opens the account screens from anywhere in the app.
 */
public class App {
    public static class Router {
        public static void goLogin(Context context) {
            context.startActivity(new Intent(context, AppLoginActivity.class));
        }

        /**
         * The flags are OR-ed onto the Intent, so passing 0 adds none and the call then acts like
         * goLogin(context).
         */
        public static void goLogin(Context context, int flags) {
            Intent intent = new Intent(context, AppLoginActivity.class);
            intent.addFlags(flags);
            context.startActivity(intent);
        }

        /** The forgotten-password flow starts by checking the phone number. */
        public static void forgetPassword(Context context) {
            context.startActivity(new Intent(context, ValidatePhoneActivity.class));
        }

        /**
         * Hands type and id on as the extras "type" and "id" for the set-password screen; id may
         * be null.
         */
        public static void setPassword(Context context, int type, String id) {
            Intent intent = new Intent(context, SetPasswordActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("id", id);
            context.startActivity(intent);
        }
    }
}
