/*
 * Stand-in for the carpool app's server (not available here): its HTTP side. The register,
 * get-password and top-up pages with forms that change the server's state, the image and file
 * uploads and the images it serves, the update check and the update file.
 */
package carpoolserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class WebPages implements HttpHandler {
    private final CarpoolServer server;
    private final HttpServer http;
    private final Map<String, byte[]> images = new HashMap<String, byte[]>();

    WebPages(CarpoolServer server, int port) throws Exception {
        this.server = server;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/carpool/", this);
        http.start();
    }

    int port() {
        return http.getAddress().getPort();
    }

    void stop() {
        http.stop(0);
    }

    public void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().substring("/carpool/".length());
            String query = ex.getRequestURI().getRawQuery();
            byte[] body = readAll(ex.getRequestBody());
            synchronized (server) {
                answer(ex, path, query == null ? "" : query, body);
            }
        } catch (Exception e) {
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
                // the client left
            }
        }
    }

    private void answer(HttpExchange ex, String path, String query, byte[] body) throws Exception {
        Map<String, String> form = form(new String(body, StandardCharsets.UTF_8));
        if (path.equals("login/regphone.html")) {
            page(ex, "注册", "<form method='post' action='register'>用户名<input name='name'/>密码<input name='password' type='password'/>"
                    + "昵称<input name='nick'/>手机<input name='phone'/>身份<select name='type'><option value='0'>车主</option>"
                    + "<option value='1'>乘客</option><option value='2'>的士司机</option></select><input type='submit' value='注册'/></form>");
        } else if (path.equals("login/register")) {
            String name = form.get("name");
            if (name == null || name.length() == 0 || server.users.containsKey(name)) {
                page(ex, "注册失败", "用户名为空或已被使用");
                return;
            }
            server.users.put(name, new JSONObject().put("name", name).put("password", form.get("password"))
                    .put("type", Integer.parseInt(form.get("type"))).put("nick", form.get("nick")).put("phone", form.get("phone"))
                    .put("balance", 0.0).put("roadType", "0"));
            page(ex, "注册成功", "注册成功，请返回登录");
        } else if (path.equals("login/getpwdphone.html")) {
            page(ex, "找回密码", "<form method='post' action='getpwd'>用户名<input name='name'/>手机<input name='phone'/>"
                    + "新密码<input name='password' type='password'/><input type='submit' value='重设密码'/></form>");
        } else if (path.equals("login/getpwd")) {
            JSONObject u = server.users.get(form.get("name"));
            if (u == null || !u.optString("phone").equals(form.get("phone"))) {
                page(ex, "重设失败", "用户名与手机不符");
                return;
            }
            u.put("password", form.get("password"));
            page(ex, "重设成功", "密码已重设，请返回登录");
        } else if (path.equals("login/payphone.html")) {
            String name = URLDecoder.decode(query, "UTF-8");
            page(ex, "充值", "为 " + name + " 充值<form method='post' action='pay'><input type='hidden' name='name' value='" + name
                    + "'/>金额<input name='amount'/><input type='submit' value='充值'/></form>");
        } else if (path.equals("login/pay")) {
            JSONObject u = server.users.get(form.get("name"));
            double amount = Double.parseDouble(form.get("amount"));
            if (u == null || amount <= 0) {
                page(ex, "充值失败", "用户或金额不对");
                return;
            }
            u.put("balance", u.optDouble("balance") + amount);
            page(ex, "充值成功", "余额：" + u.getDouble("balance") + "元");
        } else if (path.equals("UploadImageServlet") || path.equals("UploadFileServlet")) {
            String name = "images/" + System.currentTimeMillis() + ".png";
            images.put(name, part(ex.getRequestHeaders().getFirst("Content-Type"), body));
            String url = "http://127.0.0.1:" + port() + "/carpool/" + name;
            JSONObject user = server.users.get(URLDecoder.decode(query.replaceFirst("^username=", ""), "UTF-8"));
            if (path.equals("UploadImageServlet") && user != null) {
                user.put("picUrl", url); // an avatar; other files are only stored
            }
            send(ex, 200, "text/plain", url.getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("carpool.apk") && server.newestFile.isFile()) {
            send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(server.newestFile.toPath()));
        } else if (images.containsKey(path)) {
            send(ex, 200, "image/png", images.get(path));
        } else if (path.equals("update")) {
            String version = query.replaceFirst("^version=", "");
            boolean newer = compare(server.newestVersion, version) > 0;
            JSONObject answer = new JSONObject().put("update", newer ? "Yes" : "No");
            if (newer) {
                answer.put("update_log", "新版本 " + server.newestVersion).put("version", server.newestVersion)
                        .put("path", "http://127.0.0.1:" + port() + "/carpool/carpool.apk");
            }
            send(ex, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** The bytes of the first file part of a multipart body. */
    private static byte[] part(String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n", text.indexOf("filename=")) + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        return text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private void page(HttpExchange ex, String title, String content) throws Exception {
        String html = "<html><head><meta charset='utf-8'><title>" + title + "</title></head><body><h3>" + title + "</h3>"
                + content + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
