/*
 * Pairs a first-level type name with a list of nested orderItemList entries. The lists in both
 * classes start empty, and the setters replace them by reference, so a returned list is the bean's
 * own and edits to it show in the bean.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One product category of the store's visit list, with the products visitors looked at in it.
 */
public class MyVisitors implements Serializable {
    private String productFirstTypeName;
    /**
     * Initialised so callers can iterate before any setter call; passing null to setOrderItemList
     * undoes that.
     */
    private ArrayList<orderItemList> orderItemList = new ArrayList<>();

    public String getProductFirstTypeName() {
        return productFirstTypeName;
    }

    public void setProductFirstTypeName(String productFirstTypeName) {
        this.productFirstTypeName = productFirstTypeName;
    }

    public ArrayList<orderItemList> getOrderItemList() {
        return orderItemList;
    }

    public void setOrderItemList(ArrayList<orderItemList> orderItemList) {
        this.orderItemList = orderItemList;
    }

    /** A visited product with its sales and stock. */
    public static class orderItemList implements Serializable {
        private String productName;
        private String productApply;
        /**
         * SaleQuantity and quantity are Strings, not numbers, so any sum or comparison must parse
         * them first. Integer.parseInt would throw NumberFormatException on a non-numeric value
         * such as an empty string.
         */
        private String saleQuantity;
        private String quantity;
        /**
         * Holds the product's picture strings and starts empty rather than null.
         */
        private ArrayList<String> productPicList = new ArrayList<>();

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductApply() {
            return productApply;
        }

        public void setProductApply(String productApply) {
            this.productApply = productApply;
        }

        public String getSaleQuantity() {
            return saleQuantity;
        }

        public void setSaleQuantity(String saleQuantity) {
            this.saleQuantity = saleQuantity;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public ArrayList<String> getProductPicList() {
            return productPicList;
        }

        public void setProductPicList(ArrayList<String> productPicList) {
            this.productPicList = productPicList;
        }
    }
}
