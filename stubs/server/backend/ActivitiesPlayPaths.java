// Part of the backend stand-in: the paths of the activities, arts, audio guide and play-freely screens
// (ActivitiesApi, ArtsApi, AudioApi, talrolor_playfreely's PlayFreelyApi) answered from data/activities-play.json
// and what the app stored since. The activity paths the earlier React Native version shares (details, orders,
// refunds) are RnEraPaths'; the activities added here live in the same "rn_activities"/"rn_activity_orders".
// Payments go through the pay part's pay paths (billing answers unpaid).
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

/**
 * Registers these screens' routes on a Backend; the handlers change the record objects the Store
 * hands out in place (seat counts, statuses, refund flags, collectors) instead of storing new
 * copies, and they repeat a pattern of checking the caller and the record first, then returning
 * Reply.fail with a status and message or Reply.ok.
 */
public class ActivitiesPlayPaths implements Backend.Paths {
    /**
     * Assigned in register before any route is added; the lambdas read it only when a request
     * arrives.
     */
    private Store s;

    @Override
    public void register(Backend b) {
        s = b.store();
        activities(b);
        arts(b);
        audio(b);
        playFreely(b);
    }

    // ---------------------------------------------------------------- activities

    private void activities(Backend b) {
        b.get("/api/organizes/menus.json", r -> Reply.ok(list(s.all("activity_menus"))));
        b.get("/api/organizes/menus/get_search_conditions.json", r -> Reply.ok(list(s.all("activity_conditions"))));
        // the activities held on a day (date), or by menu, time span (days from today) and price
        b.get("/api/organizes/activities.json", r -> {
            String menu = r.param("search_menu");
            String span = r.param("search_date");
            String price = r.param("search_price");
            // Normalised so it can be compared with the zero-padded strings that dates() produces.
            String day = day(r.param("date"));
            JsonArray out = new JsonArray();
            for (JsonObject a : s.all("rn_activities")) {
                List<String> dates = dates(a);
                // An activity without "days" has no held date and is never listed, whatever the
                // filters.
                if (dates.isEmpty()) continue;
                if (menu != null && !menu.equals(Store.str(a, "menu"))) continue;
                // "free" keeps only records with is_free 1; any other given value keeps only those
                // without it, e.g. search_price=paid hides an activity with is_free 1.
                if (price != null && ("free".equals(price) != (Store.num(a, "is_free", 0) == 1))) continue;
                // Keeps an activity whose first listed day is no later than today plus span days;
                // yyyy-MM-dd strings sort like dates, so compareTo works. With span 7, days [3,
                // 10] stay (3 is within 7) and [9] is dropped. A span that is not a number makes
                // parseInt throw.
                if (span != null && dates.get(0).compareTo(offset(Integer.parseInt(span))) > 0) continue;
                if (day != null && !dates.contains(day)) continue;
                JsonObject o = new JsonObject();
                o.add("id", a.get("id"));
                o.add("title", a.get("title"));
                o.add("image", a.get("big_img"));
                // The listed date is the day asked for when a day was given, otherwise the
                // activity's first listed day.
                o.addProperty("date", day != null ? day : dates.get(0));
                o.add("duration", a.get("duration"));
                o.add("price", a.get("price"));
                o.add("address", a.get("address"));
                o.add("permissions_state", a.get("permissions_state"));
                o.add("type", a.get("type"));
                out.add(o);
            }
            return Reply.ok(out);
        });
        // the days of a month (yyyy-MM, or a day of it) on which an activity is held
        b.get("/api/organizes/activities/activity_dates_by_month.json", r -> {
            // A missing parameter splits to a single empty part and gets 400. A full day such as
            // "2027-3-9" passes, and only its year and month are used, so the whole month is
            // returned.
            String[] asked = r.param("year_month", "").split("-");
            if (asked.length < 2) return Reply.fail(400, "参数错误");
            // Pads to the stored form, e.g. "2027-3" gives "2027-03", so startsWith matches
            // "2027-03-09" but not "2027-11-03".
            String month = String.format(Locale.CHINA, "%04d-%02d", Integer.parseInt(asked[0]), Integer.parseInt(asked[1]));
            // A TreeSet drops a day held by several activities and sorts the result in date order.
            TreeSet<String> days = new TreeSet<>();
            for (JsonObject a : s.all("rn_activities")) {
                for (String d : dates(a)) if (d.startsWith(month)) days.add(d);
            }
            return Reply.ok(new ArrayList<>(days));
        });
        b.get("/api/organizes/activities/remark_options.json", r -> {
            // An activity without remark_options answers an empty array rather than an error.
            JsonObject a = s.get("rn_activities", r.param("activity_id"));
            if (a == null) return Reply.fail(404, "活动不存在");
            return Reply.ok(a.has("remark_options") ? a.get("remark_options") : new JsonArray());
        });
        // a participant's discount code: none given is fine, an unknown one is refused
        b.post("/api/organizes/orders/verify_coupon_codes.json", r -> {
            if (r.user() == null) return loginFirst();
            String code = r.param("discount_code", "").trim();
            JsonArray out = new JsonArray();
            // No code given is a success with an empty list; only a code that is given but unknown
            // is refused.
            if (code.isEmpty()) return Reply.ok(out);
            for (JsonObject c : s.all("activity_discount_codes")) {
                // A code counts only for the activity it was issued for; the first record matching
                // both is returned alone, with status 1.
                if (code.equals(Store.str(c, "code")) && r.param("activity_id", "").equals(Store.str(c, "activity_id"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("code", code);
                    o.addProperty("status", 1);
                    o.add("discount_rate", c.get("discount_rate"));
                    out.add(o);
                    return Reply.ok(out);
                }
            }
            return Reply.fail(400, "优惠码无效");
        });
        // the refund page of an order: members still to take part may be refunded, the others not
        b.get("/api/organizes/orders/get_apply_refund_page_info.json", r -> {
            // myOrder gives null for a missing order, a caller who is not logged in, or another
            // user's order, so each of these gets the same 404.
            JsonObject o = myOrder(r, "rn_activity_orders");
            if (o == null) return Reply.fail(404, "订单不存在");
            JsonArray allow = new JsonArray();
            JsonArray refuse = new JsonArray();
            for (JsonElement e : members(o)) {
                // Copied because refused members get a refuse_refund_reason added, which must not
                // be written into the stored order.
                JsonObject m = e.getAsJsonObject().deepCopy();
                // Only members with status 2 may be refunded; the rest carry their status_name as
                // the reason, or a fixed text when they have none.
                if (Store.num(m, "status", 0) == 2) {
                    allow.add(m);
                } else {
                    m.addProperty("refuse_refund_reason", Store.str(m, "status_name") == null ? "不可退订" : Store.str(m, "status_name"));
                    refuse.add(m);
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("instruction", "退款将原路退回");
            d.addProperty("no_refund_member_msg", "没有可退订的参与者");
            d.add("reasons", list(s.all("rn_refund_reasons")));
            d.add("allow_refund_members", allow);
            d.add("refuse_refund_members", refuse);
            return Reply.ok(d);
        });
        b.get("/api/organizes/orders/get_member_one_qrcode.json", r -> {
            JsonObject o = myOrder(r, "rn_activity_orders");
            if (o == null) return Reply.fail(404, "订单不存在");
            // Finds the member named by order_member_id and then that member's code of the asked
            // qrcode_type; members without qrcode_urls are passed over, and no match answers 404.
            for (JsonElement e : members(o)) {
                JsonObject m = e.getAsJsonObject();
                if (!r.param("order_member_id", "").equals(Store.str(m, "id")) || !m.has("qrcode_urls")) continue;
                for (JsonElement q : m.getAsJsonArray("qrcode_urls")) {
                    if (r.param("qrcode_type", "").equals(Store.str(q.getAsJsonObject(), "qrcode_type"))) return Reply.ok(q);
                }
            }
            return Reply.fail(404, "二维码不存在");
        });
    }

    /** The days (yyyy-MM-dd) an activity is held: its "days" counted from today. */
    static List<String> dates(JsonObject a) {
        // The stored "days" are offsets from today and are turned into dates on each call, so an
        // activity's dates move forward with the current date.
        List<String> out = new ArrayList<>();
        if (!a.has("days")) return out;
        for (JsonElement e : a.getAsJsonArray("days")) out.add(offset(e.getAsInt()));
        return out;
    }

    private static String offset(int days) {
        // Calendar.add carries over month and year ends, e.g. from Jan 30, an offset of 3 gives
        // Feb 2; the default time zone decides what "today" is.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        // A new SimpleDateFormat per call, since that class is not safe to share between threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /** A day as the calendar sends it (2027-1-9) in the form the data keeps (2027-01-09). */
    private static String day(String d) {
        // A null day passes through, which leaves the activity list unfiltered by day.
        if (d == null) return null;
        String[] p = d.split("-");
        // Fewer than three parts are returned as sent; a part that is not a number makes parseInt
        // throw.
        return p.length < 3 ? d : String.format(Locale.CHINA, "%04d-%02d-%02d", Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    /** An activity order the pay part marked paid: its members take its state. */
    static void paid(JsonObject o) {
        // Each member gets the order's status and status_name; an order without members is left
        // unchanged.
        for (JsonElement e : members(o)) setStatus(e.getAsJsonObject(), (int) Store.num(o, "status", 0), Store.str(o, "status_name"));
    }

    private static JsonArray members(JsonObject order) {
        // A missing array gives a fresh empty one so loops need no null check; anything added to
        // it is not attached to the order.
        return order.has("members") ? order.getAsJsonArray("members") : new JsonArray();
    }

    // ---------------------------------------------------------------- arts

    private void arts(Backend b) {
        b.get("/api/businesses/arts/items.json", r -> {
            JsonObject d = new JsonObject();
            // Items are split by their "kind" into single and package lists.
            d.add("single_items", list(s.where("arts_items", "kind", "single")));
            d.add("package_items", list(s.where("arts_items", "kind", "package")));
            return Reply.ok(d);
        });
        b.get("/api/businesses/arts/items/details.json", r -> {
            JsonObject item = s.get("arts_items", r.param("item_id"));
            return item == null ? Reply.fail(404, "作品不存在") : Reply.ok(item);
        });
        b.get("/api/businesses/arts/item_times.json", r -> {
            // Here ticket_id names an arts item, not an order.
            JsonObject item = s.get("arts_items", r.param("ticket_id"));
            if (item == null) return Reply.fail(404, "作品不存在");
            JsonObject d = new JsonObject();
            d.add("times", item.get("times"));
            return Reply.ok(d);
        });
        b.post("/api/businesses/arts/orders.json", r -> {
            // Checks run in order (login, item, session, count, seats left, mobile) and seats are
            // taken only after all pass, so a refused request leaves left_num unchanged.
            if (r.user() == null) return loginFirst();
            JsonObject body = r.body();
            JsonObject item = s.get("arts_items", Store.str(body, "item_id"));
            if (item == null) return Reply.fail(404, "作品不存在");
            JsonObject time = null;
            // The loop does not stop at a match, so if two sessions share an id the last one is
            // used.
            for (JsonElement e : item.getAsJsonArray("times")) {
                if (Store.str(e.getAsJsonObject(), "id").equals(Store.str(body, "time_id"))) time = e.getAsJsonObject();
            }
            if (time == null) return Reply.fail(400, "请选择场次");
            int num = (int) Store.num(body, "num", 0);
            if (num < 1) return Reply.fail(400, "请选择数量");
            // E.g. with left_num 3, asking for 4 is refused while 3 succeeds.
            if (num > Store.num(time, "left_num", 0)) return Reply.fail(400, "余票不足");
            String mobile = Store.str(body, "mobile");
            if (mobile == null || mobile.trim().isEmpty()) return Reply.fail(400, "请输入手机号");
            // Seats are taken from the session object inside the item record, so the next request
            // sees fewer; no path in this file adds them back on cancel or refund.
            time.addProperty("left_num", (int) Store.num(time, "left_num", 0) - num);
            // Rounded to cents: a price of 33.3 times 3 gives 99.89999… in floating point and is
            // stored as 99.9.
            double amount = round(Store.num(item, "price", 0) * num);
            JsonObject o = new JsonObject();
            o.addProperty("user_id", Store.str(r.user(), "id"));
            // The last eight digits of the clock in milliseconds, unpadded: 1700000012345 gives
            // "ARTS12345".
            o.addProperty("order_no", "ARTS" + System.currentTimeMillis() % 100000000);
            o.add("item_id", item.get("id"));
            o.add("item_name", item.get("name"));
            o.add("small_img", item.get("small_img"));
            o.addProperty("amount", amount);
            o.addProperty("num", num);
            o.addProperty("refunded_num", 0);
            o.addProperty("order_type", 1);
            o.addProperty("created_at", now());
            o.addProperty("status", 1);
            o.addProperty("status_name", "待支付");
            o.addProperty("wait_payment_time", 15);
            o.addProperty("expire_time", Store.str(time, "date"));
            o.addProperty("mobile", mobile.trim());
            o.add("notice", item.get("notice"));
            o.addProperty("is_allow_refund", item.get("is_allow_refund").getAsBoolean() ? 1 : 0);
            o.add("venue_id", item.get("venue_id"));
            o.add("members", new JsonArray());
            // The record s.add returns is used from here on, since the id sent back is read from
            // it.
            o = s.add("arts_orders", o);
            // info pairs each title with the text after it, e.g. ("数量", "2") becomes {"title":
            // "数量", "desc": "2"}.
            o.add("order_amount_arr", info("单价", "￥" + Store.str(item, "price"), "数量", String.valueOf(num), "场次", Store.str(time, "date") + " " + Store.str(time, "time")));
            o.add("order_status_arr", info("订单号", Store.str(o, "order_no"), "下单时间", Store.str(o, "created_at")));
            JsonObject d = new JsonObject();
            d.add("id", o.get("id"));
            d.addProperty("amount", amount);
            return Reply.ok(d);
        });
        b.get("/api/businesses/arts/orders/details.json", r -> {
            JsonObject o = myOrder(r, "arts_orders");
            if (o == null) return Reply.fail(404, "订单不存在");
            // the pay part marks a paid order "pay_status": "paid"
            if ("paid".equals(Store.str(o, "pay_status")) && Store.num(o, "status", 0) == 1) setStatus(o, 2, "待使用");
            return Reply.ok(o);
        });
        b.post("/api/businesses/arts/orders/cancel.json", r -> {
            JsonObject o = myOrder(r, "arts_orders");
            if (o == null) return Reply.fail(404, "订单不存在");
            // Only an unpaid order in status 1 can be cancelled; it goes to status 5.
            if (Store.num(o, "status", 0) != 1 || "paid".equals(Store.str(o, "pay_status"))) return Reply.fail(400, "订单状态不允许取消");
            setStatus(o, 5, "已取消");
            return Reply.ok(null, "取消成功");
        });
        b.post("/api/businesses/arts/orders/delete_order.json", r -> {
            JsonObject o = myOrder(r, "arts_orders");
            if (o == null) return Reply.fail(404, "订单不存在");
            // Orders in status 4 and above (e.g. 5 cancelled, 7 refunded) may be deleted; awaiting
            // payment (1) and to be used (2) may not.
            if (Store.num(o, "status", 0) < 4) return Reply.fail(400, "订单状态不允许删除");
            s.remove("arts_orders", Store.str(o, "id"));
            return Reply.ok(null, "删除成功");
        });
        b.get("/api/businesses/arts/orders/order_allow_refund_num.json", r -> {
            JsonObject o = myOrder(r, "arts_orders");
            if (o == null) return Reply.fail(404, "订单不存在");
            JsonObject d = new JsonObject();
            d.add("order_type", o.get("order_type"));
            d.addProperty("left_num", leftToRefund(o));
            d.add("ticket_refund_num", o.get("refunded_num"));
            d.addProperty("ticket_right_num", Store.num(o, "is_allow_refund", 0) == 1 ? 0 : leftToRefund(o));
            d.add("allow_refund_members", o.get("members"));
            d.add("refuse_refund_members", new JsonArray());
            return Reply.ok(d);
        });
        b.post("/api/businesses/arts/orders/refund.json", r -> {
            JsonObject o = myOrder(r, "arts_orders");
            if (o == null) return Reply.fail(404, "订单不存在");
            int num = (int) Store.num(r.body(), "num", 0);
            // Needs status 2, which only the details path sets, so a paid order whose details were
            // never opened is refused here.
            if (Store.num(o, "status", 0) != 2 || Store.num(o, "is_allow_refund", 0) != 1) return Reply.fail(400, "该订单不可退款");
            // E.g. num 3 with 1 already refunded leaves 2: asking for 2 is accepted, 3 is refused.
            if (num < 1 || num > leftToRefund(o)) return Reply.fail(400, "退票数量有误");
            o.addProperty("refunded_num", (int) Store.num(o, "refunded_num", 0) + num);
            // The order is marked refunded (7) only when the last ticket is refunded; a partial
            // refund keeps status 2.
            if (leftToRefund(o) == 0) setStatus(o, 7, "已退款");
            return Reply.ok(null, "退款申请已提交");
        });
        // the cards of the user's paid arts orders, and one card's QR code
        b.get("/api/businesses/arts/orders/tickets.json", r -> {
            if (r.user() == null) return loginFirst();
            JsonArray out = new JsonArray();
            for (JsonObject o : s.where("arts_orders", "user_id", Store.str(r.user(), "id"))) {
                // An order is shown when either its status is 2 or it is marked paid, so a paid
                // order appears even before the details path moves it to 2.
                if (Store.num(o, "status", 0) != 2 && !"paid".equals(Store.str(o, "pay_status"))) continue;
                JsonObject c = new JsonObject();
                c.add("id", o.get("id"));
                c.addProperty("item_type", 1);
                c.add("name", o.get("item_name"));
                c.add("small_img", o.get("small_img"));
                c.add("expire_time", o.get("expire_time"));
                c.addProperty("status", 1);
                c.addProperty("status_name", "未使用");
                out.add(c);
            }
            return Reply.ok(out);
        });
        b.get("/api/businesses/arts/orders/one_ticket_info.json", r -> {
            if (r.user() == null) return loginFirst();
            // Here ticket_id is an arts order id; an order of another user answers 404 as if
            // missing.
            JsonObject o = s.get("arts_orders", r.param("ticket_id"));
            if (o == null || !Store.str(r.user(), "id").equals(Store.str(o, "user_id"))) return Reply.fail(404, "卡券不存在");
            JsonObject q = new JsonObject();
            q.add("id", o.get("id"));
            q.add("code", o.get("order_no"));
            q.addProperty("url", "");
            q.addProperty("status", 1);
            q.addProperty("status_name", "未使用");
            return Reply.ok(q);
        });
    }

    private static int leftToRefund(JsonObject o) {
        return (int) (Store.num(o, "num", 0) - Store.num(o, "refunded_num", 0));
    }

    // ---------------------------------------------------------------- audio guide

    private void audio(Backend b) {
        b.get("/api/businesses/audio_guides/articles/hall_list.json", r -> {
            JsonObject d = new JsonObject();
            // The same hall id filters both the carousels and the rooms, with "" when no id is
            // sent.
            d.add("carousels", list(s.where("audio_guide_carousels", "hall", r.param("id", ""))));
            d.add("items", list(s.where("audio_rooms", "hall", r.param("id", ""))));
            return Reply.ok(d);
        });
        b.get("/api/businesses/audio_guides/articles/list.json", r -> {
            JsonObject d = new JsonObject();
            d.add("carousels", list(s.where("audio_guide_carousels", "room", r.param("id", ""))));
            d.add("items", list(s.where("audio_opus", "room", r.param("id", ""))));
            return Reply.ok(d);
        });
    }

    // ---------------------------------------------------------------- play-freely

    private void playFreely(Backend b) {
        b.get("/api/businesses/amuses/menus.json", r -> Reply.ok(list(s.all("amuse_menus"))));
        // Ten venues a page, starting from page 1 when none is given.
        b.get("/api/businesses/amuses/venues/image_list.json", r -> Reply.ok(list(Store.page(s.all("amuse_venues"), r.intParam("page", 1), 10))));
        b.get("/api/businesses/amuses/venues/lists.json", r -> Reply.ok(list(Store.page(s.where("amuse_venues", "tag_id", r.param("tag_id", "")), r.intParam("page", 1), 10))));
        // the earlier home search (HomeApi.getHomeSearch(SearchParam)): venues whose name holds the body's "keywork", by the body's page
        b.post("/api/businesses/amuses/venues/search.json", r -> {
            // With no key, "" is contained in every name and so every venue matches; a venue
            // without a name is tested against the text "null", which String.valueOf gives for
            // null.
            String key = r.body().has("keywork") ? r.body().get("keywork").getAsString() : "";
            int page = r.body().has("page") ? r.body().get("page").getAsInt() : 1;
            return Reply.ok(list(Store.page(s.find("amuse_venues", v -> String.valueOf(Store.str(v, "name")).contains(key)), page, 10)));
        });
        b.get("/api/businesses/amuses/venues/details.json", r -> {
            JsonObject v = s.get("amuse_venues", r.param("id"));
            if (v == null) return Reply.fail(404, "场馆不存在");
            JsonObject info = new JsonObject();
            info.add("id", v.get("id"));
            info.add("title", v.get("name"));
            info.add("evaluate", v.get("evaluate"));
            info.add("type", v.get("type"));
            info.add("multi_imgs", v.get("multi_imgs"));
            JsonObject project = new JsonObject();
            // 1 when the caller's id is in the venue's collected_by list; 0 for a guest.
            project.addProperty("user_is_collected", collected(r, v) ? 1 : 0);
            JsonObject d = new JsonObject();
            d.add("recreation_info", info);
            d.add("project_info", project);
            return Reply.ok(d);
        });
        b.get("/api/businesses/amuses/venue_projects/get_venue_activities.json", r -> Reply.ok(list(s.where("amuse_venue_activities", "venue_id", r.param("venue_id", "")))));
        b.get("/api/businesses/amuses/venue_projects/get_venue_mall_products.json", r -> Reply.ok(list(s.where("amuse_venue_products", "venue_id", r.param("recreation_id", "")))));
        b.get("/api/businesses/amuses/venue_feature_tags/get_venue_feature_tags.json", r -> Reply.ok(list(s.where("amuse_feature_tags", "venue_id", r.param("venue_id", "")))));
        b.post("/api/businesses/amuses/venues/collect_venue.json", r -> {
            if (r.user() == null) return loginFirst();
            JsonObject v = s.get("amuse_venues", r.param("venue_id"));
            if (v == null) return Reply.fail(404, "场馆不存在");
            JsonArray by = v.has("collected_by") ? v.getAsJsonArray("collected_by") : new JsonArray();
            JsonArray next = new JsonArray();
            // The list is rebuilt without the caller and the caller is added back only for
            // collecte_type 1, so collecting twice keeps one entry and any other value removes it.
            for (JsonElement e : by) if (!e.getAsString().equals(Store.str(r.user(), "id"))) next.add(e);
            if (r.intParam("collecte_type", 0) == 1) next.add(Store.str(r.user(), "id"));
            v.add("collected_by", next);
            return Reply.ok(null, r.intParam("collecte_type", 0) == 1 ? "收藏成功" : "已取消收藏");
        });
        // comments: those of the comment part's "comments" (kind venue) with the app's names
        b.get("/api/businesses/amuses/venues/detail_tag_comment.json", r -> {
            JsonObject d = new JsonObject();
            d.add("images", new JsonArray());
            // This path takes the venue from venue_id, while the other comment paths use id.
            d.add("list", comments(r, r.param("venue_id", ""), false));
            return Reply.ok(d);
        });
        b.get("/api/businesses/amuses/venue_comments/get_colligate_grade.json", r -> {
            String venue = r.param("id", "");
            // The score is the mean comment_score rounded to cents and sent as text; e.g. scores
            // 4, 5 and 5 give 14 / 3 = 4.67. A venue with no comments gets "0".
            List<JsonObject> all = venueComments(venue);
            JsonArray star = new JsonArray();
            double total = 0;
            for (JsonObject c : all) total += Store.num(c, "comment_score", 0);
            JsonElement items = s.setting("comment_stars");
            // Without a "comment_stars" setting holding a "venue" list, the star array is empty.
            if (items != null && items.getAsJsonObject().has("venue")) {
                for (JsonElement e : items.getAsJsonObject().getAsJsonArray("venue")) {
                    double sum = 0;
                    for (JsonObject c : all) {
                        // Each star item's count is the sum of the matching "count" across
                        // comments divided by every comment, including those that gave that star
                        // nothing, e.g. counts 5 and 3 over 4 comments give 2.0.
                        for (JsonElement sc : c.getAsJsonArray("scores")) {
                            if (Store.str(e.getAsJsonObject(), "id").equals(Store.str(sc.getAsJsonObject(), "star_id"))) sum += Store.num(sc.getAsJsonObject(), "count", 0);
                        }
                    }
                    JsonObject one = new JsonObject();
                    one.add("name", e.getAsJsonObject().get("name"));
                    one.addProperty("count", all.isEmpty() ? 0 : round(sum / all.size()));
                    star.add(one);
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("score", all.isEmpty() ? "0" : String.valueOf(round(total / all.size())));
            d.add("star", star);
            return Reply.ok(d);
        });
        b.get("/api/businesses/amuses/venue_comments/choice_comments.json", r -> Reply.ok(comments(r, r.param("id", ""), false)));
        // A guest is asked to log in; otherwise only the caller's own comments are paged.
        b.get("/api/businesses/amuses/venue_comments/my_comments.json", r -> r.user() == null ? loginFirst() : Reply.ok(comments(r, r.param("id", ""), true)));
        b.post("/api/businesses/amuses/venue_comments/delete_comment.json", r -> {
            JsonObject c = s.get("comments", r.param("id"));
            // A missing comment, a guest and another user's comment all answer the same 404, so
            // the caller cannot tell them apart.
            if (c == null || r.user() == null || !Store.str(r.user(), "id").equals(Store.str(c, "user_id"))) return Reply.fail(404, "评价不存在");
            s.remove("comments", Store.str(c, "id"));
            return Reply.ok(null, "删除成功");
        });
        b.post("/api/businesses/amuses/venue_comments/report_comment.json", r -> {
            if (r.user() == null) return loginFirst();
            JsonObject c = s.get("comments", r.param("id"));
            if (c == null) return Reply.fail(404, "评价不存在");
            JsonArray by = c.has("reported_by") ? c.getAsJsonArray("reported_by") : new JsonArray();
            by.add(Store.str(r.user(), "id"));
            c.add("reported_by", by);
            return Reply.ok(null, "举报成功");
        });
        b.post("/api/businesses/amuses/venues/verify_coupon_codes.json", r -> {
            // Records whose id equals the id parameter are searched for the trimmed code; no login
            // is needed.
            for (JsonObject c : s.where("amuse_coupon_codes", "id", r.param("id", ""))) {
                if (Store.str(c, "code").equals(r.param("code", "").trim())) {
                    JsonObject d = new JsonObject();
                    d.add("discount_rate", c.get("discount_rate"));
                    return Reply.ok(d);
                }
            }
            return Reply.fail(400, "优惠码无效");
        });
        // cards: one card's page, the identities it may be bought under, the agreement, buying it
        b.get("/api/businesses/amuses/venue_cards/details.json", r -> {
            JsonObject card = s.get("amuse_cards", r.param("id"));
            if (card == null) return Reply.fail(404, "卡不存在");
            JsonObject d = new JsonObject();
            d.add("card_detail", card);
            // 1 only for a logged-in user whose record has owner 1.
            d.addProperty("is_owner", r.user() != null && Store.num(r.user(), "owner", 0) == 1 ? 1 : 0);
            d.add("other_info", card.get("other_info"));
            d.add("buy_card_user_auth", card.get("buy_card_user_auth"));
            return Reply.ok(d);
        });
        b.get("/api/businesses/amuses/venue_cards/get_buy_card_hotels.json", r -> {
            if (r.user() == null) return loginFirst();
            JsonObject card = s.get("amuse_cards", r.param("card_id"));
            if (card == null) return Reply.fail(404, "卡不存在");
            JsonArray out = new JsonArray();
            // The card lists identity ids; only identities belonging to the caller are returned,
            // and ids with no record are passed over.
            for (JsonElement h : card.getAsJsonArray("hotels")) {
                JsonObject identity = s.get("amuse_identities", h.getAsString());
                if (identity != null && Store.str(r.user(), "id").equals(Store.str(identity, "user_id"))) out.add(identity);
            }
            return Reply.ok(out);
        });
        b.get("/api/businesses/amuses/venues/get_protocol_info.json", r -> Reply.ok(s.setting("amuse_agreement")));
        b.post("/api/businesses/amuses/orders/card_order_create.json", r -> {
            if (r.user() == null) return loginFirst();
            JsonObject body = r.body();
            JsonObject card = s.get("amuse_cards", Store.str(body, "card_id"));
            if (card == null) return Reply.fail(404, "卡不存在");
            // A card with fewer than one left is sold out.
            if (Store.num(card, "card_left_num", 0) < 1) return Reply.fail(400, "已售罄");
            String mobile = Store.str(body, "mobile");
            if (mobile == null || mobile.trim().isEmpty()) return Reply.fail(400, "请输入手机号");
            String hotel = Store.str(body, "hotel_id");
            // The identity check runs only when a hotel_id is given; its code must then equal
            // hotel_code.
            if (hotel != null && !hotel.isEmpty()) {
                JsonObject identity = s.get("amuse_identities", hotel);
                if (identity == null || !Store.str(identity, "code").equals(Store.str(body, "hotel_code"))) return Reply.fail(400, "身份校验失败");
            }
            // One card is taken only after every check has passed.
            card.addProperty("card_left_num", (int) Store.num(card, "card_left_num", 0) - 1);
            JsonObject o = new JsonObject();
            o.addProperty("user_id", Store.str(r.user(), "id"));
            o.addProperty("order_no", "VEN" + System.currentTimeMillis() % 100000000);
            o.add("item_id", card.get("venue_id"));
            o.add("card_id", card.get("id"));
            o.add("item_name", card.get("title"));
            o.add("small_img", card.get("bg_image_normal"));
            // The amount is the card's discount_price, whatever number of members is sent.
            o.addProperty("amount", Store.num(card, "discount_price", 0));
            o.addProperty("created_at", now());
            o.addProperty("status", 1);
            o.addProperty("status_name", "待支付");
            o.addProperty("order_type", 3);
            o.addProperty("mobile", mobile.trim());
            o.addProperty("hotel_id", hotel);
            o.add("members", body.has("members") ? body.get("members") : new JsonArray());
            o = s.add("venue_orders", o);
            JsonObject d = new JsonObject();
            d.addProperty("order_id", Store.str(o, "id"));
            return Reply.ok(d, "下单成功");
        });
        // refunds of a venue order: by count (order types 1 and 3) or by the guests ticked (2)
        b.get("/api/businesses/amuses/orders/refund_details.json", r -> {
            JsonObject o = myOrder(r, "venue_orders");
            if (o == null) return Reply.fail(404, "订单不存在");
            JsonArray allow = new JsonArray();
            JsonArray refuse = new JsonArray();
            for (JsonElement e : members(o)) {
                // Members flagged refunded go to the refused list, so left_num counts only those
                // still refundable.
                JsonObject m = e.getAsJsonObject();
                (m.has("refunded") && m.get("refunded").getAsBoolean() ? refuse : allow).add(m);
            }
            JsonObject d = new JsonObject();
            d.add("order_type", o.get("order_type"));
            d.add("is_allow_refund", o.get("is_allow_refund"));
            d.addProperty("left_num", allow.size());
            d.add("order_info", o);
            d.add("allow_refund_members", allow);
            d.add("refuse_refund_members", refuse);
            return Reply.ok(d);
        });
        b.post("/api/businesses/amuses/order_cards/refund.json", r -> {
            JsonObject body = r.body();
            JsonObject o = s.get("venue_orders", Store.str(body, "order_id"));
            if (o == null || r.user() == null || !Store.str(r.user(), "id").equals(Store.str(o, "user_id"))) return Reply.fail(404, "订单不存在");
            if (Store.num(o, "is_allow_refund", 0) != 1) return Reply.fail(400, "该订单不可退款");
            JsonArray asked = body.has("members") ? body.getAsJsonArray("members") : new JsonArray();
            // The ticked guests must be at least one and equal refund_ticket_num: two ids with
            // refund_ticket_num 2 pass, two ids with 1 are refused.
            if (asked.size() == 0 || asked.size() != (int) Store.num(body, "refund_ticket_num", 0)) return Reply.fail(400, "请选择退款人");
            // Every asked guest is checked before anything is changed, so one unknown or already
            // refunded id leaves all members untouched.
            for (JsonElement a : asked) {
                boolean found = false;
                for (JsonElement e : members(o)) {
                    JsonObject m = e.getAsJsonObject();
                    if (Store.str(m, "id").equals(Store.str(a.getAsJsonObject(), "id")) && !(m.has("refunded") && m.get("refunded").getAsBoolean())) found = true;
                }
                if (!found) return Reply.fail(400, "该游玩人不可退款");
            }
            boolean all = true;
            // Starts from the amount refunded before, so refund_price adds up across requests:
            // refunding a 50 member and later a 30 member gives 80.
            double back = Store.num(o, "refund_price", 0);
            for (JsonElement e : members(o)) {
                JsonObject m = e.getAsJsonObject();
                for (JsonElement a : asked) {
                    if (Store.str(m, "id").equals(Store.str(a.getAsJsonObject(), "id"))) {
                        m.addProperty("refunded", true);
                        m.addProperty("reason", "已退款");
                        back += Store.num(m, "price", 0);
                    }
                }
                // Stays true only if every member is refunded after this request, which is when
                // the order moves to status 7.
                all &= m.has("refunded") && m.get("refunded").getAsBoolean();
            }
            // the amount refunded, which the order list shows once the order is refunded
            o.addProperty("refund_price", back);
            if (all) setStatus(o, 7, "已退款");
            return Reply.ok(null, "退款申请已提交");
        });
    }

    private boolean collected(Req r, JsonObject venue) {
        if (r.user() == null || !venue.has("collected_by")) return false;
        for (JsonElement e : venue.getAsJsonArray("collected_by")) if (e.getAsString().equals(Store.str(r.user(), "id"))) return true;
        return false;
    }

    private List<JsonObject> venueComments(String venue) {
        // Comments of kind "venue" whose target_id is this venue.
        return s.find("comments", c -> "venue".equals(Store.str(c, "kind")) && venue.equals(Store.str(c, "target_id")));
    }

    /** A venue's comments (the featured and the user's own) as CommentListBean, newest first, 10 a page. */
    private JsonObject comments(Req r, String venue, boolean mineOnly) {
        String me = r.user() == null ? "" : Store.str(r.user(), "id");
        JsonArray all = new JsonArray();
        JsonArray mine = new JsonArray();
        List<JsonObject> list = venueComments(venue);
        // Walks the list from its end so the result runs in the reverse of the order Store.find
        // returns.
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject c = list.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.str(c, "id"));
            o.add("content_desc", c.get("content"));
            o.add("date", c.get("comment_date"));
            o.add("socre", c.get("comment_score"));
            o.addProperty("is_choice", (int) Store.num(c, "is_choice", 0));
            o.add("comment_imgs", c.get("image"));
            // 1 when the comment's user_id is the caller's; a guest's id is "", which matches no
            // comment with a user.
            o.addProperty("comment_ismy", me.equals(Store.str(c, "user_id")) ? 1 : 0);
            JsonObject u = new JsonObject();
            u.addProperty("user_id", Store.str(c, "user_id"));
            u.add("nickname", c.get("name"));
            u.add("user_avatar", c.get("icon"));
            o.add("user_info", u);
            all.add(o);
            // The same object goes into both lists, so a page of all comments and my_comments
            // share entries.
            if (me.equals(Store.str(c, "user_id"))) mine.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("comment_total_num", all.size());
        d.addProperty("my_comments_num", mine.size());
        JsonArray from = mineOnly ? mine : all;
        JsonArray page = new JsonArray();
        // A page below 1 counts as 1, and page n starts at index (n − 1) × 10: page 3 takes
        // indices 20 to 29, and a page past the end is empty. my_comments is always sent whole.
        for (int i = (Math.max(r.intParam("page", 1), 1) - 1) * 10; i < from.size() && page.size() < 10; i++) page.add(from.get(i));
        d.add("comments", page);
        d.add("my_comments", mine);
        return d;
    }

    // ---------------------------------------------------------------- helpers

    private static Reply loginFirst() {
        return Reply.fail(Reply.TOKEN_INVALID, "请先登录");
    }

    /** The record of the order named by order_id, when it is the caller's. */
    private JsonObject myOrder(Req r, String coll) {
        // The order is taken from order_id, with "" when it is missing.
        JsonObject o = s.get(coll, r.param("order_id", ""));
        return o != null && r.user() != null && Store.str(r.user(), "id").equals(Store.str(o, "user_id")) ? o : null;
    }

    private static void setStatus(JsonObject o, int status, String name) {
        o.addProperty("status", status);
        o.addProperty("status_name", name);
    }

    private static JsonArray list(List<JsonObject> records) {
        JsonArray a = new JsonArray();
        for (JsonObject o : records) a.add(o);
        return a;
    }

    /**
     * Arguments come in title and description pairs; an odd count makes the last pairs[i + 1]
     * throw.
     */
    private static JsonArray info(String... pairs) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < pairs.length; i += 2) {
            JsonObject o = new JsonObject();
            o.addProperty("title", pairs[i]);
            o.addProperty("desc", pairs[i + 1]);
            a.add(o);
        }
        return a;
    }

    private static double round(double v) {
        // Rounds half up to cents through Math.round: 4.6666 becomes 466.66, then 467, then 4.67.
        return Math.round(v * 100) / 100.0;
    }

    private static String now() {
        // Local time in the default time zone, e.g. "2027-01-09 14:05:00" in form.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
