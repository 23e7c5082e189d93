/*
 * Stand-in backend (part of the stand-in server): sproduct/*, sservice/*, card/* — a shop's
 * products, services (single item or course card) and VIP cards, listed under their categories,
 * searched by name, added, edited and deleted.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CatalogueApi {
    private static final String[] PRODUCT = {"descript", "type", "price", "commission", "comment", "primeCost", "stock"};
    private static final String[] SERVICE = {"descript", "kind", "type", "price", "commission", "serviceTimes", "comment", "primeCost", "stock", "deduct"};
    private static final String[] CARD = {"descript", "price", "commission", "comment", "kind"};

    CatalogueApi(StandInServer s) {
        s.route("sproduct/getList", c -> groups(c, "producttype", "type", "product", "type", c.param("storeId"), ""));
        s.route("sproduct/addProduct", c -> save(c, "product", null, c.param("storeId"), PRODUCT));
        s.route("sproduct/editProduct", c -> save(c, "product", c.param("productId"), c.param("storeId"), PRODUCT));
        s.route("sproduct/delProduct", c -> delete(c, "product", c.param("productId"), c.param("storeId")));
        s.route("sproduct/search", c -> search(c, "product", "producttype", "type", "type", c.param("storeId"), ""));
        s.route("sservice/getList", c -> groups(c, "servicetype", "type", "service", "type", c.param("storeId"), ""));
        s.route("sservice/getListByKind", c -> groups(c, "servicetype", "type", "service", "type", c.param("storeId"), c.param("kindId")));
        s.route("sservice/addservice", c -> save(c, "service", null, c.param("storeId"), SERVICE));
        s.route("sservice/editservice", c -> save(c, "service", c.param("serviceId"), c.param("storeId"), SERVICE));
        s.route("sservice/delService", c -> delete(c, "service", c.param("serviceId"), c.param("storeId")));
        s.route("sservice/search", c -> search(c, "service", "servicetype", "type", "type", c.param("storeId"), c.param("kind")));
        s.route("card/cardList", c -> groups(c, "cardkind", "id", "card", "kind", c.param("storeid"), ""));
        s.route("card/cardKind", c -> kinds(c));
        s.route("card/cardInfo", this::cardInfo);
        s.route("card/addCard", c -> save(c, "card", null, c.param("storeId"), CARD));
        s.route("card/editCard", c -> save(c, "card", c.param("id"), null, CARD));
        s.route("card/delCard", c -> delete(c, "card", c.param("id"), null));
        s.route("card/cardSearch", c -> search(c, "card", "cardkind", "id", "kind", c.param("storeid"), ""));
    }

    /** Every category with the store's rows of it (of the given kind, when one is given). */
    private Object groups(Call c, String groupTable, String groupKey, String table, String key, String storeId, String kind) throws StandInServer.Refused {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map<String, Object> g : c.db.all(groupTable)) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> row : rows(c.db, table, storeId, kind)) {
                if (g.get(groupKey).equals(row.get(key))) {
                    items.add(item(c.db, row, g.get("descript")));
                }
            }
            Map<String, Object> group = new LinkedHashMap<>(g);
            group.put("content", items);
            groups.add(group);
        }
        if (groups.isEmpty()) {
            throw new StandInServer.Refused("0051", "暂无数据");
        }
        return groups;
    }

    /** The store's rows whose name holds kw, one page of them. */
    private Object search(Call c, String table, String groupTable, String groupKey, String key, String storeId, String kind) throws StandInServer.Refused {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : rows(c.db, table, storeId, kind)) {
            if (row.get("descript").toString().contains(c.param("kw"))) {
                Map<String, Object> group = c.db.find(groupTable, groupKey, row.get(key));
                found.add(item(c.db, row, group == null ? "" : group.get("descript")));
            }
        }
        return Call.page(found, c.param("page"), c.param("limit"));
    }

    private static List<Map<String, Object>> rows(Db db, String table, String storeId, String kind) {
        return db.where(table, r -> storeId.equals(r.get("storeId")) && (kind.isEmpty() || kind.equals(r.get("kind"))));
    }

    /** A row as the app reads it: its photo as {id, url} and its category's name. */
    private static Map<String, Object> item(Db db, Map<String, Object> row, Object typeName) {
        Map<String, Object> item = new LinkedHashMap<>(row);
        item.put("photo", UploadApi.photo(db, row.get("photo")));
        item.put("typeName", typeName);
        return item;
    }

    /** Adds a row (id null) or changes the one with that id; a photo is kept unless a new one is sent. */
    private Object save(Call c, String table, String id, String storeId, String[] fields) throws StandInServer.Refused {
        c.require("descript", "名称不能为空");
        Map<String, Object> row;
        if (id == null) {
            row = c.db.insert(table, new LinkedHashMap<>());
            row.put("storeId", storeId);
            row.put("accountid", c.param("accountid"));
            row.put("photo", "");
        } else {
            row = find(c, table, id, storeId);
        }
        for (String field : fields) {
            row.put(field, c.param(field));
        }
        if (!c.param("photo").isEmpty()) {
            row.put("photo", c.param("photo"));
        }
        return null;
    }

    private Object delete(Call c, String table, String id, String storeId) throws StandInServer.Refused {
        c.db.delete(table, find(c, table, id, storeId).get("id"));
        return null;
    }

    /** The row with that id (in that store, when one is given). */
    private static Map<String, Object> find(Call c, String table, String id, String storeId) throws StandInServer.Refused {
        Map<String, Object> row = c.db.byId(table, id);
        if (row == null || (storeId != null && !storeId.equals(row.get("storeId")))) {
            throw new StandInServer.Refused("0008", "该记录不存在");
        }
        return row;
    }

    private Object kinds(Call c) throws StandInServer.Refused {
        if (c.db.all("cardkind").isEmpty()) {
            throw new StandInServer.Refused("0051", "暂无会员卡分类");
        }
        return c.db.all("cardkind");
    }

    private Object cardInfo(Call c) throws StandInServer.Refused {
        Map<String, Object> card = item(c.db, find(c, "card", c.param("id"), null), null);
        Map<String, Object> kind = c.db.byId("cardkind", card.get("kind"));
        card.put("kindTitle", kind == null ? "" : kind.get("descript"));
        return card;
    }
}
