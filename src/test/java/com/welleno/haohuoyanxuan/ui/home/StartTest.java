package com.welleno.haohuoyanxuan.ui.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.welleno.haohuoyanxuan.BackendTest;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.ui.home.activity.GuideActivity;
import com.welleno.haohuoyanxuan.ui.home.activity.MainActivity;
import com.welleno.haohuoyanxuan.ui.home.activity.RunActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The launch screen refreshes the user, caches the income percentages and opens the guide or home. */
public class StartTest extends BackendTest {

    @Test
    public void firstRunCachesPercentagesAndGuideLeadsHome() throws Exception {
        serve("api/user-level-param/get-incomePercent", "{\"success\":true,\"company\":0.1,\"percent\":0.5}");
        Robolectric.buildActivity(RunActivity.class).setup();
        Intent next = nextStarted();
        assertEquals(GuideActivity.class.getName(), name(next));
        assertEquals(9, MyApplication.getInstance().readIncome().size());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        guide.findViewById(R.id.ll_login).performClick();
        assertNull("only the last page enters the app", shadowOf(MyApplication.getInstance()).getNextStartedActivity());
        ((ViewPager) guide.findViewById(R.id.vierPager)).setCurrentItem(2);
        guide.findViewById(R.id.ll_login).performClick();
        assertEquals(MainActivity.class.getName(), name(nextStarted()));
    }

    @Test
    public void laterRunReachesHomeEvenWhenPercentagesFail() throws Exception {
        MyApplication.getInstance().updateIsFirstLaucher(false);
        Robolectric.buildActivity(RunActivity.class).setup();
        assertEquals(MainActivity.class.getName(), name(nextStarted()));
        assertEquals("网络异常，请重新打开APP", toast());
    }

    @Test
    public void loggedInLaunchRefreshesSavedUser() throws Exception {
        login(3, 1f);
        serve("api/user/app-user-index", "{\"success\":true,\"user\":{\"id\":3,\"nickname\":\"新昵称\",\"levelId\":2}}");
        startApp();
        assertEquals("新昵称", MyApplication.getInstance().readLoginUser().getNickname());
        assertEquals(2f, MyApplication.getInstance().readLoginUser().getLevelId(), 0f);
    }
}
