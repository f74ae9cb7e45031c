/*
 * Follows a refund through its screens. The list is loaded a page at a time; cancelling a refund
 * posts its id and reloads the list, and a row tap opens its detail by id. The detail lists the
 * refund's steps and starts the waybill form. That form checks carrier and number before new-post,
 * and on success returns to the detail for the same refund. The same list reply answers both the
 * first load and the reload.
 */
package com.welleno.haohuoyanxuan.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.ui.mine.activity.RefundDetailActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.RefundListActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.RefundLogActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Following a refund: the list, cancelling, the detail and the return waybill. */
public class RefundTest extends OrderBase {

    /**
     * Builds a refund for item 50 of order N5; state decides which buttons its row and detail
     * offer, and the refund number is RN plus the id.
     */
    static String refund(int id, int state) {
        return "{\"id\":" + id + ",\"itemId\":50,\"orderNumber\":\"N5\",\"refundStateStr\":\"R" + state + "\",\"name\":\"Tea\","
                + "\"refundPrice\":20,\"quantity\":1,\"refundState\":" + state + ",\"refundNumber\":\"RN" + id + "\","
                + "\"refundReason\":\"broken\",\"refundRemark\":\"\",\"refundPicFullPath\":[\"http://127.0.0.1:1/a.png\"]}";
    }

    @Test
    public void listCancelsARefundAndOpensTheOther() throws Exception {
        // Refund 12 is in state 1 and refund 13 in state 2; the cancel button tapped below belongs
        // to the first row.
        serve("api/refund/list", "{\"success\":true,\"list\":[" + refund(12, 1) + "," + refund(13, 2) + "]}");
        serve("api/refund/cancel-refund", "{\"success\":true}");
        RefundListActivity activity = Robolectric.buildActivity(RefundListActivity.class,
                new Intent(MyApplication.getInstance(), RefundListActivity.class)).setup().get();
        waitUntil(() -> rows(activity, R.id.recyclerView) == 2);
        // The longer suffix refund/list is used so the lookup can only match the refund list path.
        assertEquals("POST\t/api/refund/list\tstart=1&length=8\t", request("refund/list"));
        assertNotNull(withText(activity, "修改申请"));
        withText(activity, "取消售后").performClick();
        answer(R.id.btn_pos);
        waitUntil(() -> "取消售后成功~".equals(toast()));
        // Cancelling sends the first row's refund id, 12.
        assertEquals("refundId=12", request("cancel-refund").split("\t")[2]);
        // A second logged list request shows the list reloads after a successful cancel.
        waitUntil(() -> requests().stream().filter(r -> r.contains("refund/list")).count() == 2);

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Tapping the second row opens its detail with its id, 13.
        list.getChildAt(1).findViewById(R.id.ll_all).performClick();
        Intent detail = nextStarted();
        assertEquals(RefundDetailActivity.class.getName(), name(detail));
        assertEquals(13, detail.getIntExtra("refundId", 0));
    }

    @Test
    public void approvedRefundGetsItsReturnWaybill() throws Exception {
        // detailList entries become the steps shown by their remark text.
        serve("api/refund/detail-refund", "{\"success\":true,\"refund\":" + refund(13, 2) + ",\"detailList\":["
                + "{\"remark\":\"提交申请\",\"time\":\"t1\"},{\"remark\":\"审核通过\",\"time\":\"t2\"}]}");
        Intent intent = new Intent(MyApplication.getInstance(), RefundDetailActivity.class).putExtra("refundId", 13);
        RefundDetailActivity detail = Robolectric.buildActivity(RefundDetailActivity.class, intent).setup().get();
        waitUntil(() -> withText(detail, "审核通过") != null);
        assertNotNull(withText(detail, "提交申请"));
        assertNotNull(withText(detail, "退款单号:  RN13"));
        // The approved state-2 refund offers 填写物流, whose intent carries the refund id as id.
        withText(detail, "填写物流").performClick();
        intent = nextStarted();
        assertEquals(13, intent.getIntExtra("id", 0));

        RefundLogActivity log = Robolectric.buildActivity(RefundLogActivity.class, intent).setup().get();
        log.findViewById(R.id.rl_unity).performClick();
        // Confirming the carrier dialog as it stands is expected to pick 韵达快递, which goes out as
        // postCompany.
        confirmAlert();
        ((EditText) log.findViewById(R.id.et_number)).setText("YD1");
        serve("api/refund/new-post", "{\"success\":true}");
        log.findViewById(R.id.tv_save).performClick();
        // After saving, the form starts the detail screen again for the same refund.
        Intent back = nextStarted();
        assertEquals(RefundDetailActivity.class.getName(), name(back));
        assertEquals(13, back.getIntExtra("refundId", 0));
        // Carrier and number go in the query together with the refund id.
        assertEquals("refundId=13&postCompany=韵达快递&postNumber=YD1", request("new-post").split("\t")[2]);
    }

    @Test
    public void waybillNeedsCarrierAndNumber() throws Exception {
        Intent intent = new Intent(MyApplication.getInstance(), RefundLogActivity.class).putExtra("id", 13);
        RefundLogActivity log = Robolectric.buildActivity(RefundLogActivity.class, intent).setup().get();
        ((EditText) log.findViewById(R.id.et_number)).setText("YD1");
        log.findViewById(R.id.tv_save).performClick();
        // The carrier is checked before the number, so the carrier toast shows first even though a
        // number was entered.
        assertEquals("请选择物流单位", toast());
        log.findViewById(R.id.rl_unity).performClick();
        confirmAlert();
        ((EditText) log.findViewById(R.id.et_number)).setText(" ");
        log.findViewById(R.id.tv_save).performClick();
        assertEquals("请填写物流编号", toast());
        // Settling first means a missing new-post line isn't just a late one.
        settle();
        assertNull(request("new-post"));
    }
}
