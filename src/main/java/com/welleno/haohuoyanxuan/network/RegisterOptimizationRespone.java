/*
 * Carries two BigDecimal prices and four string fields on top of BaseResponse. It overrides
 * isSuccess and setSuccess to use its own private success field.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;

import java.math.BigDecimal;

public class RegisterOptimizationRespone extends BaseResponse {

    /**
     * The fields are private, so same-package code must go through the accessors rather than
     * reading them directly.
     */
    private BigDecimal bluePrice;
    private BigDecimal pioneerPrice;
    private String bluePic;
    private String openPic;
    private String poineerPic;
    private String regChangePic;
    private boolean success;

    public BigDecimal getBluePrice() {
        return bluePrice;
    }

    public void setBluePrice(BigDecimal bluePrice) {
        this.bluePrice = bluePrice;
    }

    public BigDecimal getPioneerPrice() {
        return pioneerPrice;
    }

    public void setPioneerPrice(BigDecimal pioneerPrice) {
        this.pioneerPrice = pioneerPrice;
    }

    public String getBluePic() {
        return bluePic;
    }

    public void setBluePic(String bluePic) {
        this.bluePic = bluePic;
    }

    public String getOpenPic() {
        return openPic;
    }

    public void setOpenPic(String openPic) {
        this.openPic = openPic;
    }

    public String getPoineerPic() {
        return poineerPic;
    }

    public void setPoineerPic(String poineerPic) {
        this.poineerPic = poineerPic;
    }

    public String getRegChangePic() {
        return regChangePic;
    }

    public void setRegChangePic(String regChangePic) {
        this.regChangePic = regChangePic;
    }

    /**
     * The override returns this class's success field, so any caller holding the object as a
     * BaseResponse gets this value, which stays false until setSuccess(true) is called.
     */
    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public void setSuccess(boolean success) {
        this.success = success;
    }
}
