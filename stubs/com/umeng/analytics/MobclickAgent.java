// Stand-in for the analytics service. No server is reached: each event is logged under the
// tag MobclickAgent with its id, its map and its value.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        Log.i("MobclickAgent", eventId + " " + map + " " + value);
    }
}
