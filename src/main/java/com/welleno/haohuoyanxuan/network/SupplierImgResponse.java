/*
 * Carries two strings, pcUrl and supplierImg; unlike the other responses here, its fields are
 * private and it is not Serializable.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;

/**
 * ClassName: SupplierImgResponse
 */
public class SupplierImgResponse extends BaseResponse{
    /**
     * Null until setPcUrl runs, with no default.
     */
    private String pcUrl;
    private String supplierImg; //供应商图片路径

    public String getPcUrl() {
        return pcUrl;
    }

    public void setPcUrl(String pcUrl) {
        this.pcUrl = pcUrl;
    }

    public String getSupplierImg() {
        return supplierImg;
    }

    public void setSupplierImg(String supplierImg) {
        this.supplierImg = supplierImg;
    }
}
