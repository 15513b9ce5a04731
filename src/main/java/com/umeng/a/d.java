/*
 * Holds the JSONObject passed in and returns it from a(); b() returns the inherited field c.
 */
package com.umeng.a;

import com.umeng.common.net.m;

import org.json.JSONObject;

public class d extends m {

    private JSONObject e;

    final b d;
    public d(b outer, JSONObject jsonObject) {
        super(null);
        this.d = outer;
        this.e = jsonObject;
    }

    @Override
    public JSONObject a() {
        return this.e;
    }

    @Override
    public String b() {
        return this.c;
    }

}
