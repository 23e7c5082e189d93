/*
 * Stand-in backend (part of the stand-in server): store/* — a boss's shops: list (with each
 * shop's unread forum replies, guests with a birthday this week and unread reservations), detail,
 * add, edit, delete.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class StoreApi {
    /** The fields that addStore and editStore send, kept as they come. */
    private static final String[] FIELDS = {"title", "phone", "addr", "bedNumber", "area", "shopHours", "intro", "x_", "y_"};

    StoreApi(StandInServer s) {
        s.route("store/getStoreList", this::list);
        s.route("store/getStoreInfo", c -> row(c.db, store(c, c.account("").get("bossid"))));
        s.route("store/addStore", this::add);
        s.route("store/editStore", c -> save(c, store(c, c.account("accountId").get("bossid"))));
        s.route("store/deleteStore", c -> {
            store(c, null).put("isdeleted", "1");
            return null;
        });
    }

    /** The boss's shops (accountId is the boss), oldest first; the forum counts are accountId's unread replies. */
    private Object list(Call c) throws StandInServer.Refused {
        String boss = c.param("accountId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> store : c.db.where("store", s -> boss.equals(s.get("bossid")) && !"1".equals(s.get("isdeleted")))) {
            Map<String, Object> row = row(c.db, store);
            Object id = store.get("id");
            row.put("discussNum", DiscussApi.unread(c.db, boss, id.toString()));
            row.put("birthdayNum", c.db.where("consumer", g -> id.equals(g.get("storeid"))
                    && ConsumerApi.birthdaySoon(g.get("birthday").toString())).size());
            row.put("reserveNum", c.db.where("reserve", r -> id.equals(r.get("storeid")) && "0".equals(r.get("isRead"))).size());
            rows.add(row);
        }
        c.extra.put("allStoreDisscussNum", DiscussApi.unread(c.db, boss));
        return Call.page(rows, c.param("page"), c.param("limit"));
    }

    /** The shop named by storeId, not deleted; of that boss, when one is given. */
    private static Map<String, Object> store(Call c, Object boss) throws StandInServer.Refused {
        Map<String, Object> store = c.db.byId("store", c.param("storeId"));
        if (store == null || "1".equals(store.get("isdeleted")) || (boss != null && !boss.equals(store.get("bossid")))) {
            throw new StandInServer.Refused("0010", "门店不存在");
        }
        return store;
    }

    /** The shop as ShopBean and ShopDetailBean read it: the owner as accountId, the photo as its URL. */
    private static Map<String, Object> row(Db db, Map<String, Object> store) {
        Map<String, Object> row = new LinkedHashMap<>(store);
        row.put("accountId", store.get("bossid"));
        String photo = UploadApi.url(db, store.get("photo"));
        row.put("photo", photo.isEmpty() ? null : photo);
        return row;
    }

    private Object add(Call c) throws StandInServer.Refused {
        Map<String, Object> store = new LinkedHashMap<>();
        store.put("bossid", c.account("accountId").get("bossid"));
        store.put("identitytype", c.param("identityType"));
        store.put("district", "");
        store.put("photo", "");
        store.put("audit", "1");
        store.put("show", "1");
        store.put("isdeleted", "0");
        store.put("timeline", String.valueOf(System.currentTimeMillis() / 1000));
        save(c, store);
        return c.db.insert("store", store).get("id");
    }

    /** Writes the sent fields; the district and photo only when they are sent. */
    private static Object save(Call c, Map<String, Object> store) throws StandInServer.Refused {
        c.require("title", "店名不能为空");
        for (String field : FIELDS) {
            store.put(field, c.param(field));
        }
        if (!c.param("districtId").isEmpty()) {
            store.put("district", c.param("districtId"));
        }
        if (!c.param("photo").isEmpty()) {
            store.put("photo", c.param("photo"));
        }
        return null;
    }
}
