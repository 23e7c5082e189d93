/*
 * Stand-in backend (part of the stand-in server): the stores' forum — discuss/* (list, own posts,
 * publish, edit, delete, reply), the two discussview/* pages the app shows in a WebView, and
 * consumer/myDisscussMessage (replies to the account's posts that it has not seen).
 */
package standin;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class DiscussApi {
    private static final String VIEW = "/api/index.php/discussview/";

    DiscussApi(StandInServer s) {
        s.route("discuss/getList", c -> list(c, false));
        s.route("discuss/getListByAccount", c -> list(c, true));
        s.route("discuss/postDiscuss", this::post);
        s.route("discuss/editDiscuss", this::edit);
        s.route("discuss/delDiscuss", this::delete);
        s.route("discuss/postReply", this::reply);
        s.route("consumer/myDisscussMessage", c -> unread(c.db, c.account("accountid").get("id")));
        s.page("discussview/getDiscussById", this::detail);
        s.page("discussview/getListByAccount", this::mine);
    }

    /** Posts of one store (with those posted to all stores), or of all the boss's stores for "0"; newest first. */
    private Object list(Call c, boolean own) throws StandInServer.Refused {
        Map<String, Object> me = c.account("accountId");
        String store = c.param("storeid");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> post : c.db.where("discuss", p -> me.get("bossid").equals(p.get("bossid"))
                && ("0".equals(store) || store.equals(p.get("storeid")) || "0".equals(p.get("storeid")))
                && (!own || me.get("id").equals(p.get("accountId"))))) {
            rows.add(0, row(c.db, post));
        }
        return Call.page(rows, c.param("page"), c.param("limit"));
    }

    /** A post as CommunicateBean.ContentEntity reads it. */
    private static Map<String, Object> row(Db db, Map<String, Object> post) {
        Map<String, Object> author = db.byId("account", post.get("accountId"));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", post.get("id"));
        row.put("accountId", post.get("accountId"));
        row.put("content", post.get("content"));
        List<Map<String, Object>> photos = new ArrayList<>();
        for (String id : post.get("photo").toString().split(",")) {
            Map<String, Object> photo = UploadApi.photo(db, id);
            if (photo != null) {
                photos.add(photo);
            }
        }
        row.put("photo", photos);
        String avator = author == null ? "" : UploadApi.url(db, author.get("photo"));
        row.put("avator", avator.isEmpty() ? null : avator);
        row.put("nickname", author == null ? "" : author.get("nickname"));
        row.put("location", post.get("location"));
        row.put("reply", String.valueOf(replies(db, post).size()));
        row.put("timeline", post.get("timeline"));
        return row;
    }

    private static List<Map<String, Object>> replies(Db db, Map<String, Object> post) {
        return db.where("reply", r -> post.get("id").equals(r.get("discussId")));
    }

    private Object post(Call c) throws StandInServer.Refused {
        Map<String, Object> me = c.account("accountId");
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("accountId", me.get("id"));
        post.put("bossid", me.get("bossid"));
        post.put("storeid", c.param("storeid"));
        post.put("identityType", c.param("identityType"));
        post.put("content", c.param("content"));
        post.put("photo", c.param("photo"));
        post.put("location", c.param("location"));
        post.put("timeline", String.valueOf(System.currentTimeMillis() / 1000));
        c.db.insert("discuss", post);
        return null;
    }

    /** The caller's own post named by discussId. */
    private static Map<String, Object> own(Call c) throws StandInServer.Refused {
        Map<String, Object> post = c.db.byId("discuss", c.param("discussId"));
        if (post == null || !post.get("accountId").equals(c.account("accountId").get("id"))) {
            throw new StandInServer.Refused("0021", "只能修改自己的交流");
        }
        return post;
    }

    private Object edit(Call c) throws StandInServer.Refused {
        Map<String, Object> post = own(c);
        post.put("content", c.param("content"));
        post.put("photo", c.param("photo"));
        if (!c.param("location").isEmpty()) {
            post.put("location", c.param("location"));
        }
        return null;
    }

    private Object delete(Call c) throws StandInServer.Refused {
        Map<String, Object> post = own(c);
        c.db.all("reply").removeAll(replies(c.db, post));
        c.db.delete("discuss", post.get("id"));
        return null;
    }

    private Object reply(Call c) throws StandInServer.Refused {
        Map<String, Object> me = c.account("accountId");
        Map<String, Object> post = c.db.byId("discuss", c.param("discussId"));
        if (post == null) {
            throw new StandInServer.Refused("0022", "该交流已删除");
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("discussId", post.get("id"));
        reply.put("accountId", me.get("id"));
        reply.put("replyId", c.param("replyId"));
        reply.put("content", c.require("content", "请输入评论内容"));
        reply.put("location", c.param("location"));
        reply.put("timeline", String.valueOf(System.currentTimeMillis() / 1000));
        reply.put("read", me.get("id").equals(post.get("accountId")) ? "1" : "0");
        c.db.insert("reply", reply);
        MessageApi.replied(c.db, post, reply);
        return null;
    }

    /** Replies by others to the account's posts that it has not seen on its "my posts" page. */
    static int unread(Db db, Object accountId) {
        return unread(db, accountId, "0");
    }

    /** The same, for the posts that one store's list shows ("0": every store). */
    static int unread(Db db, Object accountId, String store) {
        int n = 0;
        for (Map<String, Object> post : db.where("discuss", p -> accountId.equals(p.get("accountId"))
                && ("0".equals(store) || store.equals(p.get("storeid")) || "0".equals(p.get("storeid"))))) {
            n += db.where("reply", r -> post.get("id").equals(r.get("discussId")) && "0".equals(r.get("read"))).size();
        }
        return n;
    }

    /** The post with its replies; each reply has a link to answer it, ending with the reply's id. */
    private String detail(Call c) throws StandInServer.Refused {
        Map<String, Object> post = c.db.byId("discuss", c.segment(0));
        if (post == null) {
            throw new StandInServer.Refused("0022", "该交流已删除");
        }
        Map<String, Object> row = row(c.db, post);
        StringBuilder html = new StringBuilder("<h3>" + esc(row.get("nickname")) + "</h3><p>" + esc(post.get("content")) + "</p>");
        for (Object photo : (List<?>) row.get("photo")) {
            html.append("<img src=\"").append(((Map<?, ?>) photo).get("url")).append("\">");
        }
        html.append("<p>").append(esc(post.get("location"))).append("</p><h4>评论 ").append(row.get("reply")).append("</h4>");
        for (Map<String, Object> reply : replies(c.db, post)) {
            html.append("<p>").append(esc(name(c.db, reply)));
            Map<String, Object> to = c.db.byId("reply", reply.get("replyId"));
            if (to != null) {
                html.append(" 回复 ").append(esc(name(c.db, to)));
            }
            html.append("：").append(esc(reply.get("content")))
                    .append(" <a href=\"" + VIEW + "replycontent/").append(reply.get("id")).append("\">回复</a></p>");
        }
        return html.toString();
    }

    private static String name(Db db, Map<String, Object> reply) {
        Map<String, Object> account = db.byId("account", reply.get("accountId"));
        return account == null ? "" : account.get("nickname").toString();
    }

    /** The account's posts, newest first, each linked to its detail page; their replies count as seen. */
    private String mine(Call c) {
        String me = c.segment(0);
        List<Map<String, Object>> posts = c.db.where("discuss", p -> me.equals(p.get("accountId")));
        Collections.reverse(posts);
        StringBuilder html = new StringBuilder("<h3>我的帖子</h3>");
        for (Map<String, Object> post : posts) {
            String text = post.get("content").toString();
            html.append("<p><a href=\"" + VIEW + "getDiscussById/").append(post.get("id"))
                    .append("?title=").append(enc(post.get("location"))).append("&content=").append(enc(text))
                    .append("\">").append(esc(text)).append("</a> 评论 ").append(replies(c.db, post).size()).append("</p>");
            for (Map<String, Object> reply : replies(c.db, post)) {
                reply.put("read", "1");
            }
        }
        return html.toString();
    }

    private static String enc(Object text) {
        return URLEncoder.encode(String.valueOf(text), StandardCharsets.UTF_8);
    }

    private static String esc(Object text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
