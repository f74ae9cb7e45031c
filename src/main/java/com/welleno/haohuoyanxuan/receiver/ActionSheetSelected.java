/*
 * Receives the two action-sheet choices: share and copy.
 */
package com.welleno.haohuoyanxuan.receiver;

public interface ActionSheetSelected {
    void share();
    void copy();
}
