/*
 * Stand-in for the carpool app's server (not available here). A small working replacement:
 * TCP, one JSON object a line, answering every message the app sends from real state
 * (users, routes, binds, positions, accounts, taxi requests, forum) and pushing to other
 * logged-in users what concerns them; HTTP for the app's web pages, uploads, images and the
 * update check (WebPages). The state is read at start from a data file (data.json here is an
 * example) and kept in memory.
 *
 * Run alone: CarpoolServer <data file> <tcp port> <http port>
 */
package carpoolserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarpoolServer {
    final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
    final JSONArray roads;
    final JSONArray binds;
    final JSONArray boards;
    final JSONArray posts;
    public String newestVersion;
    /** How long a dropped session may still be resumed with Reconnect. */
    public long sessionTimeoutMillis = 10 * 60 * 1000L;

    private final Map<String, Conn> online = new HashMap<String, Conn>();
    private final Map<String, Long> droppedAt = new HashMap<String, Long>();
    /** Carpool state of an owner|passenger pair: 1 none, 3 waiting, 4 on board, 5 paid online, 6 paid cash. */
    private final Map<String, Integer> pairStatus = new HashMap<String, Integer>();
    /** Taxi request state of a passenger|taxi pair: "1" requested, "2" confirmed, "-1" taken by another. */
    private final Map<String, String> taxiState = new HashMap<String, String>();
    private final Map<String, JSONObject> taxiDestination = new HashMap<String, JSONObject>();
    private final List<String> taxiPassengers = new ArrayList<String>();
    /** The Seq of the last HeartAck from each user. */
    public final Map<String, Integer> heartAcks = new HashMap<String, Integer>();
    private ServerSocket socket;
    private WebPages web;
    private Timer heart;
    private int pushSeq = 1;
    private int nextId = 100;

    public CarpoolServer(File dataFile) throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        JSONArray list = data.getJSONArray("users");
        for (int i = 0; i < list.length(); i++) {
            users.put(list.getJSONObject(i).getString("name"), list.getJSONObject(i));
        }
        roads = data.getJSONArray("roads");
        binds = data.getJSONArray("binds");
        boards = data.getJSONArray("boards");
        posts = data.getJSONArray("posts");
        newestVersion = data.optString("newestVersion", "1.0");
    }

    public static void main(String[] args) throws Exception {
        CarpoolServer server = new CarpoolServer(new File(args[0]));
        server.start(Integer.parseInt(args[1]), Integer.parseInt(args[2]), 60);
        System.out.println("carpool server: tcp " + server.tcpPort() + ", http " + server.httpPort());
    }

    /** Starts listening on the loopback address; port 0 takes a free port. */
    public void start(int tcpPort, int httpPort, int heartSeconds) throws Exception {
        socket = new ServerSocket(tcpPort, 50, InetAddress.getByName("127.0.0.1"));
        web = new WebPages(this, httpPort);
        Thread accept = new Thread(new Runnable() {
            public void run() {
                while (!socket.isClosed()) {
                    try {
                        final Conn conn = new Conn(socket.accept());
                        new Thread(conn).start();
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        }, "carpool-accept");
        accept.setDaemon(true);
        accept.start();
        heart = new Timer(true);
        heart.schedule(new TimerTask() {
            public void run() {
                heartbeat();
            }
        }, heartSeconds * 1000L, heartSeconds * 1000L);
    }

    public int tcpPort() {
        return socket.getLocalPort();
    }

    public int httpPort() {
        return web.port();
    }

    public void stop() throws Exception {
        heart.cancel();
        socket.close();
        web.stop();
        synchronized (this) {
            for (Conn c : new ArrayList<Conn>(online.values())) {
                c.close();
            }
        }
    }

    /** Drops a user's link from the server side, as a network loss would. */
    public synchronized void dropLink(String user) {
        Conn c = online.get(user);
        if (c != null) {
            c.close();
        }
    }

    /** One client connection: reads lines and hands each to handle. */
    class Conn implements Runnable {
        final Socket s;
        final PrintWriter out;
        String user;

        Conn(Socket s) throws Exception {
            this.s = s;
            out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true);
        }

        public void run() {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                for (String line; (line = in.readLine()) != null;) {
                    if (line.trim().length() > 0) {
                        handle(this, line);
                    }
                }
            } catch (Exception e) {
                // the link is gone
            }
            closed(this);
        }

        synchronized void send(JSONObject message) {
            out.print(message.toString() + "\r\n");
            out.flush();
        }

        void close() {
            try {
                s.close();
            } catch (Exception e) {
                // already closed
            }
        }
    }

    private synchronized void closed(Conn c) {
        if (c.user != null && online.get(c.user) == c) {
            online.remove(c.user);
            droppedAt.put(c.user, System.currentTimeMillis());
        }
    }

    /** Heart to every online user, as the timer does now and then. */
    public synchronized void heartbeat() {
        for (String user : new ArrayList<String>(online.keySet())) {
            push(user, "Heart", new JSONObject());
        }
    }

    // ---- messages -------------------------------------------------------------------------

    synchronized void handle(Conn c, String line) throws JSONException {
        JSONObject message = new JSONObject(line);
        String name = (String) message.keys().next();
        JSONObject m = message.getJSONObject(name);
        int seq = m.optInt("Seq");
        if (name.equals("Login") || name.equals("LoginTaxi")) {
            login(c, name, seq, m);
        } else if (name.equals("Reconnect")) {
            Long dropped = droppedAt.get(m.getString("UserName"));
            boolean resume = dropped != null && System.currentTimeMillis() - dropped < sessionTimeoutMillis;
            if (resume) {
                attach(c, m.getString("UserName"));
            }
            reply(c, name, seq, resume, resume ? "重连成功" : "掉线时间太长，请重新登录", null);
        } else if (name.equals("LoginOut")) {
            logout(c, seq, m);
        } else if (name.equals("HeartAck")) {
            heartAcks.put(c.user, m.optInt("Seq"));
        } else if (name.equals("Gps")) {
            gps(m.getString("UserName"), m.getInt("Lon"), m.getInt("Lat"), m.optInt("GpsState"));
        } else if (name.equals("UpParkGpsData")) {
            JSONObject u = user(m.getString("UserName"));
            u.put("lon", m.getInt("Lon"));
            u.put("lat", m.getInt("Lat"));
            reply(c, name, seq, true, "上车点已更新", null);
        } else if (name.equals("RequestUserGps")) {
            String to = m.getString("ToUserName");
            boolean there = online.containsKey(to);
            if (there) {
                push(to, "DownRequstUserGps", new JSONObject().put("FromUserName", m.getString("FromUserName"))
                        .put("FromUserNick", nick(m.getString("FromUserName"))));
            }
            reply(c, name, seq, there, there ? "请求已发送，请等待对方回复" : (users.containsKey(to) ? "对方不在线" : "用户不存在"), null);
        } else if (name.equals("UpUserGps")) {
            String self = m.getString("ToUserName");
            push(m.getString("FromUserName"), "DownUserGps", new JSONObject().put("flag", m.getInt("flag"))
                    .put("ToUserName", self).put("ToUserNick", nick(self)).put("Lon", m.optInt("Lon")).put("Lat", m.optInt("Lat")));
        } else if (!name.endsWith("Ack")) {
            otherMessage(c, name, seq, m);
        }
    }

    private void login(Conn c, String name, int seq, JSONObject m) throws JSONException {
        JSONObject u = users.get(m.getString("UserName"));
        int type = m.getInt("UserType");
        String refusal = null;
        if (u == null || !u.getString("password").equals(m.getString("Password"))) {
            refusal = "用户名或密码错误";
        } else if (u.optInt("type") != type) {
            refusal = "用户类型不符";
        }
        if (refusal != null) {
            reply(c, name, seq, false, refusal, null);
            return;
        }
        JSONObject extra = new JSONObject().put("PicUrl", u.optString("picUrl"));
        if (name.equals("Login")) {
            extra.put("Lon", u.optInt("lon")).put("Lat", u.optInt("lat")).put("Status", 1)
                    .put("isedit", "1").put("road_type", u.optString("roadType", "0")).put("NewStatus", 1);
        }
        attach(c, u.getString("name"));
        reply(c, name, seq, true, "登录成功", extra);
        final String user = u.getString("name");
        final boolean taxi = name.equals("LoginTaxi");
        // The pushes follow once the app has opened its map (it pauses after the reply).
        heart.schedule(new TimerTask() {
            public void run() {
                synchronized (CarpoolServer.this) {
                    try {
                        if (taxi) {
                            sendTaxiList(user);
                        } else {
                            sendFriendList(user);
                            notifyFriends(user, new JSONObject().put("Status", 1));
                        }
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }, 1000);
    }

    private void attach(Conn c, String user) {
        Conn old = online.get(user);
        c.user = user;
        online.put(user, c);
        droppedAt.remove(user);
        if (old != null && old != c) {
            old.user = null;
            old.close();
        }
    }

    private void logout(Conn c, int seq, JSONObject m) throws JSONException {
        String user = m.getString("UserName");
        online.remove(user);
        droppedAt.remove(user);
        c.user = null;
        reply(c, "LoginOut", seq, true, "注销成功", null);
        if (user(user).optInt("type") == 2) {
            for (String p : taxiPassengers) {
                push(p, "LoginOutTaxi", new JSONObject().put("UserName", user));
            }
        } else {
            notifyFriends(user, new JSONObject().put("Status", 2));
            taxiPassengers.remove(user);
        }
    }

    private void gps(String user, int lon, int lat, int gpsState) throws JSONException {
        JSONObject u = user(user);
        u.put("posLon", lon).put("posLat", lat).put("gpsState", gpsState);
        for (String f : onlineFriends(user)) {
            push(f, "Gps", new JSONObject().put("UserName", user).put("Lon", lon).put("Lat", lat).put("GpsState", gpsState));
        }
    }

    // ---- friends ---------------------------------------------------------------------------

    JSONObject user(String name) {
        JSONObject u = users.get(name);
        if (u == null) {
            throw new IllegalArgumentException("no such user: " + name);
        }
        return u;
    }

    String nick(String name) {
        return users.containsKey(name) ? users.get(name).optString("nick", name) : name;
    }

    int direction(String user) {
        return Integer.parseInt(user(user).optString("roadType", "0"));
    }

    JSONObject bind(String a, String b, int direction) throws JSONException {
        for (int i = 0; i < binds.length(); i++) {
            JSONObject x = binds.getJSONObject(i);
            if (x.getInt("direction") == direction && ((x.getString("owner").equals(a) && x.getString("passenger").equals(b))
                    || (x.getString("owner").equals(b) && x.getString("passenger").equals(a)))) {
                return x;
            }
        }
        return null;
    }

    /** The carpool friends of a user in the user's current direction. */
    List<String> friends(String user) throws JSONException {
        List<String> result = new ArrayList<String>();
        int dir = direction(user);
        for (int i = 0; i < binds.length(); i++) {
            JSONObject x = binds.getJSONObject(i);
            if (x.getInt("direction") != dir) {
                continue;
            }
            if (x.getString("owner").equals(user)) {
                result.add(x.getString("passenger"));
            } else if (x.getString("passenger").equals(user)) {
                result.add(x.getString("owner"));
            }
        }
        return result;
    }

    /** Online users who list this user among their friends. */
    List<String> onlineFriends(String user) throws JSONException {
        List<String> result = new ArrayList<String>();
        for (String other : online.keySet()) {
            if (!other.equals(user) && friends(other).contains(user)) {
                result.add(other);
            }
        }
        return result;
    }

    String pairKey(String a, String b) {
        return user(a).optInt("type") == 0 ? a + "|" + b : b + "|" + a;
    }

    int pairStatus(String a, String b) {
        Integer s = pairStatus.get(pairKey(a, b));
        return s == null ? 1 : s;
    }

    void setPairStatus(String a, String b, int status) {
        pairStatus.put(pairKey(a, b), status);
    }

    /** A friend as the map lists it (DownUserInfo and SendBindInfo entries). */
    JSONObject friendEntry(String viewer, String f) throws JSONException {
        JSONObject u = user(f);
        JSONObject b = bind(viewer, f, direction(viewer));
        boolean on = online.containsKey(f);
        return new JSONObject().put("UserName", f).put("NewStatus", pairStatus(viewer, f)).put("Online", on ? 1 : 0)
                .put("PicUrl", u.optString("picUrl")).put("UserPinFee", u.optString("pinfee", user(viewer).optString("pinfee")))
                .put("EndPoint", endName(f, direction(viewer))).put("UserNick", u.optString("nick"))
                .put("Lon", on && u.has("posLon") ? u.getInt("posLon") : -1).put("Lat", on && u.has("posLat") ? u.getInt("posLat") : -1)
                .put("CarNumber", u.optString("carnumber")).put("PhoneNumber", u.optString("phone"))
                .put("FreeSeats", u.optInt("seat")).put("CarColor", u.optString("color"))
                .put("GpsState", u.optInt("gpsState")).put("LongStatus", b != null && b.optBoolean("fixed") ? "9" : "1");
    }

    private void sendFriendList(String user) throws JSONException {
        JSONArray list = new JSONArray();
        for (String f : friends(user)) {
            list.put(friendEntry(user, f));
        }
        push(user, "DownUserInfo", new JSONObject().put(user(user).optInt("type") == 0 ? "Users" : "Cars", list));
    }

    /** DownBoundUserStatus about this user to each online friend. */
    void notifyFriends(String user, JSONObject status) throws JSONException {
        status.put("UserName", user);
        for (String f : onlineFriends(user)) {
            JSONArray list = new JSONArray().put(status);
            push(f, "DownBoundUserStatus", new JSONObject().put(user(f).optInt("type") == 0 ? "Users" : "Cars", list));
        }
    }

    JSONObject road(String user, int direction) throws JSONException {
        for (int i = 0; i < roads.length(); i++) {
            JSONObject r = roads.getJSONObject(i);
            if (r.getString("user").equals(user) && r.getInt("direction") == direction) {
                return r;
            }
        }
        return null;
    }

    private String endName(String user, int direction) throws JSONException {
        JSONObject r = road(user, direction);
        if (r == null) {
            return "";
        }
        String[] marks = r.getString("marks").split(";");
        return marks[marks.length - 1].split(",")[0];
    }

    // ---- taxis -----------------------------------------------------------------------------

    JSONObject taxiEntry(String viewer, String other) throws JSONException {
        JSONObject u = user(other);
        JSONObject me = user(viewer);
        int lon = u.optInt("posLon", -1), lat = u.optInt("posLat", -1);
        int distance = lon == -1 || !me.has("posLon") ? 1073741823 : (int) metres(me.getInt("posLon"), me.getInt("posLat"), lon, lat);
        return new JSONObject().put("UserName", other).put("PicUrl", u.optString("picUrl")).put("UserNick", u.optString("nick"))
                .put("Lon", lon).put("Lat", lat).put("CarNumber", u.optString("carnumber")).put("FreeSeats", u.optInt("seat"))
                .put("distance", distance).put("GpsState", u.optInt("gpsState"));
    }

    static double metres(int lon1, int lat1, int lon2, int lat2) {
        double la1 = Math.toRadians(lat1 / 1e6), la2 = Math.toRadians(lat2 / 1e6);
        double dLat = la2 - la1, dLon = Math.toRadians((lon2 - lon1) / 1e6);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000.0 * Math.asin(Math.sqrt(h));
    }

    /** DownUserTaxi to a user: the online taxis for a passenger, the taxi-mode passengers for a driver. */
    void sendTaxiList(String user) throws JSONException {
        JSONArray list = new JSONArray();
        boolean driver = user(user).optInt("type") == 2;
        for (String other : online.keySet()) {
            if (driver ? taxiPassengers.contains(other) : user(other).optInt("type") == 2) {
                list.put(taxiEntry(user, other));
            }
        }
        push(user, "DownUserTaxi", new JSONObject().put("Users", list));
    }

    // ---- plumbing --------------------------------------------------------------------------

    void reply(Conn c, String request, int seq, boolean ok, String desc, JSONObject extra) throws JSONException {
        JSONObject ack = extra == null ? new JSONObject() : extra;
        ack.put("Seq", seq).put("AckCode", ok ? "1" : "0").put("AckDesc", desc);
        c.send(new JSONObject().put(request + "Ack", ack));
    }

    /** A push to a user if online; a Seq is added unless the body has one. */
    void push(String user, String name, JSONObject body) {
        Conn c = online.get(user);
        if (c == null) {
            return;
        }
        try {
            if (!body.has("Seq")) {
                body.put("Seq", pushSeq++);
            }
            c.send(new JSONObject().put(name, body));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    int newId() {
        return nextId++;
    }

    /** Messages of the other screens (routes, friends, account, carpool, taxi, forum). */
    void otherMessage(Conn c, String name, int seq, JSONObject m) throws JSONException {
        reply(c, name, seq, false, "不支持的请求", null);
    }
}
