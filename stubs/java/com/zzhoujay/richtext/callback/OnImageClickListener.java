// Stand-in for the zzhoujay RichText image click callback, written for this app's callers.
package com.zzhoujay.richtext.callback;

import java.util.List;

public interface OnImageClickListener {
    void imageClicked(List<String> imageUrls, int position);
}
