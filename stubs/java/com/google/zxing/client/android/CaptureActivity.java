// Stand-in for the zxing camera scanner screen. There is no camera scanner in this build, so it
// finishes at once with result code 2 (cancelled) and an empty result Intent; the scan options in
// the starting Intent are ignored. Needs a manifest entry.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    public static final int RESULT_SCAN_CANCELLED = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_SCAN_CANCELLED, new Intent());
        finish();
    }
}
