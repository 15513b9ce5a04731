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
    public final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
    final JSONArray roads;
    final JSONArray binds;
    public final JSONArray boards;
    final JSONArray posts;
    public String newestVersion;
    /** The file offered for the newest version, named in the data file beside it. */
    final File newestFile;
    /** The route price and distance settings that GetUserRoad hands on. */
    final JSONObject routeSettings;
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
    /** The acknowledgements of pushes received, in order. */
    public final List<String> acks = new java.util.concurrent.CopyOnWriteArrayList<String>();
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
        newestFile = new File(dataFile.getAbsoluteFile().getParentFile(), data.optString("newestFile"));
        routeSettings = data.getJSONObject("routeSettings");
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
        } else {
            acks.add(name);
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
            extra.put("Lon", u.optInt("lon")).put("Lat", u.optInt("lat")).put("Status", u.optInt("status", 1))
                    .put("isedit", u.optString("isedit", "1")).put("road_type", u.optString("roadType", "0"))
                    .put("NewStatus", u.optInt("newStatus", 1));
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
                            for (String p : taxiPassengers) {
                                sendTaxiEntry(p, user);
                            }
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

    void sendFriendList(String user) throws JSONException {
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

    public JSONObject road(String user, int direction) throws JSONException {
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

    /** DownUserTaxi to a user about one other that has come online on the other side. */
    void sendTaxiEntry(String to, String other) throws JSONException {
        push(to, "DownUserTaxi", new JSONObject().put("Users", new JSONArray().put(taxiEntry(to, other))));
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

    /** The owner a passenger rides with: the one whose boarding confirmation she has; else null. */
    String ridesWith(String passenger) {
        for (String owner : users.keySet()) {
            if (users.get(owner).optInt("type") == 0 && pairStatus(owner, passenger) >= 4) {
                return owner;
            }
        }
        return null;
    }

    String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    int newId() {
        return nextId++;
    }

    /** Messages of the other screens (carpool, routes, friends, account, taxi, forum). */
    void otherMessage(Conn c, String name, int seq, JSONObject m) throws JSONException {
        if (name.equals("UpReadyCarpool") || name.equals("UpReadyCarpoolAll")) {
            String p = m.getString("UserName");
            for (String owner : friends(p)) {
                setPairStatus(owner, p, 2);
            }
            user(p).put("posLon", m.getInt("Lon")).put("posLat", m.getInt("Lat")).put("gpsState", m.optInt("GpsState"));
            notifyFriends(p, new JSONObject().put("Status", 3).put("Lon", m.getInt("Lon")).put("Lat", m.getInt("Lat"))
                    .put("GpsState", m.optInt("GpsState")));
            reply(c, name, seq, true, "拼车请求已发送", null);
        } else if (name.equals("ReadyCarpoolConfirm")) {
            boolean ownerSent = user(m.getString("UserName")).optInt("type") == 0;
            String owner = ownerSent ? m.getString("UserName") : m.getString("CarUserName");
            String p = ownerSent ? m.getString("CarUserName") : m.getString("UserName");
            setPairStatus(owner, p, 4);
            sendFriendList(owner);
            push(p, "DownReadyCarpoolConfirm", new JSONObject().put("CarUserName", owner));
            for (String other : onlineFriends(p)) {
                if (!other.equals(owner)) {
                    setPairStatus(other, p, 3);
                    push(other, "DownBoundUserStatus", new JSONObject().put("Users",
                            new JSONArray().put(new JSONObject().put("UserName", p).put("Status", 5))));
                }
            }
            reply(c, name, seq, true, "已确认搭载", null);
        } else if (name.equals("GetInReqConfirm")) {
            push(m.getString("CarUserName"), "DownGetInReqConfirm", new JSONObject().put("UserName", m.getString("UserName")));
            reply(c, name, seq, true, "已上车确认", null);
        } else if (name.equals("UserInfo")) {
            JSONObject u = user(m.getString("UserName"));
            // A passenger is shown the fare of the owner she rides with, the one UserPay charges.
            String owner = ridesWith(m.getString("UserName"));
            // The app reads the code, message, balance and avatar under the key "".
            c.send(new JSONObject().put("UserInfoAck", new JSONObject().put("Seq", seq).put("", "1")
                    .put("UserNick", u.optString("nick")).put("UserPinFee", (owner == null ? u : user(owner)).optString("pinfee"))
                    .put("ischeck", u.optString("ischeck", "0")).put("driveage", u.optInt("driveage"))
                    .put("carnumber", u.optString("carnumber")).put("brand", u.optString("brand"))
                    .put("model", u.optString("model")).put("color", u.optString("color")).put("seat", u.optInt("seat"))));
        } else if (name.equals("CheckJl")) {
            reply(c, name, seq, true, "余额核对成功", new JSONObject().put("banlance", user(m.getString("UserName")).optDouble("balance")));
        } else if (name.equals("UserPay")) {
            userPay(c, seq, m);
        } else if (name.equals("SavePwd")) {
            JSONObject u = user(m.getString("UserName"));
            boolean ok = u.getString("password").equals(m.getString("oldpwd"));
            if (ok) {
                u.put("password", m.getString("newpwd"));
            }
            // The app reads the reply under the root key "" and its code and message under "".
            c.send(new JSONObject().put("", new JSONObject().put("Seq", seq).put("", ok ? "1" : "原密码错误")));
        } else if (name.equals("SaveInfo")) {
            user(m.getString("UserName")).put("driveage", m.optInt("driveage")).put("carnumber", m.optString("carnumber"))
                    .put("model", m.optString("model")).put("color", m.optString("color")).put("seat", m.optInt("seat"));
            c.send(new JSONObject().put("SaveInfoAck", new JSONObject().put("Seq", seq).put("", "1")));
        } else if (name.equals("GetUserRoad")) {
            String u = m.getString("UserName");
            reply(c, name, seq, true, "", new JSONObject(routeSettings, new String[] {"configcost", "configdis", "configsingle"})
                    .put("SbRoad", roadReply(road(u, 0))).put("XbRoad", roadReply(road(u, 1))));
        } else if (name.equals("SaveUserRoad") || name.equals("SaveUserRoad2")) {
            saveRoad(c, name, seq, m);
        } else if (name.equals("GetBindUser")) {
            bindUsers(c, seq, m);
        } else if (name.equals("DealBind")) {
            dealBind(c, seq, m);
        } else if (name.equals("UpTaxiGps")) {
            upTaxiGps(m);
        } else if (name.equals("RequestTaxi")) {
            requestTaxi(c, seq, m);
        } else if (name.equals("SureTaxi")) {
            sureTaxi(c, seq, m);
        } else if (name.startsWith("GetBbs") || name.startsWith("SaveBbs")) {
            forum(c, name, seq, m);
        } else {
            reply(c, name, seq, false, "不支持的请求", null);
        }
    }

    private void userPay(Conn c, int seq, JSONObject m) throws JSONException {
        String p = m.getString("UserName"), owner = m.getString("CarUserName");
        String type = m.optString("PayType");
        JSONObject payer = user(p);
        double fare = user(owner).optDouble("pinfee", 0);
        // The code and the message share the key "" in the app's reading.
        String result = "1";
        if (!type.equals("1") && !type.equals("2")) {
            result = "支付方式不明";
        } else if (type.equals("1") && payer.optDouble("balance") < fare) {
            result = "余额不足";
        }
        if (result.equals("1")) {
            if (type.equals("1")) {
                payer.put("balance", payer.optDouble("balance") - fare);
                user(owner).put("balance", user(owner).optDouble("balance") + fare);
            }
            setPairStatus(owner, p, type.equals("1") ? 5 : 6);
            push(owner, "DownUserPay", new JSONObject().put("UserName", p).put("PayType", type));
        }
        c.send(new JSONObject().put("UserPayAck", new JSONObject().put("Seq", seq).put("", result)));
    }

    private Object roadReply(JSONObject r) throws JSONException {
        if (r == null) {
            return JSONObject.NULL;
        }
        return new JSONObject().put("roadid", r.getInt("roadid")).put("begintime", r.getString("begintime"))
                .put("endtime", r.getString("endtime")).put("week", r.optString("week")).put("marks", r.getString("marks"))
                .put("policy", r.optString("policy")).put("marksdis", r.optString("marksdis"));
    }

    JSONObject roadById(int id) throws JSONException {
        for (int i = 0; i < roads.length(); i++) {
            if (roads.getJSONObject(i).getInt("roadid") == id) {
                return roads.getJSONObject(i);
            }
        }
        return null;
    }

    private void saveRoad(Conn c, String name, int seq, JSONObject m) throws JSONException {
        JSONObject r = roadById(m.optInt("roadid"));
        if (r == null && name.equals("SaveUserRoad")) {
            r = new JSONObject().put("roadid", newId()).put("user", m.getString("UserName")).put("direction", m.getInt("RoadType"));
            roads.put(r);
        }
        if (r == null) {
            return;
        }
        r.put("begintime", m.optString("begintime")).put("endtime", m.optString("endtime")).put("week", m.optString(""));
        if (name.equals("SaveUserRoad")) {
            r.put("marks", m.getString("marks")).put("marksdis", m.optString("marksdis")).put("policy", m.optString("policy"))
                    .put("routes", m.optString("routes"));
            String[] first = m.getString("marks").split(";")[0].split(",");
            user(m.getString("UserName")).put("lon", (int) Math.round(Double.parseDouble(first[1]) * 1e6))
                    .put("lat", (int) Math.round(Double.parseDouble(first[2]) * 1e6));
            reply(c, name, seq, true, "路线已保存", null);
        }
    }

    /** A page of 8 possible carpool friends: the opposite kind of user with a route in that direction. */
    private void bindUsers(Conn c, int seq, JSONObject m) throws JSONException {
        String me = m.getString("UserName");
        int dir = m.getInt("RoadType");
        int page = Math.max(1, m.optInt("curpage", 1));
        List<JSONObject> candidates = new ArrayList<JSONObject>();
        for (int i = 0; i < roads.length(); i++) {
            JSONObject r = roads.getJSONObject(i);
            String other = r.getString("user");
            int type = user(other).optInt("type");
            if (r.getInt("direction") == dir && !other.equals(me) && type != 2 && type != user(me).optInt("type")) {
                candidates.add(r);
            }
        }
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * 8; i < Math.min(candidates.size(), page * 8); i++) {
            JSONObject r = candidates.get(i);
            JSONObject u = user(r.getString("user"));
            JSONObject b = bind(me, r.getString("user"), dir);
            list.put(new JSONObject().put("roadid", r.getInt("roadid")).put("week", r.optString("week"))
                    .put("begintime", r.getString("begintime")).put("endtime", r.getString("endtime")).put("marks", r.getString("marks"))
                    .put("seat", u.optInt("seat")).put("carnumber", u.optString("carnumber")).put("model", u.optString("model"))
                    .put("color", u.optString("color")).put("pinfee", u.optString("pinfee")).put("nick", u.optString("nick"))
                    .put("phone", u.optString("phone")).put("imageurl", u.optString("picUrl")).put("bindtype", b == null ? "2" : "1")
                    .put("longStatue", b != null && b.optBoolean("fixed") ? "9" : "0").putOpt("ctfStatue", u.opt("ctfStatue")));
        }
        JSONObject own = road(me, dir);
        reply(c, "GetBindUser", seq, true, "", new JSONObject().put("curroadid", own == null ? 0 : own.getInt("roadid")).put("Users", list));
    }

    private void dealBind(Conn c, int seq, JSONObject m) throws JSONException {
        JSONObject mine = roadById(m.getInt("croadid")), theirs = roadById(m.getInt("broadid"));
        if (mine == null || theirs == null) {
            reply(c, "DealBind", seq, false, "请先设置路线", null);
            return;
        }
        String me = mine.getString("user"), other = theirs.getString("user");
        int dir = theirs.getInt("direction");
        int statue = m.getInt("statue");
        JSONObject b = bind(me, other, dir);
        if (statue == 1 && b == null) {
            boolean iOwn = user(me).optInt("type") == 0;
            binds.put(new JSONObject().put("owner", iOwn ? me : other).put("passenger", iOwn ? other : me)
                    .put("direction", dir).put("fixed", false));
        } else if (statue == 2 && b != null) {
            JSONArray kept = new JSONArray();
            for (int i = 0; i < binds.length(); i++) {
                if (binds.get(i) != b) {
                    kept.put(binds.get(i));
                }
            }
            while (binds.length() > 0) {
                binds.remove(0);
            }
            for (int i = 0; i < kept.length(); i++) {
                binds.put(kept.get(i));
            }
        } else if ((statue == 8 || statue == 9) && b != null) {
            b.put("fixed", statue == 9);
        } else {
            reply(c, "DealBind", seq, false, "操作无效", null);
            return;
        }
        reply(c, "DealBind", seq, true, "操作成功", null);
        if (direction(other) == dir) {
            JSONObject info = statue == 1 ? friendEntry(other, me) : new JSONObject();
            push(other, "SendBindInfo", info.put("statue", statue).put("phone", me));
        }
    }

    private void upTaxiGps(JSONObject m) throws JSONException {
        String user = m.getString("UserName");
        JSONObject u = user(user);
        u.put("posLon", m.getInt("Lon")).put("posLat", m.getInt("Lat")).put("gpsState", m.optInt("GpsState"));
        if (u.optInt("type") != 2 && !taxiPassengers.contains(user)) {
            taxiPassengers.add(user);
            sendTaxiList(user);
            for (String t : online.keySet()) {
                if (user(t).optInt("type") == 2) {
                    sendTaxiEntry(t, user);
                }
            }
        }
    }

    private void requestTaxi(Conn c, int seq, JSONObject m) throws JSONException {
        String p = m.getString("UserName");
        List<String> taxis = new ArrayList<String>();
        for (String t : online.keySet()) {
            boolean target = "no".equals(m.optString("isAll")) ? t.equals(m.getString("CarUserName")) : user(t).optInt("type") == 2;
            if (target && user(t).optInt("type") == 2 && !"2".equals(taxiState.get(p + "|" + t))) {
                taxis.add(t);
            }
        }
        if (taxis.isEmpty()) {
            reply(c, "RequestTaxi", seq, false, "没有可招的的士", null);
            return;
        }
        StringBuilder names = new StringBuilder();
        for (String t : taxis) {
            taxiState.put(p + "|" + t, "1");
            push(t, "RequestTaxiToCar", new JSONObject().put("UserName", p).put("endtitle", m.optString("endtitle"))
                    .put("endlat", m.optInt("endlat")).put("endlon", m.optInt("endlon")));
            names.append(names.length() == 0 ? "" : ",").append(t);
        }
        reply(c, "RequestTaxi", seq, true, "招车请求已发送", new JSONObject().put("CarUserName", names.toString()));
    }

    private void sureTaxi(Conn c, int seq, JSONObject m) throws JSONException {
        String p = m.getString("UserName"), taxi = m.getString("CarUserName");
        for (Map.Entry<String, String> e : taxiState.entrySet()) {
            if (e.getKey().startsWith(p + "|") && e.getValue().equals("2")) {
                reply(c, "SureTaxi", seq, false, "乘客已被其他的士搭载", null);
                return;
            }
        }
        if (!"1".equals(taxiState.get(p + "|" + taxi))) {
            reply(c, "SureTaxi", seq, false, "乘客没有向您招车", null);
            return;
        }
        taxiState.put(p + "|" + taxi, "2");
        push(p, "SureTaxiToCk", new JSONObject().put("CarUserName", taxi));
        for (Map.Entry<String, String> e : taxiState.entrySet()) {
            String other = e.getKey().substring(p.length() + 1);
            if (e.getKey().startsWith(p + "|") && !other.equals(taxi)) {
                e.setValue("-1");
                push(other, "TaxiOther", new JSONObject().put("UserName", p));
            }
        }
        reply(c, "SureTaxi", seq, true, "已确定搭载", null);
    }

    private void forum(Conn c, String name, int seq, JSONObject m) throws JSONException {
        if (name.equals("GetBbsMenu")) {
            JSONArray list = new JSONArray();
            int page = Math.max(1, m.optInt("page", 1)), size = m.optInt("pageSize", 8);
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (int i = 0; i < boards.length(); i++) {
                if (boards.getJSONObject(i).getString("name").contains(m.optString("key"))) {
                    found.add(boards.getJSONObject(i));
                }
            }
            String today = now().substring(0, 10);
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                JSONObject b = found.get(i);
                int postCount = 0, replyCount = 0, todayPosts = 0, todayReplies = 0;
                for (int k = 0; k < posts.length(); k++) {
                    JSONObject p = posts.getJSONObject(k);
                    if (p.getInt("menuId") == b.getInt("id")) {
                        postCount++;
                        todayPosts += p.getString("publishTime").startsWith(today) ? 1 : 0;
                        JSONArray replies = p.getJSONArray("replies");
                        replyCount += replies.length();
                        for (int r = 0; r < replies.length(); r++) {
                            todayReplies += replies.getJSONObject(r).getString("createTime").startsWith(today) ? 1 : 0;
                        }
                    }
                }
                // The app reads the board id and state under the key "".
                list.put(new JSONObject().put("", b.getInt("id")).put("name", b.getString("name"))
                        .put("description", b.optString("description")).put("imgUrl", b.optString("imgUrl"))
                        .put("toDayPost", todayPosts).put("toDayPostBack", todayReplies).put("postCount", postCount).put("postBackCount", replyCount)
                        .put("admin", b.optInt("admin")).put("adminNick", b.optString("adminNick")).put("time", b.optString("time")));
            }
            // The app reads the reply under the root key "" and the code under "".
            c.send(new JSONObject().put("", new JSONObject().put("Seq", seq).put("", "1").put("Menus", list)));
        } else if (name.equals("SaveBbsMenu")) {
            String user = m.optString("username");
            boards.put(new JSONObject().put("id", newId()).put("name", m.getString("name")).put("description", m.optString("description"))
                    .put("imgUrl", m.optString("imgUrl")).put("admin", 1).put("adminNick", nick(user)).put("time", now()));
            c.send(new JSONObject().put("", new JSONObject().put("Seq", seq).put("", "1")));
        } else if (name.equals("GetBbsPost")) {
            JSONArray list = new JSONArray();
            int page = Math.max(1, m.optInt("page", 1)), size = m.optInt("pageSize", 8), n = 0;
            for (int i = 0; i < posts.length(); i++) {
                JSONObject p = posts.getJSONObject(i);
                if (p.getInt("menuId") == m.getInt("menuId") && n++ >= (page - 1) * size && list.length() < size) {
                    list.put(new JSONObject().put("postId", p.getInt("postId")).put("title", p.getString("title"))
                            .put("summary", p.getString("summary")).put("publishTime", p.getString("publishTime")));
                }
            }
            reply(c, name, seq, true, "", new JSONObject().put("Posts", list));
        } else if (name.equals("GetBbsPostback") || name.equals("SaveBbsPostback")) {
            JSONObject post = null;
            for (int i = 0; i < posts.length(); i++) {
                if (posts.getJSONObject(i).getInt("postId") == m.getInt("postId")) {
                    post = posts.getJSONObject(i);
                }
            }
            if (post == null) {
                reply(c, name, seq, false, "帖子不存在", null);
            } else if (name.equals("SaveBbsPostback")) {
                post.getJSONArray("replies").put(new JSONObject().put("nickName", nick(m.getString("username")))
                        .put("content", m.getString("content")).put("createTime", now()));
                reply(c, name, seq, true, "回复成功", null);
            } else {
                reply(c, name, seq, true, "", new JSONObject().put("Postbacks", post.getJSONArray("replies")));
            }
        }
    }
}
