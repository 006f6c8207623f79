// Part of the backend stand-in: the store part's paths (com.talrolor.store.api.StoreApi under /api/anybussmall),
// answered from data/store.json and what the app stored since: home, categories and products with their specs,
// cart, verify and place an order (paid through the pay part's "pay_routes" to "store_orders"), orders by status,
// receipt, logistics, refunds and returns, service lines and shipping addresses.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StorePaths implements Backend.Paths {

    private static final String API = "/api/anybussmall/api";
    private Store s;

    @Override
    public void register(Backend b) {
        s = b.store();
        registerGoods(b);
        registerCart(b);
        registerOrders(b);
        registerRefunds(b);
        registerAddresses(b);
    }

    // ---------------------------------------------------------------- goods

    private void registerGoods(Backend b) {
        b.get(API + "/malls/products/home.json", r -> {
            JsonObject d = new JsonObject();
            d.add("recommend_products", Reply.tree(s.all("store_recommends")));
            d.add("sell_wells", Reply.tree(Store.page(sellWells(), 1, 10)));
            d.add("good_things", Reply.tree(s.all("store_categories")));
            return Reply.ticket(d);
        });
        b.get(API + "/malls/products", r -> Reply.page(sellWells(), r.intParam("page", 1), r.intParam("pageSize", 10)));
        b.get(API + "/malls/menus.json", r -> Reply.ticket(s.where("store_menus", "category_id", r.param("id", ""))));
        b.get(API + "/malls/menus/product_by_menu.json", r -> {
            List<JsonObject> list = s.find("store_products", p -> r.param("menu_id", "").equals(Store.str(p, "menu_id"))
                    || r.param("menu_id", "").equals(menuCategory(Store.str(p, "menu_id"))));
            return Reply.page(list, r.intParam("page", 1), 10);
        });
        b.get(API + "/malls/products/details.json", r -> {
            JsonObject p = s.get("store_products", r.param("id", ""));
            if (p == null) return Reply.ticketFail(404, "商品不存在");
            JsonObject d = p.deepCopy();
            JsonObject supplier = s.get("store_suppliers", Store.str(p, "supplier_id"));
            d.add("exchanged_text", supplier.get("exchanged_text"));
            d.addProperty("is_collection", r.user() != null && collect(r.user(), Store.str(p, "id")) != null ? 1 : 0);
            List<JsonObject> comments = s.find("comments", c -> "mall".equals(Store.str(c, "kind"))
                    && Store.str(p, "id").equals(Store.str(c, "target_id")));
            JsonObject cs = new JsonObject();
            cs.addProperty("total_counts", comments.size());
            cs.add("list", Reply.tree(Store.page(comments, 1, 2)));
            d.add("comments", cs);
            return Reply.ticket(d);
        });
        b.post(API + "/malls/product/collect", r -> {
            if (r.user() == null) return Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录");
            if (s.get("store_products", r.param("id", "")) == null) return Reply.ticketFail(404, "商品不存在");
            JsonObject c = collect(r.user(), r.param("id"));
            if (c != null) {
                s.remove("store_collects", Store.str(c, "id"));
            } else {
                c = new JsonObject();
                c.addProperty("user_id", Store.str(r.user(), "id"));
                c.addProperty("product_id", r.param("id"));
                s.add("store_collects", c);
            }
            return Reply.ticket(new JsonObject());
        });
        b.get(API + "/commons/customer_services/service", r -> {
            JsonObject supplier = s.get("store_suppliers", r.param("supplier_id", ""));
            if (supplier == null) return Reply.ticketFail(404, "商家不存在");
            JsonObject d = new JsonObject();
            d.add("pre_sales", supplier.get("pre_sales"));
            d.add("after_sale", supplier.get("after_sale"));
            return Reply.ticket(d);
        });
    }

    private List<JsonObject> sellWells() {
        return s.find("store_products", p -> p.has("sell_well") && p.get("sell_well").getAsBoolean());
    }

    private String menuCategory(String menuId) {
        JsonObject m = menuId == null ? null : s.get("store_menus", menuId);
        return m == null ? null : Store.str(m, "category_id");
    }

    private JsonObject collect(JsonObject user, String productId) {
        List<JsonObject> l = s.find("store_collects", c -> Store.str(user, "id").equals(Store.str(c, "user_id"))
                && productId.equals(Store.str(c, "product_id")));
        return l.isEmpty() ? null : l.get(0);
    }

    /** The stock entry of a product's SKU, or null. */
    private static JsonObject stock(JsonObject product, String skuId) {
        for (JsonElement e : product.getAsJsonObject("sku").getAsJsonArray("stocks")) {
            if (e.getAsJsonObject().get("sku_id").getAsString().equals(skuId)) return e.getAsJsonObject();
        }
        return null;
    }

    // ---------------------------------------------------------------- cart

    private void registerCart(Backend b) {
        b.post(API + "/malls/carts", r -> {
            if (r.user() == null) return Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录");
            JsonObject p = s.get("store_products", r.param("product_id", ""));
            JsonObject st = p == null ? null : stock(p, r.param("sku_id", ""));
            if (st == null) return Reply.ticketFail(400, "请选择商品规格");
            int num = r.intParam("num", 1);
            List<JsonObject> same = s.find("store_carts", c -> Store.str(r.user(), "id").equals(Store.str(c, "user_id"))
                    && Store.str(st, "sku_id").equals(Store.str(c, "sku_id")));
            int had = same.isEmpty() ? 0 : (int) Store.num(same.get(0), "num", 0);
            if (num < 1 || had + num > Store.num(st, "left_num", 0)) return Reply.ticketFail(400, "库存不足");
            if (same.isEmpty()) {
                JsonObject c = new JsonObject();
                c.addProperty("user_id", Store.str(r.user(), "id"));
                c.addProperty("product_id", Store.str(p, "id"));
                c.addProperty("sku_id", Store.str(st, "sku_id"));
                c.addProperty("num", num);
                s.add("store_carts", c);
            } else {
                same.get(0).addProperty("num", had + num);
            }
            return Reply.ticket(new JsonObject());
        });
        b.get(API + "/malls/carts.json", r -> {
            if (r.user() == null) return Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录");
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject c : s.where("store_carts", "user_id", Store.str(r.user(), "id"))) {
                JsonObject p = s.get("store_products", Store.str(c, "product_id"));
                JsonObject st = stock(p, Store.str(c, "sku_id"));
                String sid = Store.str(p, "supplier_id");
                JsonObject g = groups.get(sid);
                if (g == null) {
                    g = new JsonObject();
                    g.addProperty("supplier_id", sid);
                    g.addProperty("supplier_name", Store.str(s.get("store_suppliers", sid), "name"));
                    g.add("carts", new JsonArray());
                    groups.put(sid, g);
                }
                JsonObject line = new JsonObject();
                line.addProperty("cart_id", Store.str(c, "id"));
                line.addProperty("product_id", Store.str(p, "id"));
                line.addProperty("sku_id", Store.str(st, "sku_id"));
                line.addProperty("product_name", Store.str(p, "name"));
                line.addProperty("product_image", Store.str(p, "small_img"));
                line.addProperty("small_img", Store.str(p, "small_img"));
                line.addProperty("product_price", Store.str(st, "price"));
                line.addProperty("sku_name", Store.str(st, "sku_name"));
                line.add("num", c.get("num"));
                line.add("product_num", st.get("left_num"));
                line.add("product_is_onshelf", p.get("product_is_onshelf"));
                line.addProperty("product_is_valid", 0);
                g.getAsJsonArray("carts").add(line);
            }
            return Reply.ticket(new ArrayList<>(groups.values()));
        });
        b.post(API + "/malls/carts/destroys", r -> {
            if (r.user() == null) return Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录");
            JsonElement ids = r.body().get("cart_ids");
            if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) return Reply.ticketFail(400, "请选择商品");
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject c = s.get("store_carts", id.getAsString());
                if (c != null && Store.str(r.user(), "id").equals(Store.str(c, "user_id"))) s.remove("store_carts", id.getAsString());
            }
            return Reply.ticket(new JsonObject());
        });
    }

    // ---------------------------------------------------------------- verify, place and list orders

    /** The order lines of a body's products with their product, stock and price, or a refusal. */
    private Object lines(JsonObject body, String key) {
        JsonElement products = body.get(key);
        if (products == null || !products.isJsonArray() || products.getAsJsonArray().size() == 0) return "请选择商品";
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : products.getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            JsonObject p = s.get("store_products", Store.str(in, "product_id"));
            JsonObject st = p == null ? null : stock(p, Store.str(in, "sku_id"));
            if (st == null) return "商品不存在";
            int num = (int) Store.num(in, "num", 1);
            if (Store.num(p, "product_is_onshelf", 1) == 0) return Store.str(p, "name") + "已下架";
            if (num > Store.num(st, "left_num", 0)) return Store.str(p, "name") + "库存不足";
            JsonObject line = new JsonObject();
            line.addProperty("product_id", Store.str(p, "id"));
            line.addProperty("sku_id", Store.str(st, "sku_id"));
            line.addProperty("num", num);
            line.addProperty("cart_id", Store.str(in, "cart_id"));
            out.add(line);
        }
        return out;
    }

    private double total(List<JsonObject> lines) {
        double sum = 0;
        for (JsonObject l : lines) sum += Store.num(line(l), "price", 0) * Store.num(l, "num", 1);
        return sum;
    }

    /** An order line as the app's product beans read it. */
    private JsonObject line(JsonObject l) {
        JsonObject p = s.get("store_products", Store.str(l, "product_id"));
        JsonObject st = stock(p, Store.str(l, "sku_id"));
        JsonObject o = l.deepCopy();
        o.addProperty("product_name", Store.str(p, "name"));
        o.addProperty("product_image", Store.str(p, "small_img"));
        o.addProperty("sku", Store.str(st, "sku_name"));
        o.addProperty("sku_name", Store.str(st, "sku_name"));
        o.addProperty("product_sku", Store.str(st, "sku_name"));
        o.addProperty("price", Store.str(st, "price"));
        o.addProperty("product_price", Store.str(st, "price"));
        o.add("product_num", l.get("num"));
        o.add("exchanged_text", s.get("store_suppliers", Store.str(p, "supplier_id")).get("exchanged_text"));
        if (!o.has("state")) o.addProperty("state", 0);
        return o;
    }

    /** The price of an order coupon list's products (productsList), null when none are given. */
    public static Double orderPrice(Store s, JsonObject body) {
        JsonElement products = body.get("productsList");
        if (products == null || !products.isJsonArray() || products.getAsJsonArray().size() == 0) return null;
        double sum = 0;
        for (JsonElement e : products.getAsJsonArray()) {
            JsonObject p = s.get("store_products", Store.str(e.getAsJsonObject(), "product_id"));
            JsonObject st = p == null ? null : stock(p, Store.str(e.getAsJsonObject(), "sku_id"));
            if (st != null) sum += Store.num(st, "price", 0) * Store.num(e.getAsJsonObject(), "num", 1);
        }
        return sum;
    }

    /** The user's usable store coupons (the coupon part's, couponType 3) whose threshold that total meets. */
    private List<JsonObject> storeCoupons(JsonObject u, double total) {
        return s.find("coupons", c -> Store.str(u, "id").equals(Store.str(c, "user_id")) && Store.num(c, "state", 1) == 1
                && Store.num(c, "couponType", 0) == 3 && Store.num(c, "minAmount", 0) <= total);
    }

    /** What the coupons chosen (discount_coupon) take off (a rate or an amount); -1 when one of them can't be used. */
    private double discount(JsonObject u, JsonObject body, double total) {
        JsonElement ids = body.get("discount_coupon");
        if (ids == null || !ids.isJsonArray()) return 0;
        double off = 0;
        List<JsonObject> usable = storeCoupons(u, total);
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject c = s.get("coupons", id.getAsString());
            if (!usable.contains(c)) return -1;
            off += c.has("rate") ? Math.round(total * (1 - Store.num(c, "rate", 1)) * 100) / 100.0 : Store.num(c, "amount", 0);
        }
        return Math.min(off, total);
    }

    private JsonObject address(JsonObject user, JsonObject given) {
        if (given != null && Store.str(given, "id") != null) {
            JsonObject a = s.get("store_addresses", Store.str(given, "id"));
            if (a != null && Store.str(user, "id").equals(Store.str(a, "user_id"))) return a;
        }
        for (JsonObject a : s.where("store_addresses", "user_id", Store.str(user, "id"))) {
            if (a.get("is_default").getAsBoolean()) return a;
        }
        return null;
    }

    private void registerOrders(Backend b) {
        b.post(API + "/malls/orders/confirm_order", r -> {
            if (r.user() == null) return Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录");
            // ConfirmOrderBody's list goes by its field name
            Object lines = lines(r.body(), "productsList");
            if (lines instanceof String) return Reply.ticketFail(400, (String) lines);
            @SuppressWarnings("unchecked") List<JsonObject> list = (List<JsonObject>) lines;
            JsonObject supplier = s.get("store_suppliers", Store.str(s.get("store_products", Store.str(list.get(0), "product_id")), "supplier_id"));
            double sum = total(list), postage = Store.num(supplier, "postage", 0), off = discount(r.user(), r.body(), sum);
            // a coupon chosen that can't be used: the screen verifies again without it
            if (off < 0) return Reply.ticketFail(-39246, "所选优惠券不可用");
            JsonObject d = new JsonObject();
            d.addProperty("supplier_id", Store.str(supplier, "id"));
            d.addProperty("supplier_name", Store.str(supplier, "name"));
            d.add("logistics_type", supplier.get("logistics_type"));
            d.add("pick_store", supplier.get("pick_store"));
            d.add("exchanged_text", supplier.get("exchanged_text"));
            JsonObject a = address(r.user(), r.body().get("address") instanceof JsonObject ? r.body().getAsJsonObject("address") : null);
            if (a != null) d.add("user_info", a);
            JsonArray products = new JsonArray();
            for (JsonObject l : list) products.add(line(l));
            d.add("products", products);
            d.addProperty("postage", postage);
            d.addProperty("product_total_price", money(sum));
            d.addProperty("amount", sum - off + postage);
            int usable = storeCoupons(r.user(), sum).size();
            d.addProperty("canUseCoupon", usable > 0);
            d.addProperty("canUseCouponCount", usable);
            d.add("coupons", r.body().get("discount_coupon") instanceof JsonArray ? r.body().get("discount_coupon") : new JsonArray());
            d.addProperty("discount_amount", money(off));
            return Reply.ticket(d);
        });
        b.post(API + "/malls/orders/create_order", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录");
            JsonObject body = r.body();
            Object lines = lines(body, "products");
            if (lines instanceof String) return Reply.ticketFail(400, (String) lines);
            @SuppressWarnings("unchecked") List<JsonObject> list = (List<JsonObject>) lines;
            boolean pick = Store.num(body, "order_type", 1) == 2;
            JsonObject to = body.get(pick ? "pick_info" : "user_info") instanceof JsonObject ? body.getAsJsonObject(pick ? "pick_info" : "user_info") : null;
            if (to == null) return Reply.ticketFail(400, pick ? "请填写提货人信息" : "请选择收货地址");
            JsonObject supplier = s.get("store_suppliers", Store.str(s.get("store_products", Store.str(list.get(0), "product_id")), "supplier_id"));
            double postage = pick ? 0 : Store.num(supplier, "postage", 0), off = discount(u, body, total(list));
            if (off < 0) return Reply.ticketFail(-39246, "所选优惠券不可用");
            JsonObject o = new JsonObject();
            o.addProperty("user_id", Store.str(u, "id"));
            o.addProperty("supplier_id", Store.str(supplier, "id"));
            o.addProperty("status", 1);
            o.addProperty("order_type", pick ? 2 : 1);
            o.addProperty("amount", total(list) - off + postage);
            o.addProperty("postage", postage);
            o.addProperty("discount", off);
            o.add("discount_coupon", body.get("discount_coupon"));
            o.addProperty("order_created_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            o.addProperty("wait_payment_time", 30);
            o.addProperty("remark", Store.str(body, "remark"));
            JsonObject info = new JsonObject();
            info.addProperty("realname", Store.str(to, pick ? "username" : "realname"));
            info.addProperty("mobile", Store.str(to, pick ? "phone" : "mobile"));
            info.addProperty("address", pick ? Store.str(to, "address") : Store.str(to, "full_name") + "-" + Store.str(to, "address"));
            o.add("user_info", info);
            JsonArray products = new JsonArray();
            for (JsonObject l : list) {
                if (Store.str(l, "cart_id") != null) s.remove("store_carts", Store.str(l, "cart_id"));
                l.remove("cart_id");
                products.add(l);
            }
            o.add("products", products);
            o = s.add("store_orders", o);
            CouponPointPayPaths.settleFree(s, API + "/malls/orders/pay", o);
            // the coupons taken off are used
            if (body.get("discount_coupon") instanceof JsonArray) {
                for (JsonElement id : body.getAsJsonArray("discount_coupon")) s.set("coupons", id.getAsString(), "state", 2);
            }
            o.addProperty("order_no", "M" + Store.str(o, "id"));
            int n = 1;
            for (JsonElement l : products) l.getAsJsonObject().addProperty("order_product_id", Store.str(o, "id") + n++);
            // a supplier paid through its own page (payType 1) hands the order to that page
            o.addProperty("payType", (int) Store.num(supplier, "payType", 0));
            o.addProperty("payH5", supplier.has("payH5") ? Store.str(supplier, "payH5") + "?order_id=" + Store.str(o, "id") : "");
            JsonObject d = new JsonObject();
            d.addProperty("order_id", Store.str(o, "id"));
            d.add("payType", o.get("payType"));
            d.add("payH5", o.get("payH5"));
            return Reply.ticket(d);
        });
        b.get(API + "/malls/orders/status", r -> Reply.ticket(s.all("store_order_statuses")));
        b.get(API + "/malls/orders.json", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录");
            String status = r.param("status", "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : s.where("store_orders", "user_id", Store.str(u, "id"))) {
                if (status.isEmpty() || status.equals(Store.str(o, "status"))) list.add(0, item(o));
            }
            return Reply.page(list, r.intParam("page", 1), 10);
        });
        b.get(API + "/malls/orders/details", r -> {
            JsonObject o = mine(r, r.param("order_id"));
            return o == null ? Reply.ticketFail(404, "订单不存在") : Reply.ticket(detail(o));
        });
        b.post(API + "/malls/orders/cancel", r -> change(r, 1, 4));
        b.post(API + "/malls/orders/delivery_good", r -> change(r, 10, 8));
        b.post(API + "/malls/orders/delete_order", r -> {
            JsonObject o = mine(r, r.param("order_id"));
            if (o == null) return Reply.ticketFail(404, "订单不存在");
            int st = (int) Store.num(o, "status", 0);
            if (st != 4 && st != 7 && st != 8 && st != 9) return Reply.ticketFail(400, "当前订单不能删除");
            s.remove("store_orders", Store.str(o, "id"));
            return Reply.ticket(new JsonObject());
        });
        b.get(API + "/malls/orders/logistics_information", r -> {
            JsonObject o = mine(r, r.param("order_id"));
            if (o == null || !o.has("express")) return Reply.ticketFail(404, "暂无物流信息");
            JsonObject d = new JsonObject();
            d.addProperty("logistics_url", r.url("/h5/store/logistics?order_id=" + Store.str(o, "id")));
            return Reply.ticket(d);
        });
    }

    private JsonObject mine(Req r, String orderId) {
        JsonObject o = r.user() == null || orderId == null ? null : s.get("store_orders", orderId);
        return o != null && Store.str(r.user(), "id").equals(Store.str(o, "user_id")) ? o : null;
    }

    private Reply change(Req r, int from, int to) {
        if (r.user() == null) return Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录");
        JsonObject o = mine(r, r.param("order_id"));
        if (o == null) return Reply.ticketFail(404, "订单不存在");
        if (Store.num(o, "status", 0) != from) return Reply.ticketFail(400, "订单状态已变化");
        o.addProperty("status", to);
        return Reply.ticket(new JsonObject());
    }

    private String statusName(JsonObject o) {
        return Store.str(s.setting("store_status_names").getAsJsonObject(), Store.str(o, "status"));
    }

    /** An order's lines; once received, a line not yet returned may be returned, and commented once. */
    private JsonArray products(JsonObject o) {
        JsonArray out = new JsonArray();
        int st = (int) Store.num(o, "status", 0);
        for (JsonElement e : o.getAsJsonArray("products")) {
            JsonObject l = line(e.getAsJsonObject());
            l.addProperty("return_type", (st == 8 || st == 9) && !l.has("refund_id") ? 1 : l.has("refund_id") ? 2 : 0);
            l.addProperty("is_comment", s.find("comments", c -> "mall".equals(Store.str(c, "kind"))
                    && Store.str(o, "id").equals(Store.str(c, "order_id"))
                    && Store.str(l, "product_id").equals(Store.str(c, "target_id"))).isEmpty() ? 0 : 1);
            out.add(l);
        }
        return out;
    }

    /** An order as the order list reads it. */
    private JsonObject item(JsonObject o) {
        JsonObject supplier = s.get("store_suppliers", Store.str(o, "supplier_id"));
        JsonObject d = new JsonObject();
        d.addProperty("id", Store.str(o, "id"));
        d.addProperty("order_no", Store.str(o, "order_no"));
        d.addProperty("supplier_id", Store.str(supplier, "id"));
        d.addProperty("supplier_name", Store.str(supplier, "name"));
        d.addProperty("total_price", money(Store.num(o, "amount", 0)));
        d.add("order_created_at", o.get("order_created_time"));
        d.add("order_created_time", o.get("order_created_time"));
        d.addProperty("wait_payment_time", (int) Store.num(o, "wait_payment_time", 30));
        d.add("status", o.get("status"));
        d.addProperty("order_status_name", statusName(o));
        d.add("order_type", o.get("order_type"));
        d.addProperty("payType", (int) Store.num(o, "payType", 0));
        d.add("payH5", o.get("payH5"));
        d.add("products", products(o));
        return d;
    }

    /** An order as the order detail reads it. */
    private JsonObject detail(JsonObject o) {
        JsonObject supplier = s.get("store_suppliers", Store.str(o, "supplier_id"));
        JsonObject d = item(o);
        d.addProperty("status_name", statusName(o));
        d.addProperty("postage", money(Store.num(o, "postage", 0)));
        d.addProperty("amount", money(Store.num(o, "amount", 0)));
        d.addProperty("product_total_price", money(Store.num(o, "amount", 0) - Store.num(o, "postage", 0) + Store.num(o, "discount", 0)));
        d.addProperty("discount_total_amount", money(Store.num(o, "discount", 0)));
        d.add("user_info", o.get("user_info"));
        JsonObject si = new JsonObject();
        si.addProperty("id", Store.str(supplier, "id"));
        si.addProperty("name", Store.str(supplier, "name"));
        d.add("supplier_info", si);
        JsonArray refunded = new JsonArray();
        for (JsonElement e : d.getAsJsonArray("products")) {
            if (e.getAsJsonObject().has("refund_id")) refunded.add(e);
        }
        d.add("products_refund", refunded);
        JsonArray rows = new JsonArray();
        rows.add(row("订单编号", Store.str(o, "order_no")));
        rows.add(row("下单时间", Store.str(o, "order_created_time")));
        d.add("distribution_info", rows);
        return d;
    }

    private static JsonObject row(String title, String desc) {
        JsonObject r = new JsonObject();
        r.addProperty("title", title);
        r.addProperty("desc", desc);
        return r;
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    // ---------------------------------------------------------------- refunds and returns

    private void registerRefunds(Backend b) {
        // a refund of an order not yet sent
        b.post(API + "/malls/orders/refund", r -> {
            if (r.user() == null) return Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录");
            JsonObject o = mine(r, r.param("order_id"));
            if (o == null) return Reply.ticketFail(404, "订单不存在");
            if (Store.num(o, "status", 0) != 3) return Reply.ticketFail(400, "订单当前状态不能退款");
            JsonObject f = refund(r, o, null, "refund");
            for (JsonElement e : o.getAsJsonArray("products")) {
                e.getAsJsonObject().addProperty("refund_id", Store.str(f, "id"));
                e.getAsJsonObject().addProperty("refund_state", "退款中");
                e.getAsJsonObject().addProperty("refundType", 1);
            }
            o.addProperty("status", 2);
            JsonObject d = new JsonObject();
            d.addProperty("refund_id", Store.str(f, "id"));
            return Reply.ticket(d);
        });
        // a return of one product of a received order, with the reason and photos
        b.post(API + "/malls/orders/sales_return", r -> {
            if (r.user() == null) return Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录");
            JsonObject o = mine(r, r.param("order_id"));
            if (o == null) return Reply.ticketFail(404, "订单不存在");
            JsonObject line = null;
            for (JsonElement e : o.getAsJsonArray("products")) {
                if (String.valueOf(r.param("order_product_id")).equals(Store.str(e.getAsJsonObject(), "order_product_id"))) line = e.getAsJsonObject();
            }
            if (line == null) return Reply.ticketFail(404, "商品不存在");
            if (line.has("refund_id")) return Reply.ticketFail(400, "该商品已申请售后");
            if (r.param("reason", "").trim().isEmpty()) return Reply.ticketFail(400, "请填写退货原因");
            JsonObject f = refund(r, o, line, "return");
            line.addProperty("refund_id", Store.str(f, "id"));
            line.addProperty("refund_state", "退货中");
            line.addProperty("refundType", 2);
            o.addProperty("status", 6);
            JsonObject d = new JsonObject();
            d.addProperty("refund_id", Store.str(f, "id"));
            return Reply.ticket(d);
        });
        b.get(API + "/malls/orders/refund_details", r -> refundReply(r));
        b.get(API + "/malls/orders/sales_return_details", r -> refundReply(r));
        b.post(API + "/malls/orders/express_number", r -> {
            JsonObject f = r.user() == null ? null : s.get("store_refunds", r.param("refund_id", ""));
            if (f == null || !Store.str(r.user(), "id").equals(Store.str(f, "user_id"))) return Reply.ticketFail(404, "售后单不存在");
            if (r.param("post_no", "").trim().isEmpty()) return Reply.ticketFail(400, "请填写快递单号");
            if (Store.num(f, "status", 0) != 2 && Store.num(f, "status", 0) != 3) return Reply.ticketFail(400, "卖家审核后再填写单号");
            f.addProperty("mailno", r.param("post_no").trim());
            f.addProperty("status", 3);
            return Reply.ticket(new JsonObject());
        });
    }

    private JsonObject refund(Req r, JsonObject o, JsonObject line, String type) {
        JsonObject f = new JsonObject();
        f.addProperty("user_id", Store.str(r.user(), "id"));
        f.addProperty("order_id", Store.str(o, "id"));
        f.addProperty("type", type);
        // a refund waits for the seller (2); a return for the seller's review (1), then its parcel (2, 3)
        f.addProperty("status", "refund".equals(type) ? 2 : 1);
        f.addProperty("reason", r.param("reason", ""));
        JsonElement photos = r.body().get("photos");
        f.add("photos", photos == null || photos.isJsonNull() ? new JsonArray() : photos);
        f.addProperty("amount", Store.num(o, "amount", 0));
        if (line != null) f.addProperty("order_product_id", Store.str(line, "order_product_id"));
        return s.add("store_refunds", f);
    }

    private Reply refundReply(Req r) {
        JsonObject f = r.user() == null ? null : s.get("store_refunds", r.param("refund_id", ""));
        if (f == null || !Store.str(r.user(), "id").equals(Store.str(f, "user_id"))) return Reply.ticketFail(404, "售后单不存在");
        JsonObject o = s.get("store_orders", Store.str(f, "order_id"));
        JsonObject d = new JsonObject();
        d.addProperty("id", Store.str(f, "id"));
        d.add("status", f.get("status"));
        d.add("order_type", o.get("order_type"));
        d.add("mailno", f.get("mailno"));
        JsonArray products = new JsonArray();
        for (JsonElement e : products(o)) {
            if (!f.has("order_product_id") || Store.str(f, "order_product_id").equals(Store.str(e.getAsJsonObject(), "order_product_id"))) products.add(e);
        }
        d.add("products", products);
        JsonArray rows = new JsonArray();
        rows.add(row("退款金额", "¥" + money(Store.num(f, "amount", 0))));
        if (!Store.str(f, "reason").isEmpty()) {
            JsonObject reason = row("退货原因", Store.str(f, "reason"));
            reason.add("images", f.get("photos"));
            rows.add(reason);
        }
        if (f.has("mailno")) rows.add(row("快递单号", Store.str(f, "mailno")));
        d.add("distribution_info", rows);
        d.add("refund_msg", s.setting("store_refund_msgs").getAsJsonObject().get(Store.str(f, "status")));
        JsonObject si = new JsonObject();
        si.addProperty("id", Store.str(o, "supplier_id"));
        si.add("refund_info", s.get("store_suppliers", Store.str(o, "supplier_id")).get("refund_info"));
        d.add("supplier_info", si);
        return Reply.ticket(d);
    }

    // ---------------------------------------------------------------- shipping addresses

    private void registerAddresses(Backend b) {
        b.get(API + "/user_address/mall_address/list", r -> r.user() == null ? Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录")
                : Reply.page(s.where("store_addresses", "user_id", Store.str(r.user(), "id")), r.intParam("page", 1), 10));
        b.get(API + "/commons_address/get_regions", r -> {
            String parent = r.param("city_id", r.param("province_id", "0"));
            return Reply.ticket(s.where("store_regions", "parent_id", Integer.parseInt(parent)));
        });
        b.post(API + "/user_address/mall_address/save", r -> {
            if (r.user() == null) return Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录");
            String err = checkAddress(r.body());
            if (err != null) return Reply.ticketFail(400, err);
            JsonObject a = addressFields(new JsonObject(), r.body());
            a.addProperty("user_id", Store.str(r.user(), "id"));
            a.addProperty("is_default", s.where("store_addresses", "user_id", Store.str(r.user(), "id")).isEmpty());
            a = s.add("store_addresses", a);
            JsonObject d = new JsonObject();
            d.addProperty("id", Store.str(a, "id"));
            return Reply.ticket(d);
        });
        b.post(API + "/user_address/mall_address/update", r -> {
            JsonObject a = myAddress(r);
            if (a == null) return Reply.ticketFail(404, "地址不存在");
            String err = checkAddress(r.body());
            if (err != null) return Reply.ticketFail(400, err);
            addressFields(a, r.body());
            return Reply.ticket(new JsonObject());
        });
        b.post(API + "/user_address/mall_address/delete", r -> {
            JsonObject a = myAddress(r);
            if (a == null) return Reply.ticketFail(404, "地址不存在");
            s.remove("store_addresses", Store.str(a, "id"));
            return Reply.ticket(new JsonObject());
        });
        b.post(API + "/user_address/mall_address/set_default", r -> {
            JsonObject a = myAddress(r);
            if (a == null) return Reply.ticketFail(404, "地址不存在");
            for (JsonObject other : s.where("store_addresses", "user_id", Store.str(r.user(), "id"))) other.addProperty("is_default", false);
            a.addProperty("is_default", true);
            return Reply.ticket(new JsonObject());
        });
    }

    private JsonObject myAddress(Req r) {
        JsonObject a = r.user() == null ? null : s.get("store_addresses", r.param("id", ""));
        return a != null && Store.str(r.user(), "id").equals(Store.str(a, "user_id")) ? a : null;
    }

    private static String checkAddress(JsonObject body) {
        for (String f : new String[]{"realname", "mobile", "province_id", "city_id", "address"}) {
            if (Store.str(body, f) == null || Store.str(body, f).trim().isEmpty()) return "请填写完整的收货信息";
        }
        return null;
    }

    private JsonObject addressFields(JsonObject a, JsonObject body) {
        for (String f : new String[]{"realname", "mobile", "province_id", "city_id", "county_id", "address"}) {
            if (body.has(f)) a.add(f, body.get(f));
        }
        if (Store.str(body, "full_name") != null) a.add("full_name", body.get("full_name"));
        return a;
    }
}
