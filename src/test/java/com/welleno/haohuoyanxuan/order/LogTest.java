/*
 * Checks the parcel screen for order 5. One get-log request returns the parcels, and each becomes
 * a tab named by its position, with its carrier and tracking steps listed newest first. The first
 * parcel has two steps; the second has none but still gets its tab.
 */
package com.welleno.haohuoyanxuan.order;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.ui.mine.activity.LogActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** An order's parcels, each with its carrier and tracking steps. */
public class LogTest extends OrderBase {

    /**
     * steps is spliced raw into the list, so an empty string gives a parcel with no tracking
     * steps; every parcel shares the number W1 and a count of 2.
     */
    static String parcel(String company, String steps) {
        return "{\"productPic\":\"http://127.0.0.1:1/t.png\",\"sum\":2,\"companyName\":\"" + company + "\",\"companyNumber\":\"W1\","
                + "\"logObject\":{\"result\":{\"list\":[" + steps + "]}}}";
    }

    @Test
    public void parcelsShowCarrierAndSteps() throws Exception {
        serve("api/order-info/get-log", "{\"success\":true,\"list\":[" + parcel("SF", "{\"status\":\"已签收\",\"time\":\"t2\"},"
                + "{\"status\":\"已发货\",\"time\":\"t1\"}") + "," + parcel("EMS", "") + "]}");
        Intent intent = new Intent(MyApplication.getInstance(), LogActivity.class).putExtra("id", 5);
        LogActivity activity = Robolectric.buildActivity(LogActivity.class, intent).setup().get();
        waitUntil(() -> withText(activity, "已签收") != null);
        // The order id goes in the query, and the body field after the last tab is empty.
        assertEquals("POST\t/api/order-info/get-log\torderId=5\t", request("get-log"));
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        // Tab names count from 1, so the second parcel is 包裹2.
        assertEquals("包裹2", tabs.getTabAt(1).getText().toString());
        assertNotNull(withText(activity, "物流公司: SF"));
        // Three parents up from the step's text is the step list; this depends on how deeply the
        // step row's layout nests that text.
        RecyclerView steps = (RecyclerView) withText(activity, "已签收").getParent().getParent().getParent();
        // The first step row shows iv_flag1 and the next row iv_flag2, which sets the newest step
        // apart from older ones.
        assertEquals(View.VISIBLE, steps.getChildAt(0).findViewById(R.id.iv_flag1).getVisibility());
        assertEquals(View.VISIBLE, steps.getChildAt(1).findViewById(R.id.iv_flag2).getVisibility());
    }
}
