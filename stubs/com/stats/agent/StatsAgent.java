/* Stand-in for the StatsAgent statistics SDK (not available here): the calls do nothing. */
package com.stats.agent;

import android.content.Context;

public class StatsAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
