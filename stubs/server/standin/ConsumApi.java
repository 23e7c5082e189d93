/*
 * Stand-in backend (part of the stand-in server): consum/* — sale records of a store's guests
 * (product, single item, course card, VIP card; paid in cash "1" or from the card "2"), listed by
 * store and by guest, searched, opened, edited and deleted; a course card keeps its sessions, and
 * each deduction of sessions is recorded. A record keeps the item's cost and commission from the
 * catalogue at the time of sale.
 */
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ConsumApi {
    /** The fields stored as the app sends them. */
    private static final String[] FIELDS = {"goodsid", "quantity", "discountPoint", "clerkid", "payType", "payMoney", "category", "kind", "accountid", "comment"};

    ConsumApi(StandInServer s) {
        s.route("consum/sellProduct", c -> save(c, null));
        s.route("consum/editSellProduct", c -> save(c, record(c, c.param("id"))));
        s.route("consum/getSellList", this::storeList);
        s.route("consum/consumerSell", this::guestList);
        s.route("consum/deleteConsum", this::delete);
        s.route("consum/productInfo", this::detail);
        s.route("consum/consumerCourse", this::courses);
        s.route("consum/subServiceConsum", this::deduct);
    }

    /** A staff member's name as the app shows it. */
    static String name(Map<String, Object> account) {
        return "".equals(account.get("realname")) ? account.get("nickname").toString() : account.get("realname").toString();
    }

    private static Map<String, Object> record(Call c, String id) throws StandInServer.Refused {
        Map<String, Object> record = c.db.byId("consum", id);
        if (record == null) {
            throw new StandInServer.Refused("0008", "该记录不存在");
        }
        return record;
    }

    private static boolean course(Map<String, Object> record) {
        return "1".equals(record.get("category")) && "2".equals(record.get("kind"));
    }

    /** Adds a sale (record null) for the guest, or changes the record; category 2 product, 1 service, 3 VIP card. */
    private Object save(Call c, Map<String, Object> record) throws StandInServer.Refused {
        String category = c.param("category");
        String table = "2".equals(category) ? "product" : "1".equals(category) ? "service" : "3".equals(category) ? "card" : "";
        Map<String, Object> goods = c.db.byId(table, c.param("goodsid"));
        if (goods == null) {
            throw new StandInServer.Refused("0008", "所选产品或项目不存在");
        }
        Map<String, Object> clerk = c.db.byId("account", c.param("clerkid"));
        if (clerk == null) {
            throw new StandInServer.Refused("0009", "请选择服务人员");
        }
        try {
            Double.parseDouble(c.param("payMoney"));
        } catch (NumberFormatException e) {
            throw new StandInServer.Refused("0011", "实收款项不正确");
        }
        if (record == null) {
            Map<String, Object> guest = c.db.byId("consumer", c.param("consumer"));
            if (guest == null) {
                throw new StandInServer.Refused("0008", "客户不存在");
            }
            record = c.db.insert("consum", new LinkedHashMap<>());
            record.put("storeid", guest.get("storeid"));
            record.put("consumer", guest.get("id"));
            record.put("consumername", guest.get("realname"));
            LocalDate today = LocalDate.now();
            record.put("consumTime", String.valueOf(System.currentTimeMillis() / 1000));
            record.put("consumYear", String.valueOf(today.getYear()));
            record.put("consumMon", String.format("%02d", today.getMonthValue()));
            record.put("consumDay", String.format("%02d", today.getDayOfMonth()));
        }
        for (String field : FIELDS) {
            record.put(field, c.param(field));
        }
        record.put("clerkName", name(clerk));
        record.put("descript", goods.get("descript"));
        for (String field : new String[]{"price", "primeCost", "commission", "deduct"}) {
            record.put(field, goods.containsKey(field) ? goods.get(field) : "");
        }
        if (course(record)) {
            int total = Integer.parseInt(goods.get("serviceTimes").toString());
            record.put("timesTotal", String.valueOf(total));
            record.put("timesRest", String.valueOf(Math.max(0, total - used(c.db, record))));
        } else {
            record.put("timesTotal", "");
            record.put("timesRest", "");
        }
        return null;
    }

    /** Sessions already deducted from the course card. */
    private static int used(Db db, Map<String, Object> record) {
        int used = 0;
        for (Map<String, Object> d : db.where("deduction", d -> record.get("id").equals(d.get("consumId")))) {
            used += Integer.parseInt(d.get("times").toString());
        }
        return used;
    }

    /** Records as the lists read them, newest first, one page of them. */
    private static Object page(Call c, List<Map<String, Object>> records) throws StandInServer.Refused {
        Collections.reverse(records);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> record : records) {
            Map<String, Object> row = new LinkedHashMap<>(record);
            row.put("clerkname", record.get("clerkName"));
            rows.add(row);
        }
        return Call.page(rows, c.param("page"), c.param("limit"));
    }

    /** The store's records, of one staff member when clerkid is sent, whose guest or item holds kw. */
    private Object storeList(Call c) throws StandInServer.Refused {
        String clerk = c.param("clerkid");
        String kw = c.param("kw");
        return page(c, c.db.where("consum", r -> c.param("storeid").equals(r.get("storeid"))
                && (clerk.isEmpty() || clerk.equals(r.get("clerkid")))
                && (r.get("consumername").toString().contains(kw) || r.get("descript").toString().contains(kw))));
    }

    private Object guestList(Call c) throws StandInServer.Refused {
        return page(c, c.db.where("consum", r -> c.param("consumerid").equals(r.get("consumer"))));
    }

    private Object delete(Call c) throws StandInServer.Refused {
        Map<String, Object> record = record(c, c.param("consumId"));
        c.db.all("deduction").removeIf(d -> record.get("id").equals(d.get("consumId")));
        c.db.delete("consum", record.get("id"));
        return null;
    }

    /** The record with its deductions, newest first. */
    private Object detail(Call c) throws StandInServer.Refused {
        Map<String, Object> record = record(c, c.param("id"));
        Map<String, Object> content = new LinkedHashMap<>(record);
        List<Map<String, Object>> deductions = c.db.where("deduction", d -> record.get("id").equals(d.get("consumId")));
        Collections.reverse(deductions);
        content.put("content", deductions);
        return content;
    }

    /** The guest's course cards, each with the sessions left; the staff member is picked per deduction. */
    private Object courses(Call c) throws StandInServer.Refused {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> record : c.db.where("consum", r -> c.param("consumerid").equals(r.get("consumer")) && course(r))) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (String field : new String[]{"id", "descript", "timesTotal", "timesRest"}) {
                row.put(field, record.get(field));
            }
            row.put("clerkId", "");
            row.put("clerkname", "");
            rows.add(row);
        }
        if (rows.isEmpty()) {
            throw new StandInServer.Refused("0051", "暂无疗程卡");
        }
        return rows;
    }

    /** Takes sessions from a course card and records who served. */
    private Object deduct(Call c) throws StandInServer.Refused {
        Map<String, Object> record = record(c, c.param("consumId"));
        if (!course(record)) {
            throw new StandInServer.Refused("0012", "该记录不是疗程卡");
        }
        int times;
        try {
            times = Integer.parseInt(c.param("times"));
        } catch (NumberFormatException e) {
            times = 0;
        }
        int rest = Integer.parseInt(record.get("timesRest").toString());
        if (times < 1 || times > rest) {
            throw new StandInServer.Refused("0013", "剩余次数不足");
        }
        Map<String, Object> clerk = c.db.byId("account", c.param("clerkId"));
        if (clerk == null) {
            throw new StandInServer.Refused("0009", "请选择服务人员");
        }
        record.put("timesRest", String.valueOf(rest - times));
        Map<String, Object> deduction = c.db.insert("deduction", new LinkedHashMap<>());
        deduction.put("consumId", record.get("id"));
        deduction.put("clerkid", clerk.get("id"));
        deduction.put("clerkName", name(clerk));
        deduction.put("times", String.valueOf(times));
        deduction.put("timeline", String.valueOf(System.currentTimeMillis() / 1000));
        return null;
    }
}
