// Part of the backend stand-in: the bus part's paths (com.talrolor.bus.api.BusApi: town buses with their stations,
// dates, times, through stations, orders, cancel and refund; park buses with their tickets and orders; the traffic
// menu), answered from data/bus.json and what the app stored since. Orders are paid through the pay part's
// "pay_routes" (bus_orders to status 2, park_bus_orders to status 3).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

public class BusPaths implements Backend.Paths {
    private static final String BUSES = "bus_times", ORDERS = "bus_orders", PARK = "park_bus_orders";
    private static final String[] BUS_STATES = {"", "待支付", "待出行", "已完成", "已取消", "退款中", "已退款"};
    private static final String[] PARK_STATES = {"", "待支付", "支付中", "待使用", "已取消", "支付取消", "退款中", "退款完成", "", "已完成"};
    private Store s;

    @Override
    public void register(Backend b) {
        s = b.store();
        buses(b);
        busOrders(b);
        parkBus(b);
        busCodes(b);
        b.get("/api/takeout/api/homes/menu/bus/type", r -> Reply.ticket(Store.sorted(s.all("bus_tabs"), "sort")));
    }

    // ---------------------------------------------------------------- stations, dates, buses

    private void buses(Backend b) {
        b.get("/api/traffics/stations.json", r -> {
            JsonObject index = s.setting("bus_index").getAsJsonObject().deepCopy();
            // the stations of the area the app asks for
            String area = r.area();
            index.add("stations", Reply.tree(s.find("bus_stations", st -> area == null || area.isEmpty() || area.equals(Store.str(st, "area_id")))));
            return Reply.ok(index);
        });
        b.get("/api/traffics/stations/station_positions", r -> {
            JsonObject home = s.setting("bus_home").getAsJsonObject().deepCopy();
            // the station positions of the area the app asks for
            String area = r.area();
            home.add("station_position_lists", Reply.tree(s.find("bus_station_positions", p -> area == null || area.isEmpty() || area.equals(Store.str(p, "area_id")))));
            return Reply.ok(home);
        });
        b.get("/api/traffics/hotels.json", r -> Reply.ok(s.all("bus_hotels")));
        b.get("/api/traffics/buses/bus_dates_by_month.json", r -> {
            String month = r.param("year_month", "");
            TreeSet<String> dates = new TreeSet<>();
            for (JsonObject t : between(r)) {
                for (String day : days(t)) if (day.startsWith(month)) dates.add(day);
            }
            return Reply.ok(new ArrayList<>(dates));
        });
        b.get("/api/traffics/buses/bus_times.json", r -> {
            String date = r.param("date", "");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject t : between(r)) {
                if (days(t).contains(date)) found.add(run(t, date));
            }
            found.sort((x, y) -> Store.str(x, "start_at").compareTo(Store.str(y, "start_at")));
            return Reply.ok(found);
        });
        b.get("/api/traffics/buses/bus_through_stations.json", r -> {
            List<JsonObject> times = s.where(BUSES, "bus_id", r.param("bus_id", ""));
            if (times.isEmpty()) return Reply.fail(404, "班车不存在");
            return Reply.ok(times.get(0).get("through_stations"));
        });
    }

    /** The timetables from the start station to the end station asked for. */
    private List<JsonObject> between(Req r) {
        String start = r.param("start_station_id", ""), end = r.param("end_station_id", "");
        return s.find(BUSES, t -> start.equals(Store.str(t, "start_station_id")) && end.equals(Store.str(t, "end_station_id")));
    }

    /** The dates a timetable runs on: every day from today for its "days". */
    private static List<String> days(JsonObject t) {
        List<String> out = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < Store.num(t, "days", 0); i++) {
            out.add(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return out;
    }

    /** One run of a timetable on a date; its bus_time_id names both. */
    private JsonObject run(JsonObject t, String date) {
        JsonObject row = t.deepCopy();
        row.remove("through_stations");
        row.addProperty("start_date", date);
        row.addProperty("bus_time_id", Store.str(t, "id") + "_" + date);
        row.addProperty("left_seat_num", String.valueOf(seatsLeft(t, Store.str(t, "id") + "_" + date)));
        return row;
    }

    private int seatsLeft(JsonObject t, String busTimeId) {
        int taken = 0;
        for (JsonObject o : s.where(ORDERS, "bus_time_id", busTimeId)) {
            int st = (int) Store.num(o, "status", 0);
            if (st == 1 || st == 2 || st == 3) taken += (int) (Store.num(o, "adult_num", 0) + Store.num(o, "child_num", 0));
        }
        return (int) Store.num(t, "seats", 0) - taken;
    }

    // ---------------------------------------------------------------- bus orders

    private void busOrders(Backend b) {
        b.post("/api/traffics/orders", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.fail(Reply.TOKEN_INVALID, "请先登录");
            JsonObject in = r.body();
            String[] idDate = String.valueOf(Store.str(in, "bus_time_id")).split("_");
            JsonObject t = idDate.length == 2 ? s.get(BUSES, idDate[0]) : null;
            if (t == null || !days(t).contains(idDate[1])) return Reply.fail(404, "班次不存在");
            JsonObject through = null;
            for (JsonElement st : t.getAsJsonArray("through_stations")) {
                if (Store.str(st.getAsJsonObject(), "id").equals(Store.str(in, "start_through_station_id"))) through = st.getAsJsonObject();
            }
            t = run(t, idDate[1]);
            int adult = (int) Store.num(in, "adult_num", 0), child = (int) Store.num(in, "child_num", 0);
            if (adult + child <= 0) return Reply.fail(400, "请填写乘车人数");
            if (blank(Store.str(in, "contact_name")) || blank(Store.str(in, "phone"))) return Reply.fail(400, "请填写联系人");
            if (adult + child > Store.num(t, "left_seat_num", 0)) return Reply.fail(400, "余票不足");
            double adultTotal = adult * Store.num(t, "pay_price", 0), childTotal = child * Store.num(t, "child_price", 0);
            JsonObject o = new JsonObject();
            o.addProperty("user_id", Store.str(u, "id"));
            o.addProperty("order_no", "BUS" + System.nanoTime());
            o.addProperty("status", 1);
            for (String f : new String[]{"bus_id", "bus_time_id", "bus_num", "start_station_name", "end_station_name", "start_date", "start_at", "end_at", "duration", "instruction_url", "refund_type", "tag_names"}) {
                o.add(f, t.get(f));
            }
            // the place of the station boarded at (the detail opens it on the map)
            if (through != null) {
                o.add("latitude", through.get("latitude"));
                o.add("longitude", through.get("longitude"));
                o.add("start_through_station_address", through.get("address"));
            }
            o.addProperty("start_datetime", Store.str(t, "start_date") + " " + Store.str(t, "start_at"));
            o.addProperty("adult_num", adult);
            o.addProperty("child_num", child);
            o.addProperty("adult_total_price", money(adultTotal));
            o.addProperty("child_total_price", money(childTotal));
            o.addProperty("amount", adultTotal + childTotal);
            o.addProperty("contact_name", Store.str(in, "contact_name"));
            o.addProperty("phone", Store.str(in, "phone"));
            o.add("start_through_station_name", in.get("start_through_station_name"));
            o.add("hotel_name", in.get("hotel_name"));
            o.add("hotel_start_at", in.get("hotel_start_at"));
            o.addProperty("order_created_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            o.addProperty("wait_payment_time", 15);
            s.add(ORDERS, o);
            JsonObject d = new JsonObject();
            d.addProperty("order_id", Store.str(o, "id"));
            d.addProperty("order_no", Store.str(o, "order_no"));
            return Reply.ok(d);
        });
        b.get("/api/traffics/orders/status.json", r -> Reply.ok(s.all("bus_order_tabs")));
        b.get("/api/traffics/orders.json", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.fail(Reply.TOKEN_INVALID, "请先登录");
            int status = r.intParam("status", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : s.where(ORDERS, "user_id", Store.str(u, "id"))) {
                if (status != 0 && status != Store.num(o, "status", 0)) continue;
                JsonObject row = o.deepCopy();
                row.addProperty("total_price", Store.num(o, "amount", 0));
                row.addProperty("order_status_name", BUS_STATES[(int) Store.num(o, "status", 0)]);
                row.addProperty("bus_booking_name", Store.str(o, "contact_name"));
                rows.add(row);
            }
            rows.sort((x, y) -> Double.compare(Store.num(y, "id", 0), Store.num(x, "id", 0)));
            return Reply.ok(Store.page(rows, r.intParam("page", 1), 10));
        });
        b.get("/api/traffics/orders/details.json", r -> {
            JsonObject o = mine(r, r.param("id", ""));
            if (o == null) return Reply.fail(404, "订单不存在");
            JsonObject d = new JsonObject();
            for (String f : new String[]{"status", "phone", "contact_name", "order_created_time", "wait_payment_time", "refund_type", "start_through_station_name",
                    "start_through_station_address", "latitude", "longitude"}) {
                if (o.has(f)) d.addProperty(f, Store.str(o, f));
            }
            d.addProperty("contact_phone", Store.str(o, "phone"));
            d.addProperty("total_price", money(Store.num(o, "amount", 0)));
            JsonObject bus = new JsonObject();
            for (String f : new String[]{"bus_id", "bus_num", "bus_time_id", "start_date", "start_at", "start_station_name", "end_at", "end_station_name", "duration", "instruction_url", "start_datetime", "tag_names"}) {
                bus.add(f, o.get(f));
            }
            d.add("bus_info", bus);
            JsonObject people = new JsonObject();
            for (String f : new String[]{"adult_num", "adult_total_price", "child_num", "child_total_price"}) people.add(f, o.get(f));
            d.add("passengers_info", people);
            // the visit's aim: the hotel and date the booking named (the detail screen reads it always)
            JsonObject hotel = new JsonObject();
            hotel.add("name", o.get("hotel_name"));
            hotel.add("date", o.get("hotel_start_at"));
            d.add("hotel_info", hotel);
            // the order's number (with its copy button) and time
            JsonArray rows = new JsonArray();
            for (String[] f : new String[][]{{"订单编号", "order_no"}, {"下单时间", "order_created_time"}}) {
                JsonObject row = new JsonObject();
                row.addProperty("title", f[0]);
                row.addProperty("desc", Store.str(o, f[1]));
                rows.add(row);
            }
            d.add("distribution_info", rows);
            if (Store.num(o, "status", 0) == 2) d.addProperty("qrcode_url", "bus-order:" + Store.str(o, "order_no"));
            return Reply.ok(d);
        });
        b.post("/api/traffics/orders/cancel", r -> change(r, 1, 4, "只能取消待支付的订单"));
        b.post("/api/traffics/orders/refund", r -> {
            JsonObject o = mine(r, r.param("order_id", ""));
            if (o != null && Store.num(o, "refund_type", 1) != 2) return Reply.fail(400, "该班次不支持退款");
            // the whole fare goes back (the order list shows it as the refund price)
            if (o != null && Store.num(o, "status", 0) == 2) o.addProperty("refund_price", money(Store.num(o, "amount", 0)));
            return change(r, 2, 5, "只能退款待出行的订单");
        });
        b.post("/api/traffics/orders/order_destroy.json", r -> {
            JsonObject o = mine(r, r.param("order_id", ""));
            if (o == null) return Reply.fail(404, "订单不存在");
            int st = (int) Store.num(o, "status", 0);
            if (st != 3 && st != 4 && st != 6 && !(st == 1 && unpaidTimeOver(o))) return Reply.fail(400, "该订单不能删除");
            s.remove(ORDERS, Store.str(o, "id"));
            return Reply.ok(null, "删除成功");
        });
    }

    private Reply change(Req r, int from, int to, String refused) {
        JsonObject o = mine(r, r.param("order_id", ""));
        if (o == null) return Reply.fail(404, "订单不存在");
        if (Store.num(o, "status", 0) != from) return Reply.fail(400, refused);
        s.set(ORDERS, Store.str(o, "id"), "status", to);
        return Reply.ok(null, "操作成功");
    }

    /** Whether an unpaid order's time to pay (wait_payment_time minutes from its creation) is over: it counts as cancelled. */
    private static boolean unpaidTimeOver(JsonObject o) {
        try {
            Date created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(Store.str(o, "order_created_time"));
            return created.getTime() + (long) Store.num(o, "wait_payment_time", 0) * 60_000L < System.currentTimeMillis();
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    /** The signed-in user's bus order of that id, or null. */
    private JsonObject mine(Req r, String id) {
        JsonObject o = s.get(ORDERS, id), u = r.user();
        return o == null || u == null || !Store.str(u, "id").equals(Store.str(o, "user_id")) ? null : o;
    }

    // ---------------------------------------------------------------- park buses

    private void parkBus(Backend b) {
        String base = "/api/anybussshuttle/api/shuttle_bus";
        b.get(base + "/getShuttleBusIndex", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录");
            JsonObject d = s.setting("park_bus_index").getAsJsonObject().deepCopy();
            boolean auth = u.has("authentication") && u.get("authentication").getAsBoolean();
            d.addProperty("isAuth", auth ? 1 : 0);
            d.add("list", Reply.tree(Store.sorted(s.all("park_bus_tickets"), "sort")));
            return Reply.ticket(d);
        });
        b.post(base + "/orders/submitOrder", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录");
            JsonObject t = s.get("park_bus_tickets", r.param("id", ""));
            if (t == null) return Reply.ticketFail(404, "票种不存在");
            int num = Integer.parseInt(r.param("num", "0"));
            if (Store.num(t, "canBuy", 0) != 1 || num <= 0 || num > Store.num(t, "maxNum", 0)) return Reply.ticketFail(400, "超出可购数量");
            JsonObject o = new JsonObject();
            o.addProperty("user_id", Store.str(u, "id"));
            o.addProperty("ticket_id", Store.str(t, "id"));
            o.addProperty("title", Store.str(t, "title"));
            o.addProperty("order_no", "PARK" + System.nanoTime());
            o.addProperty("status", 1);
            o.addProperty("total_num", num);
            o.addProperty("price", Store.str(t, "price"));
            o.addProperty("amount", num * Store.num(t, "price", 0));
            o.addProperty("order_created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            o.addProperty("wait_payment_time", 15);
            s.add(PARK, o);
            JsonObject d = new JsonObject();
            d.addProperty("order_id", Store.str(o, "id"));
            return Reply.ticket(d);
        });
        b.get(base + "/orders/getOrderClassify", r -> Reply.ticket(s.all("park_bus_order_tabs")));
        b.get(base + "/order/list", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录");
            String status = r.param("status", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : s.where(PARK, "user_id", Store.str(u, "id"))) {
                if (!status.isEmpty() && !"0".equals(status) && !status.equals(Store.str(o, "status"))) continue;
                rows.add(parkRow(o));
            }
            rows.sort((x, y) -> Double.compare(Store.num(y, "id", 0), Store.num(x, "id", 0)));
            return Reply.page(rows, r.intParam("page", 1), 10);
        });
        b.get(base + "/orders/detailOrder", r -> {
            JsonObject o = park(r, r.param("order_id", ""));
            if (o == null) return Reply.ticketFail(404, "订单不存在");
            JsonObject d = parkRow(o);
            JsonObject t = s.get("park_bus_tickets", Store.str(o, "ticket_id"));
            d.addProperty("ticket_num", Store.str(o, "total_num"));
            d.addProperty("ticket_purchase_price", Store.str(o, "price"));
            d.addProperty("ticket_total_price", money(Store.num(o, "amount", 0)));
            d.addProperty("order_created_time", Store.str(o, "order_created_at"));
            d.addProperty("by_user", Store.str(r.user(), "name"));
            d.addProperty("phone", Store.str(r.user(), "phone"));
            if (t != null) d.add("agreementUrl", t.get("agreementUrl"));
            int st = (int) Store.num(o, "status", 0);
            if (st == 3 || st == 9) d.add("ticket", ticket(o));
            return Reply.ticket(d);
        });
        b.post(base + "/orders/cancel.json", r -> {
            JsonObject o = park(r, r.param("id", ""));
            if (o == null) return Reply.ticketFail(404, "订单不存在");
            if (Store.num(o, "status", 0) != 1) return Reply.ticketFail(400, "只能取消待支付的订单");
            s.set(PARK, Store.str(o, "id"), "status", 4);
            return Reply.ticket(new JsonObject());
        });
        b.post(base + "/orders/delOrder", r -> {
            JsonObject o = park(r, r.param("id", ""));
            if (o == null) return Reply.ticketFail(404, "订单不存在");
            int st = (int) Store.num(o, "status", 0);
            if (st != 4 && st != 5 && st != 7 && st != 9) return Reply.ticketFail(400, "该订单不能删除");
            s.remove(PARK, Store.str(o, "id"));
            return Reply.ticket(new JsonObject());
        });
        // tickets: status 0 the paid ones still to use, 1 the used ones
        b.get(base + "/orders/getOrderTickets", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录");
            int want = r.intParam("status", 0) == 0 ? 3 : 9;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : s.where(PARK, "user_id", Store.str(u, "id"))) {
                if (Store.num(o, "status", 0) == want) rows.add(ticket(o));
            }
            return Reply.page(rows, r.intParam("page", 1), 10);
        });
        b.get(base + "/orders/getOrderTicketDetails", r -> {
            JsonObject o = park(r, r.param("order_id", ""));
            if (o == null) return Reply.ticketFail(404, "票券不存在");
            JsonObject t = s.get("park_bus_tickets", Store.str(o, "ticket_id")), d = new JsonObject();
            d.addProperty("id", Store.str(o, "id"));
            d.addProperty("title", Store.str(o, "title"));
            d.addProperty("phone", t == null ? "" : Store.str(t, "phone"));
            JsonArray info = new JsonArray();
            info.add(info("订单编号", Store.str(o, "order_no")));
            info.add(info("乘车人数", Store.str(o, "total_num") + "人"));
            info.add(info("下单时间", Store.str(o, "order_created_at")));
            d.add("other_info", info);
            if (t != null) d.add("agreementUrl", t.get("agreementUrl"));
            return Reply.ticket(d);
        });
    }

    // ---------------------------------------------------------------- bus codes: passengers scanning a bus's code

    private void busCodes(Backend b) {
        // the signed-in user's activated identities, by group
        b.get("/api/bussfun/api/code/pay/queryMyEfficientIdentity", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录");
            JsonArray groups = new JsonArray();
            for (JsonObject i : Store.sorted(s.find("identities", x -> Store.str(u, "id").equals(Store.str(x, "user_id"))
                    && x.has("activated") && x.get("activated").getAsBoolean()), "group_code")) {
                JsonObject group = null;
                for (int k = 0; k < groups.size(); k++) {
                    if (Store.str(i, "group_code").equals(Store.str(groups.get(k).getAsJsonObject(), "code"))) group = groups.get(k).getAsJsonObject();
                }
                if (group == null) {
                    group = new JsonObject();
                    group.addProperty("code", Store.str(i, "group_code"));
                    group.addProperty("name", Store.str(i, "group_name"));
                    group.add("identityCodeVOList", new JsonArray());
                    groups.add(group);
                }
                group.getAsJsonArray("identityCodeVOList").add(i);
            }
            JsonObject d = new JsonObject();
            d.add("avatar", u.get("avatar"));
            d.add("name", u.get("name"));
            d.add("identityList", groups);
            return Reply.ticket(d);
        });
        b.post("/api/traffics/bus_qrcodes/save_bus_scan_qrcod_passenger.json", r -> {
            JsonObject in = r.body(), code = s.get("bus_qrcodes", String.valueOf(Store.str(in, "bus_qrcode_id")));
            if (code == null || !Store.str(code, "license_num").equals(Store.str(in, "license_num"))) return Reply.fail(400, "无效的乘车码");
            if (blank(Store.str(in, "user_phone"))) return Reply.fail(400, "请先登录");
            JsonArray levels = new JsonArray();
            if (in.has("user_all_level") && in.get("user_all_level").isJsonArray()) {
                for (JsonElement g : in.getAsJsonArray("user_all_level")) {
                    JsonElement list = g.getAsJsonObject().get("identityCodeVOList");
                    if (list != null && list.isJsonArray()) for (JsonElement i : list.getAsJsonArray()) levels.add(Store.str(i.getAsJsonObject(), "code"));
                }
            }
            JsonObject p = new JsonObject();
            p.addProperty("bus_qrcode_id", Store.str(code, "id"));
            p.addProperty("user_id", Store.str(in, "user_id"));
            p.addProperty("nickname", Store.str(in, "user_nickname"));
            p.addProperty("phone", Store.str(in, "user_phone"));
            p.add("user_level", levels);
            p.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            p.addProperty("shown", false);
            s.add("bus_passengers", p);
            return Reply.ok(null, "扫码成功");
        });
        // a bus's passengers, newest first, as many as the code shows
        b.get("/api/traffics/bus_qrcodes/get_all_passengers.json", r -> {
            JsonObject code = s.get("bus_qrcodes", r.param("bus_qrcode_id", ""));
            if (code == null || !Store.str(code, "license_num").equals(r.param("license_num", ""))) return Reply.fail(400, "无效的乘车码");
            List<JsonObject> all = passengers(Store.str(code, "id"), false);
            int max = (int) Store.num(code, "max_num", 10);
            JsonObject d = new JsonObject();
            d.addProperty("max_num", max);
            d.add("user_list", Reply.tree(all.subList(0, Math.min(max, all.size()))));
            return Reply.ok(d);
        });
        // the passengers who scanned since the last time the bus asked
        b.post("/api/traffics/bus_qrcodes/get_bus_scan_qrcode_latest_passengers.json", r ->
                Reply.ok(passengers(r.param("bus_qrcode_id", ""), true)));
    }

    /** The passengers of a bus code, newest first (only those not yet shown when asked), all marked shown. */
    private List<JsonObject> passengers(String codeId, boolean newOnly) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : s.where("bus_passengers", "bus_qrcode_id", codeId)) {
            if (newOnly && p.has("shown") && p.get("shown").getAsBoolean()) continue;
            p.addProperty("shown", true);
            out.add(0, p);
        }
        return out;
    }

    private JsonObject parkRow(JsonObject o) {
        JsonObject row = new JsonObject();
        for (String f : new String[]{"id", "title", "total_num", "order_created_at", "wait_payment_time", "status"}) row.add(f, o.get(f));
        row.addProperty("total_price", money(Store.num(o, "amount", 0)));
        row.addProperty("order_status_name", PARK_STATES[(int) Store.num(o, "status", 0)]);
        return row;
    }

    private JsonObject ticket(JsonObject o) {
        JsonObject t = new JsonObject(), kind = s.get("park_bus_tickets", Store.str(o, "ticket_id"));
        t.addProperty("id", Store.str(o, "id"));
        t.add("status", o.get("status"));
        t.addProperty("title", Store.str(o, "title"));
        t.addProperty("ticket_num", Store.str(o, "total_num"));
        t.addProperty("buy_time", Store.str(o, "order_created_at"));
        t.addProperty("expire_time", kind == null ? "" : Store.str(kind, "expire_time"));
        if (kind != null) t.add("background_image", kind.get("background_image"));
        return t;
    }

    private static JsonObject info(String title, String value) {
        JsonObject i = new JsonObject();
        i.addProperty("title", title);
        i.addProperty("right_title", value);
        return i;
    }

    private JsonObject park(Req r, String id) {
        JsonObject o = s.get(PARK, id), u = r.user();
        return o == null || u == null || !Store.str(u, "id").equals(Store.str(o, "user_id")) ? null : o;
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    private static String money(double v) {
        return v == Math.floor(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.2f", v);
    }
}
