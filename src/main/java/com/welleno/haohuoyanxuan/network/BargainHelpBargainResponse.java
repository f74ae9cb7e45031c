/*
 * Returns a single BigDecimal bargain price on top of BaseResponse.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import java.io.Serializable;
import java.math.BigDecimal;

public class BargainHelpBargainResponse extends BaseResponse implements Serializable {
    /**
     * Null until setBargainPrice is called; BigDecimal keeps the decimal value exact.
     */
    private BigDecimal bargainPrice;

    public BigDecimal getBargainPrice() {
        return bargainPrice;
    }

    public void setBargainPrice(BigDecimal bargainPrice) {
        this.bargainPrice = bargainPrice;
    }
}
