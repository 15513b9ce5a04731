/* Stand-in for the umeng update SDK (not available here): a request with a JSON body sent to URL c. */
package com.umeng.common.net;

import org.json.JSONObject;

public abstract class m {
    protected String c;

    public m(String url) {
        this.c = url;
    }

    public abstract JSONObject a();

    public abstract String b();
}
