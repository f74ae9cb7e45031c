package com.welleno.haohuoyanxuan.store;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.BackendTest;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.bean.HhUserLevel;
import com.welleno.haohuoyanxuan.bean.User;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;

/** A logged-in store owner with the saved level names, and readers of the screen and the request log. */
public abstract class StoreBase extends BackendTest {
    static final String OK = "{\"success\":true}";

    /** Logs in, with no income yet and the eight level names the server lists ("L0".."L7"). */
    User owner(float levelId) {
        ArrayList<HhUserLevel> levels = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            HhUserLevel level = new HhUserLevel();
            level.setId(i);
            level.setName("L" + i);
            levels.add(level);
        }
        MyApplication.getInstance().saveLevels(levels);
        User user = login(8, levelId);
        user.setIncome(BigDecimal.ZERO);
        user.setRecomIncome(BigDecimal.ZERO);
        user.setScore(0);
        MyApplication.getInstance().saveUserInfo(user);
        return user;
    }

    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<T> cls = (Class<T>) cls(intent);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static Intent to(Class<?> cls) {
        return new Intent(MyApplication.getInstance(), cls);
    }

    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The text of every shown TextView under the view, each followed by '|'. */
    static String shown(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** What the screen shows, laid out on a tall screen so that every list row is bound. */
    static String shown(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 5000);
        return shown(root);
    }

    /** The shown view of that id in any window, pop-ups included. */
    static View popup(int id) {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View found = root.findViewById(id);
            if (found != null && found.isShown()) {
                return found;
            }
        }
        return null;
    }

    /** The shown TextView with this text in any window, pop-ups included, laid out first. */
    static View popupText(String text) {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            ArrayList<View> found = new ArrayList<>();
            root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            for (View view : found) {
                if (view.isShown() && text.contentEquals(((TextView) view).getText())) {
                    return view;
                }
            }
        }
        return null;
    }

    /** Waits until the screen shows this text, and fails with what it shows otherwise. */
    void waitShown(Activity activity, String text) throws Exception {
        try {
            waitUntil(() -> shown(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(shown(activity));
        }
    }

    /** The decoded query of the last call to this path, waiting for one. */
    String sent(String path) throws Exception {
        final String[] query = new String[1];
        waitUntil(() -> {
            for (String line : requests()) {
                String[] parts = line.split("\t", -1);
                if (parts[1].equals("/" + path)) {
                    query[0] = URLDecoder.decode(parts[2], "UTF-8");
                }
            }
            return query[0] != null;
        });
        return query[0];
    }
}
