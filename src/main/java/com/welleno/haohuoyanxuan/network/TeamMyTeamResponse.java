/*
 * Carries only the totalScore and storeScore BigDecimal pair, the same two fields that
 * TeamIndexResponse also holds.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;

import java.io.Serializable;
import java.math.BigDecimal;

public class TeamMyTeamResponse extends BaseResponse implements Serializable{

    /**
     * Both start null; compareTo is the right comparison, since BigDecimal equals also checks
     * scale, so 1.0 and 1.00 are not equal.
     */
    BigDecimal totalScore;
    BigDecimal storeScore;

    public BigDecimal getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(BigDecimal totalScore) {
        this.totalScore = totalScore;
    }

    public BigDecimal getStoreScore() {
        return storeScore;
    }

    public void setStoreScore(BigDecimal storeScore) {
        this.storeScore = storeScore;
    }
}
