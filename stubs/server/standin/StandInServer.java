/*
 * Stand-in for the app's backend (no real server exists): a small HTTP server on this machine.
 * The app's URLs name many hosts; the JVM's http.proxyHost/http.proxyPort send them all here, and
 * requests are routed on the path after /api/index.php/. Data lives in memory (Db), seeded from
 * seed.json; every answer uses the app's envelope {timeline, secure, returnNo, returnInfo, content}.
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {
    private static final String API = "/api/index.php/";

    /** One endpoint: returns the envelope's content, or throws Refused. */
    public interface Route {
        Object handle(Call call) throws Refused;
    }

    /** A refused request: returnNo other than "0000", with a readable returnInfo. */
    public static class Refused extends Exception {
        final String code;

        public Refused(String code, String info) {
            super(info);
            this.code = code;
        }
    }

    /** A page (HTML) endpoint, answered as text/html instead of the envelope. */
    public interface Page {
        String render(Call call) throws Refused;
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private final Gson gson = new Gson();
    private final HttpServer http;
    Db db;

    public StandInServer(int port) throws IOException {
        reset();
        new AccountApi(this);
        new UploadApi(this);
        new NewsApi(this);
        new ClerkApi(this);
        new CatalogueApi(this);
        new ConsumApi(this);
        new ConsumerApi(this);
        new ReserveApi(this);
        new SellDataApi(this);
        new HongbaoApi(this);
        new DiscussApi(this);
        new StoreApi(this);
        new IdentityApi(this);
        new HelpApi(this);
        new MessageApi(this);
        new ManageApi(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Drops everything stored since the start and reloads seed.json. */
    public synchronized void reset() {
        db = Db.seed();
    }

    /** The code last texted to the phone (the stand-in's SMS gateway also prints it). */
    public synchronized String smsCode(String phone) {
        Map<String, Object> row = db.find("smscode", "phone", phone);
        return row == null ? null : row.get("code").toString();
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    void page(String path, Page page) {
        pages.put(path, page);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        byte[] out;
        String type = "application/json; charset=utf-8";
        synchronized (this) {
            if (path.startsWith("/files/") && db.files.containsKey(path)) {
                out = db.files.get(path);
                type = "image/jpeg";
            } else if (path.startsWith(API)) {
                String action = path.substring(API.length());
                Call call = new Call(this, action, params(ex, body), ex.getRequestHeaders().getFirst("Content-Type"), body);
                Page page = findPage(action);
                if (page != null) {
                    type = "text/html; charset=utf-8";
                    out = html(page, call).getBytes(StandardCharsets.UTF_8);
                } else {
                    out = envelope(call).getBytes(StandardCharsets.UTF_8);
                }
            } else {
                out = envelope("0404", "没有这个接口", null).getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Page findPage(String action) {
        for (Map.Entry<String, Page> e : pages.entrySet()) {
            if (action.startsWith(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }

    private String html(Page page, Call call) {
        try {
            return "<html><head><meta charset=\"utf-8\"></head><body>" + page.render(call) + "</body></html>";
        } catch (Refused r) {
            return "<html><body>" + r.getMessage() + "</body></html>";
        }
    }

    private String envelope(Call call) {
        String userId = call.param("userId");
        if (!userId.isEmpty() && db.byId("account", userId) == null) {
            return envelope("0066", "账号已失效，请重新登录", null);
        }
        Route route = routes.get(call.action);
        if (route == null) {
            return envelope("0404", "没有这个接口", null);
        }
        try {
            Map<String, Object> map = map("0000", "成功", route.handle(call));
            map.putAll(call.extra);
            return gson.toJson(map);
        } catch (Refused r) {
            return envelope(r.code, r.getMessage(), null);
        }
    }

    private String envelope(String returnNo, String returnInfo, Object content) {
        return gson.toJson(map(returnNo, returnInfo, content));
    }

    private static Map<String, Object> map(String returnNo, String returnInfo, Object content) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("timeline", System.currentTimeMillis() / 1000);
        map.put("secure", 0);
        map.put("returnNo", returnNo);
        map.put("returnInfo", returnInfo);
        map.put("content", content);
        return map;
    }

    private static Map<String, String> params(HttpExchange ex, byte[] body) {
        Map<String, String> params = new LinkedHashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (query != null) {
            parseForm(query, params);
        }
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> params) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
