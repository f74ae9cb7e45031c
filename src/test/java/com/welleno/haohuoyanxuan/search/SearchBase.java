/*
 * Builds product-list replies for the search tests from one product template with fixed prices and
 * stock.
 */
package com.welleno.haohuoyanxuan.search;

import com.welleno.haohuoyanxuan.BackendTest;

/** Replies shared by the search, category and brand tests. */
abstract class SearchBase extends BackendTest {

    static final String PRODUCT = "{\"id\":%d,\"name\":\"%s\",\"price\":129.00,\"showPriceSale\":99.00,"
            + "\"thriftPrice\":30.00,\"profits\":10.00,\"stock\":100,\"isNegativeSal\":0}";

    /**
     * Numbers the products from 1 in argument order and sets hasNextPage from next. With no names
     * the list is empty, e.g. products(false) gives a successful reply with no products.
     */
    static String products(boolean next, String... names) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            list.append(i == 0 ? "" : ",").append(String.format(PRODUCT, i + 1, names[i]));
        }
        return "{\"success\":true,\"hasNextPage\":" + next + ",\"list\":[" + list + "]}";
    }
}
