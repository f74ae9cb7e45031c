/*
 * Holds store counts per level as a serializable record; each count is set and read on its own
 * through plain getters and setters.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;

public class StoreLevelCount implements Serializable {

    private Integer coreCount;//核心店铺

    private Integer stadCount;//标准店铺

    private Integer poineerCount;//先锋店铺

    private Integer vipCount;//会员店铺

    /**
     * Set on its own, never computed from the four counts above, so it equals their sum only if
     * the caller makes it so.
     */
    private Integer totalCount;//会员店铺总数

    public Integer getCoreCount() {
        return coreCount;
    }

    public void setCoreCount(Integer coreCount) {
        this.coreCount = coreCount;
    }

    public Integer getStadCount() {
        return stadCount;
    }

    public void setStadCount(Integer stadCount) {
        this.stadCount = stadCount;
    }

    public Integer getPoineerCount() {
        return poineerCount;
    }

    public void setPoineerCount(Integer poineerCount) {
        this.poineerCount = poineerCount;
    }

    public Integer getVipCount() {
        return vipCount;
    }

    public void setVipCount(Integer vipCount) {
        this.vipCount = vipCount;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }
}
