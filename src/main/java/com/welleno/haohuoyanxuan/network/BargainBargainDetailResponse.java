/*
 * Combines one BargainOpen with the id of the opening user, a flag for whether a bargain was made,
 * and a bargained price, all on top of BaseResponse.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.BargainOpen;
import java.io.Serializable;
import java.math.BigDecimal;

public class BargainBargainDetailResponse extends BaseResponse implements Serializable {
    private BargainOpen bargainOpen;
    private Integer openUserId;
    /**
     * Boolean wrapper read through isIsBargained; it can be null, and unboxing a null into a
     * boolean throws NullPointerException.
     */
    private Boolean isBargained;
    /**
     * BigDecimal keeps the price exact; compare with compareTo rather than equals, since equals
     * also compares scale, so 1.0 and 1.00 differ.
     */
    private BigDecimal bargainedPrice;

    public BargainOpen getBargainOpen() {
        return bargainOpen;
    }

    public void setBargainOpen(BargainOpen bargainOpen) {
        this.bargainOpen = bargainOpen;
    }

    public Integer getOpenUserId() {
        return openUserId;
    }

    public void setOpenUserId(Integer openUserId) {
        this.openUserId = openUserId;
    }

    public Boolean isIsBargained() {
        return isBargained;
    }

    public void setIsBargained(Boolean isBargained) {
        this.isBargained = isBargained;
    }

    public BigDecimal getBargainedPrice() {
        return bargainedPrice;
    }

    public void setBargainedPrice(BigDecimal bargainedPrice) {
        this.bargainedPrice = bargainedPrice;
    }
}
