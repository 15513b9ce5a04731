package com.lanbezo.carpool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import carpoolserver.CarpoolServer;

import com.lanbezo.carpool.app.LoginActivity;
import com.lanbezo.carpool.util.connection.ConnectionManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/** Starts the replacement server in-process on free loopback ports and points the app at it. */
public abstract class ServerTestSupport {
    protected CarpoolServer server;
    /** The status of the app's last System.exit call; the call throws instead of ending the tests. */
    public static volatile Integer exitStatus;

    @org.junit.BeforeClass
    public static void catchExit() {
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(java.security.Permission perm) {
            }

            public void checkPermission(java.security.Permission perm, Object context) {
            }

            public void checkExit(int status) {
                exitStatus = status;
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
    }

    @org.junit.AfterClass
    public static void allowExit() {
        System.setSecurityManager(null);
    }

    @Before
    public void startServer() throws Exception {
        exitStatus = null;
        // A device that has logged in before: the guide shows only on the first login.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().putString("user", "").commit();
        com.lanbezo.carpool.app.MainMapActivity.active = false;
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(new org.robolectric.shadows.ShadowMediaPlayer.MediaInfoProvider() {
            public org.robolectric.shadows.ShadowMediaPlayer.MediaInfo get(org.robolectric.shadows.util.DataSource source) {
                return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(300, 0);
            }
        });
        server = new CarpoolServer(new File("stubs/carpoolserver/data.json"));
        server.start(0, 0, 3600);
        pointAppAt(server);
        for (String cls : new String[] {"util.connection.ConnectionManager.instance", "app.dispatch.CarpoolManager.instance",
                "app.dispatch.LocationReporter.instance", "app.MainMapActivity.instance", "app.MainMapActivity.gpsTracker", "app.MainTaxiMapActivity.activeInstance"}) {
            int dot = cls.lastIndexOf('.');
            field(Class.forName("com.lanbezo.carpool." + cls.substring(0, dot)), cls.substring(dot + 1)).set(null, null);
        }
    }

    /** A field of the app's, opened for the tests' set-up and clean-up. */
    private static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    @After
    public void stopServer() throws Exception {
        ConnectionManager link = ConnectionManager.getInstance();
        if (link != null) {
            Object client = field(ConnectionManager.class, "client").get(null);
            link.disconnect();
            // The client counts as closed on purpose before the server goes, so it does not reconnect.
            Field closed = field(com.lanbezo.carpool.util.NettyClient.class, "closed");
            for (int i = 0; client != null && !closed.getBoolean(client) && i < 100; i++) {
                Thread.sleep(10);
            }
            // A request left pending by a caught System.exit must not time out into a later test.
            ((org.jboss.netty.util.Timer) field(ConnectionManager.class, "timer").get(link)).stop();
            field(ConnectionManager.class, "instance").set(null, null);
        }
        server.stop();
    }

    public static void pointAppAt(CarpoolServer server) {
        String web = "http://127.0.0.1:" + server.httpPort() + "/carpool/";
        ConnectionManager.host = "127.0.0.1";
        ConnectionManager.port = server.tcpPort();
        ConnectionManager.uploadFileUrl = web + "UploadFileServlet";
        ConnectionManager.uploadImageUrl = web + "UploadImageServlet";
        ConnectionManager.regUrl = web + "login/regphone.html";
        ConnectionManager.getPwdUrl = web + "login/getpwdphone.html";
        ConnectionManager.payUrl = web + "login/payphone.html";
        com.umeng.a.b.updateUrl = web + "update";
    }

    /** Runs the main looper, its clock keeping pace with real time, until the condition holds (at most 15 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 750; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** The next screen of the app the given one starts, as the app would open it. */
    public static Activity next(final Activity from) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                started[0] = shadowOf(from).getNextStartedActivity();
                while (started[0] != null && started[0].getComponent() == null) {
                    started[0] = shadowOf(from).getNextStartedActivity();
                }
                return started[0] != null;
            }
        });
        Class<? extends Activity> type = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** A second user: a plain socket client speaking the app's protocol. */
    public static class Peer {
        final java.net.Socket socket;
        final java.io.PrintWriter out;
        public final java.util.List<org.json.JSONObject> got = new java.util.concurrent.CopyOnWriteArrayList<org.json.JSONObject>();

        public Peer(CarpoolServer server, String name, int type) throws Exception {
            socket = new java.net.Socket("127.0.0.1", server.tcpPort());
            out = new java.io.PrintWriter(new java.io.OutputStreamWriter(socket.getOutputStream(), "UTF-8"), true);
            final java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(socket.getInputStream(), "UTF-8"));
            new Thread(new Runnable() {
                public void run() {
                    try {
                        for (String line; (line = in.readLine()) != null;) {
                            got.add(new org.json.JSONObject(line));
                        }
                    } catch (Exception e) {
                        // closed
                    }
                }
            }).start();
            send(type == 2 ? "LoginTaxi" : "Login", new org.json.JSONObject().put("UserName", name).put("Password", "123456").put("UserType", type));
            await(type == 2 ? "LoginTaxiAck" : "LoginAck");
            // The server's delayed pushes after a login are over, so none of them comes in mid-test.
            await(type == 2 ? "DownUserTaxi" : "DownUserInfo");
        }

        public void send(String name, org.json.JSONObject body) throws Exception {
            out.print(new org.json.JSONObject().put(name, body.put("Seq", body.optInt("Seq", 900))).toString() + "\r\n");
            out.flush();
        }

        /** The first message under that key, waiting for it while the app's main looper runs. */
        public org.json.JSONObject await(final String key) throws Exception {
            return await(key, "");
        }

        /** The first message under that key whose text holds the given part. */
        public org.json.JSONObject await(final String key, final String part) throws Exception {
            final org.json.JSONObject[] found = new org.json.JSONObject[1];
            waitFor(new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    for (org.json.JSONObject m : got) {
                        if (m.has(key) && m.toString().contains(part)) {
                            found[0] = m.getJSONObject(key);
                            return true;
                        }
                    }
                    return false;
                }
            });
            return found[0];
        }

        public void close() throws Exception {
            socket.close();
        }
    }

    /** A GPS fix (WGS84) that the app turns into the given map (BD-09) point. */
    public static void giveFix(com.baidu.mapapi.GeoPoint target) throws Exception {
        double lat = target.getLatitudeE6() / 1e6, lon = target.getLongitudeE6() / 1e6;
        for (int i = 0; i < 6; i++) {
            com.baidu.mapapi.GeoPoint got = com.baidu.mapapi.CoordinateConvert.bundleDecode(com.baidu.mapapi.CoordinateConvert
                    .fromWgs84ToBaidu(new com.baidu.mapapi.GeoPoint((int) (lat * 1e6), (int) (lon * 1e6))));
            lat += (target.getLatitudeE6() - got.getLatitudeE6()) / 1e6;
            lon += (target.getLongitudeE6() - got.getLongitudeE6()) / 1e6;
        }
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf((android.location.LocationManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The two map points are the same. */
    public static void assertSamePoint(com.baidu.mapapi.GeoPoint expected, com.baidu.mapapi.GeoPoint actual) {
        org.junit.Assert.assertEquals(expected.getLatitudeE6() + "," + expected.getLongitudeE6(),
                actual.getLatitudeE6() + "," + actual.getLongitudeE6());
    }

    /** The web view in a screen's views. */
    public static android.webkit.WebView findWebView(android.view.View v) {
        if (v instanceof android.webkit.WebView) {
            return (android.webkit.WebView) v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.webkit.WebView found = findWebView(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Fills in the login form and presses a login button; the activity it opens. */
    public static Activity logIn(String name, String password, int buttonId) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.UserLogin_Username)).setText(name);
        ((EditText) login.findViewById(R.id.UserLogin_Userpassword)).setText(password);
        ((Button) login.findViewById(buttonId)).performClick();
        return next(login);
    }
}
