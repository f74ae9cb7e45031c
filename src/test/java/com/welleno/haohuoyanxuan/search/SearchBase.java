package com.welleno.haohuoyanxuan.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.BackendTest;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/** Replies and look-ups shared by the search, category and brand tests. */
abstract class SearchBase extends BackendTest {

    static final String PRODUCT = "{\"id\":%d,\"name\":\"%s\",\"price\":129.00,\"showPriceSale\":99.00,"
            + "\"thriftPrice\":30.00,\"profits\":10.00,\"stock\":100,\"isNegativeSal\":0}";

    static String products(boolean next, String... names) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            list.append(i == 0 ? "" : ",").append(String.format(PRODUCT, i + 1, names[i]));
        }
        return "{\"success\":true,\"hasNextPage\":" + next + ",\"list\":[" + list + "]}";
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The decoded requests sent to this path, oldest first. */
    List<String> sent(String path) throws Exception {
        List<String> out = new ArrayList<>();
        for (String line : requests()) {
            if (line.contains("\t/" + path + "\t")) {
                out.add(URLDecoder.decode(line, "UTF-8"));
            }
        }
        return out;
    }

    String last(String path) throws Exception {
        List<String> lines = sent(path);
        return lines.isEmpty() ? "" : lines.get(lines.size() - 1);
    }
}
