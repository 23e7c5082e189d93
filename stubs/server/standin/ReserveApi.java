/*
 * Stand-in backend (part of the stand-in server): reserve/* — reservations of the boss's stores:
 * a guest (by phone), a beautician, a service and a time; listed by status (0 new, 1 confirmed,
 * 2 refused, 3 done, 4 expired, 5 cancelled, as the app's lists read them) and for today, opened
 * (read flag), confirmed, refused, done, cancelled, deleted, booked and changed; and today's count
 * per store. A booking that staff enter in the app is confirmed at once; new ones are guests' own.
 * Seeded reservations give their time as days from today ("day") and a clock time ("at").
 */
package standin;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ReserveApi {

    ReserveApi(StandInServer s) {
        s.route("reserve/reserveList", this::list);
        s.route("reserve/getReserve", c -> List.of(answer(c.db, reservation(c, c.param("reserveId")))));
        s.route("reserve/reserveRead", c -> set(c, c.param("reserveid"), "isRead", "1"));
        s.route("reserve/confirmReserve", c -> set(c, c.param("reserveId"), "status", "1"));
        s.route("reserve/refuseReserve", c -> set(c, c.param("reserveId"), "status", "2"));
        s.route("reserve/doneReserve", c -> set(c, c.param("reserveId"), "status", "3"));
        s.route("reserve/cancelReserve", c -> set(c, c.param("reserveId"), "status", "5"));
        s.route("reserve/deleteReserve", c -> {
            c.db.delete("reserve", reservation(c, c.param("reserveId")).get("id"));
            return null;
        });
        s.route("reserve/accountAddReserve", this::save);
        s.route("reserve/storeReserveNum", this::todayPerStore);
    }

    /** Every reservation, the seeded ones with their time worked out from today. */
    static List<Map<String, Object>> all(Db db) {
        for (Map<String, Object> row : db.all("reserve")) {
            if (row.containsKey("day")) {
                LocalDate day = LocalDate.now().plusDays(Long.parseLong(row.remove("day").toString()));
                long time = day.atTime(LocalTime.parse(row.remove("at").toString())).atZone(ZoneId.systemDefault()).toEpochSecond();
                row.put("reservetime", String.valueOf(time));
            }
        }
        return db.all("reserve");
    }

    static boolean today(Map<String, Object> row) {
        long start = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        long time = Long.parseLong(row.get("reservetime").toString());
        return time >= start && time < start + 24 * 3600;
    }

    /** The stores of the caller's boss. */
    private static List<Map<String, Object>> stores(Call c) throws StandInServer.Refused {
        Object boss = c.account("accountid").get("bossid");
        return c.db.where("store", st -> boss.equals(st.get("bossid")));
    }

    private static boolean mine(Call c, Object storeId) throws StandInServer.Refused {
        for (Map<String, Object> store : stores(c)) {
            if (store.get("id").equals(storeId)) {
                return true;
            }
        }
        return false;
    }

    /** The reservation with that id, if it is in one of the caller's boss's stores. */
    private static Map<String, Object> reservation(Call c, String id) throws StandInServer.Refused {
        for (Map<String, Object> row : all(c.db)) {
            if (row.get("id").equals(id) && mine(c, row.get("storeid"))) {
                return row;
            }
        }
        throw new StandInServer.Refused("0009", "预约不存在");
    }

    private static Object set(Call c, String id, String field, String value) throws StandInServer.Refused {
        Map<String, Object> row = reservation(c, id);
        row.put(field, value);
        if ("1".equals(value) && "status".equals(field)) {
            row.put("confirmtime", String.valueOf(System.currentTimeMillis() / 1000));
        } else if ("3".equals(value)) {
            row.put("donetime", String.valueOf(System.currentTimeMillis() / 1000));
        }
        return null;
    }

    /**
     * A reservation as the list (serviceName, clerkName…) and the detail (servicename, clerkname…)
     * read it: its service, beautician and, when the store has the guest, the guest's name and photo.
     */
    private static Map<String, Object> answer(Db db, Map<String, Object> row) {
        Map<String, Object> out = new LinkedHashMap<>(row);
        Map<String, Object> service = db.byId("service", row.get("serviceid"));
        Map<String, Object> clerk = db.byId("account", row.get("clerkid"));
        Object clerkName = clerk == null ? "" : "".equals(clerk.get("realname")) ? clerk.get("nickname") : clerk.get("realname");
        out.put("serviceName", service == null ? "" : service.get("descript"));
        out.put("servicePrice", service == null ? "" : service.get("price"));
        out.put("servicePhoto", service == null ? "" : UploadApi.url(db, service.get("photo")));
        out.put("clerkName", clerkName);
        out.put("servicename", out.get("serviceName"));
        out.put("serviceprice", out.get("servicePrice"));
        out.put("clerkname", clerkName);
        for (Map<String, Object> guest : db.where("consumer", g -> g.get("phone").equals(row.get("phone")) && g.get("storeid").equals(row.get("storeid")))) {
            out.put("consumerName", guest.get("realname"));
            out.put("gender", guest.get("gender"));
            out.put("consumerPhoto", UploadApi.url(db, guest.get("photo")));
        }
        return out;
    }

    /** One page of the store's (all the boss's stores' for "", "0" or "-1") reservations in the given statuses, by time. */
    private Object list(Call c) throws StandInServer.Refused {
        List<String> statuses = Arrays.asList(c.param("status").split(","));
        List<Object> storeIds = new ArrayList<>();
        for (Map<String, Object> store : stores(c)) {
            if (Arrays.asList("", "0", "-1", store.get("id")).contains(c.param("storeid"))) {
                storeIds.add(store.get("id"));
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : all(c.db)) {
            if (storeIds.contains(row.get("storeid")) && statuses.contains(row.get("status"))
                    && (!"1".equals(c.param("today")) || today(row))) {
                rows.add(answer(c.db, row));
            }
        }
        rows.sort((a, b) -> Long.compare(Long.parseLong(a.get("reservetime").toString()), Long.parseLong(b.get("reservetime").toString())));
        return Call.page(rows, c.param("page"), c.param("limit"));
    }

    /** Books a new reservation (reserveid "") or changes the one with that id. */
    private Object save(Call c) throws StandInServer.Refused {
        Map<String, Object> row = c.param("reserveid").isEmpty() ? new LinkedHashMap<>() : reservation(c, c.param("reserveid"));
        String phone = c.require("phone", "请选择客户名称");
        String time = c.require("reservetime", "请选择预约时间");
        if (row.isEmpty()) {
            if (!mine(c, c.param("storeid"))) {
                throw new StandInServer.Refused("0010", "门店不存在");
            }
            row.put("accountid", c.account("accountid").get("id"));
            row.put("storeid", c.param("storeid"));
            row.put("status", "1");
            row.put("isRead", "0");
            row.put("timeline", String.valueOf(System.currentTimeMillis() / 1000));
            c.db.insert("reserve", row);
        }
        row.put("phone", phone);
        row.put("reservetime", time);
        for (String field : new String[]{"clerkid", "serviceid", "comment", "consumerNum", "type"}) {
            row.put(field, c.param(field));
        }
        if (c.param("reserveid").isEmpty()) {
            MessageApi.reserved(c.db, row, row.get("accountid"));
        }
        return null;
    }

    /** Each of the boss's stores with the number of its new and confirmed reservations of today. */
    private Object todayPerStore(Call c) throws StandInServer.Refused {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> store : stores(c)) {
            int num = 0;
            for (Map<String, Object> row : all(c.db)) {
                if (store.get("id").equals(row.get("storeid")) && ("0".equals(row.get("status")) || "1".equals(row.get("status"))) && today(row)) {
                    num++;
                }
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("storeid", store.get("id"));
            out.put("storeName", store.get("title"));
            out.put("num", String.valueOf(num));
            rows.add(out);
        }
        if (rows.isEmpty()) {
            throw new StandInServer.Refused("0051", "暂无数据");
        }
        return rows;
    }
}
