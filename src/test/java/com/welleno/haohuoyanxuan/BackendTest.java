package com.welleno.haohuoyanxuan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.bean.HhUserLevel;
import com.welleno.haohuoyanxuan.bean.User;
import com.welleno.haohuoyanxuan.ui.home.activity.MainActivity;
import com.welleno.haohuoyanxuan.ui.home.activity.RunActivity;
import com.welleno.haohuoyanxuan.utils.AppManager;
import com.welleno.haohuoyanxuan.utils.CodeTimer;
import com.welleno.haohuoyanxuan.utils.RetrofitUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.server.BackendStandIn;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in, started on a free port with the
 * replies each test writes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    /** The reply of a call that went through. */
    protected static final String OK = "{\"success\":true}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    protected BackendStandIn backend;
    protected File data;

    @Before
    public void startBackend() throws IOException {
        data = tmp.newFolder("data");
        backend = new BackendStandIn();
        System.setProperty("shop.backend.url", backend.start(0, data));
        RetrofitUtils.userId = "";
        RetrofitUtils.authorization = "";
        // One SMS-code timer serves the whole process; a code asked for in an earlier test must
        // not keep the send buttons waiting.
        CodeTimer.getInstance().cancel();
        CodeTimer.getInstance().setState(false);
    }

    @After
    public void stopBackend() throws IOException {
        AppManager.getInstance().finishAllActivity();
        backend.shutdown();
        System.clearProperty("shop.backend.url");
    }

    /** The stand-in answers the given path with this JSON. */
    public void serve(String path, String json) throws IOException {
        File file = new File(data, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Saves a logged-in user as the login screens do. */
    protected User login(int id, float levelId) {
        User user = new User();
        user.setId(id);
        user.setLevelId(levelId);
        user.setNickname("tester");
        user.setSysToken("token-" + id);
        MyApplication.getInstance().saveUserInfo(user);
        RetrofitUtils.userId = String.valueOf(id);
        RetrofitUtils.authorization = user.getSysToken();
        return user;
    }

    /**
     * Starts the app as a device does after its first run: the launch screen caches the income
     * percentages and opens the home screen, which is returned.
     */
    protected MainActivity startApp() throws Exception {
        MyApplication.getInstance().updateIsFirstLaucher(false);
        String income = "api/user-level-param/get-incomePercent";
        if (!new File(data, income).exists()) {
            serve(income, "{\"success\":true,\"company\":0.1,\"percent\":0.5}");
        }
        Robolectric.buildActivity(RunActivity.class).setup();
        return Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
    }

    protected List<String> requests() throws IOException {
        return backend.requestLog();
    }

    /** Runs the main looper until the condition holds, as replies arrive from the worker threads. */
    protected void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting");
    }

    /** The next activity the app started, waiting for it. */
    protected Intent nextStarted() throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(MyApplication.getInstance()).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    protected static Class<? extends Activity> cls(Intent intent) throws ClassNotFoundException {
        return Class.forName(name(intent)).asSubclass(Activity.class);
    }

    /** Saves the member levels as the first launch does: ids 0..count-1, each named prefix + id. */
    protected static void saveLevels(String prefix, int count) {
        ArrayList<HhUserLevel> levels = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            HhUserLevel level = new HhUserLevel();
            level.setId(i);
            level.setName(prefix + i);
            levels.add(level);
        }
        MyApplication.getInstance().saveLevels(levels);
    }

    /** An Intent for this screen of the app. */
    protected static Intent to(Class<?> cls) {
        return new Intent(MyApplication.getInstance(), cls);
    }

    /** Builds and starts the activity the Intent names, with that Intent. */
    protected static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<T> cls = (Class<T>) cls(intent);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The root view of the activity's window. */
    protected static View window(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The root view of the latest dialog's window. */
    protected static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The content of the pop-up shown last (an empty view while none is shown). */
    protected static View popup() {
        PopupWindow pop = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
        return pop == null ? new View(MyApplication.getInstance()) : pop.getContentView();
    }

    /** The shown view of that id in any window, pop-ups included, or null. */
    protected static View inWindows(int id) {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View found = root.findViewById(id);
            if (found != null && found.isShown()) {
                return found;
            }
        }
        return null;
    }

    /** Lays the view out 1080 px wide and this tall, so that the list rows that fit are bound. */
    protected static <V extends View> V layOut(V view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
        return view;
    }

    /** The text of every TextView under the view, each followed by '|', skipping views that are not VISIBLE. */
    protected static String shown(View view) {
        if (view.getVisibility() != View.VISIBLE) {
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

    /** What the activity's window shows, as it is laid out. */
    protected static String shown(Activity activity) {
        return shown(window(activity));
    }

    /** What the activity's window shows once laid out 5000 px tall, so that every list row is bound. */
    protected static String shownTall(Activity activity) {
        return shown(layOut(window(activity), 5000));
    }

    /** Waits until the tall window shows this text and returns what it shows; fails with what it shows otherwise. */
    protected String waitShown(Activity activity, String text) throws Exception {
        try {
            waitUntil(() -> shownTall(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(shownTall(activity));
        }
        return shownTall(activity);
    }

    /** The texts of the shown TextViews under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The first shown TextView under root whose whole text is this one, or null. */
    protected static TextView withText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown TextView in the activity's window whose whole text is this one, or null. */
    protected static TextView withText(Activity activity, String text) {
        return withText(window(activity), text);
    }

    /** Waits until the text is shown under root, then taps it (or the nearest view around it with a click listener). */
    protected void tap(View root, String text) throws Exception {
        waitUntil(() -> withText(root, text) != null);
        View view = withText(root, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** Taps the view and runs the main looper. */
    protected static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The text of the TextView of that id. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the text into the EditText of that id under root. */
    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Types the text into the activity's EditText of that id. */
    protected static void type(Activity activity, int id, String text) {
        type(window(activity), id, text);
    }

    /** The text of the latest toast. */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps this button (R.id.btn_pos or btn_neg) of the latest dialog, the app's NoClickDialog. */
    protected static void answer(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    /** Presses the positive button of the latest dialog, an AlertDialog (a picker or an alert), and runs the looper. */
    protected static void confirmAlert() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The decoded request lines (method, path, query, body) sent to this path ("api/..."), oldest first. */
    protected List<String> calls(String path) throws Exception {
        List<String> out = new ArrayList<>();
        for (String line : requests()) {
            if (line.contains("\t/" + path + "\t")) {
                out.add(URLDecoder.decode(line, "UTF-8"));
            }
        }
        return out;
    }

    /** The decoded request line of the last call to this path, or "" while there is none. */
    protected String last(String path) throws Exception {
        List<String> lines = calls(path);
        return lines.isEmpty() ? "" : lines.get(lines.size() - 1);
    }

    /** The decoded query of the last call to this path, waiting for one. */
    protected String sent(String path) throws Exception {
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
