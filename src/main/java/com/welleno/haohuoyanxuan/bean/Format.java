/*
 * Holds two text strings, a top one and a bottom one, as a serializable bean with plain accessors;
 * both start null and nothing checks what they contain.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;

public class Format implements Serializable {
    private String topContent;
    private String bottomContent;

    public String getTopContent() {
        return topContent;
    }

    public void setTopContent(String topContent) {
        this.topContent = topContent;
    }

    public String getBottomContent() {
        return bottomContent;
    }

    public void setBottomContent(String bottomContent) {
        this.bottomContent = bottomContent;
    }
}
