/*
 * Stand-in backend (part of the stand-in server): news/* — news lists per kind and district,
 * banners, likes per account, the article pages that the detail screens load — and journals/*,
 * magazines per kind and district with their latest issues and each issue's pages.
 */
package standin;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class NewsApi {
    private static final String INFO = "http://www.newsapp.example/api/index.php/news/info/";

    NewsApi(StandInServer s) {
        s.route("news/getlist", this::list);
        s.route("news/addlike", c -> like(c, true));
        s.route("news/dellike", c -> like(c, false));
        s.route("news/getbannerlocalofnews", c -> banners(c, c.param("district_id")));
        s.route("news/getbannerglobalofnews", c -> banners(c, "0"));
        s.page("news/info/", this::article);
        s.route("journals/getlist", this::journals);
        s.route("journals/getgallery", this::gallery);
    }

    /** Newest first. */
    private static List<Map<String, Object>> newest(List<Map<String, Object>> rows) {
        Collections.reverse(rows);
        return rows;
    }

    private Object list(Call c) throws StandInServer.Refused {
        List<Map<String, Object>> rows = newest(c.db.where("news", n -> n.get("ctype").equals(c.param("ctype"))
                && n.get("district_id").equals(c.param("district_id"))));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> news : Call.page(rows, c.param("page"), c.param("limit"))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", news.get("id"));
            row.put("title", news.get("title"));
            row.put("content", news.get("content"));
            row.put("click", news.get("click"));
            row.put("like", String.valueOf(c.db.where("newslike", l -> l.get("newsId").equals(news.get("id"))).size()));
            row.put("mylike", liked(c, news.get("id"), c.param("accountId")) == null ? "0" : "1");
            row.put("photo", photo(news.get("photo")));
            row.put("info_url", infoUrl(news));
            out.add(row);
        }
        return out;
    }

    private static Map<String, Object> liked(Call c, Object newsId, String accountId) {
        List<Map<String, Object>> rows = c.db.where("newslike", l -> l.get("newsId").equals(newsId) && l.get("accountId").equals(accountId));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private Object like(Call c, boolean add) throws StandInServer.Refused {
        String accountId = c.account("accountId").get("id").toString();
        Map<String, Object> news = c.db.byId("news", c.param("newsId"));
        if (news == null) {
            throw new StandInServer.Refused("0020", "资讯不存在");
        }
        Map<String, Object> like = liked(c, news.get("id"), accountId);
        if (add && like == null) {
            like = new LinkedHashMap<>();
            like.put("newsId", news.get("id"));
            like.put("accountId", accountId);
            c.db.insert("newslike", like);
        } else if (!add && like != null) {
            c.db.delete("newslike", like.get("id"));
        }
        return null;
    }

    /** Every slot k8..k11 with the banners of that district (possibly none). */
    private Object banners(Call c, String district) {
        Map<String, Object> content = new LinkedHashMap<>();
        for (String slot : new String[]{"k8", "k9", "k10", "k11"}) {
            List<Map<String, Object>> photos = new ArrayList<>();
            for (Map<String, Object> banner : c.db.where("banner", b -> b.get("slot").equals(slot)
                    && b.get("district_id").equals(district) && b.get("plate_id").equals(c.param("plate_id")))) {
                Map<String, Object> news = c.db.byId("news", banner.get("newsId"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("photo", photo(banner.get("photo")));
                row.put("title", news.get("title"));
                row.put("content", news.get("content"));
                row.put("info_url", infoUrl(news));
                photos.add(row);
            }
            Map<String, Object> kx = new LinkedHashMap<>();
            kx.put("photo", photos);
            content.put(slot, kx);
        }
        return content;
    }

    private static Map<String, Object> photo(Object url) {
        if (url == null || url.toString().isEmpty()) {
            return null;
        }
        Map<String, Object> photo = new LinkedHashMap<>();
        photo.put("url", url);
        return photo;
    }

    /** The article's page, with what the detail screens read from its query: shareurl, title, photourl, content. */
    static String infoUrl(Map<String, Object> news) {
        String page = INFO + news.get("id");
        return page + "?shareurl=" + page + "&title=" + encode(news.get("title")) + "&photourl=" + news.get("photo")
                + "&content=" + encode(news.get("content"));
    }

    private static String encode(Object text) {
        return URLEncoder.encode(text.toString(), StandardCharsets.UTF_8);
    }

    /** The article page; each view counts one click. Its share links are caught by the app. */
    private String article(Call c) throws StandInServer.Refused {
        Map<String, Object> news = c.db.byId("news", c.action.substring("news/info/".length()));
        if (news == null) {
            throw new StandInServer.Refused("0020", "资讯不存在");
        }
        news.put("click", String.valueOf(Integer.parseInt(news.get("click").toString()) + 1));
        return "<h3>" + news.get("title") + "</h3><p>" + news.get("content") + "</p><p>分享到："
                + "<a href=\"share?wxpyq\">朋友圈</a> <a href=\"share?wxhy\">微信好友</a> "
                + "<a href=\"share?QQ\">QQ</a> <a href=\"share?more\">微博</a></p>";
    }

    private Object journals(Call c) throws StandInServer.Refused {
        List<Map<String, Object>> rows = newest(c.db.where("journal", j -> j.get("ctype").equals(c.param("ctype"))
                && j.get("district_id").equals(c.param("district_id"))));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> journal : Call.page(rows, c.param("page"), c.param("limit"))) {
            Map<String, Object> row = new LinkedHashMap<>(journal);
            row.remove("ctype");
            List<Map<String, Object>> more = new ArrayList<>();
            for (Map<String, Object> issue : newest(c.db.where("issue", i -> i.get("journalId").equals(journal.get("id"))))) {
                if (more.size() < 2) {
                    Map<String, Object> cover = new LinkedHashMap<>();
                    cover.put("id", issue.get("id"));
                    cover.put("url", issue.get("photo"));
                    cover.put("phone", issue.get("phone"));
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", issue.get("id"));
                    item.put("title", issue.get("title"));
                    item.put("photo", cover);
                    item.put("timeline", issue.get("timeline"));
                    item.put("click", issue.get("click"));
                    more.add(item);
                }
            }
            row.put("more", more.isEmpty() ? null : more);
            out.add(row);
        }
        return out;
    }

    /** The pages of one issue; opening an issue counts one click. */
    private Object gallery(Call c) throws StandInServer.Refused {
        Map<String, Object> issue = c.db.byId("issue", c.param("gallery_id"));
        List<Map<String, Object>> pages = c.db.where("page", p -> issue != null && p.get("issueId").equals(issue.get("id")));
        if (pages.isEmpty()) {
            throw new StandInServer.Refused("0051", "这一期还没有内容");
        }
        issue.put("click", String.valueOf(Integer.parseInt(issue.get("click").toString()) + 1));
        List<Map<String, Object>> photo = new ArrayList<>();
        for (Map<String, Object> page : pages) {
            Map<String, Object> row = new LinkedHashMap<>(page);
            row.remove("issueId");
            row.put("pagecode", "");
            photo.add(row);
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("photo", photo);
        return content;
    }
}
