/*
 * Wraps one String value in a Serializable holder; the value stays null until setValue is called.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;

public class Params implements Serializable {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
