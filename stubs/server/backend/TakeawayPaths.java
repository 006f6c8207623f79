// Part of the backend stand-in: the takeaway part's paths (com.talrolor.takeaway.api.TakeawayApi: restaurants,
// menus and delivery times; the cart; order review and creation; orders, their cancel and refund; delivery
// addresses and places; restaurant and food search), answered from data/takeaway.json and what the app stored since.
// Paying goes through CouponPointPayPaths ("pay_routes" maps the takeaway pay URL to "takeaway_orders");
// comments through RestaurantOrderCommentPaths.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TakeawayPaths implements Backend.Paths {
    private static final String API = "/api/takeout/api/takeouts";
    private static final String LOGIN_FIRST = "请先登录";
    private Store s;

    @Override
    public void register(Backend b) {
        s = b.store();
        restaurants(b);
        carts(b);
        orders(b);
        addresses(b);
        search(b);
    }

    // ---------------------------------------------------------------- restaurants, menus, times

    private void restaurants(Backend b) {
        b.get(API + "/restaurants/search_conditions.json", r -> Reply.ticket(s.all("takeaway_sort_conditions")));
        b.get(API + "/getDeliveryTime", r -> Reply.ticket(s.all("takeaway_delivery_times")));
        // the list for delivery (status 1) or pick-up (2), sorted by the condition picked; the user's default address
        b.get(API + "/restaurants.json", r -> {
            String status = r.param("status", "1");
            List<JsonObject> found = s.find("takeaway_restaurants", x -> x.getAsJsonArray("out_types").toString().contains(status));
            int sort = r.intParam("custom_sort", 0);
            found = Store.sorted(found, "sort");
            if (sort == 1) found.sort((x, y) -> Double.compare(Store.num(y, "month_sale", 0), Store.num(x, "month_sale", 0)));
            if (sort == 2) found.sort((x, y) -> Double.compare(Store.num(x, "order_min_price", 0), Store.num(y, "order_min_price", 0)));
            JsonObject d = new JsonObject();
            d.add("list", Reply.tree(Store.page(found, r.intParam("page", 1), 10)));
            d.add("default_address", defaultAddress(r.user()));
            return Reply.ticket(d);
        });
        b.get(API + "/restaurants/details.json", r -> {
            JsonObject x = s.get("takeaway_restaurants", r.param("restaurant_id", ""));
            if (x == null) return Reply.ticketFail(404, "餐厅不存在");
            JsonObject d = x.deepCopy();
            d.addProperty("restaurant_id", Store.num(x, "id", 0));
            d.addProperty("restaurant_name", Store.str(x, "title"));
            d.addProperty("image_url", Store.str(x, "list_img_url"));
            // taking orders (1) unless the list shows it closed now (booking_status true there)
            d.addProperty("booking_status", "true".equals(Store.str(x, "booking_status")) ? 2 : 1);
            List<String> types = new ArrayList<>();
            for (JsonElement t : x.getAsJsonArray("type")) types.add(t.getAsString());
            d.addProperty("restaurant_type", String.join("/", types));
            // the 评价 tab: the restaurant's comments (kind "restaurant", RestaurantOrderCommentPaths), newest first
            List<JsonObject> comments = new ArrayList<>();
            for (JsonObject c : s.find("comments", c -> "restaurant".equals(Store.str(c, "kind")) && Store.str(x, "id").equals(Store.str(c, "target_id")))) {
                JsonObject one = c.deepCopy();
                one.addProperty("comment_ismy", r.user() != null && Store.str(r.user(), "id").equals(Store.str(c, "user_id")) ? 1 : 0);
                comments.add(0, one);
            }
            d.add("comments", Reply.tree(Store.page(comments, 1, 10)));
            d.addProperty("commentCounts", comments.size());
            return Reply.ticket(d);
        });
        // the menu: one group of the restaurant's categories, each with its foods and the user's cart counts
        b.get(API + "/foods.json", r -> {
            JsonObject x = s.get("takeaway_restaurants", r.param("restaurant_id", ""));
            if (x == null) return Reply.ticketFail(404, "餐厅不存在");
            JsonArray types = new JsonArray();
            for (JsonElement e : x.getAsJsonArray("categories")) {
                JsonObject type = e.getAsJsonObject().deepCopy();
                JsonArray foods = new JsonArray();
                for (JsonObject f : s.where("takeaway_foods", "type_id", Store.str(type, "type_id"))) {
                    if (Store.str(f, "restaurant_id").equals(Store.str(x, "id"))) foods.add(food(f));
                }
                type.add("list", foods);
                types.add(type);
            }
            JsonObject group = new JsonObject();
            group.addProperty("type", "菜单");
            group.add("list", types);
            JsonArray d = new JsonArray();
            d.add(group);
            return Reply.ticket(d);
        });
    }

    private static JsonObject food(JsonObject f) {
        JsonObject o = f.deepCopy();
        o.addProperty("food_id", Store.num(f, "id", 0));
        if (!o.has("current_adds")) o.add("current_adds", new JsonArray());
        if (!o.has("tastes_list")) o.add("tastes_list", new JsonArray());
        return o;
    }

    // ---------------------------------------------------------------- cart

    private void carts(Backend b) {
        // one food more (calculate_type 1) or less (2), as many as current_add.count; answers the new totals
        b.post(API + "/carts.json", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, LOGIN_FIRST);
            JsonObject body = r.body(), add = body.getAsJsonObject("current_add");
            String restaurant = Store.str(body, "restaurant_id");
            JsonObject f = add == null ? null : s.get("takeaway_foods", Store.str(add, "food_id"));
            if (f == null || !Store.str(f, "restaurant_id").equals(restaurant)) return Reply.ticketFail(404, "菜品不存在");
            String tastes = add.has("tastes_list") ? add.get("tastes_list").toString() : "[]";
            JsonObject line = null;
            for (JsonObject c : cart(u, restaurant)) {
                if (Store.str(c, "food_id").equals(Store.str(f, "id")) && tastes.equals(c.get("tastes_list").toString())) line = c;
            }
            int delta = (int) Store.num(add, "count", 1) * (Store.num(body, "calculate_type", 1) == 2 ? -1 : 1);
            int count = (line == null ? 0 : (int) Store.num(line, "count", 0)) + delta;
            if (count > Store.num(f, "stock", 0)) return Reply.ticketFail(400, "库存不足");
            if (line == null && count > 0) {
                line = new JsonObject();
                line.addProperty("user_id", Store.str(u, "id"));
                line.addProperty("restaurant_id", restaurant);
                line.addProperty("food_id", Store.str(f, "id"));
                line.add("tastes_list", add.has("tastes_list") ? add.get("tastes_list") : new JsonArray());
                line = s.add("takeaway_carts", line);
            }
            if (line != null) {
                line.addProperty("count", Math.max(count, 0));
                if (count <= 0) s.remove("takeaway_carts", Store.str(line, "id"));
            }
            JsonObject d = totals(u, restaurant);
            JsonObject current = cartFood(f, Math.max(count, 0), add.has("tastes_list") ? add.get("tastes_list") : new JsonArray());
            d.add("current_add", current);
            return Reply.ticket(d);
        });
        b.post(API + "/carts/carts_list.json", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, LOGIN_FIRST);
            String restaurant = Store.str(r.body(), "restaurant_id");
            JsonObject d = totals(u, restaurant);
            JsonArray valid = new JsonArray(), invalid = new JsonArray();
            for (JsonObject c : cart(u, restaurant)) {
                JsonObject f = s.get("takeaway_foods", Store.str(c, "food_id"));
                JsonObject line = f == null ? c.deepCopy() : cartFood(f, (int) Store.num(c, "count", 0), c.get("tastes_list"));
                String reason = invalidReason(f);
                if (reason != null) line.addProperty("invalid_reason", reason);
                (reason == null ? valid : invalid).add(line);
            }
            d.add("valid_foods", valid);
            d.add("invalid_foods", invalid);
            return Reply.ticket(d);
        });
        b.post(API + "/carts/delete_carts.json", r -> clearCart(r));
        // 再来一单: the foods of an order of one's own (those still on its restaurant's menu) back into the cart;
        // carts_list then tells those no longer sold
        b.post(API + "/carts/again_order.json", r -> {
            JsonObject o = mine(r, Store.str(r.body(), "orderId"));
            if (o == null) return Reply.ticketFail(404, "订单不存在");
            String restaurant = Store.str(o, "restaurant_id");
            for (JsonElement e : o.getAsJsonArray("food_list")) {
                JsonObject f = s.get("takeaway_foods", Store.str(e.getAsJsonObject(), "food_id"));
                if (f == null || !Store.str(f, "restaurant_id").equals(restaurant)) continue;
                JsonObject line = null;
                for (JsonObject c : cart(r.user(), restaurant)) {
                    if (Store.str(c, "food_id").equals(Store.str(f, "id")) && c.getAsJsonArray("tastes_list").size() == 0) line = c;
                }
                if (line == null) {
                    line = new JsonObject();
                    line.addProperty("user_id", Store.str(r.user(), "id"));
                    line.addProperty("restaurant_id", restaurant);
                    line.addProperty("food_id", Store.str(f, "id"));
                    line.add("tastes_list", new JsonArray());
                    line = s.add("takeaway_carts", line);
                }
                line.addProperty("count", (int) (Store.num(line, "count", 0) + Store.num(e.getAsJsonObject(), "count", 1)));
            }
            return Reply.ticket(new JsonObject());
        });
        b.post(API + "/carts/delete_invalid_foods.json", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, LOGIN_FIRST);
            for (JsonObject c : cart(u, Store.str(r.body(), "restaurant_id"))) {
                if (invalidReason(s.get("takeaway_foods", Store.str(c, "food_id"))) != null) s.remove("takeaway_carts", Store.str(c, "id"));
            }
            return Reply.ticket(new JsonObject());
        });
    }

    /** Why a cart line's food can't be ordered now, as the menu tells it (gone, off the shelf, sold out), or null. */
    private static String invalidReason(JsonObject f) {
        if (f == null) return "已失效";
        if (Store.num(f, "food_status", 0) != 1) return "已下架";
        return Store.num(f, "stock", 0) <= 0 ? "已售罄" : null;
    }

    private Reply clearCart(Req r) {
        JsonObject u = r.user();
        if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, LOGIN_FIRST);
        for (JsonObject c : cart(u, Store.str(r.body(), "restaurant_id"))) s.remove("takeaway_carts", Store.str(c, "id"));
        return Reply.ticket(new JsonObject());
    }

    private List<JsonObject> cart(JsonObject u, String restaurant) {
        return s.find("takeaway_carts", c -> Store.str(c, "user_id").equals(Store.str(u, "id"))
                && Store.str(c, "restaurant_id").equals(restaurant));
    }

    private static JsonObject cartFood(JsonObject f, int count, JsonElement tastes) {
        JsonObject o = food(f);
        o.addProperty("count", count);
        o.add("tastes_list", tastes);
        o.addProperty("current", true);
        return o;
    }

    /** The cart's price, its price before discounts and the restaurant's delivery fee. */
    private JsonObject totals(JsonObject u, String restaurant) {
        double total = 0, origin = 0;
        for (JsonObject c : cart(u, restaurant)) {
            JsonObject f = s.get("takeaway_foods", Store.str(c, "food_id"));
            if (f == null) continue;
            total += Store.num(f, "price", 0) * Store.num(c, "count", 0);
            origin += Store.num(f, f.has("original_price") ? "original_price" : "price", 0) * Store.num(c, "count", 0);
        }
        JsonObject x = s.get("takeaway_restaurants", restaurant);
        JsonObject d = new JsonObject();
        d.addProperty("total_price", money(total));
        d.addProperty("origin_total_price", money(origin));
        d.addProperty("delivery_price", x == null ? "0" : Store.str(x, "distribution_price"));
        return d;
    }

    private static String money(double v) {
        return new BigDecimal(String.valueOf(v)).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    // ---------------------------------------------------------------- review, create, orders

    private void orders(Backend b) {
        // prices an order: the foods, the delivery fee (delivery only) and the packing fee of every portion
        b.post(API + "/orders/review_order.json", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, LOGIN_FIRST);
            JsonObject body = r.body();
            JsonObject x = s.get("takeaway_restaurants", Store.str(body, "restaurant_id"));
            if (x == null) return Reply.ticketFail(404, "餐厅不存在");
            double[] price = price(body, x);
            if (price == null) return Reply.ticketFail(400, "请选择菜品");
            JsonObject d = new JsonObject();
            d.addProperty("foods_price", money(price[0]));
            d.addProperty("packing_box_price", price[1]);
            d.addProperty("food_delivery_price", "2".equals(Store.str(body, "out_type")) ? 0 : Store.num(x, "distribution_price", 0));
            d.addProperty("out_type", (int) Store.num(body, "out_type", 1));
            d.addProperty("time_expect", Store.str(x, "time_expect"));
            d.addProperty("pick_by_self_address", Store.str(x, "address"));
            d.addProperty("service_phone", Store.str(x, "service_phone"));
            d.add("default_address", defaultAddress(u));
            return Reply.ticket(d);
        });
        // places the order, unpaid, and empties the cart of that restaurant
        b.post(API + "/orders/create_order.json", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, LOGIN_FIRST);
            JsonObject body = r.body();
            JsonObject x = s.get("takeaway_restaurants", Store.str(body, "restaurant_id"));
            if (x == null) return Reply.ticketFail(404, "餐厅不存在");
            double[] price = price(body, x);
            if (price == null) return Reply.ticketFail(400, "请选择菜品");
            boolean delivery = Store.num(body, "out_type", 1) == 1;
            double total = price[0] + price[1] + (delivery ? Store.num(x, "distribution_price", 0) : 0);
            JsonObject o = new JsonObject();
            o.addProperty("user_id", Store.str(u, "id"));
            o.addProperty("restaurant_id", Store.str(x, "id"));
            o.addProperty("restaurant_name", Store.str(x, "title"));
            o.addProperty("order_image", Store.str(x, "list_img_url"));
            o.addProperty("service_phone", Store.str(x, "service_phone"));
            o.addProperty("address", Store.str(x, "address"));
            o.addProperty("status", 1);
            o.addProperty("out_type", delivery ? 1 : 2);
            o.addProperty("total_price", money(total));
            o.addProperty("amount", money(total));
            o.addProperty("packing_box_price", price[1]);
            o.add("note", body.get("note"));
            o.add("select_date", body.get("select_date"));
            o.add("select_time", body.get("select_time"));
            o.add("takeout_user_info", body.get("takeout_user_info"));
            o.add("food_list", body.get("food_list"));
            o.addProperty("order_created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            o.addProperty("wait_payment_time", 15);
            o = s.add("takeaway_orders", o);
            o.addProperty("order_no", "TA" + (100000 + Integer.parseInt(Store.str(o, "id"))));
            // a restaurant paid through its own page (payType 1) hands the order to that page
            o.addProperty("payType", (int) Store.num(x, "payType", 0));
            o.addProperty("payH5", x.has("payH5") ? Store.str(x, "payH5") + "?order_id=" + Store.str(o, "id") : "");
            for (JsonObject c : cart(u, Store.str(x, "id"))) s.remove("takeaway_carts", Store.str(c, "id"));
            JsonObject d = new JsonObject();
            d.addProperty("order_id", Integer.parseInt(Store.str(o, "id")));
            d.add("payType", o.get("payType"));
            d.add("payH5", o.get("payH5"));
            // the app reads error.code on success too (201 hands back foods no longer sold)
            JsonObject error = new JsonObject(), data = new JsonObject(), envelope = new JsonObject();
            error.addProperty("code", 200);
            data.add("records", d);
            envelope.addProperty("success", true);
            envelope.add("error", error);
            envelope.add("data", data);
            return Reply.json(envelope);
        });
        b.get(API + "/orders/status.json", r -> Reply.ticket(s.all("takeaway_order_statuses")));
        // 再来一单: an order of one's own, its restaurant, way (1 delivery, 2 pick-up) and who it went to
        b.get(API + "/orders/getRepeatOrderInfoByOld", r -> {
            JsonObject o = mine(r, r.param("orderId", ""));
            if (o == null) return Reply.ticketFail(404, "订单不存在");
            JsonObject info = o.get("takeout_user_info") instanceof JsonObject ? o.getAsJsonObject("takeout_user_info") : new JsonObject();
            JsonObject pick = new JsonObject();
            pick.add("name", info.get("realname"));
            pick.add("phone", info.get("phone"));
            pick.add("takeout_area_id", info.get("takeout_area_id"));
            JsonObject d = new JsonObject();
            d.addProperty("restaurant_id", Store.str(o, "restaurant_id"));
            d.addProperty("order_id", Store.str(o, "id"));
            d.addProperty("order_no", Store.str(o, "order_no"));
            d.addProperty("out_type", (int) Store.num(o, "out_type", 1));
            d.add("takeout_user_info", info);
            d.add("pick_user_info", pick);
            return Reply.ticket(d);
        });
        // the user's orders of a status (0 all), newest first; a dine-in order (of the dine-in page, with its order_detail_url) is
        // listed by the unified order list only
        b.get(API + "/orders.json", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, LOGIN_FIRST);
            int status = r.intParam("status", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : s.find("takeaway_orders", x -> Store.str(u, "id").equals(Store.str(x, "user_id")) && !x.has("order_detail_url"))) {
                JsonObject v = view(o);
                if (status == 0 || Store.num(v, "status", 0) == status) list.add(0, v);
            }
            return Reply.page(list, r.intParam("page", 1), 10);
        });
        b.get(API + "/orders/details.json", r -> {
            JsonObject o = mine(r, r.param("order_id", ""));
            if (o == null) return Reply.ticketFail(404, "订单不存在");
            JsonObject d = view(o);
            d.addProperty("order_state", Store.num(d, "status", 0));
            JsonArray foods = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("food_list")) {
                JsonObject f = s.get("takeaway_foods", Store.str(e.getAsJsonObject(), "food_id"));
                if (f == null) continue;
                JsonObject line = new JsonObject();
                line.addProperty("name", Store.str(f, "name"));
                line.addProperty("count", Store.num(e.getAsJsonObject(), "count", 1));
                line.addProperty("total_price", money(Store.num(f, "price", 0) * Store.num(e.getAsJsonObject(), "count", 1)));
                foods.add(line);
            }
            d.add("food_list", foods);
            JsonObject out = new JsonObject();
            out.addProperty("out_type", (int) Store.num(o, "out_type", 1));
            out.addProperty("select_date", Store.str(o, "select_date") == null ? "" : Store.str(o, "select_date") + " " + Store.str(o, "select_time"));
            d.add("out_time", out);
            JsonObject info = o.getAsJsonObject("takeout_user_info");
            if (info != null) {
                JsonObject user = new JsonObject();
                user.add("name", info.get("realname"));
                user.add("phone", info.get("phone"));
                user.add("address", info.get("full_name"));
                d.add("user_info", user);
            }
            return Reply.ticket(d);
        });
        // an unpaid order is cancelled
        b.post(API + "/orders/cancel.json", r -> {
            JsonObject o = mine(r, Store.str(r.body(), "order_id"));
            if (o == null) return Reply.ticketFail(404, "订单不存在");
            if (Store.num(view(o), "status", 0) != 1) return Reply.ticketFail(400, "订单当前状态不能取消");
            o.addProperty("status", 9);
            return Reply.ticket(new JsonObject());
        });
        b.post(API + "/orders/order_destroy", r -> {
            JsonObject o = mine(r, Store.str(r.body(), "order_id"));
            if (o == null) return Reply.ticketFail(404, "订单不存在");
            s.remove("takeaway_orders", Store.str(o, "id"));
            return Reply.ticket(new JsonObject());
        });
        // the unified order list deletes a dine-in order
        b.post("/api/takeouts/tangshi_orders/order_destroy.json", r -> {
            JsonObject o = mine(r, r.param("order_id"));
            if (o == null || !o.has("order_detail_url")) return Reply.fail(404, "订单不存在");
            s.remove("takeaway_orders", Store.str(o, "id"));
            return Reply.ok(null);
        });
        b.get(API + "/restaurants/refund_reasons", r -> Reply.ticket(s.setting("takeaway_refund_reasons")));
        // a paid order's refund, with the reasons picked: one awaiting the restaurant, or one taken (10-13) and overdue
        b.post(API + "/orders/refund", r -> {
            JsonObject o = mine(r, Store.str(r.body(), "order_id"));
            if (o == null) return Reply.ticketFail(404, "订单不存在");
            double st = Store.num(view(o), "status", 0);
            boolean overdue = st >= 10 && st <= 13 && Store.num(o, "timeoutStatus", 0) == 1;
            if (st != 2 && !overdue) return Reply.ticketFail(400, "订单当前状态不能退款");
            if (Store.str(r.body(), "reasons") == null || Store.str(r.body(), "reasons").isEmpty()) return Reply.ticketFail(400, "请选择退款原因");
            o.addProperty("status", 6);
            o.add("refund_reasons", r.body().get("reasons"));
            JsonObject d = new JsonObject();
            d.addProperty("order_id", Integer.parseInt(Store.str(o, "id")));
            d.addProperty("message", "退款申请已提交");
            return Reply.ticket(d);
        });
    }

    /** The foods' price and packing fee of a food_list, or null when it names no food of the restaurant. */
    private double[] price(JsonObject body, JsonObject x) {
        JsonArray list = body.has("food_list") && body.get("food_list").isJsonArray() ? body.getAsJsonArray("food_list") : new JsonArray();
        double foods = 0, packing = 0;
        int lines = 0;
        for (JsonElement e : list) {
            JsonObject line = e.getAsJsonObject();
            JsonObject f = s.get("takeaway_foods", Store.str(line, "food_id"));
            if (f == null || !Store.str(f, "restaurant_id").equals(Store.str(x, "id"))) continue;
            double count = Store.num(line, "count", 1);
            foods += Store.num(f, "price", 0) * count;
            packing += Store.num(f, "packing_price", 0) * count;
            lines++;
        }
        return lines == 0 ? null : new double[]{foods, packing};
    }

    private JsonObject mine(Req r, String id) {
        JsonObject o = id == null ? null : s.get("takeaway_orders", id);
        return o == null || r.user() == null || !Store.str(o, "user_id").equals(Store.str(r.user(), "id")) ? null : o;
    }

    /** An order as listed: a paid order (CouponPointPayPaths set its pay_status) awaits the restaurant. */
    private JsonObject view(JsonObject o) {
        JsonObject v = o.deepCopy();
        int status = (int) Store.num(o, "status", 1);
        if (status == 1 && "paid".equals(Store.str(o, "pay_status"))) status = 2;
        v.addProperty("status", status);
        JsonObject names = s.setting("takeaway_status_names").getAsJsonObject();
        v.addProperty("order_status_name", Store.str(names, String.valueOf(status)));
        v.addProperty("order_created_time", Store.str(o, "order_created_at"));
        return v;
    }

    // ---------------------------------------------------------------- addresses and places

    private void addresses(Backend b) {
        // the user's addresses: those the restaurant delivers to, and the others
        b.get(API + "/user_addresses/get_address_list.json", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, LOGIN_FIRST);
            JsonObject x = s.get("takeaway_restaurants", r.param("restaurant_id", ""));
            JsonArray normal = new JsonArray(), disabled = new JsonArray();
            for (JsonObject a : s.where("takeaway_addresses", "user_id", Store.str(u, "id"))) {
                boolean reached = x == null || x.getAsJsonArray("delivery_address_ids").contains(a.getAsJsonArray("address_ids").get(0));
                JsonObject v = a.deepCopy();
                v.addProperty("takeout_area_name", Store.str(s.get("takeaway_places", Store.str(a, "takeout_area_id")), "name"));
                (reached ? normal : disabled).add(v);
            }
            JsonObject d = new JsonObject();
            d.add("normal_address", normal);
            d.addProperty("disabled_title", "以下地址超出配送范围");
            d.add("disabled_address", disabled);
            return Reply.ticket(d);
        });
        // the places of the area, in two levels
        b.get(API + "/delivery_addresses/first_address_list", r -> {
            JsonArray d = new JsonArray();
            for (JsonObject p : s.where("takeaway_places", "parent_id", "0")) {
                JsonObject top = new JsonObject();
                top.add("id", p.get("id"));
                top.add("name", p.get("name"));
                JsonArray kids = new JsonArray();
                for (JsonObject k : s.where("takeaway_places", "parent_id", Store.str(p, "id"))) {
                    JsonObject kid = new JsonObject();
                    kid.add("id", k.get("id"));
                    kid.add("name", k.get("name"));
                    kids.add(kid);
                }
                top.add("list", kids);
                d.add(top);
            }
            return Reply.ticket(d);
        });
        // places whose name holds the word (under a parent when given)
        b.get(API + "/delivery_addresses/vague_search_address", r -> {
            String word = r.param("key_word", ""), parent = r.param("takeout_parent_id", "");
            JsonArray d = new JsonArray();
            for (JsonObject p : s.find("takeaway_places", p -> !"0".equals(Store.str(p, "parent_id"))
                    && (parent.isEmpty() || parent.equals(Store.str(p, "parent_id"))) && Store.str(p, "name").contains(word))) {
                JsonObject a = new JsonObject();
                a.add("id", p.get("id"));
                a.add("name", p.get("name"));
                a.addProperty("full_name", placeName(Store.str(p, "id")));
                a.add("address_ids", placeIds(Store.str(p, "id")));
                a.addProperty("takeout_area_id", r.param("takeout_area_id", ""));
                d.add(a);
            }
            return Reply.ticket(d);
        });
        b.post(API + "/users/set_address.json", r -> saveAddress(r, null));
        b.post(API + "/user_addresses/update_address", r -> saveAddress(r, Store.str(r.body(), "id")));
        b.post(API + "/user_addresses/delete_address", r -> {
            JsonObject a = s.get("takeaway_addresses", Store.str(r.body(), "id"));
            if (a == null || r.user() == null || !Store.str(a, "user_id").equals(Store.str(r.user(), "id"))) return Reply.ticketFail(404, "地址不存在");
            s.remove("takeaway_addresses", Store.str(a, "id"));
            return Reply.ticket(new JsonObject());
        });
    }

    /** A place's name after those of the places above it ("南湾东区湖景公寓5栋"). */
    private String placeName(String id) {
        JsonObject p = s.get("takeaway_places", id);
        if (p == null) return "";
        return ("0".equals(Store.str(p, "parent_id")) ? "" : placeName(Store.str(p, "parent_id"))) + Store.str(p, "name");
    }

    /** The ids of a place and the places above it, under the area's top place, from the top down. */
    private JsonArray placeIds(String id) {
        JsonObject p = s.get("takeaway_places", id);
        JsonArray ids = p == null || "0".equals(Store.str(p, "parent_id")) ? new JsonArray() : placeIds(Store.str(p, "parent_id"));
        if (p != null && !"0".equals(Store.str(p, "parent_id"))) ids.add(Integer.parseInt(id));
        return ids;
    }

    private Reply saveAddress(Req r, String id) {
        JsonObject u = r.user();
        if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, LOGIN_FIRST);
        JsonObject body = r.body();
        // the app sends the place's ids; its full name is the place's
        JsonArray picked = body.has("address_ids") && body.get("address_ids").isJsonArray() ? body.getAsJsonArray("address_ids") : new JsonArray();
        if (Store.str(body, "full_name") == null && picked.size() > 0) {
            body.addProperty("full_name", placeName(picked.get(picked.size() - 1).getAsString()));
        }
        for (String f : new String[]{"full_name", "realname", "phone"}) {
            if (Store.str(body, f) == null || Store.str(body, f).isEmpty()) return Reply.ticketFail(400, "请填写完整的地址信息");
        }
        JsonObject a = id == null ? new JsonObject() : s.get("takeaway_addresses", id);
        if (a == null || (id != null && !Store.str(a, "user_id").equals(Store.str(u, "id")))) return Reply.ticketFail(404, "地址不存在");
        if (Store.num(body, "is_default", 0) == 1) {
            for (JsonObject other : s.where("takeaway_addresses", "user_id", Store.str(u, "id"))) other.addProperty("is_default", 0);
        }
        for (String f : new String[]{"takeout_area_id", "address_ids", "full_name", "realname", "phone", "is_default"}) {
            if (body.has(f)) a.add(f, body.get(f));
        }
        a.addProperty("name", Store.str(body, "full_name"));
        a.addProperty("user_id", Store.str(u, "id"));
        if (id == null) s.add("takeaway_addresses", a);
        return Reply.ticket(new JsonObject());
    }

    private JsonElement defaultAddress(JsonObject u) {
        if (u == null) return null;
        List<JsonObject> mine = s.where("takeaway_addresses", "user_id", Store.str(u, "id"));
        for (JsonObject a : mine) {
            if (Store.num(a, "is_default", 0) == 1) return a;
        }
        return mine.isEmpty() ? null : mine.get(0);
    }

    // ---------------------------------------------------------------- search

    private void search(Backend b) {
        b.get(API + "/restaurants/restaurant_search_words.json", r -> Reply.ticket(s.all("takeaway_search_words")));
        b.get(API + "/restaurants/food_search_words.json", r -> Reply.ticket(s.all("takeaway_food_search_words")));
        // restaurants whose name or a food's name holds the word, with those foods
        b.get(API + "/restaurants/search_restaurants_by_keywords.json", r -> {
            String word = r.param("key_word", "");
            String status = r.param("status", "1");
            JsonArray list = new JsonArray();
            for (JsonObject x : Store.sorted(s.find("takeaway_restaurants", x -> x.getAsJsonArray("out_types").toString().contains(status)), "sort")) {
                JsonArray foods = new JsonArray();
                for (JsonObject f : s.where("takeaway_foods", "restaurant_id", Store.str(x, "id"))) {
                    if (!word.isEmpty() && Store.str(f, "name").contains(word)) foods.add(food(f));
                }
                if (word.isEmpty() || Store.str(x, "title").contains(word) || foods.size() > 0) {
                    JsonObject o = x.deepCopy();
                    o.add("foods", foods);
                    list.add(o);
                }
            }
            JsonObject d = new JsonObject();
            d.add("list", list);
            d.add("default_address", defaultAddress(r.user()));
            return Reply.ticket(d);
        });
        b.get(API + "/restaurants/search_foods.json", r -> {
            String word = r.param("key_word", "");
            JsonArray d = new JsonArray();
            for (JsonObject f : s.where("takeaway_foods", "restaurant_id", r.param("restaurant_id", ""))) {
                if (Store.str(f, "name").contains(word)) d.add(food(f));
            }
            return Reply.ticket(d);
        });
    }
}
