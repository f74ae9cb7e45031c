/*
 * Opens MyCollectionActivity as collections (type 1) or footprints (type 0) over the same
 * two-product list and checks the deletes each mode sends. Collections delete by product id, so
 * Tea goes as productId=7. Footprints delete by the entry's collectId, so Rice goes as id=80.
 * Footprints can also be cleared all at once, after which an empty reload shows the empty-list
 * text.
 */
package com.welleno.haohuoyanxuan.coupon;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.welleno.haohuoyanxuan.BackendTest;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.ui.home.activity.GoodDetailActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.MyCollectionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My collections and footprints; deleting one, clearing all. */
public class CollectionTest extends BackendTest {
    static final String LIST = "{\"success\":true,\"list\":[{\"id\":7,\"collectId\":70,\"name\":\"Tea\",\"priceSale\":59},"
            + "{\"id\":8,\"collectId\":80,\"name\":\"Rice\",\"priceSale\":12}]}";

    MyCollectionActivity open(int type) throws Exception {
        login(3, 2);
        serve("api/collect/list-product", LIST);
        // As the Mine tab opens it: 1 for collections, 0 for footprints.
        Intent intent = new Intent(MyApplication.getInstance(), MyCollectionActivity.class).putExtra("type", type);
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class, intent).setup().get();
        // The first page is requested with a page length of 8.
        assertEquals("type=" + type + "&length=8&pageNo=1", sent("api/collect/list-product"));
        waitUntil(() -> shown(activity).contains("Tea||¥59|删除|") && shown(activity).contains("Rice||¥12|"));
        return activity;
    }

    @Test
    public void deleteACollectedProduct() throws Exception {
        MyCollectionActivity activity = open(1);
        assertTrue(shown(activity).contains("收藏|"));
        serve("api/collect/del-product", OK);
        RecyclerView list = activity.findViewById(R.id.recycleView6);
        // Tea is removed by its product id 7, not its collectId 70.
        list.getChildAt(0).findViewById(R.id.rl_del).performClick();
        assertEquals("productId=7", sent("api/collect/del-product"));
        waitUntil(() -> !shown(activity).contains("Tea"));
        // After the delete Rice is row 0, so clicking it opens the product page for id 8.
        list.getChildAt(0).performClick();
        Intent next = nextStarted();
        assertEquals(GoodDetailActivity.class.getName(), name(next));
        assertEquals(8, next.getIntExtra("productId", 0));
    }

    @Test
    public void footprintsDeleteOneThenAll() throws Exception {
        MyCollectionActivity activity = open(0);
        serve("api/collect/del-record", OK);
        serve("api/collect/del-all-record", OK);
        RecyclerView list = activity.findViewById(R.id.recycleView6);
        // Row 1 is Rice; footprints delete it by its collectId 80.
        list.getChildAt(1).findViewById(R.id.rl_del).performClick();
        assertEquals("id=80", sent("api/collect/del-record"));
        waitUntil(() -> !shown(activity).contains("Rice"));

        // Served empty before clear-all, so the reload that follows shows the empty text.
        serve("api/collect/list-product", "{\"success\":true,\"list\":[]}");
        activity.findViewById(R.id.tv_right).performClick();
        sent("api/collect/del-all-record");
        waitUntil(() -> shown(activity).contains("暂时没有内容~~"));
        assertFalse(shown(activity).contains("Tea"));
    }
}
