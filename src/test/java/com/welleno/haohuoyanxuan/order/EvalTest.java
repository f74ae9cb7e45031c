/*
 * Reviews a two-item order. The screen loads order 5's items from order-info/detail and shows one
 * row per item with a star bar; the text field and photo grid looked up here belong to the first
 * row. Submit posts a JSON array with one object per item, in row order, to save-evaluate. A
 * successful reply finishes the screen with a thank-you toast, while a refused reply keeps it
 * open. Photo picking needs granted permissions; without them the cell opens the permission
 * screen.
 */
package com.welleno.haohuoyanxuan.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.hedgehog.ratingbar.RatingBar;
import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.application.MyApplication;
import com.welleno.haohuoyanxuan.permission.PermissionsActivity;
import com.welleno.haohuoyanxuan.ui.mine.activity.EvalActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Reviewing an order's items with stars, text and photos. */
public class EvalTest extends OrderBase {

    EvalActivity open() throws Exception {
        // Items 50 and 51 both come from ITEM; its evaluateRate of 5 is replaced by the star taps
        // in the test.
        serve("api/order-info/detail", "{\"success\":true,\"orderInfo\":{\"id\":5},\"items\":[" + String.format(ITEM, 50) + ","
                + String.format(ITEM, 51) + "]}");
        Intent intent = new Intent(MyApplication.getInstance(), EvalActivity.class).putExtra("id", 5);
        EvalActivity activity = Robolectric.buildActivity(EvalActivity.class, intent).setup().get();
        // Two bound rows means both items were laid out.
        waitUntil(() -> rows(activity, R.id.recyclerView) == 2);
        return activity;
    }

    /**
     * The outer list and each row's photo grid share the id recyclerView. Looking up from the
     * activity finds the outer list; looking up from row 0 finds that row's grid.
     */
    static RecyclerView photos(EvalActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        return list.getChildAt(0).findViewById(R.id.recyclerView);
    }

    /** Taps the star that gives this row's item that rating. */
    static void rate(EvalActivity activity, int row, int stars) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        RatingBar bar = list.getChildAt(row).findViewById(R.id.start);
        // The bar's children are its stars in order, so a rating of 2 taps child 1.
        click(bar.getChildAt(stars - 1));
    }

    @Test
    public void reviewWithStarsTextAndPhotoIsSent() throws Exception {
        EvalActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_text)).setText("Good tea");
        rate(activity, 0, 2);
        rate(activity, 1, 3);
        serve("ajaxfileupload", "{\"success\":true,\"saveName\":\"p1.jpg\"}");
        pickPhoto(activity, photos(activity));
        waitUntil(() -> photos(activity).getChildCount() == 2);
        // The logged upload line ends with its list of parts, here the single part named file.
        assertTrue(request("ajaxfileupload").endsWith("\tparts: file"));

        serve("api/order-info/save-evaluate", "{\"success\":true}");
        activity.findViewById(R.id.tv_confirm).performClick();
        waitUntil(activity::isFinishing);
        String body = request("save-evaluate").split("\t")[3];
        // Array entries follow the rows: row 0 carries the rating 2, the remark and the photo. Row
        // 1 goes straight from evaluateRate 3 to id, so its object has no remark key.
        assertTrue(body, body.startsWith("[{\"evaluateRate\":2,\"evaluateRemark\":\"Good tea\",\"id\":50,")
                && body.contains("\"previewImage\":[\"p1.jpg\"]") && body.contains("{\"evaluateRate\":3,\"id\":51,"));
        assertEquals("感谢你的评价~", toast());
    }

    @Test
    public void withoutPermissionsAsksForThemAndARefusedEmptyReviewStays() throws Exception {
        EvalActivity activity = open();
        photos(activity).getChildAt(0).findViewById(R.id.iv_productPic).performClick();
        // No permissions were granted here, so tapping the photo cell opens the permission screen
        // and not the source sheet.
        assertEquals(PermissionsActivity.class.getName(), name(nextStarted()));

        serve("api/order-info/save-evaluate", "{\"success\":false,\"info\":\"请填写评价\"}");
        activity.findViewById(R.id.tv_confirm).performClick();
        // A refused save changes nothing visible, so the test waits for the logged request and
        // then settles before checking.
        waitUntil(() -> request("save-evaluate") != null);
        settle();
        // The text field was left empty, and the body leaves the remark key out instead of sending
        // it empty.
        assertFalse(request("save-evaluate").contains("evaluateRemark"));
        assertFalse(activity.isFinishing());
    }
}
