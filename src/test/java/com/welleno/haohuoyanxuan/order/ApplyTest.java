/*
 * Walks the after-sales form from an order detail in state 6 to the submitted refund. The form
 * loads the item named by the intent from go-refund and its policy text from aboutUs. The first
 * test picks a reason, enters a price and uploads a photo, then checks the JSON body sent to
 * new-refund and the refund screen started from the reply. The second shows that an empty price is
 * stopped on the device with a toast. Both start from fromOrderDetail, which asserts that the form
 * has loaded.
 */
package com.welleno.haohuoyanxuan.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.ui.mine.activity.ApplyForAfterSalesActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.RefundDetailActivity;
import com.welleno.haohuoyanxuan.ui.shopping.activity.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Applying for after-sales on a received order's item, up to the refund's detail. */
public class ApplyTest extends OrderBase {

    /** A received order's item offers after-sales; its form opens with the item's refund data. */
    ApplyForAfterSalesActivity fromOrderDetail() throws Exception {
        OrderDetailActivity order = openDetail(detail(6, false));
        // maxRefundPrice 50 caps the price field, and refundType 0 and id 50 are expected back in
        // the submit body.
        serve("api/refund/go-refund", "{\"success\":true,\"orderItem\":{\"id\":50,\"productName\":\"Tea\",\"optionStrs\":\"box\","
                + "\"refundType\":0,\"maxRefundPrice\":50,\"previewImageUrl\":[]}}");
        serve("api/params/aboutUs", "{\"success\":true,\"params\":{\"value\":\"<p>7 days</p>\"}}");
        // The button's intent must carry the item id 50 from the served order detail.
        withText(order, "申请售后").performClick();
        Intent intent = nextStarted();
        assertEquals(50, intent.getIntExtra("orderItemId", 0));
        ApplyForAfterSalesActivity activity = Robolectric.buildActivity(ApplyForAfterSalesActivity.class, intent).setup().get();
        // ll_content showing marks the go-refund reply as handled, so the name check that follows
        // can't race it.
        waitUntil(() -> activity.findViewById(R.id.ll_content).isShown());
        assertEquals("Tea", ((TextView) activity.findViewById(R.id.activity_apply_tv_name)).getText().toString());
        return activity;
    }

    @Test
    public void applicationWithReasonPriceAndPhotoOpensTheRefund() throws Exception {
        ApplyForAfterSalesActivity activity = fromOrderDetail();
        activity.findViewById(R.id.activity_apply_ll_backReason).performClick();
        // Confirming the reason dialog as it stands is expected to put 多拍/拍错/不想要 in the body
        // checked below.
        confirmAlert();
        EditText price = activity.findViewById(R.id.activity_apply_et_price);
        price.setText("80");
        // Typing 80 leaves 50 in the field: a value above maxRefundPrice is cut to that cap, and
        // the cap is what goes out as refundApplyPrice.
        assertEquals("50", price.getText().toString());
        serve("ajaxfileupload", "{\"success\":true,\"saveName\":\"p1.jpg\"}");
        RecyclerView grid = activity.findViewById(R.id.activity_apply_rv_pic);
        pickPhoto(activity, grid);
        // Two cells means the uploaded photo plus the add-photo cell.
        waitUntil(() -> grid.getChildCount() == 2);

        serve("api/refund/new-refund", "{\"success\":true,\"state\":12}");
        activity.findViewById(R.id.activity_apply_tv_confirm).performClick();
        Intent next = nextStarted();
        assertEquals(RefundDetailActivity.class.getName(), name(next));
        // The refundId on the next intent is the reply's state value, 12, not the item id 50.
        assertEquals(12, next.getIntExtra("refundId", 0));
        // Field 3 of the logged line is the JSON body; fields 0 to 2 are method, path and query.
        String body = request("new-refund").split("\t")[3];
        assertTrue(body, body.contains("\"refundApplyPrice\":50") && body.contains("\"refundReason\":\"多拍/拍错/不想要\"")
                && body.contains("\"refundType\":0") && body.contains("\"previewImage\":[\"p1.jpg\"]") && body.contains("\"id\":50"));
    }

    @Test
    public void blankPriceIsNotSent() throws Exception {
        ApplyForAfterSalesActivity activity = fromOrderDetail();
        activity.findViewById(R.id.activity_apply_tv_confirm).performClick();
        // The empty price is caught on the device, and the toast shows at once.
        assertEquals("请输入价格", toast());
        // Letting pending work run first means a missing new-refund line isn't just a late one.
        settle();
        assertNull(request("new-refund"));
    }
}
