// Part of the backend stand-in: the card-lock part's servers. The door-lock SDK's key server
// (com.brarolia.library.http.NetApi: "lock_accounts", "lock_keys", "lock_devices"), the payment cards and e-cards
// ("cards", "card_records", "card_qrcodes", "card_withdrawals", "ecard_stories", "card_desc"), the
// card bag's key and elevator cards ("key_cards", "elevator_keys"), and the app's door keys
// ("door_user_keys", "door_devices", "door_unlock_records", "door_key_logs"), all from data/card-lock.json and what the app stored since.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Registers the card-lock routes on the backend: the lock SDK's key endpoints, answered in a
 * code/msg/data envelope; payment cards and e-cards, with recharges, withdrawals, bills and pay
 * codes, in the Result envelope; and the card bag and the app's door keys in the ticket envelope.
 * All state lives in the shared Store collections. A card's balance is its stored balance, plus
 * card_charges rows whose pay_status is "paid", minus withdrawals, so a recharge counts only once
 * another writer marks its charge paid. Ownership is checked against the signed-in user through
 * ownCard, ownKey and admin. A key sent by phone copies the lock fields of the sender's
 * administrator key.
 */
public class CardLockPaths implements Backend.Paths {

    private static final Random RANDOM = new Random();

    @Override
    public void register(Backend b) {
        Store s = b.store();
        lockSdk(b, s);
        cards(b, s);
        cardBag(b, s);
        eCard(b, s);
        doorKeys(b, s);
    }

    // ---- the lock SDK's key server ----

    private static void lockSdk(Backend b, Store s) {
        // the keys of an account; a wrong token is refused with 403 (the SDK then drops its stored keys)
        b.post("/openapi/v1/keys", r -> {
            if (account(s, r) == null) return resp(403, "账号或令牌无效", null);
            JsonArray keys = new JsonArray();
            for (JsonObject k : s.where("lock_keys", "accId", r.param("accId"))) keys.add(k);
            return resp(200, "成功", keys);
        });
        // an unlock of one of the account's keys, kept as a record
        b.post("/openapi/v1/unlock_records", r -> {
            if (account(s, r) == null) return resp(403, "账号或令牌无效", null);
            JsonObject key = s.get("lock_keys", r.param("keyId"));
            if (key == null || !r.param("accId").equals(Store.str(key, "accId"))) return resp(404, "钥匙不存在", null);
            JsonObject rec = new JsonObject();
            rec.addProperty("keyId", r.param("keyId"));
            rec.addProperty("accId", r.param("accId"));
            rec.addProperty("appKey", r.param("appKey"));
            rec.addProperty("time", r.param("time"));
            s.add("lock_unlock_records", rec);
            return resp(200, "成功", null);
        });
        // a lock that took its first administrator: kept under the app key, refused when bound before
        b.post("/openapi/v1/devices/bind", r -> {
            String mac = r.param("mac", "");
            if (mac.isEmpty() || r.param("aeskey", "").isEmpty()) return resp(400, "参数错误", null);
            if (!s.where("lock_devices", "mac", mac).isEmpty()) return resp(409, "设备已被绑定", null);
            JsonObject device = s.add("lock_devices", r.body().deepCopy());
            device.addProperty("deviceId", "LD" + Store.str(device, "id"));
            JsonObject d = new JsonObject();
            d.addProperty("deviceId", Store.str(device, "deviceId"));
            return resp(200, "成功", d);
        });
    }

    private static JsonObject account(Store s, Req r) {
        String accId = r.param("accId"), token = r.param("token");
        if (accId == null || token == null) return null;
        for (JsonObject a : s.where("lock_accounts", "accId", accId)) {
            if (token.equals(Store.str(a, "token"))) return a;
        }
        return null;
    }

    /** The SDK's envelope: {"code":..,"msg":..,"data":..}. */
    private static Reply resp(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return Reply.json(o);
    }

    // ---- payment cards and e-cards (Result envelope) ----

    private static void cards(Backend b, Store s) {
        b.get("/api/personals/users/my_card.json", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.fail(Reply.TOKEN_INVALID, "请先登录");
            JsonArray cards = new JsonArray();
            for (JsonObject c : s.where("cards", "user_id", Store.str(u, "id"))) cards.add(card(s, c));
            JsonObject d = new JsonObject();
            d.add("cards", cards);
            return Reply.ok(d);
        });
        b.get("/api/personals/users/my_card_detailed.json", r -> {
            JsonObject c = ownCard(s, r, s.get("cards", r.param("id", "")));
            if (c == null) return Reply.fail(404, "卡不存在");
            JsonObject d = new JsonObject();
            d.add("card", card(s, c));
            return Reply.ok(d);
        });
        // binding a card that is nobody's yet, proved by the holder's certificate
        b.post("/api/commons/users/bind_card.json", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.fail(Reply.TOKEN_INVALID, "请先登录");
            List<JsonObject> found = s.where("cards", "card_no", r.param("card_no", ""));
            if (found.isEmpty()) return Reply.fail(400, "支付卡号不存在，请核对后重新输入");
            JsonObject c = found.get(0);
            if (Store.str(c, "user_id") != null) return Reply.fail(400, "该支付卡已被绑定");
            if (!r.param("id_no", "").equalsIgnoreCase(Store.str(c, "id_no")) || !r.param("id_code", "").equals(Store.str(c, "id_code"))) {
                return Reply.fail(400, "证件信息与持卡人不符");
            }
            c.addProperty("user_id", Store.str(u, "id"));
            JsonObject d = new JsonObject();
            d.add("user_info", u);
            return Reply.ok(d, "绑定成功");
        });
        // a recharge: a Ping++ charge that counts once the app reports the billing's success (order_paying)
        b.post("/api/commons/users/card_charge.json", r -> {
            JsonObject c = ownCard(s, r, first(s.where("cards", "card_no", r.param("card_no", ""))));
            if (c == null) return Reply.fail(404, "卡不存在");
            if (Store.num(c, "is_recharge", 0) != 1) return Reply.fail(400, "该卡不能充值");
            double amount = Store.num(r.body(), "amount", 0);
            if (amount <= 0) return Reply.fail(400, "请输入正确的充值金额");
            String channel = r.param("channel", "alipay");
            JsonObject rec = new JsonObject();
            rec.addProperty("card_id", Store.str(c, "id"));
            rec.addProperty("amount", money(amount));
            rec.addProperty("channel", channel);
            rec = s.add("card_charges", rec);
            JsonObject pay = new JsonObject();
            pay.addProperty("orders", "card_charges");
            pay.addProperty("order_id", Store.str(rec, "id"));
            pay.addProperty("pay_type", r.intParam("pay_type", 1));
            pay.addProperty("status", "created");
            pay = s.add("pay_charges", pay);
            String no = "C" + Store.str(rec, "id") + "-" + Store.str(pay, "id");
            pay.addProperty("merchant_order_no", no);
            JsonObject charge = new JsonObject();
            charge.addProperty("object", "charge");
            charge.addProperty("id", "ch_" + Store.str(pay, "id"));
            charge.addProperty("channel", channel);
            charge.addProperty("amount", Math.round(amount * 100));
            charge.addProperty("merchant_order_no", no);
            JsonObject credential = new JsonObject();
            JsonObject wx = new JsonObject();
            // Only the wx channel gets a credential, and it holds nothing but a fixed appId; every
            // other channel gets an empty object. A real Ping++ charge carries the channel's full
            // payment parameters, such as the prepay id and signature for wx or the order info for
            // alipay, so no client SDK can complete a payment with this charge.
            wx.addProperty("appId", "wx-stand-in");
            credential.add(channel, "wx".equals(channel) ? wx : new JsonObject());
            charge.add("credential", credential);
            return Reply.ok(charge, "扣款成功，请截图保存此页面！稍后请查询消费记录，确认充值是否到账。");
        });
        b.get("/api/personals/users/card_record.json", r -> {
            JsonObject c = ownCard(s, r, s.get("cards", r.param("card_id", "")));
            if (c == null) return Reply.fail(404, "卡不存在");
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject rec : s.where("card_records", "card_id", Store.str(c, "id"))) {
                JsonObject row = new JsonObject();
                for (String f : new String[]{"id", "card_no", "title", "amount", "created_at"}) row.add(f, rec.get(f));
                records.add(row);
            }
            records.sort((x, y) -> Store.str(y, "created_at").compareTo(Store.str(x, "created_at")));
            JsonObject d = new JsonObject();
            d.add("records", Reply.tree(Store.page(records, r.intParam("page", 1), 10)));
            return Reply.ok(d);
        });
        b.post("/api/personals/users/one_card_record_details.json", r -> {
            JsonObject rec = s.get("card_records", r.param("id", ""));
            if (rec == null || ownCard(s, r, s.get("cards", Store.str(rec, "card_id"))) == null) return Reply.fail(404, "账单不存在");
            JsonObject d = new JsonObject();
            for (String f : new String[]{"title", "amount", "card_no", "datas"}) d.add(f, rec.get(f));
            return Reply.ok(d);
        });
        b.get("/api/commons/user_cards/dzk_register_info.json", r -> Reply.ok(s.setting("card_desc")));
        b.post("/api/commons/send_sms/dzk_register_code", r -> {
            String phone = r.param("phone", "");
            if (!phone.matches("1\\d{10}")) return Reply.fail(400, "请输入正确的手机号");
            JsonObject code = new JsonObject();
            code.addProperty("phone", phone);
            code.addProperty("code", String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000)));
            // The code is only stored and no SMS is sent, although the reply says it was.
            // dzk_register checks against the last code stored for the phone, so a maintainer can
            // read the code from card_sms_codes.
            s.add("card_sms_codes", code);
            return Reply.ok(null, "验证码已发送");
        });
        // a new e-card (DZK) for the user, once the phone's last code matches
        b.post("/api/commons/user_cards/dzk_register", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.fail(Reply.TOKEN_INVALID, "请先登录");
            List<JsonObject> codes = s.where("card_sms_codes", "phone", r.param("phone", ""));
            if (codes.isEmpty() || !Store.str(codes.get(codes.size() - 1), "code").equals(r.param("verification_code"))) {
                return Reply.fail(400, "验证码错误");
            }
            for (JsonObject c : s.where("cards", "user_id", Store.str(u, "id"))) {
                if ("DZK".equals(Store.str(c, "card_level_code"))) return Reply.fail(400, "您已注册过电子卡");
            }
            JsonObject c = new JsonObject();
            c.addProperty("user_id", Store.str(u, "id"));
            c.addProperty("card_type", "电子卡");
            c.addProperty("card_level_code", "DZK");
            c.addProperty("card_level", "电子卡");
            c.addProperty("is_supplement_card", 1);
            c.addProperty("is_recharge", 1);
            c.addProperty("realname", r.param("name"));
            c.addProperty("id_code", r.param("id_code"));
            c.addProperty("id_no", r.param("id_no"));
            c.addProperty("phone", r.param("phone"));
            c.addProperty("qrcode_expire_status", 2);
            c.addProperty("icon", r.url("/files/card_dzk.png"));
            c.addProperty("balance", 0);
            c = s.add("cards", c);
            c.addProperty("card_no", "DZ" + (880000 + Long.parseLong(Store.str(c, "id"))));
            JsonObject d = new JsonObject();
            d.addProperty("card_no", Store.str(c, "card_no"));
            return Reply.ok(d, "注册成功");
        });
        b.post("/api/commons/user_cards/dzk_active.json", r -> {
            JsonObject c = ownCard(s, r, first(s.where("cards", "card_no", r.param("card_no", ""))));
            if (c == null) return Reply.fail(404, "卡不存在");
            c.addProperty("qrcode_expire_status", 1);
            return Reply.ok(null, "激活成功");
        });
        // a withdrawal from an e-card, at most its usable balance
        b.post("/api/commons/user_cards/withdrawals.json", r -> {
            JsonObject c = ownCard(s, r, s.get("cards", r.param("user_card_id", "")));
            if (c == null || !"DZK".equals(Store.str(c, "card_level_code"))) return Reply.fail(404, "卡不存在");
            double amount = Store.num(r.body(), "amount", 0);
            if (amount <= 0 || amount > balance(s, c)) return Reply.fail(400, "提现金额超出可提现余额");
            if (r.param("account", "").isEmpty()) return Reply.fail(400, "请填写收款账号");
            JsonObject w = r.body().deepCopy();
            w.addProperty("card_id", Store.str(c, "id"));
            s.add("card_withdrawals", w);
            bill(s, c, "提现", "-" + money(amount), "提现方式", "wx".equals(r.param("channel")) ? "微信" : "支付宝");
            return Reply.ok(null, "提现申请已提交，预计1-3个工作日到账");
        });
        // the pay code shown to a merchant; it stays unpaid ("R") until the merchant's charge is stored
        b.post("/api/commons/common_user_cards/generate_qrcode_paycode.json", r -> {
            JsonObject c = ownCard(s, r, first(s.where("cards", "card_no", r.param("card_no", ""))));
            if (c == null) return Reply.fail(404, "卡不存在");
            JsonObject q = new JsonObject();
            q.addProperty("card_no", Store.str(c, "card_no"));
            q.addProperty("result", "R");
            q = s.add("card_qrcodes", q);
            q.addProperty("qrcode_id", "Q" + Store.str(q, "id"));
            q.addProperty("pay_code", String.format(Locale.ROOT, "28%016d", (RANDOM.nextLong() & Long.MAX_VALUE) % 10000000000000000L));
            return Reply.ok(q);
        });
        b.get("/api/commons/common_user_cards/find_qrcode_paycode.json", r -> {
            List<JsonObject> q = s.where("card_qrcodes", "qrcode_id", r.param("qrcode_id", ""));
            if (q.isEmpty() || !Store.str(q.get(0), "card_no").equals(r.param("card_no"))) return Reply.fail(404, "付款码不存在");
            return Reply.ok(q.get(0));
        });
    }

    /** The card as the app reads it, its balance worked out from what was paid in and taken out. */
    private static JsonObject card(Store s, JsonObject c) {
        JsonObject out = c.deepCopy();
        for (String hidden : new String[]{"user_id", "id_no", "id_code", "phone"}) out.remove(hidden);
        String use = money(balance(s, c));
        JsonObject data = new JsonObject();
        data.addProperty("account_balance_use", use);
        data.addProperty("account_balance", use);
        data.addProperty("point_balance", money(Store.num(c, "points", 0)));
        JsonObject bal = new JsonObject();
        bal.addProperty("status", 1);
        bal.addProperty("msg", "我的卡明细");
        bal.add("data", data);
        out.add("balance", bal);
        return out;
    }

    private static double balance(Store s, JsonObject c) {
        double b = Store.num(c, "balance", 0);
        for (JsonObject ch : s.where("card_charges", "card_id", Store.str(c, "id"))) {
            if ("paid".equals(Store.str(ch, "pay_status"))) b += Store.num(ch, "amount", 0);
        }
        for (JsonObject w : s.where("card_withdrawals", "card_id", Store.str(c, "id"))) b -= Store.num(w, "amount", 0);
        return b;
    }

    /** A recharge the pay part marked paid: its bill on the card. */
    static void recharged(Store s, JsonObject charge) {
        JsonObject c = s.get("cards", Store.str(charge, "card_id"));
        bill(s, c, "充值", "+" + money(Store.num(charge, "amount", 0)), "充值渠道", "wx".equals(Store.str(charge, "channel")) ? "微信支付" : "支付宝");
    }

    /** A bill on the card's records (消费记录), dated now, with one detail row. */
    private static void bill(Store s, JsonObject c, String title, String amount, String v1, String v2) {
        JsonObject row = new JsonObject();
        row.addProperty("v1", v1);
        row.addProperty("v2", v2);
        JsonArray datas = new JsonArray();
        datas.add(row);
        JsonObject rec = new JsonObject();
        rec.add("card_id", c.get("id"));
        rec.add("card_no", c.get("card_no"));
        rec.addProperty("title", title);
        rec.addProperty("amount", amount);
        rec.addProperty("created_at", minute(System.currentTimeMillis()));
        rec.add("datas", datas);
        s.add("card_records", rec);
    }

    /** The card if it is the signed-in user's, else null. */
    private static JsonObject ownCard(Store s, Req r, JsonObject c) {
        JsonObject u = r.user();
        return u == null || c == null || !Store.str(u, "id").equals(Store.str(c, "user_id")) ? null : c;
    }

    // ---- the card bag: door key cards and elevator keys (ticket envelope) ----

    private static void cardBag(Backend b, Store s) {
        b.get("/api/customer/api/wuyes/buildings/lekai_keys.json", r -> r.user() == null ? Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录")
                : Reply.ticket(s.where("key_cards", "user_id", Store.str(r.user(), "id"))));
        b.get("/api/customer/api/wuyes/ladder/lekai_keys.json", r -> r.user() == null ? Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录")
                : Reply.page(s.where("elevator_keys", "user_id", Store.str(r.user(), "id")), r.intParam("page", 1), 10));
    }

    // ---- e-card stories ----

    private static void eCard(Backend b, Store s) {
        b.get("/api/businesses/stories/user_traces.json", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.fail(Reply.TOKEN_INVALID, "请先登录");
            List<JsonObject> traces = new ArrayList<>();
            List<String> types = new ArrayList<>();
            for (JsonObject story : s.all("ecard_stories")) {
                String type = Store.str(story, "auth_type");
                if (!types.contains(type) && allowed(u, type)) {
                    types.add(type);
                    traces.add(story);
                }
            }
            return Reply.ok(traces);
        });
        // another story of the same kind than the one shown (given by its id or its image)
        b.get("/api/businesses/stories/user_traces/change_story.json", r -> {
            String shown = r.param("story_image_id", "");
            for (JsonObject story : s.where("ecard_stories", "auth_type", r.param("auth_type", ""))) {
                if (!shown.equals(Store.str(story, "story_image_id")) && !shown.equals(Store.str(story, "story_image"))) return Reply.ok(story);
            }
            return Reply.fail(404, "没有更多故事了");
        });
    }

    /** YZ stories are for owners, YG for everybody. */
    private static boolean allowed(JsonObject user, String authType) {
        return !"YZ".equals(authType) || Store.num(user, "owner", 0) == 1;
    }

    // ---- the app's door keys (ticket envelope) ----

    private static void doorKeys(Backend b, Store s) {
        String p = "/api/customer/api/app/door/";
        b.get(p + "userKeyList", r -> r.user() == null ? Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录")
                : Reply.ticket(s.where("door_user_keys", "user_id", Store.str(r.user(), "id"))));
        b.get(p + "keyDetail", r -> {
            JsonObject k = ownKey(s, r, r.param("user_key_id", ""));
            return k == null ? Reply.ticketFail(404, "钥匙不存在") : Reply.ticket(k);
        });
        b.post(p + "renameKey", r -> {
            JsonObject k = ownKey(s, r, r.param("user_key_id", ""));
            if (k == null) return Reply.ticketFail(404, "钥匙不存在");
            if (r.param("any_key_name", "").isEmpty()) return Reply.ticketFail(400, "请输入钥匙名称");
            k.addProperty("any_key_name", r.param("any_key_name"));
            return Reply.ticket(k);
        });
        // the holder's key, taken back by the holder or by an administrator of its lock
        b.post(p + "delUserKey", r -> {
            JsonObject k = s.get("door_user_keys", r.param("user_key_id", ""));
            if (k == null || r.user() == null || !r.param("id", "").equals(Store.str(k, "user_id"))) return Reply.ticketFail(404, "钥匙不存在");
            if (!Store.str(r.user(), "id").equals(Store.str(k, "user_id")) && admin(s, r, Store.str(k, "any_key_id")) == null) {
                return Reply.ticketFail(403, "没有操作权限");
            }
            s.remove("door_user_keys", Store.str(k, "id"));
            return Reply.ticket(new JsonObject());
        });
        // a lock the user became administrator of: the device and the admin's key
        b.post(p + "addDoor", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, "请先登录");
            if (r.param("device_id", "").isEmpty() || r.param("mac", "").isEmpty()) return Reply.ticketFail(400, "缺少设备");
            if (!s.where("door_devices", "mac", r.param("mac")).isEmpty()) return Reply.ticketFail(400, "该门锁已被绑定");
            JsonObject device = s.add("door_devices", r.body().deepCopy());
            JsonObject k = new JsonObject();
            k.addProperty("user_id", Store.str(u, "id"));
            k.addProperty("device_id", r.param("device_id"));
            // the lock's own any_key_id: one that no stored key, unlock record or key log uses yet
            List<String> used = new ArrayList<>();
            for (String c : new String[]{"door_user_keys", "door_unlock_records", "door_key_logs"}) for (JsonObject x : s.all(c)) used.add(Store.str(x, "any_key_id"));
            long n = Long.parseLong(Store.str(device, "id"));
            while (used.contains("AK" + n)) n++;
            k.addProperty("any_key_id", "AK" + n);
            k.addProperty("any_key_name", r.param("name"));
            k.addProperty("device_name", r.param("device_name"));
            k.addProperty("mac", r.param("mac"));
            k.addProperty("isAdmin", true);
            k.addProperty("user_type", "管理员");
            active(k, "永久有效");
            s.add("door_user_keys", key(s, k));
            return Reply.ticket(new JsonObject());
        });
        b.get(p + "sendKeyByPassword", r -> {
            List<JsonObject> keys = s.find("door_user_keys", k -> r.user() != null && Store.str(r.user(), "id").equals(Store.str(k, "user_id"))
                    && r.param("device_id", "").equals(Store.str(k, "device_id")));
            if (keys.isEmpty()) return Reply.ticketFail(404, "钥匙不存在");
            JsonObject d = new JsonObject();
            d.addProperty("key", String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000)));
            d.addProperty("device_id", r.param("device_id"));
            s.add("door_passwords", d.deepCopy());
            return Reply.ticket(d);
        });
        // the holders of a key, for its administrator
        b.get(p + "searchUserByKey", r -> {
            if (admin(s, r, r.param("any_key_id", "")) == null) return Reply.ticketFail(403, "没有操作权限");
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject k : s.where("door_user_keys", "any_key_id", r.param("any_key_id"))) {
                JsonObject holder = s.get("users", Store.str(k, "user_id"));
                JsonObject row = new JsonObject();
                row.addProperty("id", Store.str(k, "user_id"));
                row.addProperty("user_key_id", Store.str(k, "id"));
                row.addProperty("any_key_id", Store.str(k, "any_key_id"));
                row.addProperty("user_status", k.get("isAdmin").getAsBoolean() ? 1 : 2);
                row.addProperty("user_type", Store.str(k, "user_type"));
                row.addProperty("key_status", Store.num(k, "status", 0) == 1);
                row.addProperty("key_status_str", Store.str(k, "status_str"));
                row.addProperty("time", Store.str(k, "time"));
                row.addProperty("valid_time", Store.str(k, "valid_time"));
                row.addProperty("nick_name", Store.str(holder, "nick_name"));
                row.addProperty("phone_number", Store.str(holder, "phone"));
                row.addProperty("icon", Store.str(holder, "icon"));
                row.addProperty("myself", Store.str(r.user(), "id").equals(Store.str(k, "user_id")));
                row.addProperty("send_key_user", Store.str(k, "user_name"));
                users.add(row);
            }
            return Reply.page(users, r.intParam("page", 1), 10);
        });
        // a key's unlocks: those kept for it and the lock SDK's door openings at its lock
        b.get(p + "unlockRecord", r -> {
            JsonObject k = ownKey(s, r, r.param("user_key_id", ""));
            if (k == null) return Reply.ticketFail(404, "钥匙不存在");
            List<JsonObject> rows = new ArrayList<>(s.where("door_unlock_records", "any_key_id", Store.str(k, "any_key_id")));
            String mac = Store.str(k, "mac").replace(":", "");
            for (JsonObject d : s.all("door_records")) {
                if (mac.equalsIgnoreCase(String.valueOf(Store.str(d, "device_mac")).replace(":", ""))) {
                    JsonObject opener = s.get("users", Store.str(d, "user_id"));
                    JsonObject row = new JsonObject();
                    row.addProperty("nick_name", Store.str(opener, "nick_name"));
                    row.addProperty("phone_number", Store.str(opener, "phone"));
                    row.addProperty("icon", Store.str(opener, "icon"));
                    row.addProperty("operation", "蓝牙开锁");
                    row.addProperty("time", Store.str(d, "time"));
                    rows.add(row);
                }
            }
            return Reply.page(rows, r.intParam("page", 1), 10);
        });
        b.get(p + "searchKeyRecordByUser", r -> {
            if (admin(s, r, r.param("any_key_id", "")) == null) return Reply.ticketFail(403, "没有操作权限");
            return Reply.page(s.find("door_key_logs", l -> r.param("id", "").equals(Store.str(l, "user_id"))
                    && r.param("any_key_id").equals(Store.str(l, "any_key_id"))), r.intParam("page", 1), 10);
        });
        b.get(p + "searchUserBeforeSendKey", r -> {
            List<JsonObject> users = s.where("users", "phone", r.param("phone_number", ""));
            if (users.isEmpty()) return Reply.ticketFail(404, "该手机号尚未注册");
            JsonObject d = new JsonObject();
            d.addProperty("user_id", Store.str(users.get(0), "id"));
            d.addProperty("nick_name", Store.str(users.get(0), "nick_name"));
            d.addProperty("icon", Store.str(users.get(0), "icon"));
            return Reply.ticket(d);
        });
        // an administrator sends the key to a user (status 1 administrator, 2 user), for ever or for a time
        b.post(p + "sendKeyByPhone", r -> {
            JsonObject mine = admin(s, r, r.param("any_key_id", ""));
            if (mine == null) return Reply.ticketFail(403, "没有操作权限");
            JsonObject to = s.get("users", r.param("user_id", ""));
            if (to == null) return Reply.ticketFail(404, "用户不存在");
            long begin = (long) Store.num(r.body(), "valid_begin", 0), end = (long) Store.num(r.body(), "valid_end", 0);
            JsonObject k = new JsonObject();
            for (String f : new String[]{"device_id", "any_key_id", "any_key_name", "device_name", "mac"}) k.add(f, mine.get(f));
            k.addProperty("user_id", Store.str(to, "id"));
            k.addProperty("isAdmin", r.intParam("status", 2) == 1);
            k.addProperty("user_type", r.intParam("status", 2) == 1 ? "管理员" : "普通用户");
            k.addProperty("user_name", Store.str(r.user(), "nick_name"));
            k.addProperty("valid_begin", begin);
            k.addProperty("valid_end", end);
            active(k, end == 0 ? "永久有效" : minute(begin * 1000) + "至" + minute(end * 1000));
            k = s.add("door_user_keys", key(s, k));
            JsonObject log = new JsonObject();
            log.addProperty("user_id", Store.str(to, "id"));
            log.addProperty("any_key_id", Store.str(k, "any_key_id"));
            log.addProperty("operation", Store.str(r.user(), "nick_name") + "发送了钥匙");
            log.addProperty("time", Store.str(k, "time"));
            s.add("door_key_logs", log);
            return Reply.ticket(new JsonObject());
        });
    }

    private static void active(JsonObject k, String validTime) {
        k.addProperty("status", 1);
        k.addProperty("status_name", "正常");
        k.addProperty("status_str", "正常");
        k.addProperty("valid_time", validTime);
    }

    /** A new key record with its id as user_key_id and the time it was made. */
    private static JsonObject key(Store s, JsonObject k) {
        k.addProperty("time", minute(System.currentTimeMillis()));
        k.addProperty("battery", 100);
        long next = 0;
        for (JsonObject o : s.all("door_user_keys")) next = Math.max(next, (long) Store.num(o, "id", 0));
        k.addProperty("id", String.valueOf(next + 1));
        k.addProperty("user_key_id", String.valueOf(next + 1));
        return k;
    }

    /** Epoch ms as the keys' times read (yyyy-MM-dd HH:mm). */
    private static String minute(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(ms));
    }

    private static JsonObject ownKey(Store s, Req r, String userKeyId) {
        JsonObject k = s.get("door_user_keys", userKeyId);
        return r.user() == null || k == null || !Store.str(r.user(), "id").equals(Store.str(k, "user_id")) ? null : k;
    }

    /** The signed-in user's administrator key of that lock, or null. */
    private static JsonObject admin(Store s, Req r, String anyKeyId) {
        if (r.user() == null) return null;
        for (JsonObject k : s.where("door_user_keys", "any_key_id", anyKeyId)) {
            if (Store.str(r.user(), "id").equals(Store.str(k, "user_id")) && k.get("isAdmin").getAsBoolean()) return k;
        }
        return null;
    }

    private static JsonObject first(List<JsonObject> l) {
        return l.isEmpty() ? null : l.get(0);
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }
}
