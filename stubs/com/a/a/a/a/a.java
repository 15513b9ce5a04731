/* Stand-in for an obfuscated start-up SDK (not available here): the call does nothing. */
package com.a.a.a.a;

import android.content.Context;

public class a {
    public static void a(Context context, String key, String channel) {
    }
}
