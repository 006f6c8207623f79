// Part of the backend stand-in: the ticket part's paths (com.talrolor.ticket.api.TicketApi: shows and their list,
// detail, comments, sessions and tickets; the confirm and submit of an order; orders, their cancel, delete and refund;
// the ticket pocket and its codes; partners; coupons for shows), answered from data/ticket.json and what the app
// stored since. Paying a submitted order goes through the pay part's paths ("pay_routes" names ticket_orders).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TicketPaths implements Backend.Paths {
    private static final String API = "/api/bussfun/api/fun/";
    private Store s;

    @Override
    public void register(Backend b) {
        s = b.store();
        shows(b);
        booking(b);
        orders(b);
        pocket(b);
        partners(b);
        comments(b);
    }

    private static Reply loginFirst() {
        return Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录");
    }

    private static String uid(Req r) {
        return Store.str(r.user(), "id");
    }

    /** A JSON body's array of strings (the app posts id lists so). */
    private static List<String> strings(Req r, String name) {
        List<String> out = new ArrayList<>();
        JsonElement e = r.body().get(name);
        if (e != null && e.isJsonArray()) for (JsonElement v : e.getAsJsonArray()) out.add(v.getAsString());
        return out;
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    /** A message as the envelope's data.message (the app reads it there). */
    private static Reply done(String text) {
        JsonObject data = new JsonObject();
        data.addProperty("message", text);
        data.add("records", message(text));
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("error", null);
        o.add("data", data);
        return Reply.json(o);
    }

    // ---------------------------------------------------------------- shows

    private void shows(Backend b) {
        b.get(API + "activityIndexData", r -> {
            JsonObject index = s.setting("ticket_index").getAsJsonObject().deepCopy();
            index.add("hotActivity", Reply.tree(s.find("ticket_activities", a -> Store.num(a, "status", 1) == 1)));
            return Reply.ticket(index);
        });
        // the list by category or a searched title; status=1 asks for the history (ended shows, status 2)
        b.get(API + "getActivityListByCon", r -> {
            String category = r.param("categoryConditionId", "0"), key = r.param("searchKeyword", ""), date = r.param("date", "");
            int wanted = "1".equals(r.param("status")) ? 2 : 1;
            List<JsonObject> found = s.find("ticket_activities", a -> ("0".equals(category) || category.isEmpty()
                    || category.equals(Store.str(a, "categoryId"))) && Store.str(a, "title").contains(key)
                    && Store.num(a, "status", 1) == wanted && (date.isEmpty()
                    || Store.str(a, "dateStart").substring(0, 10).compareTo(date) <= 0 && Store.str(a, "dateEnd").substring(0, 10).compareTo(date) >= 0));
            return Reply.page(found, r.intParam("page", 1), r.intParam("size", 20));
        });
        b.get(API + "hotActivityList", r -> Reply.ticket(s.find("ticket_activities", a -> Store.num(a, "status", 1) == 1)));
        b.get(API + "getActivityDetail", r -> {
            JsonObject a = s.get("ticket_activities", r.param("id", ""));
            if (a == null) return Reply.ticketFail(404, "活动不存在");
            JsonObject info = a.deepCopy();
            info.addProperty("isCollected", r.user() != null && !collects(uid(r), Store.str(a, "id")).isEmpty() ? 1 : 0);
            JsonObject d = new JsonObject();
            d.add("activityInfo", info);
            d.addProperty("detailUrl", r.url("/files/ticket_detail_" + Store.str(a, "id") + ".html"));
            d.addProperty("noticeUrl", r.url("/files/ticket_notice_" + Store.str(a, "id") + ".html"));
            List<JsonObject> comments = s.where("ticket_comments", "activity_id", Store.str(a, "id"));
            JsonObject ev = new JsonObject();
            ev.addProperty("evaluationCount", String.valueOf(comments.size()));
            ev.addProperty("evaluationScore", Store.str(a, "commentScore"));
            ev.add("evaluationBoutique", Reply.tree(comments));
            d.add("evaluationInfo", ev);
            return Reply.ticket(d);
        });
        // collectType 1 collects, 0 takes it back
        b.post(API + "collectActivity", r -> {
            if (r.user() == null) return loginFirst();
            String id = r.param("id", "");
            if (s.get("ticket_activities", id) == null) return Reply.ticketFail(404, "活动不存在");
            for (JsonObject c : collects(uid(r), id)) s.remove("ticket_collects", Store.str(c, "id"));
            if (r.intParam("collectType", 0) == 1) {
                JsonObject c = new JsonObject();
                c.addProperty("user_id", uid(r));
                c.addProperty("activity_id", id);
                s.add("ticket_collects", c);
                return done("收藏成功");
            }
            return done("已取消收藏");
        });
        // the days ("yyyy-MM-dd") of a month on which a show is on (each day of its dateStart..dateEnd)
        b.get(API + "getActivityCalendar", r -> {
            String month = r.param("yearMonth", "");
            List<String> days = new ArrayList<>();
            for (JsonObject a : s.find("ticket_activities", a -> Store.num(a, "status", 1) == 1)) {
                java.time.LocalDate d = java.time.LocalDate.parse(Store.str(a, "dateStart").substring(0, 10));
                java.time.LocalDate end = java.time.LocalDate.parse(Store.str(a, "dateEnd").substring(0, 10));
                for (; !d.isAfter(end); d = d.plusDays(1)) {
                    if (d.toString().startsWith(month) && !days.contains(d.toString())) days.add(d.toString());
                }
            }
            java.util.Collections.sort(days);
            return Reply.ticket(days);
        });
        b.get(API + "getIdType", r -> Reply.ticket(s.all("ticket_id_types")));
        b.get(API + "getMemberIdentity", r -> Reply.ticket(s.all("ticket_member_identities")));
        // the shows a coupon can be used for
        b.get("/api/score/api/coupon/activityList", r -> {
            String coupon = r.param("couponId", "");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject link : s.where("ticket_coupon_activities", "coupon_id", coupon)) {
                JsonObject a = s.get("ticket_activities", Store.str(link, "activity_id"));
                if (a != null) found.add(a);
            }
            return Reply.page(found, r.intParam("page", 1), 20);
        });
        b.get("/api/anybussmall/api/lodges/hotel/recommendList", r -> {
            JsonObject stay = new JsonObject();
            stay.add("items", s.setting("ticket_stays") == null ? new JsonArray() : s.setting("ticket_stays"));
            return Reply.ticket(stay);
        });
    }

    private static JsonArray monthDays(String month, List<String> days) {
        JsonArray out = new JsonArray();
        if (days.isEmpty()) return out;
        JsonObject m = new JsonObject();
        m.addProperty("month", month);
        m.add("days", Reply.tree(days));
        out.add(m);
        return out;
    }

    private static JsonArray array(JsonObject body, String name) {
        return body.has(name) && body.get(name).isJsonArray() ? body.getAsJsonArray(name) : new JsonArray();
    }

    /** The tickets chosen (ticketList: ticketId, count, a seat's seatId and seatName), one line a ticket at the
     *  identity's (authType) price; null when a ticket level is unknown. */
    static JsonArray ticketLines(Store s, JsonObject body, String authType) {
        JsonArray lines = new JsonArray();
        for (JsonElement t : array(body, "ticketList")) {
            JsonObject level = s.get("ticket_levels", Store.str(t.getAsJsonObject(), "ticketId"));
            if (level == null) return null;
            String price = Store.str(level, "price");
            for (JsonElement auth : level.getAsJsonArray("purchaseAuth")) {
                if (Store.str(auth.getAsJsonObject(), "code").equals(authType)) price = Store.str(auth.getAsJsonObject(), "salePrice");
            }
            for (int i = 0; i < Store.num(t.getAsJsonObject(), "count", 0); i++) {
                JsonObject line = new JsonObject();
                line.add("id", level.get("id"));
                line.add("ticketLevelName", level.get("ticketLevelName"));
                line.addProperty("salePrice", price);
                line.addProperty("originalPrice", Store.str(level, "price"));
                // a seat chosen on the seat page (one a ticket)
                if (t.getAsJsonObject().has("seatId")) {
                    line.add("seatId", Reply.tree(java.util.Collections.singletonList(Store.str(t.getAsJsonObject(), "seatId"))));
                    line.add("seatName", Reply.tree(java.util.Collections.singletonList(Store.str(t.getAsJsonObject(), "seatName"))));
                }
                lines.add(line);
            }
        }
        return lines;
    }

    private static double sum(JsonArray lines) {
        double total = 0;
        for (JsonElement l : lines) total += Store.num(l.getAsJsonObject(), "salePrice", 0);
        return total;
    }

    /** The price of a ticket order's tickets, null when none are chosen (the order coupon list asks it). */
    public static Double orderPrice(Store s, JsonObject body) {
        JsonArray lines = ticketLines(s, body, body.has("authType") ? Store.str(body, "authType") : "");
        return lines == null || lines.size() == 0 ? null : sum(lines);
    }

    /** The user's usable ticket coupons (couponType 1) whose threshold that price meets. */
    private List<JsonObject> ticketCoupons(String user, double price) {
        return s.find("coupons", c -> user.equals(Store.str(c, "user_id")) && Store.num(c, "couponType", 0) == 1
                && Store.num(c, "state", 1) == 1 && Store.num(c, "minAmount", 0) <= price);
    }

    /** What a coupon takes off: a discount (type 2) its rate, an exchange coupon (type 1) a ticket, a voucher its amount. */
    private static double couponOff(JsonObject c, JsonArray lines, double total) {
        int type = (int) Store.num(c, "type", 3);
        double off = type == 2 ? Math.round(total * (1 - Store.num(c, "rate", 1)) * 100) / 100.0
                : type == 1 ? (lines.size() == 0 ? 0 : Store.num(lines.get(0).getAsJsonObject(), "salePrice", 0)) : Store.num(c, "amount", 0);
        return Math.min(off, total);
    }

    /** Lets go of the seats locked under that lockedNo. */
    private void release(String lockedNo) {
        for (JsonObject l : s.where("ticket_seat_locks", "lockedNo", lockedNo)) s.remove("ticket_seat_locks", Store.str(l, "id"));
    }

    private List<JsonObject> collects(String user, String activity) {
        return s.find("ticket_collects", c -> user.equals(Store.str(c, "user_id")) && activity.equals(Store.str(c, "activity_id")));
    }

    // ---------------------------------------------------------------- booking

    private void booking(Backend b) {
        // the days a show has sessions on
        b.get(API + "getFunSessionCalendar", r -> {
            List<String> days = new ArrayList<>();
            for (JsonObject session : s.where("ticket_sessions", "activity_id", r.param("id", ""))) days.add(Store.str(session, "date"));
            return Reply.ticket(monthDays(days.isEmpty() ? "" : days.get(0).substring(0, 7), days));
        });
        b.get(API + "getSessionList", r -> Reply.ticket(s.where("ticket_sessions", "activity_id", r.param("id", ""))));
        b.get(API + "getTicketList", r -> Reply.ticket(s.find("ticket_levels", l -> Store.str(l, "activity_id").equals(r.param("id", ""))
                && Store.str(l, "session_id").equals(r.param("sessionId", "")))));
        // the show's refund rule and each ticket level's asked (ticketList), as stored with them
        b.post(API + "getRefundRuleByTicketList", r -> {
            JsonObject a = s.get("ticket_activities", r.param("id", ""));
            if (a == null) return Reply.ticketFail(404, "活动不存在");
            JsonArray levels = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonElement t : array(r.body(), "ticketList")) {
                JsonObject level = s.get("ticket_levels", Store.str(t.getAsJsonObject(), "ticketId"));
                if (level == null || seen.contains(Store.str(level, "id"))) continue;
                seen.add(Store.str(level, "id"));
                JsonObject one = level.has("refundRule") ? level.getAsJsonObject("refundRule").deepCopy() : new JsonObject();
                one.add("id", level.get("id"));
                one.add("ticketLevelName", level.get("ticketLevelName"));
                levels.add(one);
            }
            JsonObject rule = new JsonObject();
            rule.addProperty("title", "退订规则");
            rule.add("activityEnableRefund", a.get("activityEnableRefund"));
            rule.add("refundRuleSupplement", a.get("refundRuleSupplement"));
            rule.add("ticketRefundRules", levels);
            return Reply.ticket(rule);
        });
        // the tickets chosen, one line a ticket at its identity's price; one unpaid order a show at a time
        b.post(API + "getConfirmOrderData", r -> {
            if (r.user() == null) return loginFirst();
            JsonObject a = s.get("ticket_activities", r.param("id", ""));
            if (a == null) return Reply.ticketFail(404, "活动不存在");
            if (!s.find("ticket_orders", o -> uid(r).equals(Store.str(o, "user_id")) && Store.str(a, "id").equals(Store.str(o, "activityId"))
                    && Store.num(o, "status", 0) == 1).isEmpty()) {
                return Reply.ticketFail(-38083, "同一活动只能存在一笔待支付订单");
            }
            JsonArray lines = ticketLines(s, r.body(), r.param("authType", ""));
            if (lines == null) return Reply.ticketFail(404, "票档不存在");
            if (lines.size() == 0) return Reply.ticketFail(-1, "请选择门票数量");
            // the seats chosen are locked under a new lockedNo until it is let go (cancelLockSeat, the order cancelled)
            String round = r.param("roundId", ""), lockedNo = "L" + System.nanoTime();
            List<String> seats = new ArrayList<>();
            for (JsonElement t : array(r.body(), "ticketList")) {
                String seat = Store.str(t.getAsJsonObject(), "seatId");
                if (seat == null) continue;
                if (!s.find("ticket_seat_locks", l -> seat.equals(Store.str(l, "seatId")) && round.equals(Store.str(l, "roundId"))).isEmpty()) {
                    return Reply.ticketFail(-38084, "座位已被锁定，请重新选座");
                }
                seats.add(seat);
            }
            for (String seat : seats) {
                JsonObject lock = new JsonObject();
                lock.addProperty("lockedNo", lockedNo);
                lock.addProperty("user_id", uid(r));
                lock.addProperty("roundId", round);
                lock.addProperty("seatId", seat);
                s.add("ticket_seat_locks", lock);
            }
            double total = sum(lines);
            JsonObject rule = new JsonObject();
            rule.addProperty("title", "退订规则");
            JsonObject d = new JsonObject();
            d.add("ticketInfo", lines);
            d.addProperty("totalPrice", money(total));
            d.addProperty("lockedNo", lockedNo);
            // a real-name show (or one for hotel guests) asks for a partner of one's own for each ticket
            d.add("isRealNameAuth", a.get("isRealNameAuth"));
            d.add("isVerifyHotelIdentity", a.get("isVerifyHotelIdentity"));
            boolean named = "true".equals(Store.str(a, "isRealNameAuth")) || "true".equals(Store.str(a, "isVerifyHotelIdentity"));
            d.addProperty("partnersCount", named ? lines.size() : 0);
            // the fields the show asks of each partner, if any
            d.add("partnersInfo", a.has("partnersInfo") ? a.get("partnersInfo") : new JsonArray());
            d.add("refundRule", rule);
            d.addProperty("noticeName", "《购票须知》");
            d.addProperty("noticeUrl", r.url("/files/ticket_notice_" + Store.str(a, "id") + ".html"));
            int usable = ticketCoupons(uid(r), total).size();
            d.addProperty("canUseCoupon", usable > 0 ? 1 : 0);
            d.addProperty("canUseCouponCount", usable);
            d.addProperty("sessionDesc", Store.str(a, "activityTime"));
            return Reply.ticket(d);
        });
        b.post(API + "cancelLockSeat", r -> {
            release(r.param("lockedNo", ""));
            return done("已释放座位");
        });
        // the coupons chosen for the tickets chosen: each the user's usable ticket coupon, its threshold met
        b.post("/api/score/api/coupon/activity/checkCoupon", r -> {
            if (r.user() == null) return loginFirst();
            JsonArray lines = ticketLines(s, r.body(), r.param("authType", ""));
            if (lines == null || lines.size() == 0) return Reply.ticketFail(-1, "请选择门票数量");
            double total = sum(lines), off = 0;
            JsonArray used = new JsonArray();
            for (JsonElement e : array(r.body(), "coupons")) {
                JsonObject c = s.get("coupons", Store.str(e.getAsJsonObject(), "id"));
                if (c == null || !ticketCoupons(uid(r), Double.MAX_VALUE).contains(c)) return Reply.ticketFail(-39317, "所选优惠券已失效，请重新选择");
                if (Store.num(c, "minAmount", 0) > total) return Reply.ticketFail(-39346, Store.str(c, "name") + "：" + Store.str(c, "deductionConfine"));
                double cut = couponOff(c, lines, total - off);
                off += cut;
                JsonObject u = e.getAsJsonObject().deepCopy();
                u.addProperty("discountPrice", money(cut));
                used.add(u);
            }
            JsonObject o = new JsonObject();
            o.addProperty("canUseCoupon", ticketCoupons(uid(r), total).isEmpty() ? 0 : 1);
            o.addProperty("discountAmount", money(off));
            o.addProperty("totalPrice", money(total - off));
            o.add("coupons", used);
            o.add("ticketInfo", lines);
            return Reply.ticket(o);
        });
        // the order placed: unpaid (status 1), paid through the pay part's paths
        b.post(API + "submitOrder", r -> {
            if (r.user() == null) return loginFirst();
            JsonObject body = r.body();
            JsonObject a = s.get("ticket_activities", r.param("id", ""));
            if (a == null) return Reply.ticketFail(404, "活动不存在");
            JsonArray tickets = body.has("ticketInfo") && body.get("ticketInfo").isJsonArray() ? body.getAsJsonArray("ticketInfo") : new JsonArray();
            if (tickets.size() == 0) return Reply.ticketFail(-1, "请选择门票");
            double amount = 0;
            JsonArray stored = new JsonArray();
            for (JsonElement t : tickets) {
                JsonObject ti = t.getAsJsonObject();
                amount += Store.num(ti, "salePrice", 0);
                JsonObject line = new JsonObject();
                line.addProperty("id", Store.str(ti, "id") + "-" + stored.size());
                line.add("ticketId", ti.get("id"));
                line.add("ticketLevelName", ti.get("ticketLevelName"));
                line.add("price", ti.get("salePrice"));
                line.addProperty("state", 0);
                line.addProperty("stateName", "待付款");
                stored.add(line);
            }
            // the partners of one's own chosen for a real-name show
            JsonArray partners = new JsonArray();
            for (JsonElement e : array(body, "partners")) {
                JsonObject p = s.get("ticket_partners", String.valueOf(Store.str(e.getAsJsonObject(), "nameAuthId")));
                if (p == null || !uid(r).equals(Store.str(p, "user_id"))) continue;
                JsonObject one = new JsonObject();
                one.add("id", p.get("id"));
                one.add("nickName", p.get("name"));
                one.add("idNumber", p.get("idNumber"));
                one.addProperty("state", 0);
                one.addProperty("stateName", "待付款");
                partners.add(one);
            }
            double face = amount;
            for (JsonElement e : array(body, "coupons")) {
                JsonObject c = s.get("coupons", Store.str(e.getAsJsonObject(), "id"));
                if (c == null || !ticketCoupons(uid(r), amount).contains(c)) continue;
                amount -= couponOff(c, tickets, amount);
                s.set("coupons", Store.str(c, "id"), "state", 2);
            }
            JsonObject o = new JsonObject();
            o.addProperty("user_id", uid(r));
            o.addProperty("activityId", Store.str(a, "id"));
            o.addProperty("status", 1);
            o.addProperty("statusName", "待付款");
            o.addProperty("amount", money(amount));
            o.addProperty("discount", money(face - amount));
            o.addProperty("ticketNumber", String.valueOf(tickets.size()));
            o.addProperty("lockedNo", r.param("lockedNo", ""));
            o.addProperty("authType", r.param("authType", ""));
            o.addProperty("createdAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            o.addProperty("lockSeatTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            o.addProperty("waitPaymentTime", 15);
            o.add("contact", body.get("userInfo"));
            o.add("partners_param", body.get("partners"));
            o.add("coupons", body.get("coupons"));
            o.add("tickets", stored);
            o.add("partners", partners);
            o = s.add("ticket_orders", o);
            CouponPointPayPaths.settleFree(s, "/api/bussfun/api/fun/pay/create", o);
            // a show paid through its own page (payType 1) hands the order to that page
            o.addProperty("payType", (int) Store.num(a, "payType", 0));
            o.addProperty("payH5", a.has("payH5") ? Store.str(a, "payH5") + "?order_id=" + Store.str(o, "id") : "");
            JsonObject reply = new JsonObject();
            reply.addProperty("id", Store.str(o, "id"));
            reply.add("payType", o.get("payType"));
            reply.add("payH5", o.get("payH5"));
            reply.addProperty("type", 1);
            return Reply.ticket(reply);
        });
    }

    // ---------------------------------------------------------------- orders and refunds

    private JsonObject order(Req r, String id) {
        JsonObject o = s.get("ticket_orders", id == null ? "" : id);
        return o != null && uid(r).equals(Store.str(o, "user_id")) ? o : null;
    }

    private void orders(Backend b) {
        b.get(API + "getOrderClassify", r -> Reply.ticket(s.all("ticket_order_classify")));
        b.get(API + "order/list", r -> {
            if (r.user() == null) return loginFirst();
            String status = r.param("orderStatus", "");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : s.where("ticket_orders", "user_id", uid(r))) {
                if (o.has("deleted") || !(status.isEmpty() || status.equals(Store.str(o, "status")))) continue;
                JsonObject a = s.get("ticket_activities", Store.str(o, "activityId"));
                JsonObject row = o.deepCopy();
                row.addProperty("orderTitle", Store.str(a, "title"));
                row.addProperty("orderTitleAddress", Store.str(a, "siteName"));
                row.add("imagePath", a.get("imagePath"));
                row.add("imagePathThumb", a.get("imagePathThumb"));
                out.add(row);
            }
            return Reply.page(out, r.intParam("page", 1), 10);
        });
        b.get(API + "order/info", r -> {
            if (r.user() == null) return loginFirst();
            JsonObject o = order(r, r.param("id"));
            if (o == null) return Reply.ticketFail(404, "订单不存在");
            JsonObject a = s.get("ticket_activities", Store.str(o, "activityId"));
            JsonObject activity = new JsonObject();
            for (String k : new String[]{"id", "title", "imagePathThumb", "location"}) activity.add(k, a.get(k));
            activity.addProperty("allowRefund", "1".equals(Store.str(a, "activityEnableRefund")) ? 1 : 0);
            activity.addProperty("noticeUrl", r.url("/files/ticket_notice_" + Store.str(a, "id") + ".html"));
            JsonObject note = new JsonObject();
            note.addProperty("type", 1);
            note.add("sessionName", o.get("sessionName"));
            note.add("dateStart", o.has("dateStart") ? o.get("dateStart") : a.get("dateStart"));
            note.add("dateEnd", o.has("dateEnd") ? o.get("dateEnd") : a.get("dateEnd"));
            JsonObject info = new JsonObject();
            for (String k : new String[]{"status", "statusName", "createdAt", "lockSeatTime", "waitPaymentTime"}) info.add(k, o.get(k));
            info.add("contactUserInfo", o.get("contact"));
            info.add("partners", o.get("partners"));
            info.add("ticketInfo", o.get("tickets"));
            info.add("ticketNote", note);
            info.addProperty("purchaseAuthName", authName(o));
            // the face value, what is paid and what coupons took off
            info.addProperty("ticketTotalPrice", money(Store.num(o, "amount", 0) + Store.num(o, "discount", 0)));
            info.addProperty("ticketPurchasePrice", Store.str(o, "amount"));
            info.addProperty("ticketDiscountPrice", money(Store.num(o, "discount", 0)));
            JsonObject d = new JsonObject();
            d.addProperty("payType", (int) Store.num(o, "payType", 0));
            d.add("payH5", o.get("payH5"));
            d.add("activityInfo", activity);
            d.add("location", ((JsonArray) a.get("location")).get(0));
            d.add("orderInfo", info);
            JsonArray other = new JsonArray();
            JsonObject no = new JsonObject();
            no.addProperty("title", "订单编号");
            no.addProperty("desc", Store.str(o, "id"));
            no.addProperty("type", 1);
            other.add(no);
            d.add("orderOtherInfo", other);
            d.add("partnersInfo", new JsonArray());
            return Reply.ticket(d);
        });
        b.get(API + "order/getCancelNote", r -> {
            if (r.user() == null) return loginFirst();
            return order(r, r.param("orderId")) == null ? Reply.ticketFail(404, "订单不存在") : done("取消后座位将释放，确定取消订单吗？");
        });
        // only an unpaid order can be cancelled
        b.post(API + "order/cancel", r -> {
            if (r.user() == null) return loginFirst();
            JsonObject o = order(r, r.param("orderId"));
            if (o == null) return Reply.ticketFail(404, "订单不存在");
            if (Store.num(o, "status", 0) != 1) return Reply.ticketFail(-2, "订单当前状态不可取消");
            s.set("ticket_orders", Store.str(o, "id"), "status", 4);
            s.set("ticket_orders", Store.str(o, "id"), "statusName", "已取消");
            release(Store.str(o, "lockedNo"));
            return done("订单已取消");
        });
        b.post(API + "order/delete", r -> {
            if (r.user() == null) return loginFirst();
            JsonObject o = order(r, r.param("order_id"));
            if (o == null) return Reply.ticketFail(404, "订单不存在");
            s.set("ticket_orders", Store.str(o, "id"), "deleted", true);
            return done("删除成功");
        });
        b.get(API + "getRefundInfoData", r -> {
            if (r.user() == null) return loginFirst();
            JsonObject o = order(r, r.param("orderId"));
            if (o == null) return Reply.ticketFail(404, "订单不存在");
            // each ticket line at its price; each ticket level's refund rule and the show's supplement as stored
            JsonObject a = s.get("ticket_activities", Store.str(o, "activityId"));
            JsonArray tickets = new JsonArray(), levels = new JsonArray(), partners = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonElement t : o.getAsJsonArray("tickets")) {
                JsonObject ti = t.getAsJsonObject().deepCopy();
                ti.addProperty("count", 1);
                ti.addProperty("refundPrice", Store.str(ti, "price"));
                tickets.add(ti);
                if (seen.contains(Store.str(ti, "ticketId"))) continue;
                seen.add(Store.str(ti, "ticketId"));
                JsonObject stored = s.get("ticket_levels", Store.str(ti, "ticketId"));
                JsonObject level = stored != null && stored.has("refundRule") ? stored.getAsJsonObject("refundRule").deepCopy() : new JsonObject();
                level.add("id", ti.get("ticketId"));
                level.add("ticketLevelName", ti.get("ticketLevelName"));
                levels.add(level);
            }
            for (JsonElement p : o.getAsJsonArray("partners")) {
                JsonObject pa = new JsonObject();
                pa.add("id", p.getAsJsonObject().get("id"));
                pa.add("name", p.getAsJsonObject().get("nickName"));
                pa.addProperty("valid", 1);
                partners.add(pa);
            }
            JsonObject rules = new JsonObject();
            rules.addProperty("title", "退订规则");
            rules.add("refundRuleSupplement", a == null ? null : a.get("refundRuleSupplement"));
            rules.add("ticketRefundRules", levels);
            JsonObject d = new JsonObject();
            d.add("ticketInfo", tickets);
            d.add("partners", partners);
            d.add("refundReason", Reply.tree(s.all("ticket_refund_reasons")));
            d.add("refundRules", rules);
            d.addProperty("noticeUrl", r.url("/files/ticket_refund.html"));
            return Reply.ticket(d);
        });
        // the refund of the tickets chosen: the sum of their prices
        b.post(API + "culRefundAmount", r -> {
            if (r.user() == null) return loginFirst();
            JsonObject o = order(r, r.param("orderId"));
            if (o == null) return Reply.ticketFail(404, "订单不存在");
            double sum = refundSum(o, strings(r, "ticketIdList"));
            JsonObject d = new JsonObject();
            d.addProperty("refundAmount", money(sum));
            d.addProperty("refundPrice", money(sum));
            d.add("refundRules", new JsonArray());
            return Reply.ticket(d);
        });
        b.post(API + "applyUnsubscribeTicket", r -> {
            if (r.user() == null) return loginFirst();
            JsonObject o = order(r, r.param("orderId"));
            if (o == null) return Reply.ticketFail(404, "订单不存在");
            List<String> ids = strings(r, "ticketIdList");
            if (ids.isEmpty()) return Reply.ticketFail(-3, "请选择退订的门票");
            JsonObject refund = new JsonObject();
            refund.addProperty("order_id", Store.str(o, "id"));
            refund.add("ticketIdList", Reply.tree(ids));
            refund.add("refundReason", Reply.tree(strings(r, "refundReason")));
            refund.add("partnerIdList", Reply.tree(strings(r, "partnerIdList")));
            refund.addProperty("refundAmount", money(refundSum(o, ids)));
            s.add("ticket_refunds", refund);
            s.set("ticket_orders", Store.str(o, "id"), "status", 6);
            s.set("ticket_orders", Store.str(o, "id"), "statusName", "退订中");
            return done("退订申请已提交");
        });
    }

    /** The name of the identity (getMemberIdentity's) the order's tickets were bought under. */
    private String authName(JsonObject order) {
        List<JsonObject> found = order == null ? new ArrayList<>() : s.where("ticket_member_identities", "code", Store.str(order, "authType"));
        return found.isEmpty() ? "" : Store.str(found.get(0), "value");
    }

    private static double refundSum(JsonObject order, List<String> ticketIds) {
        double sum = 0;
        for (JsonElement t : order.getAsJsonArray("tickets")) {
            if (ticketIds.contains(Store.str(t.getAsJsonObject(), "id"))) sum += Store.num(t.getAsJsonObject(), "price", 0);
        }
        return sum;
    }

    private static String money(double v) {
        return v == Math.floor(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.2f", v);
    }

    // ---------------------------------------------------------------- pocket

    private JsonObject pocketRow(JsonObject p) {
        JsonObject a = s.get("ticket_activities", Store.str(p, "activityId"));
        JsonObject row = p.deepCopy();
        for (String k : new String[]{"title", "imagePath", "imagePathThumb", "dateStart", "dateEnd", "siteName"}) row.add(k, a.get(k));
        return row;
    }

    /** A ticket order the pay part marked paid: its tickets and partners to be used, and its record in the pocket. */
    static void paid(Store s, JsonObject o) {
        o.addProperty("statusName", "已付款");
        for (JsonElement t : o.getAsJsonArray("tickets")) t.getAsJsonObject().addProperty("valid", 1);
        for (String k : new String[]{"tickets", "partners"}) {
            for (JsonElement e : o.getAsJsonArray(k)) e.getAsJsonObject().addProperty("stateName", "待使用");
        }
        JsonObject p = new JsonObject();
        p.add("user_id", o.get("user_id"));
        p.add("order_id", o.get("id"));
        p.add("activityId", o.get("activityId"));
        p.addProperty("history", 0);
        p.addProperty("ticketCount", o.getAsJsonArray("tickets").size());
        p.addProperty("isNameAuth", o.getAsJsonArray("partners").size() > 0 ? 1 : 2);
        p.addProperty("isPermanentValidity", 2);
        p.addProperty("type", 1);
        p = s.add("ticket_pockets", p);
        p.addProperty("ticketPocketId", "k" + Store.str(p, "id"));
    }

    private void pocket(Backend b) {
        b.get(API + "getTicketPocketList", r -> {
            if (r.user() == null) return loginFirst();
            int history = r.intParam("isHistoryTicket", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : s.where("ticket_pockets", "user_id", uid(r))) {
                if (Store.num(p, "history", 0) == history) out.add(pocketRow(p));
            }
            return Reply.page(out, r.intParam("page", 1), 10);
        });
        b.get(API + "getTicketPocketInfo", r -> {
            if (r.user() == null) return loginFirst();
            List<JsonObject> found = s.find("ticket_pockets", p -> uid(r).equals(Store.str(p, "user_id"))
                    && Store.str(p, "ticketPocketId").equals(r.param("ticketPocketId", "")));
            if (found.isEmpty()) return Reply.ticketFail(404, "票不存在");
            JsonObject p = found.get(0);
            JsonObject a = s.get("ticket_activities", Store.str(p, "activityId"));
            JsonObject order = s.get("ticket_orders", Store.str(p, "order_id"));
            JsonObject activity = new JsonObject();
            for (String k : new String[]{"id", "title", "imagePath", "imagePathThumb", "dateStart", "dateEnd", "location"}) activity.add(k, a.get(k));
            activity.add("ticketPocketId", p.get("ticketPocketId"));
            JsonObject qr = new JsonObject();
            qr.add("id", p.get("id"));
            qr.addProperty("url", Store.str(p, "id"));
            qr.addProperty("state", Store.num(p, "history", 0) == 1 || p.has("checked") ? 2 : 1);
            JsonObject note = new JsonObject();
            note.addProperty("type", 1);
            note.add("dateStart", a.get("dateStart"));
            note.add("dateEnd", a.get("dateEnd"));
            JsonObject d = new JsonObject();
            d.add("activityInfo", activity);
            d.add("qrcodeInfo", qr);
            d.add("ticketNote", note);
            d.add("orderId", p.get("order_id"));
            // the ticket's info and its code check read the server time as a date-time text
            d.addProperty("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            d.addProperty("purchaseAuthName", authName(order));
            d.add("ticketInfo", order == null ? new JsonArray() : order.get("tickets"));
            d.add("partners", order == null ? new JsonArray() : order.get("partners"));
            return Reply.ticket(d);
        });
        // a code stays valid until it is checked at the gate ("checked" set on the pocket: the time of the check);
        // the app takes a time after its info's as the check: a checked code answers that time and its used state (2),
        // an unchecked one the time it was issued with its order
        b.get(API + "verifyQrcodeStatus", r -> {
            JsonObject p = s.get("ticket_pockets", r.param("qrcodeId", ""));
            if (p == null) return Reply.ticketFail(404, "票码不存在");
            JsonObject d = new JsonObject();
            d.addProperty("qrcodeValid", p.has("checked") ? 2 : Store.num(p, "history", 0) == 1 ? 0 : 1);
            d.addProperty("timestamp", p.has("checked") ? Store.str(p, "checked") : Store.str(s.get("ticket_orders", Store.str(p, "order_id")), "createdAt"));
            return Reply.ticket(d);
        });
        b.get(API + "getTicketCheckProgress", r -> {
            if (r.user() == null) return loginFirst();
            JsonArray out = new JsonArray();
            for (JsonObject p : s.find("ticket_pockets", p -> Store.str(p, "ticketPocketId").equals(r.param("ticketPocketId", "")))) {
                JsonObject code = new JsonObject();
                code.addProperty("title", "入场码");
                code.addProperty("content", Store.str(p, "id"));
                code.addProperty("valid", p.has("checked") ? 0 : 1);
                JsonArray group = new JsonArray();
                group.add(code);
                JsonArray groups = new JsonArray();
                groups.add(group);
                JsonObject person = new JsonObject();
                person.addProperty("nickName", Store.str(r.user(), "name"));
                person.addProperty("userValid", p.has("checked") ? 0 : 1);
                person.add("qrcodeList", groups);
                out.add(person);
            }
            return Reply.ticket(out);
        });
    }

    // ---------------------------------------------------------------- partners

    private void partners(Backend b) {
        b.get(API + "getPartners", r -> {
            if (r.user() == null) return loginFirst();
            JsonObject d = new JsonObject();
            d.add("partners", Reply.tree(s.where("ticket_partners", "user_id", uid(r))));
            return Reply.ticket(d);
        });
        b.post(API + "savePartner", r -> {
            if (r.user() == null) return loginFirst();
            String name = r.param("name", ""), idNumber = r.param("idNumber", "");
            if (name.isEmpty() || idNumber.isEmpty()) return Reply.ticketFail(-4, "请填写姓名和证件号码");
            if (!s.find("ticket_partners", p -> uid(r).equals(Store.str(p, "user_id")) && idNumber.equals(Store.str(p, "idNumber"))).isEmpty()) {
                return Reply.ticketFail(-5, "该参与者已存在");
            }
            JsonObject p = new JsonObject();
            p.addProperty("user_id", uid(r));
            p.addProperty("name", name);
            p.addProperty("idType", r.param("idType", ""));
            p.addProperty("idNumber", idNumber);
            return Reply.ticket(s.add("ticket_partners", p));
        });
        b.post(API + "updatePartner", r -> {
            if (r.user() == null) return loginFirst();
            JsonObject p = s.get("ticket_partners", r.param("id", ""));
            if (p == null || !uid(r).equals(Store.str(p, "user_id"))) return Reply.ticketFail(404, "参与者不存在");
            for (String k : new String[]{"name", "idNumber"}) if (r.param(k) != null) s.set("ticket_partners", Store.str(p, "id"), k, r.param(k));
            return done("已保存");
        });
        b.post(API + "delPartnerById", r -> {
            if (r.user() == null) return loginFirst();
            JsonObject p = s.get("ticket_partners", r.param("id", ""));
            if (p == null || !uid(r).equals(Store.str(p, "user_id"))) return Reply.ticketFail(404, "参与者不存在");
            s.remove("ticket_partners", Store.str(p, "id"));
            return done("已删除");
        });
        // a show for hotel guests only: each partner must be a checked-in guest
        b.post(API + "validPartnerCheckInHotel", r -> {
            if (r.user() == null) return loginFirst();
            for (String id : strings(r, "partnerIds")) {
                JsonObject p = s.get("ticket_partners", id);
                if (p == null || s.where("ticket_hotel_guests", "idNumber", Store.str(p, "idNumber")).isEmpty()) {
                    return Reply.ticketFail(-6, (p == null ? "参与者" : Store.str(p, "name")) + "未入住酒店，不能参与");
                }
            }
            return done("验证通过");
        });
    }

    // ---------------------------------------------------------------- comments

    private void comments(Backend b) {
        b.get(API + "getCommentFilterCon", r -> Reply.ticket(s.where("ticket_comment_types", "activity_id", r.param("id", ""))));
        b.get(API + "getCommentByCon", r -> {
            String type = r.param("typeId", "0");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : s.find("ticket_comments", c -> Store.str(c, "activity_id").equals(r.param("id", ""))
                    && (type.isEmpty() || "0".equals(type) || "1".equals(type) && Store.num(c, "goodCommFlag", 0) == 1))) {
                // one's own comment can be edited and deleted, another's reported
                JsonObject row = c.deepCopy();
                row.addProperty("isMyComment", r.user() != null && uid(r).equals(Store.str(c, "memberId")) ? 1 : 0);
                found.add(row);
            }
            return Reply.page(found, r.intParam("page", 1), 10);
        });
        b.get(API + "getCommentScoreItem", r -> {
            JsonObject a = s.get("ticket_activities", r.param("id", ""));
            if (a == null) return Reply.ticketFail(404, "活动不存在");
            JsonObject d = new JsonObject();
            d.add("title", a.get("title"));
            d.addProperty("worldMaxCount", 500);
            d.addProperty("scoreName", "活动评分");
            return Reply.ticket(d);
        });
        b.post(API + "saveOrUpdateUserComment", r -> {
            if (r.user() == null) return loginFirst();
            JsonObject body = r.body();
            JsonObject c = r.param("commentId") == null ? new JsonObject() : s.get("ticket_comments", r.param("commentId"));
            if (c == null || c.has("memberId") && !uid(r).equals(Store.str(c, "memberId"))) return Reply.ticketFail(404, "评价不存在");
            if (s.get("ticket_activities", r.param("acticityId", "")) == null) return Reply.ticketFail(404, "活动不存在");
            c.addProperty("activity_id", r.param("acticityId"));
            c.addProperty("order_id", r.param("orderId", ""));
            c.addProperty("memberId", uid(r));
            c.addProperty("name", Store.str(r.user(), "nick_name"));
            c.addProperty("commDesc", r.param("commDesc", ""));
            c.addProperty("starPoint", money(Store.num(body, "starPoint", 0)));
            c.addProperty("goodCommFlag", Store.num(body, "starPoint", 0) >= 4 ? 1 : 0);
            c.add("imagePath", body.has("imagePath") ? body.get("imagePath") : new JsonArray());
            c.addProperty("commTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            c.addProperty("state", 0);
            if (r.param("commentId") == null) s.add("ticket_comments", c);
            return done("评价成功");
        });
        b.post(API + "informComment", r -> {
            if (r.user() == null) return loginFirst();
            JsonObject c = s.get("ticket_comments", r.param("commentId", ""));
            if (c == null) return Reply.ticketFail(404, "评价不存在");
            s.set("ticket_comments", Store.str(c, "id"), "informed", true);
            return done("举报成功");
        });
        b.post(API + "delMyComment", r -> {
            if (r.user() == null) return loginFirst();
            JsonObject c = s.get("ticket_comments", r.param("commentId", ""));
            if (c == null || !uid(r).equals(Store.str(c, "memberId"))) return Reply.ticketFail(404, "评价不存在");
            s.remove("ticket_comments", Store.str(c, "id"));
            return done("删除成功");
        });
    }
}
