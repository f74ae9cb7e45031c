/*
 * Reply holding one product and a product id next to the BaseResponse fields; both are plain
 * get/set pairs and may stay null.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.Product;
import java.io.Serializable;

public class SpecProductSpecResponse extends BaseResponse implements Serializable {
    private Product product;
    /**
     * A boxed Integer, so an unset id reads as null, not 0.
     */
    private Integer productId;

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }
}
