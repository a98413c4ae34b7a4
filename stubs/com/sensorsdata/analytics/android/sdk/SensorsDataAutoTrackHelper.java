// Stand-in for the analytics SDK's click tracking: the module only reports clicks, nothing is sent.
package com.sensorsdata.analytics.android.sdk;

import android.view.View;
import android.widget.AdapterView;

public class SensorsDataAutoTrackHelper {

    /**
     * Empty in this stub, so view and list taps record nothing; the Sensors Analytics SDK records
     * each one as a click event.
     */
    public static void trackViewOnClick(View view) {
    }

    public static void trackListView(AdapterView<?> list, View view, int position) {
    }
}
