package com.welleno.haohuoyanxuan;

import android.app.Activity;
import android.content.Intent;

import com.welleno.haohuoyanxuan.application.MyApplication;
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
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
}
