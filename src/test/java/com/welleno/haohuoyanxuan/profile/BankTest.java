/*
 * Drives the bank-card screens against canned server replies: adding a card, where a short number
 * is refused before a valid one is saved, and deleting the only card. Each test builds
 * MyBankActivity, follows any screen it starts, then checks the request line the app sent and the
 * toast it showed.
 */
package com.welleno.haohuoyanxuan.profile;

import android.view.View;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.ui.mine.activity.AddBankActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.MyBankActivity;
import com.welleno.haohuoyanxuan.views.HaohuoPickerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Bank cards (Mine > 银行卡 > MyBankActivity > AddBankActivity). */
public class BankTest extends ProfileCase {

    @Test
    public void addCard() throws Exception {
        // The empty list reply makes the screen show its empty notice, which the wait two steps
        // below depends on.
        serve("api/bank/list-bank", "{\"success\":true,\"list\":[]}");
        serve("api/bank/save-bank", "{\"success\":true}");
        MyBankActivity banks = Robolectric.buildActivity(MyBankActivity.class).setup().get();
        waitUntil(() -> "没有银行卡~~~".equals(text(banks, R.id.tv_empty)));
        click(banks, R.id.tv_add);
        AddBankActivity add = openNext();
        assertEquals("新增银行卡", text(add, R.id.top_tv_title));
        click(add, R.id.ll_choose);
        confirmAlert();
        type(add, R.id.et_name, "Li Lei");
        // Fifteen digits, so saving is refused with the toast checked below and the number is
        // retyped with sixteen digits.
        type(add, R.id.et_number, "622202123456789");
        type(add, R.id.et_bank, "Main branch");
        click(add, R.id.tv_right);
        assertEquals("请输入正确的卡号", toast());
        type(add, R.id.et_number, "6222021234567890");
        // The private area picker is read by reflection so the test can wait for its data to load
        // before opening the address choice. That way the confirmed province, city and area reach
        // the request.
        HaohuoPickerView area = ReflectionHelpers.getField(add, "areaPicker");
        waitUntil(area::isLoaded);
        click(add, R.id.tv_address);
        confirmAlert();
        click(add, R.id.ll_selector);
        click(add, R.id.tv_right);
        // The bank name and region are the ones the dialogs confirmed. The new card is expected to
        // be sent with isDef=1.
        assertTrue(await("api/bank/save-bank").contains("id=&bankName=农业银行&bankUser=Li Lei&bankNumber=6222021234567890"
                + "&bankAddress=Main branch&province=北京市&city=北京市&area=东城区&isDef=1"));
        waitUntil(add::isFinishing);
        assertEquals("添加成功", toast());
    }

    @Test
    public void deleteCard() throws Exception {
        // One card with isDef 1, so its default mark must be visible, and unbinding it leaves the
        // list empty.
        serve("api/bank/list-bank", "{\"success\":true,\"list\":[{\"id\":4,\"bankName\":\"中国银行\",\"bankNumberStr\":\"**** 7890\",\"isDef\":1}]}");
        serve("api/bank/del-bank", "{\"success\":true}");
        MyBankActivity banks = Robolectric.buildActivity(MyBankActivity.class).setup().get();
        waitUntil(() -> banks.findViewById(R.id.tv_code) != null);
        assertEquals("**** 7890", text(banks, R.id.tv_code));
        assertEquals(View.VISIBLE, banks.findViewById(R.id.rl_def).getVisibility());
        click(banks, R.id.ll_unbind);
        tap(dialog(), "确定");
        // The id 4 from the list reply is sent as bankId.
        assertTrue(await("api/bank/del-bank").contains("bankId=4"));
        waitUntil(() -> "没有银行卡~~~".equals(text(banks, R.id.tv_empty)));
        assertEquals("删除成功", toast());
    }
}
