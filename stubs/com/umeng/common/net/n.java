/* Stand-in for the umeng update SDK (not available here): a reply parsed from JSON. */
package com.umeng.common.net;

import org.json.JSONObject;

public class n {
    public n(JSONObject json) {
    }
}
