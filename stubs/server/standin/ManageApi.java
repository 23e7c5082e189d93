/*
 * Stand-in backend (part of the stand-in server): the manage tab — consumer/consumerBirthdayNum
 * (the counts behind its badges) and manage/data/<userId>/<n>, the dashboard page it shows in a
 * WebView: today's figures of the stores the account sees (a boss all of them, staff their own),
 * its stores' sales, the latest posts and news, each linked the way the app's WebViewClients route.
 */
package standin;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ManageApi {
    private static final String LINK = "/api/index.php/manage/";

    ManageApi(StandInServer s) {
        s.route("consumer/consumerBirthdayNum", this::nums);
        s.page("manage/data", this::dashboard);
    }

    /** Ids of the stores the account sees: every store of its boss for a boss, else its own. */
    private static List<Object> stores(Db db, Map<String, Object> account) {
        Object own = account.get("store_id");
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> store : db.where("store", s -> account.get("bossid").equals(s.get("bossid"))
                && !"1".equals(s.get("isdeleted")) && ("".equals(own) || own.equals(s.get("id"))))) {
            ids.add(store.get("id"));
        }
        return ids;
    }

    /** Guests of those stores with a birthday this week, their unread reservations, unread replies to own posts. */
    private Object nums(Call c) throws StandInServer.Refused {
        Map<String, Object> me = c.account("accountid");
        List<Object> ids = stores(c.db, me);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("birthdayNum", c.db.where("consumer", g -> ids.contains(g.get("storeid"))
                && ConsumerApi.birthdaySoon(g.get("birthday").toString())).size());
        content.put("reserveNoRead", c.db.where("reserve", r -> ids.contains(r.get("storeid")) && "0".equals(r.get("isRead"))).size());
        content.put("discussNum", DiscussApi.unread(c.db, me.get("id")));
        return content;
    }

    /**
     * Today's cash and card takings (a boss's of all stores, staff's own, as the detail screens that
     * the links open list them), today's new and confirmed reservations, each store's sales today,
     * the three latest posts and news of the stores' districts.
     */
    private String dashboard(Call c) throws StandInServer.Refused {
        Map<String, Object> me = c.db.byId("account", c.segment(0));
        if (me == null) {
            throw new StandInServer.Refused("0066", "账号已失效，请重新登录");
        }
        boolean boss = "".equals(me.get("store_id"));
        List<Object> ids = stores(c.db, me);
        String today = LocalDate.now().toString();
        double cash = 0;
        double card = 0;
        StringBuilder sales = new StringBuilder();
        for (Object id : ids) {
            Map<String, Object> store = c.db.byId("store", id);
            List<Map<String, Object>> rows = c.db.where("consum", r -> id.equals(r.get("storeid"))
                    && today.equals(r.get("consumYear") + "-" + r.get("consumMon") + "-" + r.get("consumDay")));
            for (Map<String, Object> row : rows) {
                double paid = boss || me.get("id").equals(row.get("clerkid")) ? Double.parseDouble(row.get("payMoney").toString()) : 0;
                cash += "1".equals(row.get("payType")) ? paid : 0;
                card += "2".equals(row.get("payType")) ? paid : 0;
            }
            sales.append("<p>").append(link("consum?storeid=" + id + "/title=" + enc(store.get("title")), store.get("title")))
                    .append(" 今日 ").append(rows.size()).append(" 笔</p>");
        }
        long reserves = ReserveApi.all(c.db).stream().filter(r -> ids.contains(r.get("storeid"))
                && ("0".equals(r.get("status")) || "1".equals(r.get("status"))) && ReserveApi.today(r)).count();
        StringBuilder html = new StringBuilder("<h3>今日营业</h3><p>").append(link("sellData/total", "收现 " + money(cash))).append("</p><p>")
                .append(boss ? "耗卡 " + money(card) : link("sellData/payBalance", "耗卡 " + money(card))).append("</p><p>")
                .append(link("sellData/reserve", "预约 " + reserves)).append("</p><p>").append(link("datacenter", "数据中心"))
                .append("</p><h4>").append(link("consum", "消费记录")).append("</h4>").append(sales)
                .append("<h4>").append(link("discuss", "交流中心")).append("</h4>");
        List<Map<String, Object>> posts = c.db.where("discuss", p -> me.get("bossid").equals(p.get("bossid"))
                && (boss || "0".equals(p.get("storeid")) || ids.contains(p.get("storeid"))));
        for (int i = posts.size() - 1; i >= Math.max(0, posts.size() - 3); i--) {
            Map<String, Object> post = posts.get(i);
            html.append("<p>").append(link("discussdetail/" + post.get("id") + "?title=" + enc(post.get("location"))
                    + "&content=" + enc(post.get("content")), post.get("content"))).append("</p>");
        }
        List<Object> districts = new ArrayList<>(List.of("0"));
        for (Object id : ids) {
            districts.add(c.db.byId("store", id).get("district"));
        }
        List<Map<String, Object>> news = c.db.where("news", n -> districts.contains(n.get("district_id")));
        html.append("<h4>行业资讯</h4>");
        for (int i = news.size() - 1; i >= Math.max(0, news.size() - 3); i--) {
            html.append("<p><a href=\"").append(NewsApi.infoUrl(news.get(i))).append("\">").append(esc(news.get(i).get("title"))).append("</a></p>");
        }
        return html.toString();
    }

    private static String link(String path, Object text) {
        return "<a href=\"" + LINK + path + "\">" + esc(text) + "</a>";
    }

    private static String money(double value) {
        return String.format("¥%.2f", value);
    }

    private static String enc(Object text) {
        return URLEncoder.encode(String.valueOf(text), StandardCharsets.UTF_8);
    }

    private static String esc(Object text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
