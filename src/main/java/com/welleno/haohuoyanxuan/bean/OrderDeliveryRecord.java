/*
 * Holds one delivery entry: a product picture string, a boxed Integer sum, a company name and
 * number, and a logObject typed as Object.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;

public class OrderDeliveryRecord implements Serializable {
    private String productPic;
    private Integer sum;
    private String companyName;
    private String companyNumber;
    /**
     * Typed as Object, so any value can be stored here. Readers must check its runtime type with
     * instanceof before casting, or a ClassCastException follows.
     */
    private Object logObject;

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public Integer getSum() {
        return sum;
    }

    public void setSum(Integer sum) {
        this.sum = sum;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyNumber() {
        return companyNumber;
    }

    public void setCompanyNumber(String companyNumber) {
        this.companyNumber = companyNumber;
    }

    public Object getLogObject() {
        return logObject;
    }

    public void setLogObject(Object logObject) {
        this.logObject = logObject;
    }
}
