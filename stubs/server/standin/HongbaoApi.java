/*
 * Stand-in backend (part of the stand-in server): hongbao/* — red packets of a store, or of all
 * the boss's stores (storeid "0"): create, list, edit, delete, send; the claim records that the
 * packets' receivers made; and hongbaoview/index/<id>/<store>, the packet's plain HTML page.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HongbaoApi {

    HongbaoApi(StandInServer s) {
        s.route("hongbao/createhongbao", this::create);
        s.route("hongbao/editHongbao", this::edit);
        s.route("hongbao/delHongbao", c -> {
            c.db.delete("hongbao", packet(c).get("id"));
            return null;
        });
        s.route("hongbao/sendHongbao", c -> {
            packet(c).put("issend", "1");
            return null;
        });
        s.route("hongbao/getHongbaoListByBoss", c -> Call.page(newestFirst(byBoss(c)), c.param("page"), c.param("limit")));
        s.route("hongbao/getHongbaoListByStore", c -> Call.page(newestFirst(byStore(c)), c.param("page"), c.param("limit")));
        s.route("hongbao/hongbaoDetailListByBoss", c -> Call.page(claims(c, byBoss(c)), c.param("page"), c.param("limit")));
        s.route("hongbao/hongbaoDetailList", c -> Call.page(claims(c, byStore(c)), c.param("page"), c.param("limit")));
        s.page("hongbaoview/index", this::view);
    }

    private Object create(Call c) throws StandInServer.Refused {
        Map<String, Object> account = c.account("accountId");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("accountId", account.get("id"));
        row.put("bossid", account.get("bossid"));
        row.put("storeid", c.param("storeid"));
        row.put("title", c.require("title", "红包标题不能为空"));
        row.put("quantity", c.require("quantity", "红包个数不能为空"));
        row.put("remain", row.get("quantity"));
        row.put("price", c.require("price", "红包金额不能为空"));
        row.put("content", c.param("content"));
        row.put("issend", "0");
        row.put("timeline", String.valueOf(System.currentTimeMillis() / 1000));
        c.db.insert("hongbao", row);
        return null;
    }

    private Object edit(Call c) throws StandInServer.Refused {
        Map<String, Object> row = packet(c);
        row.put("title", c.require("title", "红包标题不能为空"));
        row.put("price", c.require("price", "红包金额不能为空"));
        row.put("content", c.param("content"));
        return null;
    }

    /** The packet named by hongbaoId, if it belongs to the caller's boss. */
    private static Map<String, Object> packet(Call c) throws StandInServer.Refused {
        Map<String, Object> account = c.account("accountId");
        Map<String, Object> row = c.db.byId("hongbao", c.param("hongbaoId"));
        if (row == null || !row.get("bossid").equals(account.get("bossid"))) {
            throw new StandInServer.Refused("0009", "红包不存在");
        }
        return row;
    }

    /** Every packet of the boss's stores. */
    private static List<Map<String, Object>> byBoss(Call c) throws StandInServer.Refused {
        Object boss = c.account("accountId").get("bossid");
        return c.db.where("hongbao", r -> boss.equals(r.get("bossid")));
    }

    /** The store's packets, and those the boss made for all stores. */
    private static List<Map<String, Object>> byStore(Call c) throws StandInServer.Refused {
        Map<String, Object> store = c.db.byId("store", c.param("storeId"));
        if (store == null) {
            throw new StandInServer.Refused("0008", "门店不存在");
        }
        return c.db.where("hongbao", r -> store.get("bossid").equals(r.get("bossid"))
                && (store.get("id").equals(r.get("storeid")) || "0".equals(r.get("storeid"))));
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        rows.sort((a, b) -> Integer.parseInt(b.get("id").toString()) - Integer.parseInt(a.get("id").toString()));
        return rows;
    }

    /** The claims of the given packets, newest first, each with its packet's title. */
    private static List<Map<String, Object>> claims(Call c, List<Map<String, Object>> packets) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> packet : packets) {
            for (Map<String, Object> claim : c.db.where("hongbaoclaim", r -> packet.get("id").equals(r.get("hongbaoId")))) {
                Map<String, Object> row = new LinkedHashMap<>(claim);
                row.put("title", packet.get("title"));
                rows.add(row);
            }
        }
        rows.sort((a, b) -> b.get("timeline").toString().compareTo(a.get("timeline").toString()));
        return rows;
    }

    private String view(Call c) throws StandInServer.Refused {
        Map<String, Object> row = c.db.byId("hongbao", c.segment(0));
        if (row == null) {
            throw new StandInServer.Refused("0009", "红包不存在");
        }
        return "<h2>" + row.get("title") + "</h2><p>￥" + row.get("price") + "</p><p>剩余 " + row.get("remain")
                + " / " + row.get("quantity") + "</p><p>" + row.get("content") + "</p>"
                + "<p><a href=\"share/wxhy\">微信好友</a> <a href=\"share/wxpyq\">朋友圈</a>"
                + " <a href=\"share/QQ\">QQ</a> <a href=\"share/more\">更多</a></p>";
    }
}
