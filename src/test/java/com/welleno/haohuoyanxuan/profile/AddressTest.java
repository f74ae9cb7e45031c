/*
 * Exercises the delivery address list and its edit page: creating an address through the region
 * picker, making one the default, deleting it, and picking one for checkout. turn reaches into the
 * latest AlertDialog to drive a NumberPicker wheel, and the tests check the save and delete
 * requests the edit page sends.
 */
package com.welleno.haohuoyanxuan.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.bean.UserAddress;
import com.welleno.haohuoyanxuan.ui.mine.activity.DeliveryAddressActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.EditAddressActivity;
import com.welleno.haohuoyanxuan.views.HaohuoPickerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Delivery addresses (Mine > 收货地址 > DeliveryAddressActivity > EditAddressActivity). */
public class AddressTest extends ProfileCase {

    /**
     * One saved, non-default address with id 3; addressLabel is province, city, area and street
     * joined without spaces.
     */
    static final String HOME = "{\"id\":3,\"name\":\"Li Lei\",\"telephone\":\"13800000000\",\"addressLabel\":\"北京市北京市东城区1 Road\","
            + "\"province\":\"北京市\",\"provinceCode\":\"110000\",\"city\":\"北京市\",\"cityCode\":\"110100\",\"area\":\"东城区\","
            + "\"areaCode\":\"110101\",\"address\":\"1 Road\",\"defAddress\":0}";

    /** Turns wheel number `wheel` of the open region picker to `index`, as a finger would. */
    private static void turn(int wheel, int index) {
        // The wheels sit somewhere under the dialog's custom view; the loop walks down through
        // first children until it reaches the group whose first child is a NumberPicker.
        ViewGroup row = (ViewGroup) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.custom);
        while (!(row.getChildAt(0) instanceof NumberPicker)) {
            row = (ViewGroup) row.getChildAt(0);
        }
        // wheel is the picker's index among that group's children.
        NumberPicker picker = (NumberPicker) row.getChildAt(wheel);
        // The value-change listener is called directly with the picker's current value as the old
        // one, as a finger's turn would report it.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, picker.getValue(), index);
    }

    @Test
    public void addWithRegionPicker() throws Exception {
        serve("api/address/my-address", "{\"success\":true,\"list\":[]}");
        serve("api/params/aboutUs", "{\"success\":true,\"params\":{\"value\":\"海关需要身份证\"}}");
        serve("api/address/save-address", "{\"success\":true,\"id\":9}");
        DeliveryAddressActivity list = Robolectric.buildActivity(DeliveryAddressActivity.class).setup().get();
        // An empty list shows the empty block and its text instead of rows.
        waitUntil(() -> list.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals("还没有收货地址哦~~", text(list, R.id.tv_empty));
        click(list, R.id.tv_sure);
        EditAddressActivity edit = openNext();
        assertEquals("新建收货地址", text(edit, R.id.top_tv_title));
        // A new address has no delete button.
        assertEquals(View.GONE, edit.findViewById(R.id.address_rl_delete).getVisibility());
        HaohuoPickerView picker = ReflectionHelpers.getField(edit, "timePick");
        // The picker's data and the tips reply must both be in before the picker is opened.
        waitUntil(() -> picker.isLoaded() && "海关需要身份证".equals(text(edit, R.id.tv_tips)));
        click(edit, R.id.address_rl_chooseAddress);
        turn(0, 2);
        turn(2, 1);
        confirmAlert();
        // Turning the first wheel to index 2 and the third to index 1 is expected to show 广东省 广州市
        // 天河区, with the middle wheel left untouched.
        assertEquals("广东省 广州市 天河区", text(edit, R.id.address_tv_address1));
        type(edit, R.id.address_et_name, "Li Lei");
        type(edit, R.id.address_et_phone, "1380000000");
        type(edit, R.id.address_et_address2, "1 Road");
        click(edit, R.id.address_rl_save);
        // A 10-digit phone is refused with a toast.
        assertEquals("手机号必须是11位", toast());
        type(edit, R.id.address_et_phone, "13800000000");
        click(edit, R.id.address_rl_save);
        // idCard is sent empty when none is typed, and addressLabel is the region and street
        // joined without spaces.
        assertTrue(await("api/address/save-address").contains("name=Li Lei&telephone=13800000000&province=广东省&provinceCode=440000"
                + "&area=天河区&areaCode=440106&city=广州市&cityCode=440100&address=1 Road&idCard=&addressLabel=广东省广州市天河区1 Road"));
        waitUntil(edit::isFinishing);
    }

    @Test
    public void setDefaultAndDelete() throws Exception {
        serve("api/address/my-address", "{\"success\":true,\"list\":[" + HOME + "]}");
        serve("api/address/save-address", "{\"success\":true,\"id\":3}");
        serve("api/address/del-address", "{\"success\":true}");
        DeliveryAddressActivity list = Robolectric.buildActivity(DeliveryAddressActivity.class).setup().get();
        waitUntil(() -> list.findViewById(R.id.address_rl_editAddress) != null);
        assertEquals("北京市北京市东城区1 Road", text(list, R.id.address_address));
        // In the plain list, opened without the checkout extras, the select marker is invisible.
        assertEquals(View.INVISIBLE, list.findViewById(R.id.address_rl_selectAddress).getVisibility());
        click(list, R.id.address_rl_editAddress);
        Intent editIntent = nextStarted();
        EditAddressActivity edit = open(editIntent);
        assertEquals("编辑收货地址", text(edit, R.id.top_tv_title));
        // Toggling the selector makes the address the default, which is sent as defAddress=1.
        click(edit, R.id.address_ll_selector);
        click(edit, R.id.address_rl_save);
        assertTrue(await("api/address/save-address").contains("id=3&name=Li Lei&telephone=13800000000&province=北京市"));
        assertTrue(last("api/address/save-address").contains("&defAddress=1&"));
        waitUntil(edit::isFinishing);
        // The same Intent opens the edit page for address 3 again, this time to delete it.
        EditAddressActivity again = open(editIntent);
        click(again, R.id.address_rl_delete);
        assertTrue(await("api/address/del-address").contains("addressId=3"));
        waitUntil(again::isFinishing);
    }

    /** The checkout's address picker (ConfirmActivity's Intent): a tapped address goes back to it. */
    @Test
    public void pickForCheckout() throws Exception {
        serve("api/address/my-address", "{\"success\":true,\"list\":[" + HOME + "]}");
        // The extras the checkout sends; with them a tapped row is returned as the result.
        Intent intent = new Intent(MyApplication.getInstance(), DeliveryAddressActivity.class).putExtra("type", 1).putExtra("id", -1);
        DeliveryAddressActivity list = open(intent);
        waitUntil(() -> list.findViewById(R.id.ll_address) != null);
        click(list, R.id.ll_address);
        // Result code 999 carries the tapped address under data.
        assertEquals(999, shadowOf((Activity) list).getResultCode());
        assertEquals(3, (int) ((UserAddress) shadowOf((Activity) list).getResultIntent().getSerializableExtra("data")).getId());
    }
}
