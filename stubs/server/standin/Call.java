/*
 * One request to the stand-in backend (part of the stand-in server): its action path, its form
 * fields (urlencoded or multipart) and the memory it works on.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Call {
    final StandInServer server;
    final Db db;
    /** The path after /api/index.php/, e.g. "account/accountLogin". */
    final String action;
    private final Map<String, String> params;
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    /** Fields that a successful answer carries beside content, at the top of the envelope. */
    final Map<String, Object> extra = new LinkedHashMap<>();

    Call(StandInServer server, String action, Map<String, String> params, String type, byte[] body) {
        this.server = server;
        this.db = server.db;
        this.action = action;
        this.params = params;
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(type.substring(type.indexOf("boundary=") + 9), body);
        }
    }

    /** The field's value, "" when it was not sent. */
    String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    /** The field's value; refused with the given text when it is empty. */
    String require(String name, String info) throws StandInServer.Refused {
        String value = param(name);
        if (value.trim().isEmpty()) {
            throw new StandInServer.Refused("0002", info);
        }
        return value;
    }

    byte[] file(String name) {
        return files.get(name);
    }

    /** The path segments after the action's first two, e.g. the ids of "discussview/getDiscussById/7". */
    String segment(int index) {
        String[] parts = action.split("/");
        return index + 2 < parts.length ? parts[index + 2] : "";
    }

    /** The logged-in account that sent the request (userId, else the given field). */
    Map<String, Object> account(String field) throws StandInServer.Refused {
        String id = param("userId").isEmpty() ? param(field) : param("userId");
        Map<String, Object> account = db.byId("account", id);
        if (account == null) {
            throw new StandInServer.Refused("0066", "账号已失效，请重新登录");
        }
        return account;
    }

    /** Rows of one page, or "0051" when the page is empty. */
    static List<Map<String, Object>> page(List<Map<String, Object>> rows, String page, String limit) throws StandInServer.Refused {
        int p = page.isEmpty() ? 1 : Integer.parseInt(page);
        int n = limit.isEmpty() ? 10 : Integer.parseInt(limit);
        int from = Math.max(0, (p - 1) * n);
        if (from >= rows.size()) {
            throw new StandInServer.Refused("0051", "没有更多数据");
        }
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + n)));
    }

    private void parseMultipart(String boundary, byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            int at = headers.indexOf("name=");
            if (at < 0) {
                continue;
            }
            String name = headers.substring(at + 5).split("[;\r\n]")[0].replace("'", "").replace("\"", "").trim();
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                files.put(name, bytes);
            } else {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
