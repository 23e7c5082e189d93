/*
 * Stand-in backend (part of the stand-in server): clerk/* — a shop's staff, who are accounts with
 * the shop's id and a position — and consumer/getClerk, the staff pickers' list.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ClerkApi {

    ClerkApi(StandInServer s) {
        s.route("clerk/getPositionList", this::positions);
        s.route("clerk/clerkGetList", this::list);
        s.route("clerk/clerkCreate", this::create);
        s.route("clerk/clerkEdit", this::edit);
        s.route("clerk/clerkDelete", this::delete);
        s.route("consumer/getClerk", this::pick);
    }

    /** The positions of the caller's kind of shop (groups 11-13 are kind 1, 21-23 kind 2). */
    private Object positions(Call c) throws StandInServer.Refused {
        String kind = c.account("").get("accountGroup").toString().substring(0, 1);
        return c.db.where("position", p -> kind.equals(p.get("kind")));
    }

    /** The staff of one of the caller's boss's shops. */
    private static List<Map<String, Object>> staff(Call c, String storeId) throws StandInServer.Refused {
        Object boss = c.account("accountId").get("bossid");
        return c.db.where("account", a -> storeId.equals(a.get("store_id")) && boss.equals(a.get("bossid")));
    }

    /** The account, when it is staff of the caller's boss. */
    private static Map<String, Object> member(Call c, Map<String, Object> account) throws StandInServer.Refused {
        if (account == null || "".equals(account.get("store_id"))
                || !account.get("bossid").equals(c.account("accountId").get("bossid"))) {
            throw new StandInServer.Refused("0009", "店员不存在");
        }
        return account;
    }

    private static Map<String, Object> position(Call c) throws StandInServer.Refused {
        Map<String, Object> position = c.db.byId("position", c.param("position"));
        if (position == null) {
            throw new StandInServer.Refused("0008", "请选择职位");
        }
        return position;
    }

    private Object list(Call c) throws StandInServer.Refused {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> account : staff(c, c.param("storeId"))) {
            rows.add(AccountApi.profile(c.db, account));
        }
        return Call.page(rows, c.param("page"), c.param("limit"));
    }

    private Object create(Call c) throws StandInServer.Refused {
        String phone = c.require("phone", "手机号不能为空");
        if (c.db.find("account", "phone", phone) != null) {
            throw new StandInServer.Refused("0003", "该手机号已注册");
        }
        Object boss = c.account("").get("bossid");
        Map<String, Object> store = c.db.byId("store", c.param("storeId"));
        if (store == null || !boss.equals(store.get("bossid"))) {
            throw new StandInServer.Refused("0010", "门店不存在");
        }
        Map<String, Object> position = position(c);
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("phone", phone);
        account.put("pwd", c.require("pwd", "密码不能为空"));
        account.put("accountGroup", position.get("accountgroup"));
        account.put("nickname", c.param("realname"));
        account.put("realname", c.require("realname", "姓名不能为空"));
        account.put("gender", c.param("gender"));
        account.put("birthday", c.param("birthday"));
        account.put("photo", "");
        account.put("bossid", boss);
        account.put("store_id", store.get("id"));
        account.put("position", position.get("id"));
        account.put("identity1", "1");
        c.db.insert("account", account);
        return null;
    }

    private Object edit(Call c) throws StandInServer.Refused {
        Map<String, Object> clerk = member(c, c.db.byId("account", c.param("clerkId")));
        Map<String, Object> position = position(c);
        clerk.put("realname", c.require("realname", "姓名不能为空"));
        if (!c.param("gender").isEmpty()) {
            clerk.put("gender", c.param("gender"));
        }
        clerk.put("birthday", c.param("birthday"));
        clerk.put("position", position.get("id"));
        clerk.put("accountGroup", position.get("accountgroup"));
        return null;
    }

    private Object delete(Call c) throws StandInServer.Refused {
        Map<String, Object> clerk = member(c, c.db.find("account", "phone", c.param("phone")));
        c.db.delete("account", clerk.get("id"));
        return null;
    }

    /** The store's staff as the pickers read them: {id, name, phone}. */
    private Object pick(Call c) throws StandInServer.Refused {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> account : staff(c, c.param("storeid"))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", account.get("id"));
            row.put("name", "".equals(account.get("realname")) ? account.get("nickname") : account.get("realname"));
            row.put("phone", account.get("phone"));
            rows.add(row);
        }
        if (rows.isEmpty()) {
            throw new StandInServer.Refused("0051", "没有更多数据");
        }
        return rows;
    }
}
