/*
 * Stand-in backend (part of the stand-in server): sellData/* — business figures computed from the
 * sale records and course-card deductions that consum/* keeps, for a day ("yyyy-MM-dd") or a month
 * ("yyyy-MM") and a store, a boss's stores or one staff member: cash turnover (sales paid in cash,
 * "1"), card consumption (sales paid from the member card, "2"), profit, staff commission and the
 * guests' member-card balances; rankings of stores and staff; the detail lists behind them.
 * Commission: a sale earns the item's commission, a single service also its per-session commission
 * (deduct), per unit sold; a course-card session earns deduct to whoever served it. Profit: what
 * was paid less cost and commission; money put on a member card is earned only when it is spent
 * from the card, so a member-card sale counts only its commission, as does a course-card session.
 * A guest's card balance: member cards bought less what was paid from the card.
 */
package standin;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class SellDataApi {

    /** One sale record or one course-card deduction, as the figures count it. */
    private static class Entry {
        String store;
        String clerk;
        String guest;
        String date;
        String time;
        String payType = "";
        String isUseCard = "0";
        Map<String, Object> record;
        double paid;
        double commission;
        double profit;
        /** What the entry puts on (+) or takes from (-) the guest's member card. */
        double card;
    }

    SellDataApi(StandInServer s) {
        s.route("sellData/bossData", this::bossData);
        s.route("sellData/dataByStoreId", c -> storeData(c, c.param("storeid"), false));
        s.route("sellData/storeData", c -> storeData(c, c.account("accountid").get("store_id").toString(), true));
        s.route("sellData/clerkData", this::clerkData);
        s.route("sellData/beastClerkByStoreId", c -> Call.page(clerks(c, c.param("storeid")), c.param("page"), c.param("limit")));
        s.route("sellData/beastSellClerkBak", c -> Call.page(clerks(c, c.account("accountid").get("store_id").toString()), c.param("page"), c.param("limit")));
        s.route("sellData/beastSellStore", c -> stores(c, c.param("order")));
        s.route("sellData/storeBalance", this::storeBalance);
        s.route("sellData/storeBalanceList", this::guestBalances);
        s.route("sellData/beastSellConsumer", this::sales);
        s.route("sellData/beastSellConsumerBak", this::services);
        s.route("sellData/profitByStore", c -> details(c, e -> e.store.equals(c.param("storeid")), false));
    }

    private static double num(Object value) {
        return value == null || value.toString().isEmpty() ? 0 : Double.parseDouble(value.toString());
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }

    /** Every sale record and every deduction, oldest first. */
    private static List<Entry> entries(Db db) {
        List<Entry> entries = new ArrayList<>();
        for (Map<String, Object> r : db.all("consum")) {
            Entry e = entry(r);
            e.clerk = String.valueOf(r.get("clerkid"));
            e.date = r.get("consumYear") + "-" + r.get("consumMon") + "-" + r.get("consumDay");
            e.time = r.get("consumTime").toString();
            e.payType = r.get("payType").toString();
            e.paid = num(r.get("payMoney"));
            double units = num(r.get("quantity"));
            boolean single = "1".equals(r.get("category")) && "1".equals(r.get("kind"));
            e.commission = (num(r.get("commission")) + (single ? num(r.get("deduct")) : 0)) * units;
            boolean memberCard = "3".equals(r.get("category"));
            e.profit = memberCard ? -e.commission : e.paid - num(r.get("primeCost")) * units - e.commission;
            e.card = (memberCard ? e.paid : 0) - ("2".equals(e.payType) ? e.paid : 0);
            entries.add(e);
        }
        for (Map<String, Object> d : db.all("deduction")) {
            Entry e = entry(db.byId("consum", d.get("consumId")));
            e.clerk = d.get("clerkid").toString();
            e.time = d.get("timeline").toString();
            e.date = Instant.ofEpochSecond(Long.parseLong(e.time)).atZone(ZoneId.systemDefault()).toLocalDate().toString();
            e.isUseCard = "1";
            e.commission = num(e.record.get("deduct")) * num(d.get("times"));
            e.profit = -e.commission;
            entries.add(e);
        }
        entries.sort(Comparator.comparingLong(e -> Long.parseLong(e.time)));
        return entries;
    }

    private static Entry entry(Map<String, Object> record) {
        Entry e = new Entry();
        e.record = record;
        e.store = record.get("storeid").toString();
        e.guest = record.get("consumer").toString();
        return e;
    }

    /** The entries of the day or month asked (date), that pass the test. */
    private static List<Entry> period(Call c, Predicate<Entry> test) {
        List<Entry> entries = new ArrayList<>();
        for (Entry e : entries(c.db)) {
            if (e.date.startsWith(c.param("date")) && test.test(e)) {
                entries.add(e);
            }
        }
        return entries;
    }

    /** The member-card balance that the passing entries leave by the end of the day or month asked. */
    private static double balance(Call c, Predicate<Entry> test) {
        String date = c.param("date");
        double balance = 0;
        for (Entry e : entries(c.db)) {
            if (e.date.substring(0, Math.min(e.date.length(), date.length())).compareTo(date) <= 0 && test.test(e)) {
                balance += e.card;
            }
        }
        return balance;
    }

    /** {sellMoney, balance, profit, commission}: cash turnover, card consumption, profit, commission. */
    private static double[] sums(List<Entry> entries) {
        double[] sums = new double[4];
        for (Entry e : entries) {
            sums[0] += "1".equals(e.payType) ? e.paid : 0;
            sums[1] += "2".equals(e.payType) ? e.paid : 0;
            sums[2] += e.profit;
            sums[3] += e.commission;
        }
        return sums;
    }

    /** The stores of the boss that accountid belongs to. */
    private static List<Map<String, Object>> bossStores(Call c) throws StandInServer.Refused {
        Object boss = c.account("accountid").get("bossid");
        return c.db.where("store", s -> boss.equals(s.get("bossid")) && !"1".equals(s.get("isdeleted")));
    }

    /** The boss's stores with their figures, highest first by the figure named in order. */
    private static List<Map<String, Object>> stores(Call c, String order) throws StandInServer.Refused {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> store : bossStores(c)) {
            double[] sums = sums(period(c, e -> e.store.equals(store.get("id"))));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("storeid", store.get("id"));
            row.put("storeName", store.get("title"));
            row.put("total", money(sums[0]));
            row.put("balance", money(sums[1]));
            row.put("profit", money(sums[2]));
            rows.add(row);
        }
        rows.sort(Comparator.comparingDouble(r -> -num(r.get(order))));
        return rows;
    }

    private Object bossData(Call c) throws StandInServer.Refused {
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> store : bossStores(c)) {
            ids.add(store.get("id"));
        }
        double[] sums = sums(period(c, e -> ids.contains(e.store)));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("total", money(balance(c, e -> ids.contains(e.store))));
        content.put("sellMoney", sums[0]);
        content.put("balance", sums[1]);
        content.put("profit", sums[2]);
        content.put("bestSellStore", stores(c, "total"));
        return content;
    }

    /** A store's figures; total is its card balance, or for the manager's own screen all it took (cash and card). */
    private static Object storeData(Call c, String store, boolean turnover) {
        double[] sums = sums(period(c, e -> e.store.equals(store)));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("total", money(turnover ? sums[0] + sums[1] : balance(c, e -> e.store.equals(store))));
        content.put("sellMoney", money(sums[0]));
        content.put("balance", money(sums[1]));
        content.put("profit", money(sums[2]));
        return content;
    }

    /** The staff member's own sales and commission; profit is the commission. */
    private Object clerkData(Call c) throws StandInServer.Refused {
        Map<String, Object> clerk = c.account("accountid");
        double[] sums = sums(period(c, e -> e.clerk.equals(clerk.get("id"))));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("clerkName", ConsumApi.name(clerk));
        content.put("sellMoney", sums[0]);
        content.put("balance", sums[1]);
        content.put("profit", sums[3]);
        return content;
    }

    /** The store's staff with what each sold there and earned, highest sales (cash and card) first. */
    private static List<Map<String, Object>> clerks(Call c, String store) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> clerk : c.db.where("account", a -> store.equals(a.get("store_id")))) {
            double[] sums = sums(period(c, e -> e.store.equals(store) && e.clerk.equals(clerk.get("id"))));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("accountid", clerk.get("id"));
            row.put("clerkName", ConsumApi.name(clerk));
            row.put("total", money(sums[0]));
            row.put("balance", money(sums[1]));
            row.put("commission", money(sums[3]));
            rows.add(row);
        }
        rows.sort(Comparator.comparingDouble(r -> -num(r.get("total")) - num(r.get("balance"))));
        return rows;
    }

    private Object storeBalance(Call c) throws StandInServer.Refused {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> store : bossStores(c)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("storeName", store.get("title"));
            row.put("money", money(balance(c, e -> e.store.equals(store.get("id")))));
            rows.add(row);
        }
        return rows;
    }

    /** The store's guests who hold a member card, with its balance now, highest first. */
    private Object guestBalances(Call c) throws StandInServer.Refused {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> guest : c.db.where("consumer", g -> c.param("storeid").equals(g.get("storeid")))) {
            double balance = balance(c, e -> e.guest.equals(guest.get("id")));
            if (balance != 0 || !"".equals(guest.get("card"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("realname", guest.get("realname"));
                row.put("card", guest.get("card"));
                row.put("money", money(balance));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingDouble(r -> -num(r.get("money"))));
        return Call.page(rows, c.param("page"), c.param("limit"));
    }

    /** Sales paid in the way asked (payType), of the store, or without a store those accountid made. */
    private Object sales(Call c) throws StandInServer.Refused {
        String store = c.param("storeid");
        return details(c, e -> "0".equals(e.isUseCard) && e.payType.equals(c.param("payType"))
                && (store.isEmpty() ? e.clerk.equals(c.param("accountid")) : e.store.equals(store)), false);
    }

    /** What the staff member accountid sold and served (in the store nowStoreid, if sent), with the commission of each. */
    private Object services(Call c) throws StandInServer.Refused {
        String store = c.param("nowStoreid");
        return details(c, e -> e.clerk.equals(c.param("accountid")) && (store.isEmpty() || e.store.equals(store)), true);
    }

    /** One page of the period's entries that pass the test, newest first, as SaleDetailBean reads them. */
    private static Object details(Call c, Predicate<Entry> test, boolean commission) throws StandInServer.Refused {
        List<Entry> entries = period(c, test);
        Collections.reverse(entries);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Entry e : entries) {
            Map<String, Object> guest = c.db.byId("consumer", e.guest);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("consumername", e.record.get("consumername"));
            row.put("descript", e.record.get("descript"));
            row.put("card", guest == null ? "" : guest.get("card"));
            row.put("payMoney", "0".equals(e.isUseCard) ? money(e.paid) : "");
            row.put("consumTime", e.time);
            row.put("isUseCard", e.isUseCard);
            row.put("commission", money(e.commission));
            row.put("profit", money(commission ? e.commission : e.profit));
            rows.add(row);
        }
        return Call.page(rows, c.param("page"), c.param("limit"));
    }
}
