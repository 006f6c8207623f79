// Part of the backend stand-in: the restaurant-order-comment part's paths (com.talrolor.restaurant.api.RestaurantApi,
// com.talrolor.order.api.OrderApi, com.talrolor.comment.api.CommentEditApi), answered from
// data/restaurant-order-comment.json and what the app stored since.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RestaurantOrderCommentPaths implements Backend.Paths {
    static final String[] STATE_NAMES = {"", "待支付", "待就餐", "待评价", "已完成", "已取消", "已取消", "退款中", "已退款"};
    /** The unified list's tab of a reservation state: 1 to pay, 2 to use, 3 to review, 4 refunds. */
    static final int[] STATE_TAGS = {0, 1, 2, 3, 0, 0, 0, 4, 4};

    private Store s;
    private Backend backend;

    @Override
    public void register(Backend b) {
        s = b.store();
        backend = b;
        registerReservations(b);
        registerOrderList(b);
        registerComments(b);
    }

    // ---------------------------------------------------------------- reservations (RestaurantApi)

    private void registerReservations(Backend b) {
        b.get("/api/reserves/restaurants/range_people.json", r -> {
            JsonObject rest = s.get("reserve_restaurants", r.param("restaurant_id"));
            if (rest == null) return Reply.fail(404, "餐厅不存在");
            JsonObject d = new JsonObject();
            d.add("min_person_count", rest.get("min_person_count"));
            d.add("max_person_count", rest.get("max_person_count"));
            return Reply.ok(d);
        });
        // the restaurant's slots on that day, with the times still free for that many people
        b.get("/api/reserves/restaurants/get_restaurant_reserve_date.json", r -> {
            JsonObject rest = s.get("reserve_restaurants", r.param("restaurant_id"));
            if (rest == null) return Reply.fail(404, "餐厅不存在");
            String date = r.param("date");
            Date day = parse("yyyy-MM-dd", date);
            if (day == null) return Reply.fail(400, "日期格式错误");
            if (date.compareTo(now("yyyy-MM-dd")) < 0) return Reply.fail(400, "不能预订今天以前的日期");
            int people = r.intParam("people_count", 0);
            if (people < Store.num(rest, "min_person_count", 1) || people > Store.num(rest, "max_person_count", 99)) {
                return Reply.fail(400, "就餐人数超出范围");
            }
            JsonArray out = new JsonArray();
            if (contains(rest.getAsJsonArray("closed_dates"), date)) return Reply.ok(out);
            for (JsonElement e : rest.getAsJsonArray("slots")) {
                JsonObject slot = e.getAsJsonObject().deepCopy();
                JsonArray free = new JsonArray();
                for (JsonElement t : slot.getAsJsonArray("times")) {
                    if (booked(rest, date, t.getAsString()) < Store.num(slot, "tables", 1)) free.add(t);
                }
                slot.remove("tables");
                slot.add("times", free);
                if (free.size() > 0) out.add(slot);
            }
            return Reply.ok(out);
        });
        b.post("/api/reserves/orders/verify_order", r -> {
            if (r.user() == null) return Reply.fail(Reply.TOKEN_INVALID, "请先登录");
            JsonObject rest = s.get("reserve_restaurants", Store.str(r.body(), "restaurant_id"));
            if (rest == null) return Reply.fail(404, "餐厅不存在");
            JsonObject d = new JsonObject();
            for (String f : new String[]{"name", "image", "seat_type", "choose_food_type", "choose_type_desc", "unsubscribe_policy_url", "foods"}) {
                d.add(f, rest.get(f));
            }
            return Reply.ok(d);
        });
        b.post("/api/reserves/orders/create_order", r -> {
            JsonObject user = r.user();
            if (user == null) return Reply.fail(Reply.TOKEN_INVALID, "请先登录");
            JsonObject body = r.body();
            JsonObject rest = s.get("reserve_restaurants", Store.str(body, "restaurant_id"));
            if (rest == null) return Reply.fail(404, "餐厅不存在");
            JsonObject time = body.has("time") && body.get("time").isJsonObject() ? body.getAsJsonObject("time") : new JsonObject();
            String date = Store.str(time, "select_date");
            String at = Store.str(time, "booking_time");
            JsonObject slot = null;
            for (JsonElement e : rest.getAsJsonArray("slots")) {
                if (String.valueOf(Store.str(e.getAsJsonObject(), "id")).equals(Store.str(time, "time_id"))) slot = e.getAsJsonObject();
            }
            if (parse("yyyy-MM-dd", date) == null || slot == null || !contains(slot.getAsJsonArray("times"), at)) {
                return Reply.fail(400, "请选择预订时间");
            }
            if (booked(rest, date, at) >= Store.num(slot, "tables", 1)) return Reply.fail(400, "该时间已订满");
            int people = (int) Store.num(body, "people_count", 0);
            if (people < Store.num(rest, "min_person_count", 1) || people > Store.num(rest, "max_person_count", 99)) {
                return Reply.fail(400, "就餐人数超出范围");
            }
            JsonArray foods = new JsonArray();
            double total = 0;
            int portions = 0;
            JsonElement list = body.get("food_list");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    JsonObject want = e.getAsJsonObject();
                    JsonObject food = null;
                    for (JsonElement f : rest.getAsJsonArray("foods")) {
                        if (String.valueOf(Store.str(f.getAsJsonObject(), "id")).equals(Store.str(want, "food_id"))) food = f.getAsJsonObject();
                    }
                    int count = (int) Store.num(want, "count", 0);
                    if (food == null || count < 1) return Reply.fail(400, "餐点不存在");
                    if (count > Store.num(food, "stock", 0)) return Reply.fail(400, Store.str(food, "name") + "库存不足");
                    double price = Store.num(food, "price", 0) * count;
                    JsonObject line = new JsonObject();
                    line.addProperty("food_id", Store.str(food, "id"));
                    line.addProperty("name", Store.str(food, "name"));
                    line.addProperty("count", count);
                    line.addProperty("total_price", price);
                    foods.add(line);
                    total += price;
                    portions += count;
                }
            }
            if (Store.num(rest, "choose_food_type", 1) == 2 && portions < people) return Reply.fail(400, "选择的食物必须大于就餐人数");
            String created = now("yyyy-MM-dd HH:mm:ss");
            JsonObject o = new JsonObject();
            o.addProperty("user_id", Store.str(user, "id"));
            o.addProperty("restaurant_id", Store.str(rest, "id"));
            o.addProperty("venue_id", Store.str(rest, "venue_id"));
            o.addProperty("restaurant_name", Store.str(rest, "name"));
            o.addProperty("bg_image", Store.str(rest, "image"));
            o.addProperty("phone", Store.str(rest, "phone"));
            o.addProperty("order_no", "R" + System.currentTimeMillis());
            o.addProperty("date", date);
            o.addProperty("booking_time", at);
            o.addProperty("time_id", Store.str(slot, "id"));
            o.addProperty("seat_count", people);
            o.add("seat_type", rest.get("seat_type"));
            o.addProperty("note", Store.str(body, "note"));
            o.add("food_list", foods);
            o.addProperty("total_price", total);
            o.addProperty("order_state", total > 0 ? 1 : 2);
            o.addProperty("order_created_time", created);
            o.add("wait_payment_time", rest.get("wait_payment_time"));
            s.add("reserve_orders", o);
            JsonObject d = new JsonObject();
            d.add("order_id", o.get("id"));
            d.add("order_no", o.get("order_no"));
            return Reply.ok(d);
        });
        // paying a reservation: the pay types of data/coupon-point-pay.json; a stored-value card pays at once,
        // Alipay/WeChat get a charge (merchant_order_no = order_no) that stays unpaid until the app reports success
        b.get("/api/reserves/restaurants/get_pay_types.json", r -> {
            if (s.get("reserve_restaurants", r.param("restaurant_id")) == null) return Reply.fail(404, "餐厅不存在");
            List<JsonObject> types = new ArrayList<>();
            for (JsonObject t : s.all("pay_types")) {
                String owner = Store.str(t, "user_id");
                if (owner == null || r.user() != null && owner.equals(Store.str(r.user(), "id"))) types.add(t);
            }
            return Reply.ok(types);
        });
        b.post("/api/reserves/orders/pay", r -> {
            JsonObject o = myOrder(r);
            if (o == null) return r.user() == null ? Reply.fail(Reply.TOKEN_INVALID, "请先登录") : Reply.fail(404, "订单不存在");
            if (Store.num(o, "order_state", 0) != 1) return Reply.fail(400, "订单当前状态不能支付");
            int type = (int) Store.num(r.body(), "pay_type", 0);
            JsonObject payType = null;
            for (JsonObject t : s.where("pay_types", "type", type)) {
                String owner = Store.str(t, "user_id");
                if (owner == null || owner.equals(Store.str(r.user(), "id"))) payType = t;
            }
            if (payType == null) return Reply.fail(400, "不支持的支付方式");
            double amount = Store.num(o, "total_price", 0);
            if (type > 2) {
                if (!String.valueOf(Store.str(payType, "card_no")).equals(Store.str(r.body(), "card_no"))) return Reply.fail(400, "卡号错误");
                double balance = Store.num(payType, "balance", 0);
                if (balance < amount) return Reply.fail(400, "余额不足");
                payType.addProperty("balance", String.format(Locale.US, "%.2f", balance - amount));
                o.addProperty("order_state", 2);
                o.addProperty("pay_status", "paid");
                JsonObject d = new JsonObject();
                d.add("order_id", o.get("id"));
                return Reply.ok(d, "支付成功");
            }
            JsonObject charge = new JsonObject();
            charge.addProperty("id", "ch_" + Store.str(o, "order_no"));
            charge.addProperty("object", "charge");
            charge.addProperty("order_no", Store.str(o, "order_no"));
            charge.addProperty("merchant_order_no", Store.str(o, "order_no"));
            charge.addProperty("channel", type == 1 ? "alipay" : "wx");
            charge.addProperty("amount", Math.round(amount * 100));
            charge.addProperty("paid", false);
            return Reply.ok(charge);
        });
        b.get("/api/reserves/orders/get_order_status", r -> Reply.ok(s.all("reserve_order_states")));
        b.get("/api/reserves/orders.json", r -> {
            JsonObject user = r.user();
            if (user == null) return Reply.fail(Reply.TOKEN_INVALID, "请先登录");
            int state = r.intParam("state", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : mine(user)) {
                if (state == 0 || state == (int) Store.num(o, "order_state", 0)) out.add(0, listItem(o));
            }
            return Reply.ok(Store.page(out, r.intParam("page", 1), 10));
        });
        b.get("/api/reserves/orders/details.json", r -> {
            JsonObject o = myOrder(r);
            if (o == null) return r.user() == null ? Reply.fail(Reply.TOKEN_INVALID, "请先登录") : Reply.fail(404, "订单不存在");
            JsonObject d = listItem(o);
            d.add("restaurant_id", o.get("restaurant_id"));
            d.add("venue_id", o.get("venue_id"));
            d.add("order_no", o.get("order_no"));
            d.addProperty("order_image", Store.str(o, "bg_image"));
            d.addProperty("image", Store.str(o, "bg_image"));//the RN era's detail
            d.addProperty("order_created_at", Store.str(o, "order_created_time"));
            d.addProperty("qrcode_url", r.url("/qrcode/reserve/" + Store.str(o, "order_no")));
            d.add("food_list", o.get("food_list"));
            JsonArray info = new JsonArray();
            // a line shows its desc; one without desc shows its subtitle as a number to call
            info.add(info("订单号", "", Store.str(o, "order_no")));
            info.add(info("预订时间", "", Store.str(d, "date_time")));
            info.add(info("备注", "", Store.str(o, "note") == null || Store.str(o, "note").isEmpty() ? "无" : Store.str(o, "note")));
            info.add(info("联系餐厅", Store.str(o, "phone"), ""));
            d.add("distribution_info", info);
            return Reply.ok(d);
        });
        // unpaid orders can be cancelled; paid ones go through a refund
        b.post("/api/reserves/orders/cancel_order", r -> {
            JsonObject o = myOrder(r);
            if (o == null) return Reply.fail(404, "订单不存在");
            if (Store.num(o, "order_state", 0) != 1) return Reply.fail(400, "订单当前状态不能取消");
            o.addProperty("order_state", 5);
            return Reply.ok(null, "订单已取消");
        });
        b.post("/api/reserves/orders/delete_order", r -> {
            JsonObject o = myOrder(r);
            if (o == null) return Reply.fail(404, "订单不存在");
            int state = (int) Store.num(o, "order_state", 0);
            if (state == 1 || state == 2 || state == 7) return Reply.fail(400, "订单进行中，不能删除");
            s.remove("reserve_orders", Store.str(o, "id"));
            return Reply.ok(null, "订单已删除");
        });
        b.get("/api/reserves/orders/refund_rules.json", r -> {
            JsonObject o = myOrder(r);
            if (o == null) return Reply.fail(404, "订单不存在");
            return Reply.ok(s.setting("reserve_refund_rule"));
        });
        b.get("/api/reserves/restaurants/refund_reasons.json", r -> Reply.ok(s.setting("reserve_refund")));
        b.post("/api/reserves/orders/refund", r -> {
            JsonObject o = myOrder(r);
            if (o == null) return Reply.fail(404, "订单不存在");
            if (Store.num(o, "order_state", 0) != 2) return Reply.fail(400, "订单当前状态不能退款");
            JsonArray reasons = new JsonArray();
            JsonElement list = r.body().get("reasons");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    if ("true".equals(Store.str(e.getAsJsonObject(), "checked"))) reasons.add(Store.str(e.getAsJsonObject(), "name"));
                }
            }
            if (reasons.size() == 0) return Reply.fail(400, "请选择取消理由");
            o.add("refund_reasons", reasons);
            o.addProperty("order_state", 7);
            return Reply.ok(null, "申请已提交");
        });
        b.get("/api/reserves/restaurants/get_evaluation.json", r -> {
            if (s.get("reserve_restaurants", r.param("restaurant_id")) == null) return Reply.fail(404, "餐厅不存在");
            JsonObject d = new JsonObject();
            d.add("star", stars("restaurant", null));
            return Reply.ok(d);
        });
        b.post("/api/reserves/restaurants/comment_create", r -> {
            JsonObject o = myOrder(r);
            if (o == null) return Reply.fail(404, "订单不存在");
            if (Store.num(o, "order_state", 0) != 3) return Reply.fail(400, "订单当前状态不能评价");
            JsonObject body = r.body().deepCopy();
            body.addProperty("comment", Store.str(body, "note"));
            String err = addComment(r.user(), "restaurant", Store.str(o, "restaurant_id"), body);
            if (err != null) return Reply.fail(400, err);
            o.addProperty("order_state", 4);
            return Reply.ok(null, "评价成功");
        });
    }

    // ---------------------------------------------------------------- unified order list (OrderApi)

    /** The list reads the states of takeaway, store and hotel orders (types 1, 3, 6) as their earlier screens numbered them:
     *  a takeaway (TakeawayPaths), store (StorePaths) or hotel (HotelPaths) order's state as the list's, by that state. */
    static final int[] TAKEAWAY_STATES = {0, 1, 2, 0, 0, 0, 11, 0, 7, 9, 2, 2, 2, 2};
    static final int[] STORE_STATES = {0, 1, 7, 2, 6, 0, 8, 9, 4, 5, 3};
    static final int[] HOTEL_STATES = {0, 1, 0, 3, 9, 0, 7, 8, 5};
    /** A dine-in order's (type 10) list state by its takeaway state: 1 to pay, 2 done, 3 cancelled, 4 refunding. */
    static final int[] DINE_IN_STATES = {0, 1, 2, 0, 0, 0, 4, 0, 2, 3, 2, 2, 2, 2};
    static final String[] DINE_IN_STATE_NAMES = {"", "待支付", "已完成", "已取消", "退款中"};
    /** The list's tab (1 to pay, 2 to use, 3 to review, 4 refunds; 0 under all only) of a row, by its type and the list's state;
     *  homestay orders (8) are numbered as the bus's (7). */
    static final int[][] TYPE_TAGS = {{}, {0, 1, 2, 0, 0, 0, 0, 3, 0, 0, 0, 4}, STATE_TAGS, {0, 1, 2, 2, 3, 0, 0, 4, 4, 4},
            {0, 1, 2, 0, 0, 4, 4}, {0, 1, 2, 4, 4, 0, 0, 4}, {0, 1, 2, 2, 0, 3, 0, 4, 4}, {0, 1, 2, 0, 0, 4, 4}, {0, 1, 2, 0, 0, 4, 4},
            {0, 1, 2, 2, 0, 4, 4, 4}, {0, 1, 0, 0, 4}};
    static final String[] BUS_STATE_NAMES = {"", "待支付", "待出行", "已完成", "已取消", "退款中", "已退款"};

    private void registerOrderList(Backend b) {
        b.get("/api/personals/user_orders/tags.json", r -> Reply.ok(s.all("user_order_tags")));
        // every kind of order of the user, from each part's own orders as they stand now, newest first
        b.get("/api/personals/user_orders.json", r -> {
            JsonObject user = r.user();
            if (user == null) return Reply.fail(Reply.TOKEN_INVALID, "请先登录");
            int tag = r.intParam("status", 0);
            String me = Store.str(user, "id");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject o : mine(user)) all.add(unified(o));
            for (JsonObject o : s.where("takeaway_orders", "user_id", me)) all.add(o.has("order_detail_url") ? dineIn(o) : takeaway(o));
            for (JsonObject o : s.where("store_orders", "user_id", me)) all.add(store(o));
            for (JsonObject o : s.where("rn_activity_orders", "user_id", me)) all.add(activity(o));
            for (JsonObject o : s.where("arts_orders", "user_id", me)) all.add(arts(o));
            for (JsonObject o : s.where("hotel_orders", "user_id", me)) all.add(hotel(o));
            for (JsonObject o : s.where("bus_orders", "user_id", me)) all.add(bus(o));
            for (JsonObject o : s.where("venue_orders", "user_id", me)) all.add(venue(o));
            for (JsonObject o : s.where("homestay_orders", "user_id", me)) all.add(homestay(o));
            all.removeIf(u -> tag != 0 && tag != at(TYPE_TAGS[(int) Store.num(info(u), "type", 0)], (int) Store.num(info(u), "status", 0)));
            all.sort((x, y) -> String.valueOf(created(y)).compareTo(String.valueOf(created(x))));
            return Reply.ok(Store.page(all, r.intParam("page", 1), 10));
        });
    }

    private JsonObject unified(JsonObject o) {
        int state = (int) Store.num(o, "order_state", 0);
        JsonObject u = row(o, 2, state, STATE_NAMES[state], "total_price", o.get("bg_image"), "order_created_time",
                o.get("restaurant_id"), o.get("restaurant_name"), o.get("venue_id"));
        info(u).add("arrive_date", o.get("date"));
        info(u).add("arrive_time", o.get("booking_time"));
        info(u).add("people_count", o.get("seat_count"));
        return u;
    }

    // one mapping per part: its order as it stores it, as the list's row of its type

    /** TakeawayPaths' order: paid, it awaits the restaurant (2). */
    private JsonObject takeaway(JsonObject o) {
        int st = (int) Store.num(o, "status", 1);
        if (st == 1 && "paid".equals(Store.str(o, "pay_status"))) st = 2;
        return row(o, 1, at(TAKEAWAY_STATES, st), name("takeaway_status_names", st), "total_price", o.get("order_image"), "order_created_at",
                o.get("restaurant_id"), o.get("restaurant_name"), null);
    }

    /** A dine-in order (placed on the dine-in page, which pays it through get_dine_in_pay, and keeps its order_detail_url among
     *  TakeawayPaths' orders): paid, it is done (2); it opens that page. */
    private JsonObject dineIn(JsonObject o) {
        int st = (int) Store.num(o, "status", 1);
        if (st == 1 && "paid".equals(Store.str(o, "pay_status"))) st = 2;
        int state = at(DINE_IN_STATES, st);
        JsonObject u = row(o, 10, state, DINE_IN_STATE_NAMES[state], "total_price", o.get("order_image"), "order_created_at",
                o.get("restaurant_id"), o.get("restaurant_name"), null);
        JsonObject page = new JsonObject();
        page.add("order_detail_url", o.get("order_detail_url"));
        info(u).add("tangshi_order_info", page);
        return u;
    }

    /** StorePaths' order, with its products. */
    private JsonObject store(JsonObject o) {
        int st = (int) Store.num(o, "status", 0);
        JsonObject u = row(o, 3, at(STORE_STATES, st), name("store_status_names", st), "amount", null, "order_created_time",
                o.get("supplier_id"), s.get("store_suppliers", Store.str(o, "supplier_id")).get("name"), null);
        JsonObject mall = new JsonObject();
        mall.add("order_type", o.get("order_type"));
        info(u).add("mall_info", mall);
        info(u).add("mall_products", storeProducts(s, o));
        return u;
    }

    /** A store order's lines with their products' names, pictures, specs, prices and refunds (a line's refund, store_refunds),
     *  as the list and the earlier store order detail (RnEraPaths) read them. */
    static JsonArray storeProducts(Store s, JsonObject o) {
        JsonArray products = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("products")) {
            JsonObject l = e.getAsJsonObject(), p = s.get("store_products", Store.str(l, "product_id")), line = new JsonObject(), sku = null;
            for (JsonElement k : p.getAsJsonObject("sku").getAsJsonArray("stocks")) {
                if (Store.str(k.getAsJsonObject(), "sku_id").equals(Store.str(l, "sku_id"))) sku = k.getAsJsonObject();
            }
            for (String f : new String[]{"order_product_id", "product_id", "num"}) line.add(f, l.get(f));
            line.add("product_name", p.get("name"));
            line.add("product_image", p.get("small_img"));
            line.add("price", sku == null ? null : sku.get("price"));
            line.add("sku", sku == null ? null : sku.get("sku_name"));
            line.addProperty("state", l.has("refund_id") ? (int) Store.num(s.get("store_refunds", Store.str(l, "refund_id")), "status", 1) : 0);
            products.add(line);
        }
        return products;
    }

    /** An activity's order (placed through RnEraPaths' /api/organizes/orders): its day, time and people. */
    private JsonObject activity(JsonObject o) {
        String[] when = String.valueOf(Store.str(o, "booking_datetime")).split(" ", 2);
        JsonObject u = row(o, 4, (int) Store.num(o, "status", 0), Store.str(o, "status_name"), "amount", o.get("big_img"), "order_created_time",
                o.get("activity_id"), o.get("name"), null);
        info(u).addProperty("arrive_date", when[0]);
        info(u).addProperty("arrive_time", when.length > 1 ? when[1] : "");
        info(u).add("people_count", o.get("total_people"));
        return u;
    }

    /** ActivitiesPlayPaths' arts order: paid, it waits to be used (2). */
    private JsonObject arts(JsonObject o) {
        boolean paid = Store.num(o, "status", 0) == 1 && "paid".equals(Store.str(o, "pay_status"));
        return row(o, 5, paid ? 2 : (int) Store.num(o, "status", 0), paid ? "待使用" : Store.str(o, "status_name"), "amount", o.get("small_img"),
                "created_at", o.get("item_id"), o.get("item_name"), o.get("venue_id"));
    }

    /** HotelPaths' order: paid, it waits for the stay (3); its arrival, nights, rooms, room and combo. */
    private JsonObject hotel(JsonObject o) {
        int st = (int) Store.num(o, "status", 1);
        if (st == 1 && "paid".equals(Store.str(o, "pay_status"))) st = 3;
        JsonObject u = row(o, 6, at(HOTEL_STATES, st), name("hotel_status_names", st), "total_price", null, "order_created_at",
                o.get("hotel_id"), s.get("hotels", Store.str(o, "hotel_id")).get("hotel_name"), null);
        JsonObject room = new JsonObject();
        room.add("room_name", o.get("room_name"));
        room.add("combo_name", o.get("combo_name"));
        info(u).add("lodge_order_info", room);
        info(u).add("arrive_date", o.get("arrival_date"));
        info(u).addProperty("check_in_days", "共" + Store.str(o, "booking_days") + "晚");
        info(u).addProperty("people_count", Store.str(o, "booking_room_num") + "间");
        return u;
    }

    /** BusPaths' order: its bus, departure, stations, contact and tags. */
    private JsonObject bus(JsonObject o) {
        int st = (int) Store.num(o, "status", 0);
        JsonObject u = row(o, 7, st, st < BUS_STATE_NAMES.length ? BUS_STATE_NAMES[st] : "", "amount", null, "order_created_time",
                o.get("bus_id"), o.get("bus_num"), null);
        JsonObject bus = new JsonObject();
        for (String f : new String[]{"start_station_name", "end_station_name", "tag_names"}) bus.add(f, o.get(f));
        bus.add("bus_booking_name", o.get("contact_name"));
        info(u).add("bus_order_info", bus);
        info(u).add("arrive_date", o.get("start_datetime"));
        return u;
    }

    /** A venue's order (VenuePaths, ActivitiesPlayPaths): paid, it is 2; its kind and whether it may be refunded. */
    private JsonObject venue(JsonObject o) {
        boolean paid = Store.num(o, "status", 0) == 1 && "paid".equals(Store.str(o, "pay_status"));
        JsonObject u = row(o, 9, paid ? 2 : (int) Store.num(o, "status", 0), paid ? "已支付" : Store.str(o, "status_name"), "amount",
                o.get("small_img"), "created_at", o.get("item_id"), o.get("item_name"), null);
        JsonObject amuse = new JsonObject();
        amuse.add("order_type", o.get("order_type"));
        amuse.addProperty("return_type", Store.num(o, "is_allow_refund", 0) == 1 ? 1 : 0);
        info(u).add("amuse_order_info", amuse);
        return u;
    }

    /** A homestay order (placed on the homestay pages, kept in homestay_orders with the list's state): its house, arrival,
     *  nights and rooms. */
    private JsonObject homestay(JsonObject o) {
        JsonObject u = row(o, 8, (int) Store.num(o, "status", 0), Store.str(o, "status_name"), "amount", null, "order_created_time",
                o.get("house_id"), o.get("house_name"), null);
        info(u).add("arrive_date", o.get("arrival_date"));
        info(u).addProperty("check_in_days", "共" + Store.str(o, "nights") + "晚");
        info(u).addProperty("people_count", Store.str(o, "rooms") + "间");
        return u;
    }

    /** A row of the list (OrderBaseBean): the order's id, type, the list's state and its name, price (from the field named),
     *  picture and times (from the field the part keeps them in), and its business. */
    private static JsonObject row(JsonObject o, int type, int state, String stateName, String price, JsonElement image, String created,
                                  JsonElement supplierId, JsonElement supplierName, JsonElement venueId) {
        JsonObject info = new JsonObject();
        info.addProperty("id", (int) Store.num(o, "id", 0));
        info.addProperty("type", type);
        info.addProperty("status", state);
        info.addProperty("order_status_name", stateName);
        info.add("order_no", o.get("order_no"));
        info.addProperty("total_price", String.format(Locale.US, "%.2f", Store.num(o, price, 0)));
        info.add("refund_price", info.get("total_price"));
        info.add("order_image", image);
        info.add("order_created_time", o.get(created));
        info.add("order_created_at", o.get(created));
        info.add("wait_payment_time", o.get("wait_payment_time"));
        JsonObject supplier = new JsonObject();
        supplier.add("id", supplierId);
        supplier.add("name", supplierName);
        supplier.add("venue_id", venueId);
        JsonObject u = new JsonObject();
        u.add("order_info", info);
        u.add("supplier_info", supplier);
        return u;
    }

    private static JsonObject info(JsonObject u) {
        return u.getAsJsonObject("order_info");
    }

    private String name(String setting, int state) {
        return Store.str(s.setting(setting).getAsJsonObject(), String.valueOf(state));
    }

    private static int at(int[] a, int i) {
        return i >= 0 && i < a.length ? a[i] : 0;
    }

    private static String created(JsonObject u) {
        return Store.str(info(u), "order_created_time");
    }

    // ---------------------------------------------------------------- comments (CommentEditApi)

    private void registerComments(Backend b) {
        // rating items of each kind; with comment_id the caller's stars of that comment filled in
        b.get("/api/anybussmall/api/takeouts/restaurants/get_comment_conditions.json", r -> starsReply(r, "restaurant"));
        b.get("/api/anybussmall/api/businesses/amuses/venues/get_evaluation.json", r -> starsReply(r, "venue"));
        b.get("/api/anybussmall/api/lodges/hotels/get_hotel_evaluate_conditions.json", r -> starsReply(r, "hotel"));
        b.get("/api/anybussmall/api/malls/comment/getCommentStars", r -> starsReply(r, "mall"));
        b.get("/api/businesses/amuses/venues/get_evaluation.json", r -> {
            JsonObject d = new JsonObject();
            d.add("star", stars("venue", null));
            return Reply.ok(d);
        });
        b.get("/api/businesses/amuses/venue_comments/get_evaluate_condition_by_user.json", r -> {
            JsonObject c = s.get("comments", r.param("id"));
            if (c == null) return Reply.fail(404, "评价不存在");
            JsonObject d = new JsonObject();
            d.add("star", stars(Store.str(c, "kind"), c));
            return Reply.ok(d);
        });
        // new comments (CommentPushData); an order id ties the comment to that order's business
        b.post("/api/anybussmall/api/takeouts/restaurants/createComment", r -> createTicket(r, "restaurant"));
        b.post("/api/anybussmall/api/businesses/amuses/venue_comments.json", r -> createTicket(r, "venue"));
        b.post("/api/anybussmall/api/lodges/hotels/create_comment", r -> createTicket(r, "hotel"));
        b.post("/api/anybussmall/api/malls/products/create_comment", r -> createTicket(r, "mall"));
        // the takeaway comment screen's paths (Result envelope): rating items, a comment (note, image_urls) on a takeaway order
        b.get("/api/takeouts/restaurants/get_comment_conditions.json", r -> Reply.ok(stars("restaurant", null)));
        b.post("/api/takeouts/restaurant_comments.json", r -> {
            if (r.user() == null) return Reply.fail(Reply.TOKEN_INVALID, "请先登录");
            JsonObject body = r.body().deepCopy();
            body.add("comment", body.get("note"));
            body.add("photos", body.get("image_urls"));
            JsonObject o = s.get("takeaway_orders", Store.str(body, "order_id"));
            String err = takeawayRefusal(r.user(), o);
            if (err == null) err = addComment(r.user(), "restaurant", Store.str(o, "restaurant_id"), body);
            return err != null ? Reply.fail(400, err) : Reply.ok(new JsonObject(), "评价成功");
        });
        // CommentEditBody: new venue comment, or an edit of one by id
        b.post("/api/businesses/amuses/venue_comments.json", r -> {
            if (r.user() == null) return Reply.fail(Reply.TOKEN_INVALID, "请先登录");
            JsonObject body = editBody(r.body());
            String err = addComment(r.user(), "venue", Store.str(body, "venue_id"), body);
            return err != null ? Reply.fail(400, err) : Reply.ok(new JsonObject(), "评价成功");
        });
        b.post("/api/businesses/amuses/venue_comments/update_comment.json", r -> {
            JsonObject c = myComment(r, Store.str(r.body(), "id"));
            if (c == null) return Reply.fail(404, "评价不存在");
            JsonObject body = editBody(r.body());
            String err = fill(c, body);
            return err != null ? Reply.fail(400, err) : Reply.ok(new JsonObject(), "修改成功");
        });
        // summaries and lists
        b.get("/api/anybussmall/api/takeouts/restaurants/evaluate_conditions.json", r -> summary("restaurant", r.param("restaurant_id")));
        b.get("/api/anybussmall/api/businesses/amuses/venue_comments/get_colligate_grade.json", r -> summary("venue", r.param("id")));
        b.get("/api/anybussmall/api/lodges/hotels/get_hotel_grade.json", r -> summary("hotel", r.param("hotel_id")));
        b.get("/api/anybussmall/api/malls/comment/getCommentFilterCon", r -> summary("mall", r.param("id")));
        b.get("/api/anybussmall/api/takeouts/restaurant_comments.json", r -> list(r, "restaurant"));
        b.get("/api/anybussmall/api/businesses/amuses/venue_evaluate_page", r -> list(r, "venue"));
        b.get("/api/anybussmall/api/lodges/hotels/get_hotel_comments.json", r -> list(r, "hotel"));
        b.get("/api/anybussmall/api/malls/products/comment_list.json", r -> list(r, "mall"));
        // deleting one's own comment, reporting another's
        for (String p : new String[]{"/api/anybussmall/api/takeouts/restaurant_comments/delete_comment.json",
                "/api/anybussmall/api/businesses/amuses/venue_comments/delete_comment.json",
                "/api/anybussmall/api/lodges/hotel_comments/delete_comment.json", "/api/anybussmall/api/malls/delMyComment"}) {
            b.post(p, r -> {
                JsonObject c = myComment(r, Store.str(r.body(), "comment_id"));
                if (c == null) return Reply.ticketFail(404, "评价不存在");
                s.remove("comments", Store.str(c, "id"));
                return Reply.ticket(new JsonObject());
            });
        }
        for (String p : new String[]{"/api/anybussmall/api/takeouts/restaurant_comments/informComment",
                "/api/anybussmall/api/businesses/amuses/venue_comments/report_comment.json",
                "/api/anybussmall/api/lodges/hotels/comment/informComment", "/api/anybussmall/api/malls/comment/informComment"}) {
            b.post(p, r -> {
                if (r.user() == null) return Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录");
                JsonObject c = s.get("comments", Store.str(r.body(), "comment_id"));
                if (c == null) return Reply.ticketFail(404, "评价不存在");
                JsonArray by = c.has("reported_by") ? c.getAsJsonArray("reported_by") : new JsonArray();
                by.add(Store.str(r.user(), "id"));
                c.add("reported_by", by);
                return Reply.ticket(new JsonObject());
            });
        }
        // comment pictures: stored under /files, answered with their URL and name
        b.post("/api/communitys/chatrooms/file_upload", r -> {
            if (r.user() == null) return Reply.fail(Reply.TOKEN_INVALID, "请先登录");
            byte[] file = r.file("file");
            if (file == null || file.length == 0) return Reply.fail(400, "请选择文件");
            JsonObject up = s.add("uploads", new JsonObject());
            String name = "upload" + Store.str(up, "id") + "_" + r.fileName("file");
            up.addProperty("name", name);
            up.addProperty("size", file.length);
            JsonObject d = new JsonObject();
            d.addProperty("url", r.url("/files/" + name));
            d.addProperty("path", name);
            return Reply.ok(d);
        });
    }

    private Reply starsReply(Req r, String kind) {
        JsonObject c = r.param("comment_id") == null ? null : s.get("comments", r.param("comment_id"));
        return Reply.ticket(stars(kind, c));
    }

    /** The rating items of a kind, with the stars a comment gave them (0 without one). */
    private JsonArray stars(String kind, JsonObject comment) {
        JsonArray out = new JsonArray();
        JsonElement all = s.setting("comment_stars");
        if (all == null || !all.getAsJsonObject().has(kind)) return out;
        for (JsonElement e : all.getAsJsonObject().getAsJsonArray(kind)) {
            JsonObject star = e.getAsJsonObject().deepCopy();
            star.addProperty("count", comment == null ? 0 : score(comment, Store.str(star, "id")));
            out.add(star);
        }
        return out;
    }

    private Reply createTicket(Req r, String kind) {
        JsonObject user = r.user();
        if (user == null) return Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录");
        JsonObject body = r.body();
        if (Store.str(body, "comment_id") != null) {
            JsonObject c = myComment(r, Store.str(body, "comment_id"));
            if (c == null) return Reply.ticketFail(404, "评价不存在");
            String err = fill(c, body);
            return err != null ? Reply.ticketFail(400, err) : Reply.ticket(c);
        }
        String target = Store.str(body, "venue_id");
        if (Store.str(body, "product_id") != null) target = Store.str(body, "product_id");
        JsonObject order = Store.str(body, "order_id") == null ? null : s.get("reserve_orders", Store.str(body, "order_id"));
        // no table reservation of that id: a takeaway order (TakeawayPaths' takeaway_orders), done (8), of this user
        JsonObject takeaway = "restaurant".equals(kind) && order == null && Store.str(body, "order_id") != null
                ? s.get("takeaway_orders", Store.str(body, "order_id")) : null;
        if (takeaway != null) {
            String refused = takeawayRefusal(user, takeaway);
            if (refused != null) return Reply.ticketFail(400, refused);
            target = Store.str(takeaway, "restaurant_id");
        }
        if ("restaurant".equals(kind) && order != null) {
            if (!Store.str(user, "id").equals(Store.str(order, "user_id"))) return Reply.ticketFail(404, "订单不存在");
            if (Store.num(order, "order_state", 0) != 3) return Reply.ticketFail(400, "订单当前状态不能评价");
            target = Store.str(order, "restaurant_id");
        } else if (target == null && "hotel".equals(kind) && Store.str(body, "order_id") != null) {
            // a stay of the user's (HotelPaths' hotel_orders): its hotel
            JsonObject stay = s.get("hotel_orders", Store.str(body, "order_id"));
            if (stay != null && Store.str(user, "id").equals(Store.str(stay, "user_id"))) target = Store.str(stay, "hotel_id");
        }
        if (target == null) return Reply.ticketFail(400, "评价对象不存在");
        String err = addComment(user, kind, target, body);
        if (err != null) return Reply.ticketFail(400, err);
        if ("restaurant".equals(kind) && order != null) order.addProperty("order_state", 4);
        return Reply.ticket(new JsonObject());
    }

    /** Why the user can't comment on that takeaway order (none of theirs, not done), or null. */
    private static String takeawayRefusal(JsonObject user, JsonObject order) {
        if (order == null || !Store.str(user, "id").equals(Store.str(order, "user_id"))) return "订单不存在";
        return Store.num(order, "status", 0) == 8 ? null : "订单当前状态不能评价";
    }

    /** CommentEditBody's fields under the names a CommentPushData uses. */
    private static JsonObject editBody(JsonObject in) {
        JsonObject body = in.deepCopy();
        body.add("comment", in.get("content"));
        body.add("photos", in.get("image_urls"));
        return body;
    }

    private String addComment(JsonObject user, String kind, String target, JsonObject body) {
        JsonObject c = new JsonObject();
        c.addProperty("kind", kind);
        c.addProperty("target_id", target);
        c.addProperty("order_id", Store.str(body, "order_id"));
        c.addProperty("user_id", Store.str(user, "id"));
        c.addProperty("name", Store.str(user, "nick_name"));
        c.addProperty("icon", Store.str(user, "icon"));
        c.addProperty("state", 1);
        c.addProperty("comment_date", now("yyyy-MM-dd"));
        c.add("reply", new JsonArray());
        String err = fill(c, body);
        if (err == null) s.add("comments", c);
        return err;
    }

    /** Text, pictures and stars of a body into a comment; every rating item needs its stars. */
    private String fill(JsonObject c, JsonObject body) {
        JsonArray scores = new JsonArray();
        double sum = 0;
        JsonElement list = body.get("scores");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject sc = e.getAsJsonObject();
                String id = Store.str(sc, "star_id") != null ? Store.str(sc, "star_id") : Store.str(sc, "id");
                double count = Store.num(sc, "count", 0);
                if (count <= 0) return "请为每一项打分";
                JsonObject one = new JsonObject();
                one.addProperty("star_id", id);
                one.addProperty("count", count);
                scores.add(one);
                sum += count;
            }
        }
        if (scores.size() == 0) return "请为每一项打分";
        c.add("scores", scores);
        c.addProperty("comment_score", String.valueOf(Math.round(sum / scores.size() * 10) / 10.0));
        String text = Store.str(body, "comment");
        c.addProperty("content", text == null ? "" : text);
        JsonArray images = new JsonArray();
        JsonElement photos = body.get("photos");
        if (photos != null && photos.isJsonArray()) {
            for (JsonElement p : photos.getAsJsonArray()) {
                String u = p.getAsString();
                images.add(u.startsWith("http") ? u : backend.url() + "/files/" + u);
            }
        }
        c.add("image", images);
        if (c.has("id")) c.addProperty("change_comment_date", now("yyyy-MM-dd"));
        return null;
    }

    private static double score(JsonObject comment, String starId) {
        for (JsonElement e : comment.getAsJsonArray("scores")) {
            if (String.valueOf(starId).equals(Store.str(e.getAsJsonObject(), "star_id"))) return Store.num(e.getAsJsonObject(), "count", 0);
        }
        return 0;
    }

    private static final String[][] FILTERS = {{"all", "全部"}, {"has_photo", "有图"}, {"good", "好评"}, {"in", "中评"}, {"lower", "差评"}};

    private static boolean matches(JsonObject c, String code) {
        double score = Store.num(c, "comment_score", 0);
        switch (code == null ? "all" : code) {
            case "has_photo":
                return c.getAsJsonArray("image").size() > 0;
            case "good":
                return score >= 4;
            case "in":
                return score >= 3 && score < 4;
            case "lower":
                return score < 3;
            default:
                return true;
        }
    }

    private Reply summary(String kind, String target) {
        if (target == null) return Reply.ticketFail(400, "参数错误");
        List<JsonObject> all = s.find("comments", c -> kind.equals(Store.str(c, "kind")) && target.equals(Store.str(c, "target_id")));
        JsonObject d = new JsonObject();
        d.addProperty("comment_total_num", String.valueOf(all.size()));
        double total = 0;
        for (JsonObject c : all) total += Store.num(c, "comment_score", 0);
        d.addProperty("grade", all.isEmpty() ? "0" : Math.round(total / all.size() * 10) / 10.0 + "分");
        JsonArray star = new JsonArray();
        for (JsonElement e : stars(kind, null)) {
            double sum = 0;
            for (JsonObject c : all) sum += score(c, Store.str(e.getAsJsonObject(), "id"));
            JsonObject one = new JsonObject();
            one.add("name", e.getAsJsonObject().get("name"));
            one.addProperty("score_count", all.isEmpty() ? "0" : String.valueOf(Math.round(sum / all.size() * 10) / 10.0));
            star.add(one);
        }
        d.add("star", star);
        JsonArray filter = new JsonArray();
        for (String[] f : FILTERS) {
            int n = 0;
            for (JsonObject c : all) if (matches(c, f[0])) n++;
            JsonObject one = new JsonObject();
            one.addProperty("code", f[0]);
            one.addProperty("value", f[1]);
            one.addProperty("count", String.valueOf(n));
            filter.add(one);
        }
        d.add("filter", filter);
        return Reply.ticket(d);
    }

    private Reply list(Req r, String kind) {
        String target = r.param("id");
        if (target == null) return Reply.ticketFail(400, "参数错误");
        String me = r.user() == null ? null : Store.str(r.user(), "id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.all("comments")) {
            if (!kind.equals(Store.str(c, "kind")) || !target.equals(Store.str(c, "target_id")) || !matches(c, r.param("code"))) continue;
            JsonObject one = c.deepCopy();
            one.addProperty("comment_ismy", me != null && me.equals(Store.str(c, "user_id")) ? 1 : 0);
            out.add(0, one);
        }
        return Reply.page(out, r.intParam("page", 1), 10);
    }

    private JsonObject myComment(Req r, String id) {
        JsonObject c = id == null ? null : s.get("comments", id);
        return c == null || r.user() == null || !Store.str(r.user(), "id").equals(Store.str(c, "user_id")) ? null : c;
    }

    // ---------------------------------------------------------------- helpers

    private List<JsonObject> mine(JsonObject user) {
        List<JsonObject> all = s.where("reserve_orders", "user_id", Store.str(user, "id"));
        for (JsonObject o : all) expire(o);
        return all;
    }

    /** An unpaid order past its payment time is cancelled automatically. */
    private static void expire(JsonObject o) {
        Date created = parse("yyyy-MM-dd HH:mm:ss", Store.str(o, "order_created_time"));
        if (Store.num(o, "order_state", 0) == 1 && created != null
                && created.getTime() + (long) Store.num(o, "wait_payment_time", 15) * 60000 < System.currentTimeMillis()) {
            o.addProperty("order_state", 6);
        }
    }

    private JsonObject myOrder(Req r) {
        JsonObject user = r.user();
        String id = r.param("order_id");
        if (id == null) id = Store.str(r.body(), "order_id");
        JsonObject o = id == null ? null : s.get("reserve_orders", id);
        if (o != null) expire(o);
        return user == null || o == null || !Store.str(user, "id").equals(Store.str(o, "user_id")) ? null : o;
    }

    private static JsonObject listItem(JsonObject o) {
        JsonObject d = new JsonObject();
        for (String f : new String[]{"id", "restaurant_id", "restaurant_name", "bg_image", "total_price", "seat_count", "seat_type",
                "order_state", "order_created_time", "wait_payment_time", "date_time"}) {
            d.add(f, o.get(f));
        }
        if (!o.has("date_time")) d.addProperty("date_time", Store.str(o, "date") + " " + Store.str(o, "booking_time"));
        d.addProperty("order_state_name", STATE_NAMES[(int) Store.num(o, "order_state", 0)]);
        return d;
    }

    private static JsonObject info(String title, String subtitle, String desc) {
        JsonObject i = new JsonObject();
        i.addProperty("title", title);
        i.addProperty("subtitle", subtitle == null ? "" : subtitle);
        i.addProperty("desc", desc);
        return i;
    }

    /** Reservations still holding a table of that restaurant at that day and time. */
    private int booked(JsonObject rest, String date, String time) {
        int n = 0;
        for (JsonObject o : s.where("reserve_orders", "restaurant_id", Store.str(rest, "id"))) {
            expire(o);
            int state = (int) Store.num(o, "order_state", 0);
            if (date.equals(Store.str(o, "date")) && time.equals(Store.str(o, "booking_time")) && (state == 1 || state == 2)) n++;
        }
        return n;
    }

    private static boolean contains(JsonArray a, String v) {
        if (a == null || v == null) return false;
        for (JsonElement e : a) if (v.equals(e.getAsString())) return true;
        return false;
    }

    private static Date parse(String pattern, String text) {
        if (text == null) return null;
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
        f.setLenient(false);
        try {
            return f.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
