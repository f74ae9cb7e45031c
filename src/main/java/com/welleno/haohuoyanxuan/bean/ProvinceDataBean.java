/*
 * Holds a text and value pair of strings in a Serializable bean; both stay null until set, and
 * nothing links or validates them.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;

public class ProvinceDataBean implements Serializable {
    private String text;
    private String value;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
