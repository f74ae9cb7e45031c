/*
 * Reply to a product search: besides the BaseResponse fields it holds the found products and a
 * money amount, with no other logic.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.Product;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class ProductSearchResponse extends BaseResponse implements Serializable {
    /**
     * Starts as an empty list, so getList is never null unless setList is given null.
     */
    private ArrayList<Product> list = new ArrayList<>();
    private BigDecimal money;

    public ArrayList<Product> getList() {
        return list;
    }

    public void setList(ArrayList<Product> list) {
        this.list = list;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }
}
