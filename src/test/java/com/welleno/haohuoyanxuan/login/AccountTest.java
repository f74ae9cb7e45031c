/*
 * Covers two account flows against canned replies: a level-0 visitor tapping the cart tab, which
 * raises a dialog, and a logged-in user managing the sub-accounts on the account screen.
 * visitorTapsCart and accounts both log in and serve replies before building their screen, because
 * the screen fetches on setup. Tests then serve any further replies, tap or answer the dialog, and
 * check the next started Intent, the saved login user and the requests sent.
 */
package com.welleno.haohuoyanxuan.login;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.ui.home.activity.MainActivity;
import com.welleno.haohuoyanxuan.ui.login.activity.ChangeAccountActivity;
import com.welleno.haohuoyanxuan.ui.login.activity.MyAccountActivity;
import com.welleno.haohuoyanxuan.ui.login.activity.RegisterActivity;
import com.welleno.haohuoyanxuan.ui.shopping.activity.GoPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A level-0 visitor, and sub-accounts. */
public class AccountTest extends LoginBase {

    /**
     * One sub-account built by user with id 21 and level 2, so its name shows as user21 and its
     * serial as S21.
     */
    static final String CHILDREN = "{\"success\":true,\"hide\":false,\"list\":[" + user(21, 2) + "]}";

    /**
     * Saves six levels, logs in as user 30 at level 0, serves the given unpaid-order reply, opens
     * the main screen and taps the third bottom tab. It returns only once a dialog exists, so
     * callers can answer it straight away.
     */
    MainActivity visitorTapsCart(String noPayOrder) throws Exception {
        saveLevels("等级", 6);
        login(30, 0);
        serve("api/order-info/get-noPayBlueOrder", noPayOrder);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(MyApplication.getInstance(), MainActivity.class)).setup().get();
        click(main, R.id.bottom_tab_3);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        return main;
    }

    @Test
    public void visitorDeletesTheAccountToRegisterAgain() throws Exception {
        serve("api/user/del-visitor", OK);
        // The reply has state 0 and no orderId. The positive button then deletes the visitor,
        // clears the saved login user and opens registration.
        visitorTapsCart("{\"success\":true,\"state\":0}");
        answer(R.id.btn_pos);
        Intent next = nextStarted();
        assertEquals(RegisterActivity.class.getName(), name(next));
        assertNull(MyApplication.getInstance().readLoginUser());
        assertEquals(1, calls("api/user/del-visitor").size());
    }

    @Test
    public void visitorWithAnUnpaidPackageGoesToPayIt() throws Exception {
        // This reply carries orderId 12, and the negative button opens payment for that order with
        // cartType 3.
        visitorTapsCart("{\"success\":true,\"state\":0,\"orderId\":12}");
        answer(R.id.btn_neg);
        Intent next = nextStarted();
        assertEquals(GoPayActivity.class.getName(), name(next));
        assertEquals(12, next.getIntExtra("orderId", 0));
        assertEquals(3, next.getIntExtra("cartType", 0));
    }

    /**
     * Logs in as user 20 at level 3 and waits until the single CHILDREN row is laid out. Callers
     * can then read and tap getChildAt(0) without racing the load.
     */
    MyAccountActivity accounts() throws Exception {
        login(20, 3);
        serve("api/userAlt/list-userAlt", CHILDREN);
        MyAccountActivity a = Robolectric.buildActivity(MyAccountActivity.class, new Intent(MyApplication.getInstance(), MyAccountActivity.class)).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 1);
        return a;
    }

    @Test
    public void subAccountIsTransferredToAPhone() throws Exception {
        serve("api/user/getValidateCode-trans", OK);
        serve("api/userAlt/transfer-user", OK);
        View row = ((RecyclerView) accounts().findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals("user21", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        click(row, R.id.tv_transfer);
        // The transfer screen is built from the Intent the row started, and it shows the
        // sub-account's serial S21.
        ChangeAccountActivity a = Robolectric.buildActivity(ChangeAccountActivity.class, nextStarted()).setup().get();
        assertEquals("ID:S21", ((TextView) a.findViewById(R.id.tv_id)).getText().toString());
        type(a, R.id.et_phone, "13800000007");
        click(a, R.id.tv_getPhoneCode);
        waitUntil(() -> calls("api/user/getValidateCode-trans").size() == 1);
        type(a, R.id.et_code, "8642");
        // Confirming with only a phone and SMS code is refused with a toast. The transfer goes
        // through only after the image code is typed and the dialog's positive button is answered.
        click(a, R.id.tv_confirm);
        assertEquals("请填写图形验证码", toast());
        type(a, R.id.et_picCode, "zxcv");
        click(a, R.id.tv_confirm);
        answer(R.id.btn_pos);
        waitUntil(() -> "转让成功".equals(toast()));
        assertTrue(a.isFinishing());
        // The transfer request carries the phone and code, then a userAgent field, then the image
        // code and the sub-account id 21, in that order.
        assertTrue(calls("api/userAlt/transfer-user").get(0).contains("phone=13800000007&code=8642&userAgent="));
        assertTrue(calls("api/userAlt/transfer-user").get(0).contains("&imageCode=zxcv&transferUserId=21"));
    }

    @Test
    public void switchingMakesTheSubAccountTheLoggedInUser() throws Exception {
        MyAccountActivity a = accounts();
        click(((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(0), R.id.tv_change);
        // Confirming the dialog makes sub-account 21 the saved login user and finishes the account
        // screen. No reply is served for this path.
        answer(R.id.btn_pos);
        assertEquals(21, MyApplication.getInstance().readLoginUser().getId().intValue());
        assertTrue(a.isFinishing());
    }
}
