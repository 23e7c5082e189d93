/*
 * Stand-in backend (part of the stand-in server): consumer/* — a store's guests (customers): listed
 * and searched by name or phone, looked up by phone in their store, added, edited and deleted.
 * A guest's spending is summed from the sale records that consum/* keeps.
 */
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ConsumerApi {
    private static final String[] FIELDS = {"realname", "gender", "birthday", "comment", "card", "beautician"};

    ConsumerApi(StandInServer s) {
        s.route("consumer/getListByStore", this::list);
        s.route("consumer/getInfo", this::info);
        s.route("consumer/addConsumer", this::add);
        s.route("consumer/editConsumer", this::edit);
        s.route("consumer/delConsumer", this::delete);
    }

    /** The store's guests whose name or phone holds kw, newest first, one page of them. */
    private Object list(Call c) throws StandInServer.Refused {
        String kw = c.param("kw");
        List<Map<String, Object>> guests = c.db.where("consumer", g -> c.param("storeId").equals(g.get("storeid"))
                && (g.get("realname").toString().contains(kw) || g.get("phone").toString().contains(kw)));
        Collections.reverse(guests);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> guest : guests) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (String field : new String[]{"id", "storeid", "realname", "phone"}) {
                row.put(field, guest.get(field));
            }
            row.put("photo", UploadApi.photo(c.db, guest.get("photo")));
            row.put("isBirthday", birthdaySoon(guest.get("birthday").toString()) ? 1 : 0);
            rows.add(row);
        }
        return Call.page(rows, c.param("page"), c.param("limit"));
    }

    /** Whether the birthday ("yyyy-MM-dd") falls within the coming week, today included. */
    static boolean birthdaySoon(String birthday) {
        String[] parts = birthday.split("-");
        if (parts.length < 3) {
            return false;
        }
        for (int i = 0; i < 7; i++) {
            LocalDate day = LocalDate.now().plusDays(i);
            if (day.getMonthValue() == Integer.parseInt(parts[1]) && day.getDayOfMonth() == Integer.parseInt(parts[2])) {
                return true;
            }
        }
        return false;
    }

    /** The guest with that phone in that store, with the names of the beauticians and the sums of the sales. */
    private Object info(Call c) throws StandInServer.Refused {
        Map<String, Object> guest = c.db.where("consumer", g -> c.param("phone").equals(g.get("phone"))
                && c.param("storeid").equals(g.get("storeid"))).stream().findFirst().orElse(null);
        if (guest == null) {
            throw new StandInServer.Refused("0008", "客户不存在");
        }
        Map<String, Object> content = new LinkedHashMap<>(guest);
        content.put("photo", UploadApi.photo(c.db, guest.get("photo")));
        List<String> names = new ArrayList<>();
        for (String id : guest.get("beautician").toString().split(",")) {
            Map<String, Object> clerk = c.db.byId("account", id);
            if (clerk != null) {
                names.add(ConsumApi.name(clerk));
            }
        }
        content.put("beauticianName", String.join(",", names));
        double card = 0;
        double total = 0;
        for (Map<String, Object> sale : c.db.where("consum", r -> guest.get("id").equals(r.get("consumer")))) {
            double paid = Double.parseDouble(sale.get("payMoney").toString());
            total += paid;
            card += "2".equals(sale.get("payType")) ? paid : 0;
        }
        content.put("money", String.format("%.2f", card));
        content.put("total", String.format("%.2f", total));
        return content;
    }

    private Object add(Call c) throws StandInServer.Refused {
        String phone = c.require("phone", "手机号不能为空");
        String storeId = c.param("storeId");
        if (c.db.byId("store", storeId) == null) {
            throw new StandInServer.Refused("0010", "门店不存在");
        }
        if (!c.db.where("consumer", g -> phone.equals(g.get("phone")) && storeId.equals(g.get("storeid"))).isEmpty()) {
            throw new StandInServer.Refused("0003", "该手机号已是本店客户");
        }
        c.require("realname", "客户姓名不能为空");
        Map<String, Object> guest = c.db.insert("consumer", new LinkedHashMap<>());
        guest.put("storeid", storeId);
        guest.put("accountId", c.param("accountId"));
        guest.put("phone", phone);
        guest.put("photo", c.param("photo"));
        for (String field : FIELDS) {
            guest.put(field, c.param(field));
        }
        return null;
    }

    /** Changes the guest; the phone stays, and the photo unless a new one is sent. */
    private Object edit(Call c) throws StandInServer.Refused {
        Map<String, Object> guest = guest(c);
        c.require("realname", "客户姓名不能为空");
        for (String field : FIELDS) {
            guest.put(field, c.param(field));
        }
        if (!c.param("photo").isEmpty()) {
            guest.put("photo", c.param("photo"));
        }
        return null;
    }

    private Object delete(Call c) throws StandInServer.Refused {
        c.db.delete("consumer", guest(c).get("id"));
        return null;
    }

    private static Map<String, Object> guest(Call c) throws StandInServer.Refused {
        Map<String, Object> guest = c.db.byId("consumer", c.param("consumerid"));
        if (guest == null) {
            throw new StandInServer.Refused("0008", "客户不存在");
        }
        return guest;
    }
}
