/*
 * Gives the login-area tests a JSON user builder and taps by view id; clicking on an Activity goes
 * through its window view.
 */
package com.welleno.haohuoyanxuan.login;

import android.app.Activity;
import android.view.View;

import com.welleno.haohuoyanxuan.BackendTest;

/** Replies and taps shared by the login, registration and account tests. */
abstract class LoginBase extends BackendTest {

    /**
     * For example, user(7, 3) gives id 7, levelId 3.0, token t7, nickname user7 and serial S7.
     */
    static String user(int id, float level) {
        return "{\"id\":" + id + ",\"levelId\":" + level + ",\"sysToken\":\"t" + id + "\",\"nickname\":\"user" + id + "\",\"serial\":\"S" + id + "\"}";
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    static void click(Activity a, int id) {
        click(window(a), id);
    }
}
