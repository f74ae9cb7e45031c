/*
 * Tests the points screen in its two modes, which the type extra set by open() chooses from the
 * user's level id. Level 2 lists scored orders month by month; level 1 shows current and pending
 * points with no month picker. open() saves a user with score 120 before launching, and only the
 * monthly mode shows that value.
 */
package com.welleno.haohuoyanxuan.coupon;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.welleno.haohuoyanxuan.BackendTest;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.bean.User;
import com.welleno.haohuoyanxuan.ui.mine.activity.MyPointActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My points by month, and the plain member's list with points still to come. */
public class PointsTest extends BackendTest {

    /**
     * levelId is both the login level and, cast to int, the type extra, so the two always agree.
     */
    MyPointActivity open(float levelId) {
        User user = login(3, levelId);
        user.setScore(120);
        MyApplication.getInstance().saveUserInfo(user);
        // As the Mine tab opens it.
        Intent intent = new Intent(MyApplication.getInstance(), MyPointActivity.class).putExtra("type", (int) levelId);
        return Robolectric.buildActivity(MyPointActivity.class, intent).setup().get();
    }

    @Test
    public void pointsOfAChosenMonth() throws Exception {
        serve("api/score/list-score", "{\"success\":true,\"list\":[{\"type\":0,\"score\":10,\"scoreType\":0,"
                + "\"orderNumber\":\"N1\",\"money\":99,\"createTime\":\"2019-03-02\"}]}");
        MyPointActivity activity = open(2);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so the first request sends that value plus one for the
        // current month.
        assertEquals("year=" + now.get(Calendar.YEAR) + "&month=" + (now.get(Calendar.MONTH) + 1), sent("api/score/list-score"));
        // The order row joins orderNumber and money into one line and prefixes the score 10 with a
        // plus sign.
        waitUntil(() -> shown(activity).contains("120|") && shown(activity).contains("订单N1 消费99元|2019-03-02|+10|"));

        activity.findViewById(R.id.rl_month).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog row holds the year picker at child 0 and the month picker at child 2.
        ViewGroup row = (ViewGroup) shadowOf(dialog).getView();
        pick((NumberPicker) row.getChildAt(0), 2019);
        pick((NumberPicker) row.getChildAt(2), 3);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming reloads the list with the picked year and month and writes them into the
        // header.
        waitUntil(() -> requests().toString().contains("year=2019&month=3"));
        assertTrue(shown(activity).contains("2019年|3月|"));
    }

    /**
     * NumberPicker.setValue does not call the value-change listener, so pick fires that listener
     * by hand with the old and new values.
     */
    static void pick(NumberPicker picker, int value) {
        int old = picker.getValue();
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    @Test
    public void plainMemberSeesPendingPointsWithoutMonths() throws Exception {
        // The plain mode shows nowScore 130, not the saved user score 120, along with pendScore
        // 15.
        serve("api/score/list-normal-score", "{\"success\":true,\"nowScore\":130,\"pendScore\":15,\"list\":[]}");
        MyPointActivity activity = open(1);
        sent("api/score/list-normal-score");
        waitUntil(() -> shown(activity).contains("130|待到账积分：|15|"));
        // The month selector is hidden in plain mode, and the empty list shows the no-data text.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_month).getVisibility());
        assertTrue(shown(activity).contains("暂时没有数据~"));
    }
}
