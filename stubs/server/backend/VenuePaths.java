// Part of the backend stand-in: the venue part's paths (com.talrolor.venue.api.PlayFreelyApi: venues by classify,
// a venue's detail, feature pictures and collecting, time cards, venue orders with refunds and paying at a venue,
// the audio guide), answered from data/venue.json and what the app stored since. Venue orders are paid through the
// pay part's paths (its "venue_orders" route); a paid order waiting for payment shows as paid.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Registers handlers on the backend for venue lists and details, collecting venues, the user's
 * time cards, venue orders and the audio guide, all reading and writing the store taken in
 * register. Orders live in the store's venue_orders records and are shown through view, which
 * reports an order stored as status 1 with pay_status "paid" as status 2. cancel and delete decide
 * on that shown status, not on the stored one.
 */
public class VenuePaths implements Backend.Paths {
    private static final String T = "/api/anybussmall/api/businesses/amuses/";
    private static final String R = "/api/businesses/amuses/";
    /** Owned card states that end a card: refunded (5, 6), used up or expired (7). */
    private static final List<Integer> FAILED = java.util.Arrays.asList(5, 6, 7);

    private Store s;

    @Override
    public void register(Backend b) {
        s = b.store();
        registerVenues(b);
        registerCards(b);
        registerOrders(b);
        registerAudio(b);
    }

    // ---------------------------------------------------------------- venues

    private void registerVenues(Backend b) {
        // (the list screens' sort and area choices, getAmuseSortAndArea, are answered with the venue map's)
        // a page of venues of a classify (and sub classify, area), whose name holds the key word
        b.get(T + "venues/lists.json", r -> {
            String key = r.param("search_keyWord", "");
            List<JsonObject> out = s.find("venues", v -> matches(v, "category_type", r.param("category_type"))
                    && matches(v, "category_type_desc", r.param("category_type_desc"))
                    && matches(v, "region_type", r.param("region_type"))
                    && matches(v, "region_type_desc", r.param("region_type_desc"))
                    && (key.isEmpty() || Store.str(v, "name").contains(key)));
            return Reply.page(out, r.intParam("page", 1), 10);
        });
        b.get(T + "venues/image_list.json", r -> Reply.page(s.all("venues"), r.intParam("page", 1), 10));
        b.get(T + "venues/details.json", r -> {
            JsonObject v = s.get("venues", r.param("id", ""));
            if (v == null) return Reply.ticketFail(404, "场馆不存在");
            return Reply.ticket(detail(v, r.user()));
        });
        b.get(T + "venue_feature_tags/get_venue_feature_tags.json", r -> Reply.ticket(s.where("venue_feature_tags", "venue_id", r.param("venue_id", ""))));
        // the detail's first feature pictures and its latest comments (the comment part's records)
        b.get(T + "venues/detail_tag_comment.json", r -> {
            String id = r.param("venue_id", "");
            JsonArray images = new JsonArray();
            for (JsonObject tag : s.where("venue_feature_tags", "venue_id", id)) {
                for (JsonElement img : tag.getAsJsonArray("imgs")) if (images.size() < 8) images.add(img);
            }
            List<JsonObject> comments = s.find("comments", c -> "venue".equals(Store.str(c, "kind")) && id.equals(Store.str(c, "target_id")));
            JsonObject list = new JsonObject();
            list.addProperty("comment_total_num", comments.size());
            JsonArray latest = new JsonArray();
            for (int i = comments.size() - 1; i >= 0 && latest.size() < 3; i--) latest.add(comments.get(i));
            list.add("comments", latest);
            JsonObject d = new JsonObject();
            d.add("images", images);
            d.add("list", list);
            return Reply.ticket(d);
        });
        // collecte_type 1 collects the venue, 2 takes it out of the user's collection
        b.post(T + "venues/collect_venue.json", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录");
            String venue = r.param("venue_id", "");
            if (s.get("venues", venue) == null) return Reply.ticketFail(404, "场馆不存在");
            List<JsonObject> mine = s.find("venue_collects", c -> venue.equals(Store.str(c, "venue_id")) && Store.str(u, "id").equals(Store.str(c, "user_id")));
            int type = r.intParam("collecte_type", 0);
            if (type == 1 && mine.isEmpty()) {
                JsonObject c = new JsonObject();
                c.addProperty("venue_id", venue);
                c.addProperty("user_id", Store.str(u, "id"));
                s.add("venue_collects", c);
            } else if (type == 2) {
                s.all("venue_collects").removeAll(mine);
            } else if (type != 1) {
                return Reply.ticketFail(400, "参数错误");
            }
            return Reply.ticket(new JsonObject());
        });
    }

    private static boolean matches(JsonObject v, String field, String wanted) {
        return wanted == null || wanted.isEmpty() || "0".equals(wanted) || wanted.equals(Store.str(v, field));
    }

    private JsonObject detail(JsonObject v, JsonObject user) {
        JsonObject project = v.getAsJsonObject("project_info").deepCopy();
        boolean collected = user != null && !s.find("venue_collects", c -> Store.str(v, "id").equals(Store.str(c, "venue_id"))
                && Store.str(user, "id").equals(Store.str(c, "user_id"))).isEmpty();
        project.addProperty("user_is_collected", collected ? 1 : 0);
        JsonArray mall = new JsonArray();
        for (JsonObject goods : s.where("venue_goods", "venue_id", Store.str(v, "id"))) mall.add(goods);
        project.add("product_list", mall);
        JsonObject info = new JsonObject();
        info.add("id", v.get("id"));
        info.add("title", v.get("name"));
        info.add("type", v.get("type"));
        info.add("multi_imgs", v.get("multi_imgs"));
        info.add("share_img", v.get("image"));
        JsonObject score = v.getAsJsonObject("comment_details");
        info.addProperty("evaluate", Store.num(score, "score", 0));
        info.addProperty("comment", s.find("comments", c -> "venue".equals(Store.str(c, "kind")) && Store.str(v, "id").equals(Store.str(c, "target_id"))).size());
        JsonObject d = new JsonObject();
        d.add("project_info", project);
        d.add("recreation_info", info);
        d.add("location_distances", s.setting("location_distances"));
        return d;
    }

    // ---------------------------------------------------------------- time cards

    private void registerCards(Backend b) {
        // (a card on sale, the identities it may be bought under and buying it are answered by the play-freely part's
        // paths, from its "amuse_cards" and "amuse_identities"; so are an order's refunds)
        // the user's cards: type 1 those in use, 2 those that ended
        b.get(R + "order_cards.json", r -> {
            if (r.user() == null) return Reply.fail(Reply.TOKEN_INVALID, "请先登录");
            boolean failed = r.intParam("type", 1) == 2;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject owned : s.where("user_cards", "user_id", Store.str(r.user(), "id"))) {
                if (FAILED.contains((int) Store.num(owned, "status", 0)) == failed) out.add(card(owned));
            }
            return Reply.ok(out);
        });
        b.get(R + "order_cards/card_details.json", r -> {
            JsonObject owned = ownCard(r, r.param("id", ""));
            if (owned == null) return Reply.fail(404, "商家卡不存在");
            JsonObject order = new JsonObject();
            for (String f : new String[]{"order_id", "card_no", "qrcode_id", "qrcode_url"}) order.add(f, owned.get(f));
            JsonObject d = new JsonObject();
            d.add("card_detail", card(owned));
            d.add("order_info", order);
            d.add("other_info", s.get("amuse_cards", Store.str(owned, "card_id")).get("other_info"));
            return Reply.ok(d);
        });
        // the state of the card's code: R waiting to be scanned, S scanned at the venue, E expired
        b.get(R + "order_cards/find_qrcode_status", r -> {
            JsonObject owned = ownCard(r, r.param("card_id", ""));
            if (owned == null || !Store.str(owned, "qrcode_id").equals(r.param("qrcode_id"))) return Reply.fail(404, "二维码不存在");
            JsonObject d = new JsonObject();
            d.add("qrcode_state", owned.get("qrcode_state"));
            return Reply.ok(d);
        });
        // the card's uses, newest first
        b.get(R + "order_cards/consume_scan_records.json", r -> {
            if (ownCard(r, r.param("card_id", "")) == null) return Reply.fail(404, "商家卡不存在");
            List<JsonObject> uses = new ArrayList<>(s.where("card_consume_records", "card_id", r.param("card_id")));
            java.util.Collections.reverse(uses);
            return Reply.ok(Store.page(uses, r.intParam("page", 1), 10));
        });
    }

    private JsonObject ownCard(Req r, String id) {
        JsonObject owned = s.get("user_cards", id);
        return owned == null || r.user() == null || !Store.str(r.user(), "id").equals(Store.str(owned, "user_id")) ? null : owned;
    }

    /** An owned card as the card views read it: the card on sale with the owned card's id and state. */
    private JsonObject card(JsonObject owned) {
        JsonObject c = s.get("amuse_cards", Store.str(owned, "card_id")).deepCopy();
        c.remove("other_info");
        for (String f : new String[]{"id", "status", "expire_at", "times_left_count"}) c.add(f, owned.get(f));
        return c;
    }

    // ---------------------------------------------------------------- orders

    private void registerOrders(Backend b) {
        b.get(T + "order/status", r -> Reply.ticket(s.all("venue_order_status")));
        // a page of the user's orders of that status code ("" for all)
        b.get(T + "orders.json", r -> {
            if (r.user() == null) return Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录");
            String status = r.param("status", "");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : mine(r.user())) {
                JsonObject v = view(o);
                if (status.isEmpty() || status.equals(Store.str(v, "status"))) out.add(0, v);
            }
            return Reply.page(out, r.intParam("page", 1), 10);
        });
        b.post(T + "orders/details.json", r -> {
            JsonObject o = myOrder(r);
            return o == null ? Reply.ticketFail(404, "订单不存在") : Reply.ticket(orderDetail(o, false));
        });
        b.get(R + "orders/details.json", r -> {
            JsonObject o = myOrder(r);
            return o == null ? Reply.fail(404, "订单不存在") : Reply.ok(orderDetail(o, true));
        });
        b.post(T + "orders/cancel.json", r -> cancel(r, true));
        b.post(R + "orders/cancel.json", r -> cancel(r, false));
        b.post(T + "orders/delete_order.json", r -> delete(r, true));
        b.post(R + "orders/delete_order.json", r -> delete(r, false));
        // paying at a venue: what its code asks (no code: any amount), then the order for the amount
        b.post(T + "qrcode_orders/get_qrcode_amount.json", r -> {
            String code = r.param("qrcode_id");
            if (code == null) {
                JsonObject any = new JsonObject();
                any.addProperty("status", 1);
                any.addProperty("pay_type", 1);
                return Reply.ticket(any);
            }
            JsonObject q = s.get("venue_qrcodes", code);
            return q == null ? Reply.ticketFail(404, "二维码无效") : Reply.ticket(q);
        });
        b.post(T + "orders/consume_order_create.json", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录");
            JsonObject body = r.body();
            JsonObject venue = s.get("venues", r.param("id", ""));
            JsonObject q = r.param("qrcode_id") == null ? null : s.get("venue_qrcodes", r.param("qrcode_id"));
            if (q != null) venue = s.get("venues", Store.str(q, "venue_id"));
            if (venue == null) return Reply.ticketFail(404, "场馆不存在");
            BigDecimal total = money(Store.str(body, "origin_total_price"));
            if (total == null || total.signum() <= 0) return Reply.ticketFail(400, "请输入消费总额");
            if (q != null && Store.num(q, "status", 1) == 2) return Reply.ticketFail(400, Store.str(q, "error_message"));
            BigDecimal pay = total;
            if (q != null && Store.str(q, "discount_rate") != null) pay = total.multiply(new BigDecimal(Store.str(q, "discount_rate")));
            pay = pay.setScale(2, RoundingMode.HALF_UP);
            BigDecimal asked = money(Store.str(body, "discount_total_price"));
            if (asked == null || asked.compareTo(pay) != 0) return Reply.ticketFail(400, "支付金额有误");
            JsonObject o = newOrder(u, venue, pay.toPlainString());
            JsonObject d = new JsonObject();
            d.addProperty("order_id", Store.str(o, "id"));
            d.add("payType", o.get("payType"));
            d.add("payH5", o.get("payH5"));
            return Reply.ticket(d);
        });
    }

    private static BigDecimal money(String text) {
        try {
            return text == null ? null : new BigDecimal(text).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A new order of the user at the venue, waiting 15 minutes for payment. */
    private JsonObject newOrder(JsonObject u, JsonObject venue, String amount) {
        JsonObject o = new JsonObject();
        o.add("user_id", u.get("id"));
        o.add("item_id", venue.get("id"));
        o.add("item_name", venue.get("name"));
        o.add("small_img", venue.get("image"));
        o.addProperty("amount", amount);
        o.addProperty("status", 1);
        o.addProperty("status_name", "待支付");
        o.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        o.add("order_created_at", o.get("created_at"));
        o.addProperty("wait_payment_time", "15");
        o.addProperty("is_allow_refund", 2);
        o.add("members", new JsonArray());
        o = s.add("venue_orders", o);
        o.addProperty("order_no", "V" + Store.str(o, "id"));
        // a venue paid through its own page (payType 1) hands the order to that page
        o.addProperty("payType", (int) Store.num(venue, "payType", 0));
        o.addProperty("payH5", venue.has("payH5") ? Store.str(venue, "payH5") + "?order_id=" + Store.str(o, "id") : "");
        return o;
    }

    private List<JsonObject> mine(JsonObject user) {
        return s.where("venue_orders", "user_id", Store.str(user, "id"));
    }

    private JsonObject myOrder(Req r) {
        JsonObject o = s.get("venue_orders", r.param("order_id", ""));
        return o == null || r.user() == null || !Store.str(r.user(), "id").equals(Store.str(o, "user_id")) ? null : o;
    }

    /** The order with the state payment gave it, in the fields of the order list. */
    private JsonObject view(JsonObject o) {
        JsonObject v = o.deepCopy();
        if (Store.num(o, "status", 0) == 1 && "paid".equals(Store.str(o, "pay_status"))) {
            v.addProperty("status", 2);
            v.addProperty("status_name", "已支付");
        }
        v.add("supplier_id", o.get("item_id"));
        v.add("supplier_name", o.get("item_name"));
        v.add("total_price", o.get("amount"));
        v.add("order_image", o.get("small_img"));
        v.add("order_status_name", v.get("status_name"));
        v.add("order_created_time", o.get("created_at"));
        v.addProperty("payType", (int) Store.num(o, "payType", 0));
        return v;
    }

    /** The detail screens' order: the order, the venue's phone and the order's lines. */
    private JsonObject orderDetail(JsonObject o, boolean numericId) {
        JsonObject info = view(o);
        if (numericId) info.addProperty("id", Integer.parseInt(Store.str(o, "id")));
        info.addProperty("available_times_card", o.has("card_id") ? 2 : 1);
        JsonArray lines = new JsonArray();
        JsonObject section = new JsonObject();
        section.addProperty("title", "订单信息");
        section.addProperty("right_title", "");
        JsonArray rows = new JsonArray();
        rows.add(row("订单编号", Store.str(o, "order_no")));
        rows.add(row("下单时间", Store.str(o, "created_at")));
        rows.add(row("订单金额", "¥" + Store.str(o, "amount")));
        section.add("sub_title", rows);
        lines.add(section);
        JsonObject venue = s.get("venues", Store.str(o, "item_id"));
        JsonObject d = new JsonObject();
        d.add("order_info", info);
        d.add("service_phone", venue == null ? null : venue.getAsJsonObject("project_info").get("venue_phone"));
        d.add("other_info", lines);
        d.addProperty("payType", (int) Store.num(o, "payType", 0));
        d.add("payH5", o.get("payH5"));
        return d;
    }

    private static JsonObject row(String title, String right) {
        JsonObject r = new JsonObject();
        r.addProperty("title", title);
        r.addProperty("right_title", right);
        return r;
    }

    /** Cancels an order still waiting for payment. */
    private Reply cancel(Req r, boolean ticket) {
        JsonObject o = myOrder(r);
        if (o == null) return refuse(ticket, 404, "订单不存在");
        if (view(o).get("status").getAsInt() != 1) return refuse(ticket, 400, "订单不可取消");
        o.addProperty("status", 4);
        o.addProperty("status_name", "已取消");
        return ticket ? Reply.ticket(new JsonObject()) : Reply.ok(null, "取消成功");
    }

    /** Deletes an order that is over (cancelled, refunded or done). */
    private Reply delete(Req r, boolean ticket) {
        JsonObject o = myOrder(r);
        if (o == null) return refuse(ticket, 404, "订单不存在");
        int status = view(o).get("status").getAsInt();
        if (status == 1 || status == 2 || status == 3 || status == 5) return refuse(ticket, 400, "订单不可删除");
        s.remove("venue_orders", Store.str(o, "id"));
        return ticket ? Reply.ticket(new JsonObject()) : Reply.ok(null, "删除成功");
    }

    private static Reply refuse(boolean ticket, int code, String msg) {
        return ticket ? Reply.ticketFail(code, msg) : Reply.fail(code, msg);
    }

    // ---------------------------------------------------------------- audio guide

    private void registerAudio(Backend b) {
        // a guide's halls, and a hall's works: the items and banners whose parent is that id
        Backend.Handler index = r -> {
            String id = r.param("id", "");
            if (s.where("audio_items", "parent", id).isEmpty() && s.get("audio_items", id) == null) return Reply.ticketFail(404, "导览不存在");
            JsonObject d = new JsonObject();
            d.add("items", Reply.tree(s.where("audio_items", "parent", id)));
            d.add("carousels", Reply.tree(s.where("audio_carousels", "parent", id)));
            return Reply.ticket(d);
        };
        b.get("/api/anybussmall/api/businesses/audio_guides/articles/hall_list.json", index);
        b.get("/api/anybussmall/api/businesses/audio_guides/articles/list.json", index);
    }
}
