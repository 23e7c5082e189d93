/*
 * Stand-in backend (part of the stand-in server): the help centre — rmhelper/RmhelperList (the
 * articles seeded for the user's shop kind and account group), the rmhelperview/getinfo page of
 * one article, and useradvice/addadviceByidentity (feedback, stored).
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HelpApi {

    HelpApi(StandInServer s) {
        s.route("rmhelper/RmhelperList", this::list);
        s.page("rmhelperview/getinfo", this::article);
        s.route("useradvice/addadviceByidentity", this::advice);
    }

    /** Articles whose identityType matches and whose accountGroup list holds the caller's group. */
    private Object list(Call c) throws StandInServer.Refused {
        String group = c.param("accountGroup");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> help : c.db.where("help", h -> c.param("identityType").equals(h.get("identityType"))
                && ("," + h.get("accountGroup") + ",").contains("," + group + ","))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", help.get("id"));
            row.put("title", help.get("title"));
            row.put("timeline", help.get("timeline"));
            rows.add(row);
        }
        return Call.page(rows, c.param("page"), c.param("limit"));
    }

    private String article(Call c) throws StandInServer.Refused {
        Map<String, Object> help = c.db.byId("help", c.segment(0));
        if (help == null) {
            throw new StandInServer.Refused("0041", "该帮助不存在");
        }
        return "<h3>" + esc(help.get("title")) + "</h3><p>" + esc(help.get("content")) + "</p>";
    }

    private Object advice(Call c) throws StandInServer.Refused {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("accountId", c.param("userId"));
        row.put("phone", c.param("phone"));
        row.put("identityType", c.param("identityType"));
        row.put("content", c.require("content", "请填写反馈内容"));
        row.put("timeline", String.valueOf(System.currentTimeMillis() / 1000));
        c.db.insert("advice", row);
        return null;
    }

    private static String esc(Object text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
