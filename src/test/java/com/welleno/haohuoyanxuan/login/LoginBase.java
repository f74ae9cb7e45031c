package com.welleno.haohuoyanxuan.login;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.BackendTest;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.bean.HhUserLevel;
import com.welleno.haohuoyanxuan.utils.CodeTimer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/** Replies and taps shared by the login, registration and account tests. */
abstract class LoginBase extends BackendTest {

    static final String OK = "{\"success\":true}";

    static String user(int id, float level) {
        return "{\"id\":" + id + ",\"levelId\":" + level + ",\"sysToken\":\"t" + id + "\",\"nickname\":\"user" + id + "\",\"serial\":\"S" + id + "\"}";
    }

    /** The SMS countdown is one timer for the whole process: each test starts and ends with it stopped. */
    @Before
    @After
    public void stopCodeTimer() {
        CodeTimer.getInstance().cancel();
        CodeTimer.getInstance().setState(false);
    }

    /** The member levels as the first launch saves them. */
    static void saveLevels() {
        ArrayList<HhUserLevel> levels = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            HhUserLevel level = new HhUserLevel();
            level.setId(i);
            level.setName("等级" + i);
            levels.add(level);
        }
        MyApplication.getInstance().saveLevels(levels);
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The decoded requests sent to this path ("api/..."), oldest first. */
    List<String> sent(String path) throws Exception {
        List<String> out = new ArrayList<>();
        for (String line : requests()) {
            if (line.contains("\t/" + path + "\t")) {
                out.add(URLDecoder.decode(line, "UTF-8"));
            }
        }
        return out;
    }
}
