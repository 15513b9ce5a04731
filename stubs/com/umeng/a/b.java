/*
 * Stand-in for the umeng update agent (not available here). The check asks the app's server
 * over HTTP (updateUrl?version=<versionName>) and reads {"update","update_log","version","path"}
 * into f; status 0 = newer version, 1 = none, 3 = no answer.
 */
package com.umeng.a;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.common.net.k;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

public class b {
    public static String updateUrl = "";
    public static k g;
    private static e listener;
    private static boolean autoPopup = true;
    private static final Handler main = new Handler(Looper.getMainLooper());

    /**
     * The argument is ignored: the check runs on any network, whereas the umeng agent limits it to
     * Wi-Fi when true.
     */
    public static void a(boolean wifiOnly) {
    }

    public static void b(boolean popup) {
        autoPopup = popup;
    }

    public static void a(e l) {
        listener = l;
    }

    public static void a(final Context context) {
        new Thread(new Runnable() {
            public void run() {
                f info = null;
                int status = 3;
                try {
                    String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    HttpURLConnection c = (HttpURLConnection) new URL(updateUrl + "?version=" + version).openConnection();
                    c.setConnectTimeout(5000);
                    c.setReadTimeout(5000);
                    Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
                    info = new f(new JSONObject(s.hasNext() ? s.next() : "{}"));
                    status = info.a ? 0 : 1;
                } catch (Exception ex) {
                    status = 3;
                }
                final int st = status;
                final f fi = info;
                main.post(new Runnable() {
                    public void run() {
                        if (listener != null) {
                            listener.a(st, fi);
                        } else if (autoPopup && st == 0) {
                            b.a(context, fi);
                        }
                    }
                });
            }
        }).start();
    }

    /** The update dialog; its button downloads the new version. */
    public static void a(Context context, f info) {
        new AlertDialog.Builder(context).setTitle("发现新版本 " + info.c).setMessage(info.b)
                .setPositiveButton("更新", new i(context, info)).setNegativeButton("以后再说", null).show();
    }

    /**
     * No start or progress notices are given while the file downloads, unlike the umeng
     * downloader; only the final result and path are passed on.
     */
    static void download(final Context context, final String path) {
        new Thread(new Runnable() {
            public void run() {
                int result = 0;
                File out = new File(context.getCacheDir(), "update.apk");
                try {
                    InputStream in = new URL(path).openStream();
                    OutputStream o = new FileOutputStream(out);
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
                    o.close();
                    in.close();
                    result = 1;
                } catch (Exception ex) {
                    result = 0;
                }
                new h().a(result, out.getPath());
            }
        }).start();
    }
}
