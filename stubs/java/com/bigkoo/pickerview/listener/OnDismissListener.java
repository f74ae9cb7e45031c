// Stand-in for the Android-PickerView dismiss listener, written for this app's callers.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
