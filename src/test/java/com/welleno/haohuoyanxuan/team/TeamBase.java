package com.welleno.haohuoyanxuan.team;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.BackendTest;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.bean.HhUserLevel;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLDecoder;
import java.util.ArrayList;

/** A logged-in store owner with saved level names "L0".."L7", and readers of the screen and the request log. */
public abstract class TeamBase extends BackendTest {

    void owner(float levelId) {
        ArrayList<HhUserLevel> levels = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            HhUserLevel level = new HhUserLevel();
            level.setId(i);
            level.setName("L" + i);
            levels.add(level);
        }
        MyApplication.getInstance().saveLevels(levels);
        login(8, levelId);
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

    /** Taps the shown view under root whose text is this word, or the row that holds it. */
    static void tap(View root, String word) {
        View view = find(root, word);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    private static View find(View view, String word) {
        if (view instanceof TextView && word.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the shown TextViews under the view, each followed by '|'. */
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

    /** Waits until the screen shows this text, and returns what it shows. */
    String waitShown(Activity activity, String text) throws Exception {
        waitUntil(() -> shown(activity).contains(text));
        return shown(activity);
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
