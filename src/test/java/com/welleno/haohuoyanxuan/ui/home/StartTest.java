package com.welleno.haohuoyanxuan.ui.home;

import android.content.Intent;

import com.welleno.haohuoyanxuan.BackendTest;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.ui.home.activity.GuideActivity;
import com.welleno.haohuoyanxuan.ui.home.activity.MainActivity;
import com.welleno.haohuoyanxuan.ui.home.activity.RunActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** Jobs 1 and 2: the launch screen caches the income percentages and opens the guide or home. */
public class StartTest extends BackendTest {

    @Test
    public void firstRunCachesPercentagesAndOpensGuide() throws Exception {
        serve("api/user-level-param/get-incomePercent", "{\"success\":true,\"company\":0.1,\"percent\":0.5}");
        Robolectric.buildActivity(RunActivity.class).setup();
        Intent next = nextStarted();
        assertEquals(GuideActivity.class.getName(), name(next));
        assertEquals(9, MyApplication.getInstance().readIncome().size());
    }
}
