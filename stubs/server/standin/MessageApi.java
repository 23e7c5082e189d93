/*
 * Stand-in backend (part of the stand-in server): messagelist/* — each account's notices (type 2 a
 * reservation booked for its store, 3 a reply to its post, 4 a news item; seeded news notices and
 * one of a guest's booking), listed newest first, marked read one by one or all at once, and the
 * unread count. Reservations and replies made through the stand-in send their notices here
 * (reserved, replied).
 */
package standin;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MessageApi {
    private static final String DISCUSS = "http://www.app-server.example:8080/api/index.php/discussview/getDiscussById/";

    MessageApi(StandInServer s) {
        s.route("messagelist/getList", this::list);
        s.route("messagelist/setread", this::read);
        s.route("messagelist/setAllRead", c -> {
            for (Map<String, Object> row : mine(c)) {
                row.put("read", "1");
            }
            return null;
        });
        s.route("messagelist/getUnreadCount", c -> {
            int n = 0;
            for (Map<String, Object> row : mine(c)) {
                n += "0".equals(row.get("read")) ? 1 : 0;
            }
            return n;
        });
    }

    private static List<Map<String, Object>> mine(Call c) throws StandInServer.Refused {
        Object me = c.account("accountId").get("id");
        return c.db.where("message", m -> me.equals(m.get("sendTo")));
    }

    /** The account's notices, newest first; a reservation's with its present status, a news item's with its page. */
    private Object list(Call c) throws StandInServer.Refused {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : mine(c)) {
            Map<String, Object> out = new LinkedHashMap<>(row);
            Map<String, Object> reserve = c.db.byId("reserve", row.get("value"));
            if ("2".equals(row.get("type")) && reserve != null) {
                out.put("status", reserve.get("status"));
            } else if ("4".equals(row.get("type"))) {
                Map<String, Object> news = c.db.byId("news", row.get("value"));
                out.put("message", news.get("title"));
                out.put("value", NewsApi.infoUrl(news));
            }
            rows.add(out);
        }
        Collections.reverse(rows);
        return Call.page(rows, c.param("page"), c.param("limit"));
    }

    private Object read(Call c) throws StandInServer.Refused {
        Map<String, Object> row = c.db.byId("message", c.param("messageid"));
        if (row == null) {
            throw new StandInServer.Refused("0030", "消息不存在");
        }
        row.put("read", "1");
        return null;
    }

    private static void send(Db db, Object to, String type, Object value, String status, String text) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("sendTo", to);
        row.put("type", type);
        row.put("value", value);
        row.put("status", status);
        row.put("message", text);
        row.put("read", "0");
        row.put("timeline", String.valueOf(System.currentTimeMillis() / 1000));
        db.insert("message", row);
    }

    /** A new reservation: a notice to the store's boss and staff, the one who booked it aside. */
    static void reserved(Db db, Map<String, Object> reserve, Object bookedBy) {
        Map<String, Object> store = db.byId("store", reserve.get("storeid"));
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(reserve.get("reservetime").toString()) * 1000));
        for (Map<String, Object> to : db.where("account", a -> !a.get("id").equals(bookedBy)
                && (a.get("id").equals(store.get("bossid")) || store.get("id").equals(a.get("store_id"))))) {
            send(db, to.get("id"), "2", reserve.get("id"), reserve.get("status").toString(),
                    store.get("title") + "：" + reserve.get("phone") + " 预约 " + time);
        }
    }

    /** A reply to someone else's post: a notice to its author, linked to the post's page. */
    static void replied(Db db, Map<String, Object> post, Map<String, Object> reply) {
        if (!post.get("accountId").equals(reply.get("accountId"))) {
            Map<String, Object> from = db.byId("account", reply.get("accountId"));
            String url = DISCUSS + post.get("id") + "?title=" + enc(post.get("location")) + "&content=" + enc(post.get("content"));
            send(db, post.get("accountId"), "3", url, "", from.get("nickname") + " 回复了你的交流：" + reply.get("content"));
        }
    }

    private static String enc(Object text) {
        return URLEncoder.encode(String.valueOf(text), StandardCharsets.UTF_8);
    }
}
