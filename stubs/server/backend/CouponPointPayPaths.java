// Part of the backend stand-in: the coupon, point and payment paths (com.talrolor.api.PointApi,
// com.talrolor.paytype.api.PayApi and the pay-type/pay URLs the parts hand to the pay screens), answered from
// data/coupon-point-pay.json and what the app stored since.
// Payment and the orders of other parts: a pay URL finds the order it pays for through the "pay_routes" records
// ({"pay": url, "orders": collection}; any part's data file may add one), the order being the record of that
// collection whose id is the order id posted, with "user_id" and "amount" (yuan). Paying sets its "pay_status"
// to "paid" (and, when the route names them, "state_field" to "paid_state" and its "_name" to "paid_state_name"; a paid
// ticket order gets its pocket record, a paid card recharge its bill, a paid activity's members their state, a shop's
// order paid by an identity code its record on that identity); a cancel
// reported by the app sets "cancelled". Billing charges (Alipay/WeChat via Ping++) are kept in "pay_charges" and only
// count as paid when the app reports the Ping++ success (order_paying / notifyPayStatus); a charge made by another
// part's own pay path is found by its merchant order number as the "order_no" of an order in a routed collection.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CouponPointPayPaths implements Backend.Paths {

    private static final String[] PAY_TYPE_URLS = {
            "/api/lodges/hotels/get_hotel_pay_types.json", "/api/bussfun/api/fun/get_hotel_pay_types.json",
            "/api/malls/products/get_pay_types.json", "/api/bussfun/api/fun/getProductPayPattern",
            "/api/takeouts/restaurants/get_pay_types.json", "/api/bussfun/api/fun/getRestPayPattern",
            "/api/bussfun/api/fun/getPayPattern",
            "/api/organizes/activities/get_pay_types.json", "/api/businesses/arts/items/get_pay_types.json",
            "/api/businesses/amuses/venues/get_pay_types.json", "/api/bussfun/api/fun/getAmusePayPattern",
            "/api/traffics/buses/get_pay_types.json", "/api/bussfun/api/fun/getShuttlePayPattern",
            "/api/wuyes/parks/invite_orders/get_pay_types.json", "/api/bussfun/api/code/pay/queryPayStyle"};

    @Override
    public void register(Backend b) {
        Store s = b.store();
        registerCoupons(b, s);
        registerPoints(b, s);
        registerPay(b, s);
    }

    // ---------------------------------------------------------------- coupons

    private void registerCoupons(Backend b, Store s) {
        // my coupons: couponValid 1 the usable ones (and those not yet valid), 2 the used, expired and voided ones
        b.get("/api/score/api/coupon/user/couponList", r -> {
            JsonObject u = r.user();
            if (u == null) return loginFirst();
            boolean valid = r.intParam("couponValid", 1) == 1;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : mine(s, "coupons", u)) {
                int state = (int) Store.num(c, "state", 1);
                if (valid == (state == 1 || state == 5)) list.add(coupon(c));
            }
            JsonObject d = new JsonObject();
            d.add("list", Reply.tree(Store.page(list, r.intParam("page", 1), 10)));
            d.addProperty("timestamp", System.currentTimeMillis());
            d.addProperty("timestampServer", System.currentTimeMillis());
            return Reply.ticket(d);
        });
        // the use range of one of my coupons
        b.get("/api/score/api/coupon/use/range", r -> {
            JsonObject u = r.user();
            if (u == null) return loginFirst();
            JsonObject c = owned(s, "coupons", r.param("id"), u);
            if (c == null) return Reply.ticketFail(404, "优惠券不存在");
            JsonObject d = c.has("range") ? c.getAsJsonObject("range").deepCopy() : new JsonObject();
            if (!d.has("title")) d.add("title", c.get("name"));
            d.add("couponType", c.get("couponType"));
            d.add("validTime", c.get("validTime"));
            d.addProperty("state", Store.num(c, "state", 1) == 1 ? 1 : 2);
            d.addProperty("timestamp", System.currentTimeMillis());
            return Reply.ticket(d);
        });
        // the coupons usable for an order: its kind (2 hotel, 3 products) picks the coupon kind, its original
        // price the thresholds met and the amount each coupon takes off
        b.post("/api/score/api/coupon/order/couponList", r -> {
            JsonObject u = r.user();
            if (u == null) return loginFirst();
            int kind = r.intParam("type", 0);
            String priceText = r.param("originalPrice");
            Double price = priceText == null || priceText.isEmpty() ? null : Double.valueOf(priceText);
            // a ticket order (kind 1) sends its tickets, not a price: ticket coupons, their thresholds met by the tickets' price
            if (kind == 1 && price == null) price = TicketPaths.orderPrice(s, r.body());
            // a store order (kind 3) sends its products: their price
            if (kind == 3 && price == null) price = StorePaths.orderPrice(s, r.body());
            JsonArray out = new JsonArray();
            for (JsonObject c : mine(s, "coupons", u)) {
                if (Store.num(c, "state", 1) != 1) continue;
                if ((kind == 2 || kind == 3) && Store.num(c, "couponType", 0) != kind) continue;
                if (kind == 1 && Store.num(c, "couponType", 0) != 1) continue;
                if (price != null && Store.num(c, "minAmount", 0) > price) continue;
                JsonObject o = coupon(c);
                o.addProperty("maxNum", 1);
                double off = deduction(c, price);
                if (off > 0) o.addProperty("deductionText", "本单可抵扣¥" + money(off));
                o.addProperty("timestamp", System.currentTimeMillis());
                out.add(o);
            }
            return Reply.ticket(out);
        });
        // a scanned coupon code: the coupon it hands out goes to the (identity-checked) user, once
        b.post("/api/score/api/coupon/scan/qrcode", r -> {
            JsonObject u = r.user();
            if (u == null) return loginFirst();
            JsonObject q = s.get("coupon_qrcodes", r.param("qrcodeId", ""));
            if (q == null) return Reply.ticketFail(-39321, "无效的二维码");
            if (!"true".equals(Store.str(u, "authentication"))) return Reply.ticketFail(-39322, "请先完成身份认证");
            String uid = Store.str(u, "id");
            if (!s.find("coupons", c -> uid.equals(Store.str(c, "user_id")) && Store.str(q, "id").equals(Store.str(c, "qrcode"))).isEmpty()) {
                return Reply.ticketFail(-39323, "您已领取过该优惠券");
            }
            if (Store.num(q, "left", 0) <= 0) return Reply.ticketFail(-39324, "优惠券已领完");
            s.set("coupon_qrcodes", Store.str(q, "id"), "left", (int) Store.num(q, "left", 0) - 1);
            JsonObject c = q.deepCopy();
            c.remove("id");
            c.remove("left");
            c.addProperty("qrcode", Store.str(q, "id"));
            c.addProperty("user_id", uid);
            c.addProperty("state", 1);
            c.addProperty("is_new", true);
            s.add("coupons", c);
            JsonObject d = new JsonObject();
            d.add("phone", u.get("phone"));
            d.add("name", u.get("name"));
            d.addProperty("idNumber", masked(Store.str(u, "id_number")));
            d.addProperty("time", now("yyyy-MM-dd HH:mm:ss"));
            return Reply.ticket(d);
        });
        // the state of a coupon's or a point order's QR code (qrcodeValid: 1 waiting, 2 used, 3 expired, 4 void, 5 not yet
        // effective); a coupon's is asked by the coupon's id and is its state (the same numbers), which a shop's scan sets used
        b.post("/api/score/api/score/mall/orderStatus", r -> {
            String id = r.param("qrcodeId", "");
            JsonObject c = s.get("coupons", id);
            if (c != null && c.has("qrcodeInfo")) return Reply.ticket(qrState(c.get("state")));
            for (JsonObject o : s.where("point_orders", "qrcodeId", id)) return Reply.ticket(qrState(o.get("qrcodeValid")));
            return Reply.ticketFail(404, "二维码不存在");
        });
        // a message opened from the message list is read
        b.get("/api/score/api/msg/change/status", r -> {
            if (s.set("messages", r.param("id", ""), "read", true) == null) return Reply.ticketFail(404, "消息不存在");
            return Reply.ticket(new JsonObject());
        });
    }

    private static JsonObject coupon(JsonObject c) {
        JsonObject o = c.deepCopy();
        if (!o.has("name")) o.add("name", c.get("title"));
        o.remove("range");
        return o;
    }

    /** What a coupon takes off an order of that price (nominal value when no price is given). */
    private static double deduction(JsonObject c, Double price) {
        if (c.has("rate")) return price == null ? 0 : Math.round(price * (1 - Store.num(c, "rate", 1)) * 100) / 100.0;
        return Store.num(c, "amount", 0);
    }

    private static JsonObject qrState(JsonElement valid) {
        JsonObject d = new JsonObject();
        d.add("qrcodeValid", valid);
        d.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        return d;
    }

    // ---------------------------------------------------------------- points

    private void registerPoints(Backend b, Store s) {
        b.get("/api/score/api/score/home", r -> {
            JsonObject u = r.user();
            if (u == null) return loginFirst();
            JsonObject d = new JsonObject();
            d.add("pointInfo", pointInfo(s, u));
            d.add("pointService", Reply.tree(s.all("point_services")));
            return Reply.ticket(d);
        });
        // balance and the months the detail can be filtered by (DateBean: year, its months)
        b.get("/api/score/api/score/my/point", r -> {
            JsonObject u = r.user();
            if (u == null) return loginFirst();
            JsonObject info = new JsonObject();
            info.addProperty("pointCount", points(u));
            info.addProperty("frostPointCount", Store.str(u, "frost_point") == null ? "0" : Store.str(u, "frost_point"));
            info.addProperty("pointInvalid", Store.str(u, "invalid_point") == null ? "0" : Store.str(u, "invalid_point"));
            Map<String, JsonArray> years = new LinkedHashMap<>();
            for (JsonObject l : logs(s, u, 0, null)) {
                String ym = Store.str(l, "date").substring(0, 7);
                JsonArray months = years.get(ym.substring(0, 4));
                if (months == null) years.put(ym.substring(0, 4), months = new JsonArray());
                JsonObject m = new JsonObject();
                m.addProperty("name", ym.substring(5));
                if (!months.contains(m)) months.add(m);
            }
            JsonArray screen = new JsonArray();
            for (Map.Entry<String, JsonArray> y : years.entrySet()) {
                JsonObject d = new JsonObject();
                d.addProperty("name", y.getKey());
                d.add("list", y.getValue());
                screen.add(d);
            }
            JsonObject d = new JsonObject();
            d.add("pointInfo", info);
            d.add("screenList", screen);
            return Reply.ticket(d);
        });
        // point history, newest first, paged by entries and grouped by month; the type asked is the tab (1 earned,
        // 2 spent, 0 all), a log's status (1 earned, 2 spent); a log's own type is what a tap on it opens (1 and 2 the
        // hotel order of its orderId, 5 a page of its content, others nothing); date (e.g. "202612") narrows it to one month
        b.get("/api/score/api/score/my/point/list", r -> {
            JsonObject u = r.user();
            if (u == null) return loginFirst();
            List<JsonObject> all = logs(s, u, r.intParam("type", 0), r.param("date"));
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject l : Store.page(all, r.intParam("page", 1), 10)) {
                String ym = Store.str(l, "date").substring(0, 7);
                JsonObject g = groups.get(ym);
                if (g == null) {
                    groups.put(ym, g = new JsonObject());
                    g.addProperty("date", ym);
                    g.add("pointList", new JsonArray());
                }
                g.getAsJsonArray("pointList").add(l);
            }
            for (JsonObject g : groups.values()) {
                String ym = Store.str(g, "date");
                int got = 0, used = 0;
                for (JsonObject l : logs(s, u, 0, ym)) {
                    if (Store.num(l, "status", 1) == 1) got += (int) Store.num(l, "number", 0);
                    else used += (int) Store.num(l, "number", 0);
                }
                g.addProperty("getPoint", String.valueOf(got));
                g.addProperty("usePoint", String.valueOf(used));
                g.addProperty("invalidPoint", "0");
            }
            return Reply.ticket(new ArrayList<>(groups.values()));
        });
        b.get("/api/score/api/score/policy/list", r -> Reply.ticket(s.all("point_rules")));
        b.get("/api/score/api/score/mall/classify", r -> {
            JsonObject u = r.user();
            if (u == null) return loginFirst();
            JsonObject d = new JsonObject();
            d.add("pointInfo", pointInfo(s, u));
            d.add("pointSortType", Reply.tree(s.all("point_store_types")));
            return Reply.ticket(d);
        });
        // the store's items of a sort ("0" all), matching a search text, with whether the user's points reach
        b.post("/api/score/api/score/mall/couponList", r -> {
            JsonObject u = r.user();
            if (u == null) return loginFirst();
            String code = r.param("id", "0"), text = r.param("searchText", "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject i : s.all("point_store_items")) {
                if (!"0".equals(code) && !code.equals(Store.str(i, "code"))) continue;
                if (!Store.str(i, "name").contains(text)) continue;
                list.add(item(i, u));
            }
            return Reply.page(list, r.intParam("page", 1), 10);
        });
        b.get("/api/score/api/score/coupon/info", r -> {
            JsonObject u = r.user();
            if (u == null) return loginFirst();
            JsonObject i = s.get("point_store_items", r.param("id", ""));
            if (i == null) return Reply.ticketFail(404, "商品不存在");
            JsonObject d = item(i, u);
            JsonObject range = new JsonObject();
            range.add("title", i.get("name"));
            range.add("content", i.get("content"));
            range.add("couponType", i.get("couponType"));
            range.add("checkinDate", i.has("checkinDate") ? i.get("checkinDate") : new JsonArray());
            range.add("dayCount", i.get("dayCount"));
            range.add("list", i.has("list") ? i.get("list") : new JsonArray());
            d.add("couponUseRange", range);
            return Reply.ticket(d);
        });
        // exchange: the points fall by the item's score, the coupon goes to the user, the order and a log are kept
        b.post("/api/score/api/score/mall/submitOrder", r -> {
            JsonObject u = r.user();
            if (u == null) return loginFirst();
            JsonObject i = s.get("point_store_items", r.param("id", ""));
            if (i == null) return Reply.ticketFail(-39306, "商品不存在");
            int score = (int) Store.num(i, "score", 0), have = (int) Store.num(u, "point", 0);
            if (have < score) return Reply.ticketFail(-39305, "积分不足");
            String uid = Store.str(u, "id");
            u.addProperty("point", String.valueOf(have - score));
            String time = now("yyyy-MM-dd HH:mm");
            JsonObject c = new JsonObject();
            for (String k : new String[]{"name", "type", "couponType", "amount", "minAmount", "deductionMoney", "deductionConfine"}) if (i.has(k)) c.add(k, i.get(k));
            JsonObject range = new JsonObject();
            for (String k : new String[]{"content", "checkinDate", "list"}) if (i.has(k)) range.add(k, i.get(k));
            c.add("range", range);
            c.addProperty("user_id", uid);
            c.addProperty("state", 1);
            c.addProperty("is_new", true);
            c.addProperty("validDate", Store.str(i, "dayCount"));
            c.addProperty("validTime", System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
            s.add("coupons", c);
            JsonObject o = new JsonObject();
            o.addProperty("user_id", uid);
            for (String k : new String[]{"icon", "name", "score", "couponType"}) o.add(k, i.get(k));
            o.add("item_id", i.get("id"));
            o.addProperty("orderTime", time);
            o.addProperty("qrcodeValid", 1);
            o = s.add("point_orders", o);
            o.addProperty("qrcodeId", "pq-" + Store.str(o, "id"));
            o.addProperty("qrCodeUrl", r.url("/files/qrcode-pq-" + Store.str(o, "id") + ".png"));
            JsonObject log = new JsonObject();
            log.addProperty("user_id", uid);
            log.addProperty("name", "兑换" + Store.str(i, "name"));
            log.addProperty("type", 3);
            log.addProperty("status", 2);
            log.addProperty("number", String.valueOf(score));
            log.addProperty("date", time);
            log.addProperty("desc", "积分商城");
            log.add("orderId", o.get("id"));
            s.add("point_logs", log);
            JsonObject d = new JsonObject();
            d.addProperty("score", String.valueOf(score));
            d.add("orderId", o.get("id"));
            return Reply.ticket(d);
        });
        b.get("/api/score/api/score/mall/orderList", r -> {
            JsonObject u = r.user();
            if (u == null) return loginFirst();
            List<JsonObject> list = mine(s, "point_orders", u);
            Collections.reverse(list);
            return Reply.page(list, r.intParam("page", 1), 10);
        });
        b.get("/api/score/api/score/mall/orderInfo", r -> {
            JsonObject u = r.user();
            if (u == null) return loginFirst();
            JsonObject o = owned(s, "point_orders", r.param("orderId"), u);
            if (o == null) return Reply.ticketFail(404, "订单不存在");
            JsonArray dist = new JsonArray();
            dist.add(row("订单编号", Store.str(o, "id"), 1));
            dist.add(row("兑换时间", Store.str(o, "orderTime"), 0));
            dist.add(row("消耗积分", Store.str(o, "score"), 0));
            JsonObject d = new JsonObject();
            d.add("orderInfo", o);
            d.add("distributionInfo", dist);
            return Reply.ticket(d);
        });
    }

    private static String points(JsonObject u) {
        return String.valueOf((int) Store.num(u, "point", 0));
    }

    private static JsonObject pointInfo(Store s, JsonObject u) {
        JsonObject info = new JsonObject();
        info.addProperty("pointCount", points(u));
        info.addProperty("frostPointCount", Store.str(u, "frost_point") == null ? "0" : Store.str(u, "frost_point"));
        JsonElement rate = s.setting("point_money_rate");
        info.addProperty("money", money(Store.num(u, "point", 0) * (rate == null ? 0.01 : rate.getAsDouble())));
        return info;
    }

    /** The user's point log entries, newest first, earned (1) or spent (2) (0 all) and of a month (null all). */
    private static List<JsonObject> logs(Store s, JsonObject u, int type, String month) {
        String m = month == null ? "" : month.replaceAll("\\D", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : mine(s, "point_logs", u)) {
            if (type != 0 && Store.num(l, "status", 1) != type) continue;
            if (!m.isEmpty() && !Store.str(l, "date").replaceAll("\\D", "").startsWith(m)) continue;
            out.add(l);
        }
        out.sort((a, c) -> Store.str(c, "date").compareTo(Store.str(a, "date")));
        return out;
    }

    private static JsonObject item(JsonObject i, JsonObject u) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"id", "icon", "name", "score", "dayCount", "descUrl"}) d.add(k, i.get(k));
        boolean enough = Store.num(u, "point", 0) >= Store.num(i, "score", 0);
        d.addProperty("canExchange", enough ? 0 : 1);
        d.addProperty("reason", enough ? "" : "积分不足");
        return d;
    }

    private static JsonObject row(String title, String right, int copy) {
        JsonObject d = new JsonObject();
        d.addProperty("title", title);
        d.addProperty("rightTitle", right);
        d.addProperty("isCopy", copy);
        return d;
    }

    // ---------------------------------------------------------------- payment

    private void registerPay(Backend b, Store s) {
        // the pay types for an order: everyone's, and the user's own stored-value cards
        for (String url : PAY_TYPE_URLS) {
            b.get(url, r -> {
                JsonObject u = r.user();
                if (u == null) return refuse(r, Reply.TOKEN_INVALID, "请先登录");
                List<JsonObject> types = s.find("pay_types", t -> Store.str(t, "user_id") == null
                        || Store.str(t, "user_id").equals(Store.str(u, "id")));
                return ticketStyle(r) ? Reply.ticket(types) : Reply.ok(types, "请选择支付方式");
            });
        }
        for (String url : PAY_URLS) {
            b.post(url, r -> pay(s, r));
        }
        // the app reports a Ping++ success: the charge and its order are paid
        b.post("/api/commons/users/order_paying.json", r -> chargePaid(s, r, r.param("order_no")) ? Reply.ok(null) : Reply.fail(404, "订单不存在"));
        b.post("/api/bussfun/api/fun/pay/notifyPayStatus", r -> chargePaid(s, r, r.param("orderNo")) ? Reply.ticket(new JsonObject()) : Reply.ticketFail(404, "订单不存在"));
        b.post("/api/bussfun/api/code/pay/notifyPayStatus", r -> chargePaid(s, r, r.param("orderNo")) ? Reply.ticket(new JsonObject()) : Reply.ticketFail(404, "订单不存在"));
        // the user gave up paying an identity order
        b.post("/api/bussfun/api/code/pay/updateOrderStatus", r -> {
            JsonObject[] found = order(s, "/api/bussfun/api/code/pay/payOrder", r.param("orderId", ""));
            if (found == null) return Reply.ticketFail(404, "订单不存在");
            if (!"paid".equals(Store.str(found[1], "pay_status"))) found[1].addProperty("pay_status", "cancelled");
            return Reply.ticket(new JsonObject());
        });
    }

    /** Every pay URL the parts hand to the pay screens. */
    private static final String[] PAY_URLS = {
            "/api/lodges/orders/pay.json", "/api/anybussmall/api/lodges/orders/pay.json", "/api/malls/orders/pay",
            "/api/anybussmall/api/malls/orders/pay", "/api/takeouts/orders/pay", "/api/takeout/api/takeouts/orders/pay",
            "/api/takeouts/tangshi_orders/pay.json", "/api/bussfun/api/fun/pay/create",
            "/api/organizes/orders/pay", "/api/businesses/arts/orders/pay", "/api/businesses/amuses/orders/pay.json",
            "/api/anybussmall/api/businesses/amuses/orders/pay.json", "/api/traffics/orders/pay",
            "/api/anybussshuttle/api/shuttle_bus/orders/pay", "/api/wuyes/parks/invite_orders/pay.json",
            "/api/bussfun/api/code/pay/payOrder"};

    /**
     * Pays an order: a stored-value card (pay type above 2) pays at once from its balance; Alipay (1) and WeChat
     * (2) get a Ping++ charge that stays unpaid until the app reports the billing's success.
     */
    static Reply pay(Store s, Req r) {
        JsonObject u = r.user();
        if (u == null) return refuse(r, Reply.TOKEN_INVALID, "请先登录");
        boolean ticket = ticketStyle(r);
        String orderId = r.param(ticket ? "orderId" : "order_id", "");
        int type = r.intParam(ticket ? "payId" : "pay_type", 0);
        String cardNo = r.param(ticket ? "cardNo" : "card_no");
        JsonObject[] found = order(s, r.path, orderId);
        if (found == null || !Store.str(u, "id").equals(Store.str(found[1], "user_id"))) return refuse(r, 404, "订单不存在");
        JsonObject o = found[1];
        if ("paid".equals(Store.str(o, "pay_status"))) return refuse(r, 400, "订单已支付");
        double amount = Store.num(o, "amount", 0);
        JsonObject payType = null;
        for (JsonObject t : s.where("pay_types", "type", type)) {
            String owner = Store.str(t, "user_id");
            if (owner == null || owner.equals(Store.str(u, "id"))) payType = t;
        }
        if (payType == null) return refuse(r, 400, "不支持的支付方式");
        JsonObject data = new JsonObject();
        if (type > 2) {
            if (cardNo == null || !cardNo.equals(Store.str(payType, "card_no"))) return refuse(r, 400, "卡号错误");
            double balance = Store.num(payType, "balance", 0);
            if (balance < amount) return refuse(r, 400, "余额不足");
            payType.addProperty("balance", money(balance - amount));
            markPaid(s, found, type);
            data.addProperty("order_id", orderId);
        } else {
            JsonObject charge = new JsonObject();
            charge.addProperty("object", "charge");
            charge.addProperty("channel", type == 1 ? "alipay" : "wx");
            charge.addProperty("amount", Math.round(amount * 100));
            charge.addProperty("order_no", orderId);
            // The credential built here carries no signed payment data: Alipay's is an empty
            // object and WeChat's holds only a fixed appId. A real Ping++ charge's credential
            // holds the channel's signed parameters, which the Alipay or WeChat SDK needs to open
            // a payment. So a charge from this stub cannot be paid through either channel, and it
            // only becomes paid when the app reports success to order_paying or notifyPayStatus.
            JsonObject credential = new JsonObject();
            JsonObject wx = new JsonObject();
            wx.addProperty("appId", "wx-stand-in");
            credential.add(type == 1 ? "alipay" : "wx", type == 1 ? new JsonObject() : wx);
            charge.add("credential", credential);
            JsonObject rec = new JsonObject();
            rec.addProperty("orders", Store.str(found[0], "orders"));
            rec.addProperty("order_id", orderId);
            rec.addProperty("pay_type", type);
            rec.addProperty("status", "created");
            rec = s.add("pay_charges", rec);
            String no = "M" + orderId + "-" + Store.str(rec, "id");
            rec.addProperty("merchant_order_no", no);
            charge.addProperty("id", "ch_" + Store.str(rec, "id"));
            charge.addProperty("merchant_order_no", no);
            data = charge;
        }
        if (ticket) {
            JsonObject d = new JsonObject();
            d.addProperty("payAmount", money(amount));
            d.addProperty("pingPPInfo", data.toString());
            return Reply.ticket(d);
        }
        JsonObject o2 = new JsonObject();
        o2.addProperty("status", 200);
        o2.addProperty("msg", type > 2 ? "支付成功" : "请完成支付");
        o2.add("data", data);
        JsonObject info = new JsonObject();
        info.addProperty("order_amount", money(amount));
        o2.add("app_order_info", info);
        return Reply.json(o2);
    }

    private static boolean chargePaid(Store s, Req r, String merchantOrderNo) {
        List<JsonObject> charges = s.where("pay_charges", "merchant_order_no", merchantOrderNo == null ? "" : merchantOrderNo);
        if (charges.isEmpty()) {
            // a charge another part's pay path made carries its order's order_no
            boolean found = false;
            for (JsonObject route : s.all("pay_routes")) {
                for (JsonObject o : s.where(Store.str(route, "orders"), "order_no", merchantOrderNo == null ? "" : merchantOrderNo)) {
                    markPaid(s, new JsonObject[]{route, o}, 0);
                    found = true;
                }
            }
            return found;
        }
        JsonObject c = charges.get(0);
        c.addProperty("status", "paid");
        JsonObject o = s.get(Store.str(c, "orders"), Store.str(c, "order_id"));
        if (o != null) {
            markPaid(s, new JsonObject[]{routeFor(s, Store.str(c, "orders")), o}, (int) Store.num(c, "pay_type", 0));
        }
        return true;
    }

    private static void markPaid(Store s, JsonObject[] found, int type) {
        JsonObject route = found[0], o = found[1];
        o.addProperty("pay_status", "paid");
        o.addProperty("pay_type", type);
        if (route.has("state_field")) o.add(Store.str(route, "state_field"), route.get("paid_state"));
        if (route.has("paid_state_name")) o.add(Store.str(route, "state_field") + "_name", route.get("paid_state_name"));
        // what a payment leaves in its part's records: a ticket order's pocket, a card recharge's bill, an activity's members
        if ("ticket_orders".equals(Store.str(route, "orders"))) TicketPaths.paid(s, o);
        if ("rn_activity_orders".equals(Store.str(route, "orders"))) ActivitiesPlayPaths.paid(o);
        if ("card_charges".equals(Store.str(route, "orders"))) CardLockPaths.recharged(s, o);
        if ("identity_orders".equals(Store.str(route, "orders"))) IdentityFacePaths.paid(s, o);
    }

    /** An order placed at ¥0 (its vouchers or coupons took it all) is paid as placed: the pay list ends it without paying. */
    static void settleFree(Store s, String payUrl, JsonObject o) {
        JsonObject[] found = order(s, payUrl, Store.str(o, "id"));
        if (found != null && Store.num(o, "amount", 1) == 0) markPaid(s, found, 0);
    }

    /** The order a pay URL pays for: {route (or the collection name), order}, or null. */
    private static JsonObject[] order(Store s, String payUrl, String orderId) {
        for (JsonObject route : s.where("pay_routes", "pay", payUrl)) {
            JsonObject o = s.get(Store.str(route, "orders"), orderId);
            if (o != null) return new JsonObject[]{route, o};
        }
        JsonObject o = s.get("orders", orderId);
        return o == null ? null : new JsonObject[]{routeFor(s, "orders"), o};
    }

    private static JsonObject routeFor(Store s, String collection) {
        List<JsonObject> routes = s.where("pay_routes", "orders", collection);
        if (!routes.isEmpty()) return routes.get(0);
        JsonObject route = new JsonObject();
        route.addProperty("orders", collection);
        return route;
    }

    // ---------------------------------------------------------------- shared

    /** Paths of the form /api/<service>/api/... answer in the ticket envelope, the others in Result. */
    private static boolean ticketStyle(Req r) {
        return r.path.matches("/api/[^/]+/api/.*");
    }

    private static Reply refuse(Req r, int code, String msg) {
        return ticketStyle(r) ? Reply.ticketFail(code, msg) : Reply.fail(code, msg);
    }

    private static Reply loginFirst() {
        return Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录");
    }

    /** The user's records of a collection, in stored order. */
    private static List<JsonObject> mine(Store s, String coll, JsonObject u) {
        return s.where(coll, "user_id", Store.str(u, "id"));
    }

    private static JsonObject owned(Store s, String coll, String id, JsonObject u) {
        JsonObject o = id == null ? null : s.get(coll, id);
        return o != null && Store.str(u, "id").equals(Store.str(o, "user_id")) ? o : null;
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static String masked(String idNumber) {
        if (idNumber == null || idNumber.length() < 8) return idNumber == null ? "" : idNumber;
        return idNumber.substring(0, 4) + "**********" + idNumber.substring(idNumber.length() - 4);
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
