// Part of the backend stand-in: the paths of the earlier React Native version's native screens
// (com.cylato.api.CommonApi: takeaway, restaurants, activities, mall and their orders), answered
// from data/rn-era.json and what the app stored since; its takeaway and mall order actions and mall order detail also
// find the takeaway and store parts' own orders, which the unified order list shows. Payments go to billing (Ping++):
// the pay paths hand back a charge and the order stays unpaid.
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

/**
 * Serves the earlier app's takeaway, table-reservation, activity and mall paths from the shared
 * Store held in s, so register must run before any handler does. Each path is bound to a lambda
 * that reads the request's params or body, checks the caller through r.user(), and answers with
 * Reply.ok or Reply.fail. Orders are JsonObjects kept in rn_ collections: newOrder starts them in
 * state 1, except free activities, which start in 2. setState then moves an order between numbered
 * states only when its current state matches. own falls back to the takeaway_orders or
 * store_orders collection only when the caller has no order of that id in the rn_ collection.
 */
public class RnEraPaths implements Backend.Paths {
    private Store s;

    @Override
    public void register(Backend b) {
        s = b.store();
        b.get("/api/commons/bases/get_api_url.json", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("url", b.url());
            return Reply.ok(o);
        });
        b.get("/api/commons/customer_services/service.json", r -> Reply.ok(s.setting("rn_customer_services")));
        b.get("/api/commons/user_address.json", r -> {
            JsonObject o = new JsonObject();
            o.add("address", list(s.where("rn_addresses", "user_id", uid(r))));
            return r.user() == null ? loginFirst() : Reply.ok(o);
        });
        takeaway(b);
        restaurants(b);
        activities(b);
        mall(b);
    }

    // ---------------------------------------------------------------- takeaway
    private void takeaway(Backend b) {
        b.get("/api/takeouts/restaurants/foods.json", r -> {
            JsonObject restaurant = s.get("rn_takeaway_restaurants", r.param("restaurant_id"));
            if (restaurant == null) return Reply.fail(404, "餐厅不存在");
            JsonObject d = restaurant.deepCopy();
            d.addProperty("comment", s.where("rn_restaurant_comments", "restaurant_id", r.param("restaurant_id")).size());
            return Reply.ok(d);
        });
        b.get("/api/takeouts/restaurants/get_pay_types.json", r -> Reply.ok(list(s.all("rn_pay_types"))));
        b.get("/api/takeouts/restaurants/takeout_addresses.json", r -> Reply.ok(list(s.all("rn_takeout_places"))));
        b.post("/api/takeouts/users/set_address.json", r -> {
            if (r.user() == null) return loginFirst();
            s.set("users", uid(r), "takeout_address", r.body().get("address_ids"));
            return Reply.ok(null);
        });
        b.post("/api/takeouts/orders/review_order", r -> {
            if (r.user() == null) return loginFirst();
            JsonObject restaurant = s.get("rn_takeaway_restaurants", r.param("restaurant_id"));
            if (restaurant == null) return Reply.fail(404, "餐厅不存在");
            int portions = 0;
            double foods = 0;
            for (JsonElement line : r.body().getAsJsonArray("food_list")) {
                JsonObject food = food(restaurant, line.getAsJsonObject().get("food_id").getAsInt());
                if (food == null) return Reply.fail(404, "菜品不存在");
                for (JsonElement part : line.getAsJsonObject().getAsJsonArray("list")) {
                    int count = part.getAsJsonObject().get("count").getAsInt();
                    if (count > Store.num(food, "stock", 0)) return Reply.fail(400, Store.str(food, "name") + "库存不足");
                    portions += count;
                    foods += count * Store.num(food, "price", 0) + Store.num(part.getAsJsonObject(), "price", 0);
                }
            }
            JsonObject o = new JsonObject();
            JsonObject box = new JsonObject();
            box.addProperty("count", portions);
            box.addProperty("total_price", portions * Store.num(restaurant, "packing_box_price", 0));
            o.add("packing_box", box);
            o.addProperty("food_delivery_price", Store.num(restaurant, "delivery_price", 0));
            o.addProperty("tableware_unit_price", Store.num(restaurant, "tableware_unit_price", 0));
            o.addProperty("order_total_price", round(foods + box.get("total_price").getAsDouble() + Store.num(restaurant, "delivery_price", 0)));
            o.addProperty("delivery_time", time(Calendar.MINUTE, (int) Store.num(restaurant, "takes_time", 30), "HH:mm"));
            JsonObject user = new JsonObject();
            user.addProperty("name", Store.str(r.user(), "name"));
            user.addProperty("phone", Store.str(r.user(), "mobile"));
            user.add("address", takeoutAddress(r.user()));
            o.add("user_info", user);
            return Reply.ok(o);
        });
        b.post("/api/takeouts/orders/create_order", r -> {
            if (r.user() == null) return loginFirst();
            JsonObject body = r.body();
            JsonObject restaurant = s.get("rn_takeaway_restaurants", Store.str(body, "restaurant_id"));
            if (restaurant == null) return Reply.fail(404, "餐厅不存在");
            JsonArray foods = new JsonArray();
            double total = Store.num(restaurant, "delivery_price", 0)
                    + Store.num(body.getAsJsonObject("packing_box"), "total_price", 0)
                    + Store.num(body.getAsJsonObject("tableware"), "count", 0) * Store.num(restaurant, "tableware_unit_price", 0);
            for (JsonElement line : body.getAsJsonArray("food_list")) {
                JsonObject food = food(restaurant, line.getAsJsonObject().get("food_id").getAsInt());
                if (food == null) return Reply.fail(404, "菜品不存在");
                for (JsonElement part : line.getAsJsonObject().getAsJsonArray("list")) {
                    total += part.getAsJsonObject().get("count").getAsInt() * Store.num(food, "price", 0)
                            + Store.num(part.getAsJsonObject(), "total_price", 0);
                    JsonObject f = new JsonObject();
                    f.addProperty("name", Store.str(food, "name"));
                    f.addProperty("count", part.getAsJsonObject().get("count").getAsInt());
                    f.addProperty("total_price", String.valueOf(round(part.getAsJsonObject().get("count").getAsInt() * Store.num(food, "price", 0))));
                    f.add("addtion", new JsonArray());
                    foods.add(f);
                }
            }
            JsonObject o = newOrder(r, "rn_takeaway_orders", 1, "待付款");
            o.addProperty("restaurant_id", restaurant.get("id").getAsInt());
            o.addProperty("restaurant_name", Store.str(restaurant, "restaurant_name"));
            o.addProperty("bg_image", Store.str(restaurant, "image_url"));
            o.addProperty("total_price", String.valueOf(round(total)));
            o.addProperty("note", Store.str(body, "note"));
            o.add("tableware", body.get("tableware"));
            o.add("packing_box", body.get("packing_box"));
            o.add("foods", foods);
            o.addProperty("address", takeoutAddressText(r.user()));
            s.add("rn_takeaway_orders", o);
            JsonObject result = new JsonObject();
            result.addProperty("order_id", o.get("id").getAsInt());
            return Reply.ok(result);
        });
        // the unified order list pays the takeaway part's own orders here too: the pay part charges those
        b.post("/api/takeouts/orders/pay", r -> own(r, "rn_takeaway_orders", "takeaway_orders") != null
                ? CouponPointPayPaths.pay(s, r) : pay(r, "rn_takeaway_orders", "order_state"));
        b.get("/api/takeouts/orders/status.json", r -> Reply.ok(list(s.all("rn_takeaway_status"))));
        b.get("/api/takeouts/orders.json", r -> orders(r, "rn_takeaway_orders", "order_state", "state"));
        b.get("/api/takeouts/orders/details.json", r -> {
            JsonObject o = mine(r, "rn_takeaway_orders");
            if (o == null) return Reply.fail(404, "订单不存在");
            JsonObject d = o.deepCopy();
            JsonArray lists = new JsonArray();
            lists.add(o.getAsJsonArray("foods"));
            JsonArray extra = new JsonArray();
            extra.add(line("餐盒费", o.getAsJsonObject("packing_box")));
            extra.add(line("餐具费", o.getAsJsonObject("tableware")));
            lists.add(extra);
            d.add("food_list", lists);
            JsonObject out = new JsonObject();
            out.addProperty("select_date", "尽快送达");
            d.add("out_time", out);
            JsonObject user = new JsonObject();
            user.addProperty("name", Store.str(r.user(), "name"));
            user.addProperty("phone", Store.str(r.user(), "mobile"));
            d.add("user_info", user);
            d.add("distribution_info", info("订单号", Store.str(o, "order_no"), "下单时间", Store.str(o, "order_created_time"), "备注", Store.str(o, "note")));
            return Reply.ok(d);
        });
        b.post("/api/takeouts/orders/cancel", r -> {
            JsonObject own = own(r, "rn_takeaway_orders", "takeaway_orders");
            return own != null ? move(own, 1, 9) : setState(r, "rn_takeaway_orders", "order_state", 1, 9, "已取消");
        });
        b.post("/api/takeouts/orders/order_destroy", r -> remove(r, own(r, "rn_takeaway_orders", "takeaway_orders") != null ? "takeaway_orders" : "rn_takeaway_orders"));
        b.get("/api/takeouts/restaurants/refund_reasons.json", r -> reasons());
        // the order list offers the refund only on an order timed out (100)
        b.post("/api/takeouts/orders/refund", r -> setState(r, "rn_takeaway_orders", "order_state", 100, 11, "退款中"));
        b.get("/api/takeouts/restaurants/evaluate_conditions.json", r -> {
            // the rating items, with the score of the restaurant
            JsonObject d = s.setting("rn_evaluate_conditions").getAsJsonObject().deepCopy();
            JsonObject restaurant = s.get("rn_takeaway_restaurants", r.param("restaurant_id"));
            if (restaurant != null) d.add("score", restaurant.get("evaluate"));
            return Reply.ok(d);
        });
        b.post("/api/takeouts/restaurants/comment_create", r -> comment(r, "rn_takeaway_orders", "order_state", 7, 8));
        b.get("/api/takeouts/restaurants/comments.json", r -> Reply.ok(list(s.where("rn_restaurant_comments", "restaurant_id", r.param("restaurant_id")))));
        b.get("/api/takeouts/restaurants/search_foods.json", r -> {
            JsonObject restaurant = s.get("rn_takeaway_restaurants", r.param("restaurant_id"));
            JsonArray found = new JsonArray();
            if (restaurant != null) {
                for (JsonElement meal : restaurant.getAsJsonArray("food"))
                    for (JsonElement group : meal.getAsJsonObject().getAsJsonArray("list"))
                        for (JsonElement food : group.getAsJsonObject().getAsJsonArray("list"))
                            if (Store.str(food.getAsJsonObject(), "name").contains(r.param("key_word", ""))) found.add(food);
            }
            return Reply.ok(found);
        });
    }

    // ---------------------------------------------------------------- restaurants (table reservations)
    private void restaurants(Backend b) {
        b.get("/api/reserves/restaurants/details.json", r -> {
            JsonObject o = s.get("rn_restaurants", r.param("restaurant_id"));
            if (o == null) return Reply.fail(404, "餐厅不存在");
            JsonObject d = o.deepCopy();
            d.addProperty("restaurant_id", o.get("id").getAsInt());
            d.addProperty("comment", s.where("rn_restaurant_comments", "restaurant_id", r.param("restaurant_id")).size());
            return Reply.ok(d);
        });
        b.get("/api/reserves/restaurants/detail_foods.json", r -> {
            JsonObject o = s.get("rn_restaurants", r.param("restaurant_id"));
            return o == null ? Reply.fail(404, "餐厅不存在") : Reply.ok(o.get("dishes"));
        });
        b.get("/api/reserves/restaurants/detail_comments.json", r -> {
            JsonObject o = new JsonObject();
            o.add("comments", list(s.where("rn_restaurant_comments", "restaurant_id", r.param("restaurant_id"))));
            return Reply.ok(o);
        });
        // the reservations themselves (order list, detail, cancel, refund, pay) are answered by
        // RestaurantOrderCommentPaths and CouponPointPayPaths, for both versions of the app
    }

    // ---------------------------------------------------------------- activities
    private void activities(Backend b) {
        b.get("/api/organizes/activities/details.json", r -> {
            JsonObject o = s.get("rn_activities", r.param("id"));
            if (o == null) return Reply.fail(404, "活动不存在");
            JsonObject d = o.deepCopy();
            boolean applied = !s.find("rn_activity_orders", x -> uid(r).equals(Store.str(x, "user_id"))
                    && Store.str(o, "id").equals(Store.str(x, "activity_id")) && Store.num(x, "status", 0) <= 2).isEmpty();
            d.addProperty("is_apply", applied ? 2 : 1);
            // the month the booking calendar opens on: that of the next day the activity is held
            List<String> held = ActivitiesPlayPaths.dates(o);
            held.removeIf(day -> day.compareTo(today()) < 0);
            d.addProperty("recent_has_month", held.isEmpty() ? null : held.get(0).substring(0, 7));
            JsonArray others = new JsonArray();
            for (JsonObject a : s.all("rn_activities")) {
                if (a == o) continue;
                JsonObject x = new JsonObject();
                x.add("id", a.get("id"));
                x.add("title", a.get("title"));
                x.add("image", a.get("big_img"));
                x.add("price", a.get("price"));
                others.add(x);
            }
            d.add("activity_recent_list", others);
            return Reply.ok(d);
        });
        b.get("/api/organizes/activities/activity_times_by_month.json", r -> {
            JsonObject a = s.get("rn_activities", r.param("activity_id"));
            if (a == null) return Reply.fail(404, "活动不存在");
            // the days the activity is held that fall in the month asked for, each with the activity's periods
            String month = r.param("year_month", "");
            JsonArray days = new JsonArray();
            for (String day : ActivitiesPlayPaths.dates(a)) {
                if (!sameMonth(day, month)) continue;
                JsonObject d = new JsonObject();
                d.addProperty("date", day);
                d.addProperty("max_count", 1);
                d.add("time_interval", a.get("periods"));
                days.add(d);
            }
            return Reply.ok(days);
        });
        b.get("/api/organizes/activities/partner_relations.json", r -> {
            JsonObject o = new JsonObject();
            o.add("relations", list(s.all("rn_relations")));
            // what the activities part's screens read: the same relations, a notice and the activity's form
            o.add("relation", list(s.all("rn_relations")));
            o.add("desc", s.setting("activity_partner_desc"));
            JsonObject a = s.get("rn_activities", r.param("activity_id"));
            o.add("remark_conditions", a != null && a.has("remark_options") ? a.get("remark_options") : new JsonArray());
            return Reply.ok(o);
        });
        b.get("/api/organizes/orders/review_order.json", r -> {
            JsonObject a = s.get("rn_activities", r.param("activity_id"));
            if (a == null) return Reply.fail(404, "活动不存在");
            JsonObject o = new JsonObject();
            o.add("title", a.get("title"));
            o.add("address", a.get("address"));
            o.add("image", a.get("big_img"));
            o.add("is_free", a.get("is_free"));
            o.addProperty("price", Store.num(a, "price", 0));
            o.addProperty("date", today());
            return Reply.ok(o);
        });
        b.post("/api/organizes/orders", r -> {
            if (r.user() == null) return loginFirst();
            JsonObject body = r.body();
            JsonObject a = s.get("rn_activities", Store.str(body, "activity_id"));
            if (a == null) return Reply.fail(404, "活动不存在");
            JsonArray partners = body.getAsJsonArray("partners");
            if (partners == null || partners.size() == 0) return Reply.fail(400, "请选择报名人员");
            boolean free = Store.num(a, "is_free", 0) == 1;
            JsonObject o = newOrder(r, "rn_activity_orders", free ? 2 : 1, free ? "待参加" : "待付款");
            double price = Store.num(a, "price", 0);
            double total = 0;
            o.addProperty("activity_id", a.get("id").getAsInt());
            o.add("name", a.get("title"));
            o.add("big_img", a.get("big_img"));
            o.add("address", a.get("address"));
            o.addProperty("price", String.valueOf(Store.num(a, "price", 0)));
            o.addProperty("is_free", free ? 1 : 0);
            o.addProperty("prohibit_refund", "0");
            o.add("order_image", a.get("big_img"));
            o.addProperty("booking_datetime", Store.str(body, "date"));
            o.addProperty("total_people", partners.size());
            o.addProperty("time_id", Store.num(body, "time_id", 0));
            o.addProperty("remark", Store.str(body, "remark"));
            JsonArray members = new JsonArray();
            for (JsonElement p : partners) {
                JsonObject partner = p.getAsJsonObject();
                JsonObject m = new JsonObject();
                m.add("name", partner.get("name"));
                m.addProperty("mobile", Store.str(r.user(), "mobile"));
                // the activities part's order screens: each member's own state, price, form, discount and ticket
                double rate = partner.has("discount_code") && !text(partner, "discount_code").isEmpty() ? Store.num(partner, "discount_rate", 1) : 1;
                double pays = free ? 0 : round(price * rate);
                total += pays;
                m.addProperty("id", members.size() + 1);
                m.add("status", o.get("status"));
                m.add("status_name", o.get("status_name"));
                m.add("relation_type", partner.get("relation_type"));
                m.addProperty("relation_type_name", Store.num(partner, "relation_type", 0) == 1 ? "本人" : text(partner, "relation"));
                m.addProperty("amount", String.valueOf(pays));
                m.addProperty("refund_price", String.valueOf(pays));
                m.add("remark_options", partner.has("remark_conditions") ? partner.get("remark_conditions") : new JsonArray());
                JsonObject code = new JsonObject();
                if (rate != 1) {
                    code.add("code", partner.get("discount_code"));
                    code.addProperty("discount_rate", rate);
                }
                m.add("discount_codes_info", code);
                JsonObject ticket = new JsonObject();
                ticket.addProperty("id", o.get("order_no").getAsString() + "-" + (members.size() + 1));
                ticket.add("name", partner.get("name"));
                ticket.addProperty("url", b.url() + "/tickets/" + ticket.get("id").getAsString());
                ticket.addProperty("date", Store.str(body, "date"));
                ticket.addProperty("status", 1);
                ticket.addProperty("qrcode_type", 1);
                JsonArray tickets = new JsonArray();
                tickets.add(ticket);
                m.add("qrcode_urls", tickets);
                members.add(m);
            }
            o.add("members", members);
            o.addProperty("amount", String.valueOf(round(total)));
            o.addProperty("qrcode_url", b.url() + "/tickets/" + o.get("order_no").getAsString());
            s.add("rn_activity_orders", o);
            CouponPointPayPaths.settleFree(s, "/api/organizes/orders/pay", o);
            JsonObject result = new JsonObject();
            result.addProperty("id", o.get("id").getAsInt());
            return Reply.ok(result);
        });
        b.get("/api/organizes/activities/get_pay_types.json", r -> Reply.ok(list(s.all("rn_pay_types"))));
        b.post("/api/organizes/orders/pay", r -> pay(r, "rn_activity_orders", "status"));
        b.get("/api/organizes/orders/status.json", r -> Reply.ok(list(s.all("rn_activity_status"))));
        b.get("/api/organizes/orders.json", r -> orders(r, "rn_activity_orders", "status", "status"));
        b.get("/api/organizes/orders/details.json", r -> {
            JsonObject o = mine(r, "rn_activity_orders");
            if (o == null) return Reply.fail(404, "订单不存在");
            JsonObject d = o.deepCopy();
            d.add("distribution_info", info("订单号", Store.str(o, "order_no"), "下单时间", Store.str(o, "order_created_time"), "备注", Store.str(o, "remark")));
            return Reply.ok(d);
        });
        b.post("/api/organizes/orders/cancel", r -> setState(r, "rn_activity_orders", "status", 1, 3, "已取消"));
        b.post("/api/organizes/orders/delete_order", r -> remove(r, "rn_activity_orders"));
        b.get("/api/organizes/activities/get_refund_rule", r -> {
            JsonObject a = s.get("rn_activities", r.param("id"));
            if (a == null) return Reply.fail(404, "活动不存在");
            JsonObject o = new JsonObject();
            o.add("refund_rule", a.get("refund_rule"));
            return Reply.ok(o);
        });
        b.get("/api/organizes/orders/refund_rules.json", r -> {
            JsonObject o = mine(r, "rn_activity_orders");
            if (o == null) return Reply.fail(404, "订单不存在");
            JsonObject a = s.get("rn_activities", Store.str(o, "activity_id"));
            JsonObject rule = new JsonObject();
            rule.add("content", a == null ? null : a.get("refund_rule"));
            return Reply.ok(rule);
        });
        b.get("/api/organizes/activities/refund_reasons.json", r -> reasons());
        b.post("/api/organizes/orders/refund", r -> {
            // the activities part's screens refund members: those asked for, and the order once all are
            JsonObject body = r.body();
            JsonObject o = body == null || !body.has("members") ? null : s.get("rn_activity_orders", Store.str(body, "order_id"));
            if (o == null) return setState(r, "rn_activity_orders", "status", 2, 5, "退款中");
            if (r.user() == null) return loginFirst();
            if (!uid(r).equals(Store.str(o, "user_id"))) return Reply.fail(404, "订单不存在");
            JsonArray asked = body.getAsJsonArray("members");
            if (asked.size() == 0) return Reply.fail(400, "请勾选需退订的参与者");
            boolean all = true;
            for (JsonElement e : o.getAsJsonArray("members")) {
                JsonObject m = e.getAsJsonObject();
                for (JsonElement a : asked) {
                    if (Store.str(m, "id").equals(Store.str(a.getAsJsonObject(), "id")) && Store.num(m, "status", 0) == 2) {
                        m.addProperty("status", 5);
                        m.addProperty("status_name", "退款中");
                    }
                }
                all &= Store.num(m, "status", 0) == 5;
            }
            return all ? setState(r, "rn_activity_orders", "status", 2, 5, "退款中") : Reply.ok(null);
        });
    }

    // ---------------------------------------------------------------- mall
    private void mall(Backend b) {
        b.get("/api/malls/products/details.json", r -> {
            JsonObject p = s.get("rn_products", r.param("id"));
            if (p == null) return Reply.fail(404, "商品不存在");
            JsonObject d = p.deepCopy();
            List<JsonObject> comments = s.where("rn_product_comments", "product_id", r.param("id"));
            JsonObject c = new JsonObject();
            c.addProperty("total_counts", comments.size());
            c.add("list", list(Store.page(comments, 1, 1)));
            d.add("comments", c);
            return Reply.ok(d);
        });
        b.get("/api/malls/products/comment_list.json", r -> Reply.ok(list(
                Store.page(s.where("rn_product_comments", "product_id", r.param("id")), r.intParam("page", 0) + 1, 10))));
        b.get("/api/malls/products/refund_rule_content.json", r -> {
            JsonObject p = s.get("rn_products", r.param("product_id"));
            return p == null ? Reply.fail(404, "商品不存在") : Reply.ok(p.get("exchanged_text"));
        });
        b.post("/api/malls/carts", r -> {
            if (r.user() == null) return loginFirst();
            JsonObject body = r.body();
            JsonObject p = s.get("rn_products", Store.str(body, "product_id"));
            JsonObject stock = p == null ? null : stock(p, (int) Store.num(body, "sku_id", 0));
            if (stock == null) return Reply.fail(404, "商品不存在");
            int num = (int) Store.num(body, "num", 0);
            if (num < 1 || num > Store.num(stock, "left_num", 0)) return Reply.fail(400, "库存不足");
            List<JsonObject> same = s.find("rn_carts", x -> uid(r).equals(Store.str(x, "user_id"))
                    && Store.str(x, "sku_id").equals(Store.str(body, "sku_id")));
            if (same.isEmpty()) {
                JsonObject cart = new JsonObject();
                cart.addProperty("user_id", uid(r));
                cart.add("product_id", p.get("id"));
                cart.addProperty("sku_id", (int) Store.num(body, "sku_id", 0));
                cart.addProperty("num", num);
                s.add("rn_carts", cart);
            } else {
                same.get(0).addProperty("num", (int) Store.num(same.get(0), "num", 0) + num);
            }
            JsonObject o = new JsonObject();
            o.addProperty("num", s.where("rn_carts", "user_id", uid(r)).size());
            return Reply.ok(o);
        });
        b.get("/api/malls/carts.json", r -> {
            if (r.user() == null) return loginFirst();
            JsonArray groups = new JsonArray();
            for (JsonObject cart : s.where("rn_carts", "user_id", uid(r))) {
                JsonObject p = s.get("rn_products", Store.str(cart, "product_id"));
                JsonObject stock = stock(p, (int) Store.num(cart, "sku_id", 0));
                JsonObject group = null;
                for (JsonElement g : groups)
                    if (Store.str(g.getAsJsonObject(), "supplier_name").equals(Store.str(p, "supplier_name"))) group = g.getAsJsonObject();
                if (group == null) {
                    group = new JsonObject();
                    group.add("supplier_name", p.get("supplier_name"));
                    group.add("carts", new JsonArray());
                    groups.add(group);
                }
                JsonObject c = new JsonObject();
                c.add("card_id", cart.get("id"));
                c.add("product_id", p.get("id"));
                c.add("product_name", p.get("name"));
                c.add("small_img", p.get("detail_img"));
                c.addProperty("product_price", Store.num(p, "price", 0));
                c.add("product_num", stock.get("left_num"));
                c.addProperty("product_is_onshelf", (int) Store.num(p, "product_is_onshelf", 1));
                c.add("num", cart.get("num"));
                JsonObject sku = new JsonObject();
                sku.add("sku_id", stock.get("sku_id"));
                sku.add("attrs", skuAttrs(p, stock));
                c.add("sku", sku);
                group.getAsJsonArray("carts").add(c);
            }
            return Reply.ok(groups);
        });
        b.post("/api/malls/carts/destroys", r -> {
            for (JsonElement id : r.body().getAsJsonArray("ids")) s.remove("rn_carts", id.getAsString());
            return Reply.ok(null);
        });
        b.post("/api/malls/orders/review_order", r -> {
            if (r.user() == null) return loginFirst();
            for (JsonElement line : r.body().getAsJsonArray("products")) {
                JsonObject l = line.getAsJsonObject();
                JsonObject p = s.get("rn_products", Store.str(l, "product_id"));
                JsonObject stock = p == null ? null : stock(p, (int) Store.num(l, "sku_id", 0));
                if (stock == null) return Reply.fail(404, "商品不存在");
                if (Store.num(l, "num", 0) > Store.num(stock, "left_num", 0)) return Reply.fail(400, Store.str(p, "name") + "库存不足");
            }
            return Reply.ok(r.body());
        });
        b.post("/api/malls/orders/confirm_order", r -> {
            if (r.user() == null) return loginFirst();
            JsonObject o = new JsonObject();
            JsonArray products = new JsonArray();
            double subtotal = 0;
            JsonObject first = null;
            for (JsonElement line : r.body().getAsJsonArray("products")) {
                JsonObject l = line.getAsJsonObject();
                JsonObject p = s.get("rn_products", Store.str(l, "product_id"));
                if (p == null) return Reply.fail(404, "商品不存在");
                if (first == null) first = p;
                products.add(product(p, l));
                subtotal += Store.num(p, "price", 0) * Store.num(l, "num", 0);
            }
            if (first == null) return Reply.fail(400, "请选择商品");
            double postage = Store.num(first, "postage", 0);
            o.add("products", products);
            o.addProperty("subtotal", round(subtotal));
            o.addProperty("postage", postage);
            o.addProperty("amount", round(subtotal + postage));
            o.add("is_exchanged", first.get("is_exchanged"));
            o.add("supplier_id", first.get("supplier_id"));
            List<JsonObject> addresses = s.find("rn_addresses", a -> uid(r).equals(Store.str(a, "user_id")) && Store.num(a, "is_default", 0) == 2);
            o.add("user_info", addresses.isEmpty() ? null : addresses.get(0));
            return Reply.ok(o);
        });
        b.post("/api/malls/orders/create_order", r -> {
            if (r.user() == null) return loginFirst();
            JsonObject body = r.body();
            JsonObject address = body.has("user_info") ? s.get("rn_addresses", Store.str(body.getAsJsonObject("user_info"), "address_id")) : null;
            if (address == null) return Reply.fail(400, "请选择收货地址");
            JsonArray products = new JsonArray();
            double amount = 0;
            JsonObject first = null;
            for (JsonElement line : body.getAsJsonArray("products")) {
                JsonObject l = line.getAsJsonObject();
                JsonObject p = s.get("rn_products", Store.str(l, "product_id"));
                JsonObject stock = p == null ? null : stock(p, (int) Store.num(l, "sku_id", 0));
                if (stock == null) return Reply.fail(404, "商品不存在");
                if (first == null) first = p;
                JsonObject item = product(p, l);
                item.add("product_id", p.get("id"));
                item.addProperty("is_comment", 0);
                item.addProperty("return_type", 0);
                JsonArray attrs = item.getAsJsonArray("sku");
                StringBuilder text = new StringBuilder();
                for (JsonElement a : attrs) text.append(Store.str(a.getAsJsonObject(), "attrs_name")).append(':').append(Store.str(a.getAsJsonObject(), "attr_values_name")).append(' ');
                item.addProperty("sku", text.toString().trim());
                products.add(item);
                amount += Store.num(p, "price", 0) * Store.num(l, "num", 0);
                if (l.has("cart_id")) s.remove("rn_carts", Store.str(l, "cart_id"));
            }
            if (first == null) return Reply.fail(400, "请选择商品");
            JsonObject o = newOrder(r, "rn_mall_orders", 1, "待付款");
            o.add("products", products);
            o.add("postage", first.get("postage"));
            o.addProperty("amount", round(amount + Store.num(first, "postage", 0)));
            JsonObject supplier = new JsonObject();
            supplier.add("id", first.get("supplier_id"));
            supplier.add("name", first.get("supplier_name"));
            o.add("supplier_info", supplier);
            JsonObject user = new JsonObject();
            user.add("realname", address.get("realname"));
            user.add("mobile", address.get("mobile"));
            user.addProperty("address", Store.str(address, "full_name") + Store.str(address, "address"));
            o.add("user_info", user);
            o.addProperty("return_status", 0);
            s.add("rn_mall_orders", o);
            JsonObject result = new JsonObject();
            result.addProperty("order_id", o.get("id").getAsInt());
            return Reply.ok(result);
        });
        b.get("/api/malls/products/get_pay_types.json", r -> Reply.ok(list(s.all("rn_pay_types"))));
        b.post("/api/malls/orders/pay", r -> pay(r, "rn_mall_orders", "status"));
        b.get("/api/malls/orders/status.json", r -> Reply.ok(list(s.all("rn_mall_status"))));
        b.get("/api/malls/orders.json", r -> {
            if (r.user() == null) return loginFirst();
            int status = r.intParam("status", 0);
            JsonArray out = new JsonArray();
            for (JsonObject o : Store.page(s.find("rn_mall_orders", x -> uid(r).equals(Store.str(x, "user_id"))
                    && (status == 0 || Store.num(x, "status", 0) == status)), r.intParam("page", 0) + 1, 10)) {
                JsonObject item = new JsonObject();
                JsonObject info = new JsonObject();
                info.add("id", o.get("id"));
                info.add("state", o.get("status"));
                info.add("return_status", o.get("return_status"));
                info.add("products", o.get("products"));
                item.add("order_info", info);
                item.add("supplier_info", o.get("supplier_info"));
                out.add(item);
            }
            return Reply.ok(out);
        });
        b.get("/api/malls/orders/details.json", r -> {
            JsonObject own = own(r, "rn_mall_orders", "store_orders");
            JsonObject o = own != null ? storeOrder(own) : mine(r, "rn_mall_orders");
            if (o == null) return Reply.fail(404, "订单不存在");
            JsonObject d = o.deepCopy();
            d.add("distribution_info", info("订单号", Store.str(o, "order_no"), "下单时间", Store.str(o, "order_created_time"), "运费", Store.str(o, "postage")));
            return Reply.ok(d);
        });
        b.get("/api/malls/orders/logistics_information.json", r -> {
            JsonObject o = mine(r, "rn_mall_orders");
            if (o == null) return Reply.fail(404, "订单不存在");
            if (!o.has("logistics")) return Reply.fail(400, "订单尚未发货");
            return Reply.ok(o.get("logistics"));
        });
        b.post("/api/malls/orders/cancel", r -> {
            JsonObject own = own(r, "rn_mall_orders", "store_orders");
            return own != null ? move(own, 1, 4) : setState(r, "rn_mall_orders", "status", 1, 6, "已取消");
        });
        b.post("/api/malls/orders/delete_order", r -> {
            JsonObject own = own(r, "rn_mall_orders", "store_orders");
            int st = own == null ? 0 : (int) Store.num(own, "status", 0);
            if (own != null && st != 4 && st != 7 && st != 8 && st != 9) return Reply.fail(400, "当前订单不能删除");
            return remove(r, own != null ? "store_orders" : "rn_mall_orders");
        });
        b.post("/api/malls/orders/delivery_good", r -> {
            JsonObject own = own(r, "rn_mall_orders", "store_orders");
            return own != null ? move(own, 10, 8) : setState(r, "rn_mall_orders", "status", 3, 4, "待评价");
        });
        b.post("/api/malls/orders/refund", r -> {
            if (r.user() == null) return loginFirst();
            String id = Store.str(r.body(), "id");
            JsonObject o = s.get("rn_mall_orders", id);
            if (o == null || !uid(r).equals(Store.str(o, "user_id"))) return Reply.fail(404, "订单不存在");
            int status = (int) Store.num(o, "status", 0);
            if (status < 2 || status > 4) return Reply.fail(400, "该订单不能申请退款");
            s.set("rn_mall_orders", id, "status", 7);
            s.set("rn_mall_orders", id, "status_name", "退款中");
            JsonObject result = new JsonObject();
            result.addProperty("order_id", o.get("id").getAsInt());
            return Reply.ok(result);
        });
        b.get("/api/malls/orders/refund_details.json", r -> {
            JsonObject o = mine(r, "rn_mall_orders");
            if (o == null) return Reply.fail(404, "订单不存在");
            JsonObject d = new JsonObject();
            d.add("status", o.get("status"));
            d.add("products", o.get("products"));
            d.add("distribution_info", info("订单号", Store.str(o, "order_no"), "退款金额", Store.str(o, "amount"), "状态", Store.str(o, "status_name")));
            return Reply.ok(d);
        });
        b.post("/api/malls/products/create_comment", r -> {
            if (r.user() == null) return loginFirst();
            JsonObject body = r.body();
            if (text(body, "content").isEmpty()) return Reply.fail(400, "请填写评价内容");
            JsonObject c = new JsonObject();
            c.addProperty("product_id", Store.str(body, "product_id"));
            c.add("name", r.user().get("name"));
            c.addProperty("icon", b.url() + "/files/u.png");
            c.add("content", body.get("content"));
            c.addProperty("created_at", today());
            s.add("rn_product_comments", c);
            // the order's line of that product is commented
            JsonObject o = s.get("rn_mall_orders", Store.str(body, "order_id"));
            if (o != null && uid(r).equals(Store.str(o, "user_id"))) {
                for (JsonElement p : o.getAsJsonArray("products"))
                    if (Store.str(body, "product_id").equals(Store.str(p.getAsJsonObject(), "product_id"))) p.getAsJsonObject().addProperty("is_comment", 1);
            }
            return Reply.ok(null);
        });
    }

    // ---------------------------------------------------------------- shared
    private static String text(JsonObject o, String field) {
        String v = Store.str(o, field);
        return v == null ? "" : v.trim();
    }

    private static Reply loginFirst() {
        return Reply.fail(Reply.TOKEN_INVALID, "请先登录");
    }

    private static String uid(Req r) {
        return r.user() == null ? "" : Store.str(r.user(), "id");
    }

    private static JsonArray list(List<JsonObject> records) {
        JsonArray a = new JsonArray();
        for (JsonObject o : records) a.add(o);
        return a;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    private static String time(int field, int amount, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(field, amount);
        return new SimpleDateFormat(pattern, Locale.CHINA).format(c.getTime());
    }

    private static boolean sameMonth(String day, String asked) {
        String[] d = day.split("-");
        String[] a = asked.split("-");
        return a.length >= 2 && Integer.parseInt(d[0]) == Integer.parseInt(a[0]) && Integer.parseInt(d[1]) == Integer.parseInt(a[1]);
    }

    /** The record of the order named by order_id (or id), when it is the caller's. */
    private JsonObject mine(Req r, String coll) {
        JsonObject o = s.get(coll, r.param("order_id", r.param("id", "")));
        return o != null && r.user() != null && uid(r).equals(Store.str(o, "user_id")) ? o : null;
    }

    /** The caller's order of that id in the part's own orders (TakeawayPaths' takeaway_orders, StorePaths' store_orders) when
     *  none of theirs here has it: the unified order list (OrderApi) acts on the orders it shows through these earlier paths,
     *  which send only the id (Store keeps the ids of both apart). */
    private JsonObject own(Req r, String coll, String partColl) {
        return mine(r, coll) == null ? mine(r, partColl) : null;
    }

    /** Moves a part's own order from state from (unpaid, when 1) to state to, as the part itself does. */
    private static Reply move(JsonObject o, int from, int to) {
        if (Store.num(o, "status", 0) != from || from == 1 && "paid".equals(Store.str(o, "pay_status"))) return Reply.fail(400, "订单状态不允许此操作");
        o.addProperty("status", to);
        return Reply.ok(null);
    }

    /** A store order (StorePaths) as the earlier detail reads it: its state as the earlier screens numbered it, its supplier and lines. */
    private JsonObject storeOrder(JsonObject own) {
        JsonObject o = own.deepCopy();
        int st = (int) Store.num(own, "status", 0);
        o.addProperty("status", RestaurantOrderCommentPaths.STORE_STATES[st]);
        o.addProperty("status_name", Store.str(s.setting("store_status_names").getAsJsonObject(), String.valueOf(st)));
        JsonObject supplier = new JsonObject();
        supplier.add("id", own.get("supplier_id"));
        supplier.add("name", s.get("store_suppliers", Store.str(own, "supplier_id")).get("name"));
        o.add("supplier_info", supplier);
        o.add("products", RestaurantOrderCommentPaths.storeProducts(s, own));
        return o;
    }

    private JsonObject newOrder(Req r, String coll, int state, String stateName) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", uid(r));
        o.addProperty("order_no", "RN" + System.currentTimeMillis() % 100000000 + s.all(coll).size());
        o.addProperty("order_created_time", time(Calendar.SECOND, 0, "yyyy-MM-dd HH:mm:ss"));
        o.addProperty("wait_payment_time", 15);
        String field = coll.equals("rn_takeaway_orders") || coll.equals("rn_restaurant_orders") ? "order_state" : "status";
        o.addProperty(field, state);
        o.addProperty(field + "_name", stateName);
        return o;
    }

    private Reply orders(Req r, String coll, String field, String param) {
        if (r.user() == null) return loginFirst();
        int state = r.intParam(param, 0);
        List<JsonObject> mine = s.find(coll, x -> uid(r).equals(Store.str(x, "user_id")) && (state == 0 || Store.num(x, field, 0) == state));
        return Reply.ok(list(Store.page(mine, r.intParam("page", 0) + 1, 10)));
    }

    /** Moves the caller's order from state from to state to, refusing any other state. */
    private Reply setState(Req r, String coll, String field, int from, int to, String name) {
        if (r.user() == null) return loginFirst();
        String id = r.param("order_id", "");
        if (id.isEmpty() && r.body() != null) id = Store.str(r.body(), "order_id");
        JsonObject o = s.get(coll, id);
        if (o == null || !uid(r).equals(Store.str(o, "user_id"))) return Reply.fail(404, "订单不存在");
        if (Store.num(o, field, 0) != from) return Reply.fail(400, "订单状态不允许此操作");
        s.set(coll, id, field, to);
        s.set(coll, id, field + "_name", name);
        if (r.body() != null && r.body().has("reasons")) s.set(coll, id, "refund_reasons", r.body().get("reasons"));
        return Reply.ok(null);
    }

    private Reply remove(Req r, String coll) {
        JsonObject o = mine(r, coll);
        if (o == null) return Reply.fail(404, "订单不存在");
        s.remove(coll, r.param("order_id", ""));
        return Reply.ok(null);
    }

    /** A charge for billing (Ping++) to collect; the order stays unpaid until billing reports back. */
    private Reply pay(Req r, String coll, String field) {
        if (r.user() == null) return loginFirst();
        JsonObject body = r.body();
        JsonObject o = s.get(coll, Store.str(body, "order_id"));
        if (o == null || !uid(r).equals(Store.str(o, "user_id"))) return Reply.fail(404, "订单不存在");
        if (Store.num(o, field, 0) != 1) return Reply.fail(400, "订单已支付或已关闭");
        JsonObject type = s.get("rn_pay_types", Store.str(body, "pay_type"));
        if (type == null) return Reply.fail(400, "不支持的支付方式");
        // The charge is built here instead of being created through Ping++, which would assign the
        // charge id itself. The amount is in fen: the order's amount, or its total_price when
        // there is no amount, times 100 and rounded, so 12.5 gives 1250.
        JsonObject charge = new JsonObject();
        charge.addProperty("id", "ch_" + Store.str(o, "order_no"));
        charge.addProperty("object", "charge");
        charge.add("channel", type.get("channel"));
        charge.addProperty("order_no", Store.str(o, "order_no"));
        charge.addProperty("merchant_order_no", Store.str(o, "order_no"));
        charge.addProperty("amount", Math.round(Store.num(o, "amount", Store.num(o, "total_price", 0)) * 100));
        charge.addProperty("paid", false);
        return Reply.ok(charge);
    }

    private Reply comment(Req r, String coll, String field, int from, int to) {
        if (r.user() == null) return loginFirst();
        JsonObject body = r.body();
        if (text(body, "note").isEmpty()) return Reply.fail(400, "请填写评价内容");
        // the note goes to the restaurant's comments, from an order that may be commented
        JsonObject o = s.get(coll, Store.str(body, "order_id"));
        if (o != null && uid(r).equals(Store.str(o, "user_id")) && Store.num(o, field, 0) == from) {
            JsonObject c = new JsonObject();
            c.addProperty("restaurant_id", Store.str(o, "restaurant_id"));
            c.add("name", r.user().get("name"));
            c.addProperty("icon", r.url("/files/u.png"));
            c.addProperty("content", text(body, "note"));
            c.addProperty("comment_date", today());
            s.add("rn_restaurant_comments", c);
        }
        return setState(r, coll, field, from, to, "已完成");
    }

    private Reply reasons() {
        JsonObject o = new JsonObject();
        o.add("reasons", list(s.all("rn_refund_reasons")));
        return Reply.ok(o);
    }

    private static JsonArray info(String... pairs) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < pairs.length; i += 2) {
            JsonObject o = new JsonObject();
            o.addProperty("title", pairs[i]);
            o.addProperty("desc", pairs[i + 1]);
            o.addProperty("subtitle", "");
            a.add(o);
        }
        return a;
    }

    private static JsonObject line(String name, JsonObject countAndPrice) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("count", countAndPrice == null ? 0 : (int) Store.num(countAndPrice, "count", 0));
        o.addProperty("total_price", String.valueOf(countAndPrice == null ? 0 : Store.num(countAndPrice, "total_price", 0)));
        return o;
    }

    private static JsonObject food(JsonObject restaurant, int id) {
        for (JsonElement meal : restaurant.getAsJsonArray("food"))
            for (JsonElement group : meal.getAsJsonObject().getAsJsonArray("list"))
                for (JsonElement f : group.getAsJsonObject().getAsJsonArray("list"))
                    if (f.getAsJsonObject().get("id").getAsInt() == id) return f.getAsJsonObject();
        return null;
    }

    private JsonArray takeoutAddress(JsonObject user) {
        JsonArray names = new JsonArray();
        if (user.has("takeout_address")) {
            List<JsonObject> level = s.all("rn_takeout_places");
            for (JsonElement id : user.getAsJsonArray("takeout_address")) {
                JsonObject hit = null;
                for (JsonObject place : level) if (place.get("id").getAsInt() == id.getAsInt()) hit = place;
                if (hit == null) break;
                JsonObject n = new JsonObject();
                n.add("name", hit.get("name"));
                names.add(n);
                level = new ArrayList<>();
                if (hit.has("list")) for (JsonElement c : hit.getAsJsonArray("list")) level.add(c.getAsJsonObject());
            }
        }
        return names;
    }

    private String takeoutAddressText(JsonObject user) {
        StringBuilder text = new StringBuilder();
        for (JsonElement n : takeoutAddress(user)) text.append(Store.str(n.getAsJsonObject(), "name"));
        return text.toString();
    }

    /** The stock of a sku; a product without attributes has one, which sku 0 names too. */
    private static JsonObject stock(JsonObject product, int skuId) {
        JsonArray stocks = product.getAsJsonObject("sku").getAsJsonArray("stocks");
        if (skuId == 0 && product.getAsJsonObject("sku").getAsJsonArray("attributes").size() == 0 && stocks.size() == 1) {
            return stocks.get(0).getAsJsonObject();
        }
        for (JsonElement st : stocks)
            if (st.getAsJsonObject().get("sku_id").getAsInt() == skuId) return st.getAsJsonObject();
        return null;
    }

    /** The attribute names and value names of a stock, e.g. [{颜色: 红}]. */
    private static JsonArray skuAttrs(JsonObject product, JsonObject stock) {
        JsonArray out = new JsonArray();
        for (JsonElement pair : stock.getAsJsonArray("attr_value_ids")) {
            String[] ids = pair.getAsString().split(",");
            for (JsonElement attr : product.getAsJsonObject("sku").getAsJsonArray("attributes")) {
                if (!Store.str(attr.getAsJsonObject(), "attr_id").equals(ids[0])) continue;
                for (JsonElement v : attr.getAsJsonObject().getAsJsonArray("values")) {
                    if (!Store.str(v.getAsJsonObject(), "value_id").equals(ids[1])) continue;
                    JsonObject a = new JsonObject();
                    a.add("attrs_name", attr.getAsJsonObject().get("attr_name"));
                    a.add("attr_values_name", v.getAsJsonObject().get("value_name"));
                    out.add(a);
                }
            }
        }
        return out;
    }

    private static JsonObject product(JsonObject p, JsonObject line) {
        JsonObject item = new JsonObject();
        item.add("product_name", p.get("name"));
        item.add("product_image", p.get("detail_img"));
        item.addProperty("price", String.valueOf(Store.num(p, "price", 0)));
        item.addProperty("num", (int) Store.num(line, "num", 0));
        JsonObject stock = stock(p, (int) Store.num(line, "sku_id", 0));
        item.add("sku", stock == null ? new JsonArray() : skuAttrs(p, stock));
        return item;
    }
}
