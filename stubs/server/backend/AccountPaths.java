// Part of the backend stand-in: the account part's paths (login, register and WeChat sign-in; my orders, collections,
// messages, card bag, personal information, change phone and cancel account; feedback and help; shipping addresses;
// the customer service's help centre), answered from data/account.json and what the app stored since.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Registers the account paths on the Backend, each as a lambda that reads the request through Req,
 * reads and changes the shared Store collections in place (users, sms_codes, rn_addresses,
 * feedbacks and others), and answers in the ticket envelope or the result envelope through Reply.
 * Several flows need an order of calls: a send-code path stores a six-digit code per phone and
 * purpose, and the matching login, register, bind, phone-change or delete path must then present
 * that code, which takeCode uses up. Paths for one user find them through r.user() and answer
 * TOKEN_INVALID when it is null. signIn gives out the token and remembers the device that
 * verifyDevice checks later.
 */
public class AccountPaths implements Backend.Paths {
    /**
     * Goes out with Reply.TOKEN_INVALID from every path that needs a signed-in user and finds
     * none.
     */
    private static final String LOGIN_FIRST = "登录已失效，请重新登录";
    /**
     * The source of the six-digit SMS codes; it is unseeded, so the codes differ from run to run.
     */
    private final Random random = new Random();

    @Override
    public void register(Backend b) {
        // All groups share this one Store, so a user created by a session path is the same object
        // that the personal, address and collection paths later change.
        Store s = b.store();
        sessions(b, s);
        mine(b, s);
        personal(b, s);
        feedback(b, s);
        addresses(b, s);
        helpCentre(b, s);
    }

    /** Login, registration, WeChat sign-in and their codes (ticket envelope). */
    private void sessions(Backend b, Store s) {
        // type 1: register (phone must be new), 2: login (phone must be known), 3: bind WeChat
        b.get("/api/customer/api/sessions/check_send_code", r -> {
            String phone = r.param("phone", "");
            if (phone.isEmpty()) return Reply.ticketFail(400, "请输入手机号");
            boolean known = !s.where("users", "phone", phone).isEmpty();
            // A missing type counts as 1 (register). Type 3 and any other number pass both checks,
            // so a phone can be bound to WeChat whether or not it is known.
            int type = r.intParam("type", 1);
            if (type == 1 && known) return Reply.ticketFail(400, "该手机号已注册");
            if (type == 2 && !known) return Reply.ticketFail(400, "该手机号未注册");
            // This only validates the phone. No code is stored here; that is left to the send-code
            // paths below.
            return Reply.ticket(new JsonObject());
        });
        // Each purpose keeps its own code, and takeCode matches phone and purpose together, so a
        // code sent for login cannot be used to register.
        b.post("/api/customer/api/sessions/send_login_code", r -> sendCode(s, r, "login"));
        b.post("/api/customer/api/sessions/send_register_code", r -> sendCode(s, r, "register"));
        b.post("/api/customer/api/sessions/send_wechat_bind_code", r -> sendCode(s, r, "wechat_bind"));
        b.post("/api/customer/api/sessions/login", r -> {
            String phone = r.param("phone", "");
            // The code is checked, and so used up, before the user lookup, so a right code for an
            // unknown phone is still spent and the not-registered message follows.
            if (!takeCode(s, phone, "login", r.param("code"))) return Reply.ticketFail(400, "验证码错误");
            List<JsonObject> users = s.where("users", "phone", phone);
            if (users.isEmpty()) return Reply.ticketFail(400, "该手机号未注册");
            return message(signIn(users.get(0), r.param("deviceId")), "登录成功");
        });
        b.post("/api/customer/api/sessions/register", r -> {
            String phone = r.param("phone", "");
            if (!takeCode(s, phone, "register", r.param("code"))) return Reply.ticketFail(400, "验证码错误");
            // The duplicate check is repeated because check_send_code passing earlier does not
            // stop another registration from taking the phone in between.
            if (!s.where("users", "phone", phone).isEmpty()) return Reply.ticketFail(400, "该手机号已注册");
            JsonObject u = newUser(s, r);
            return message(signIn(u, r.param("deviceId")), "注册成功");
        });
        // binds the WeChat identity to the phone's account, registering the phone first when it is new
        b.post("/api/customer/api/sessions/wx_bind", r -> {
            String phone = r.param("phone", "");
            if (!takeCode(s, phone, "wechat_bind", r.param("code"))) return Reply.ticketFail(400, "验证码错误");
            if (r.param("unionid", "").isEmpty()) return Reply.ticketFail(400, "微信授权失败");
            List<JsonObject> users = s.where("users", "phone", phone);
            // An account that already holds the phone is reused, and its WeChat fields are
            // overwritten with the ones sent; a new phone gets a user from newUser first.
            JsonObject u = users.isEmpty() ? newUser(s, r) : users.get(0);
            // The values are copied as sent, so a missing openid, unionid or nickname is stored as
            // JSON null, because Gson's addProperty turns a null string into JsonNull.
            for (String k : new String[]{"openid", "unionid", "wechat_nickname"}) u.addProperty(k, r.param(k));
            // The WeChat avatar is taken only when Store.str finds no icon, so an icon the account
            // already has is kept.
            if (Store.str(u, "icon") == null) u.addProperty("icon", r.param("avatar"));
            return message(signIn(u, r.param("deviceId")), "绑定成功");
        });
        // 202: no account holds this WeChat identity yet, the app goes on to register and bind it
        b.post("/api/customer/api/sessions/wechat_login", r -> {
            // Here unionid and deviceId arrive AES-encrypted. decrypt hands back the input itself
            // when it cannot decrypt it, so a plain value is also accepted. A unionid that fails
            // to match gives 202 rather than an error.
            String unionid = decrypt(s, r.param("unionid"));
            List<JsonObject> users = unionid == null ? new ArrayList<>() : s.where("users", "unionid", unionid);
            if (users.isEmpty()) return Reply.ticketFail(202, "请先绑定手机号");
            return message(signIn(users.get(0), decrypt(s, r.param("deviceId"))), "登录成功");
        });
        // a device the account has not signed in on before needs the face check
        b.post("/api/customer/api/identity/verifyDevice", r -> {
            // unionid is used as sent, without decrypt, and takes precedence over phone; when
            // neither finds an account, u stays null.
            JsonObject u = r.param("unionid") != null ? first(s.where("users", "unionid", r.param("unionid")))
                    : first(s.where("users", "phone", r.param("phone", "")));
            JsonElement d = s.setting("device_check");
            // The device_check setting is deep-copied so the two fields added below never change
            // the stored setting. A missing setting, or one that is not an object, starts from an
            // empty object.
            JsonObject bean = d != null && d.isJsonObject() ? d.getAsJsonObject().deepCopy() : new JsonObject();
            JsonArray devices = u != null && u.has("devices") ? u.getAsJsonArray("devices") : null;
            // True only when the account has a devices list and that list lacks this deviceId. For
            // example, devices ["a"] with deviceId "b" gives true. An unknown account, or one that
            // never signed in with a device id, gives false.
            bean.addProperty("isVerifyDevice", devices != null && !devices.contains(new JsonPrimitive(r.param("deviceId", ""))));
            // For an unknown account the phone parameter is echoed back; it is null when the
            // lookup was by unionid and no phone was sent.
            bean.addProperty("iphone", u == null ? r.param("phone") : Store.str(u, "phone"));
            return Reply.ticket(bean);
        });
    }

    /** My orders, collections, messages and card bag. */
    private void mine(Backend b, Store s) {
        b.get("/api/takeout/api/homes/users/getMyOrderMenus",
                r -> Reply.ticket(Store.sorted(StartPaths.enabled(s.all("order_menus")), "sort")));
        b.get("/api/personals/user_collects/tags.json", r -> Reply.ok(Store.sorted(s.all("collect_tags"), "sort")));
        // Both collection paths build the same list through collects, ten per page from page 1.
        // This one pages it with Store.page inside the result envelope; the next one uses
        // Reply.page in the ticket envelope.
        b.get("/api/personals/user_collects.json", r -> r.user() == null ? Reply.fail(Reply.TOKEN_INVALID, LOGIN_FIRST)
                : Reply.ok(Store.page(collects(s, r), r.intParam("page", 1), 10)));
        b.get("/api/takeout/api/homes/my/collectList", r -> r.user() == null ? Reply.ticketFail(Reply.TOKEN_INVALID, LOGIN_FIRST)
                : Reply.page(collects(s, r), r.intParam("page", 1), 10));
        b.get("/api/score/api/msg/type/list", r -> Reply.ticket(Store.sorted(s.all("message_types"), "sort")));
        b.get("/api/score/api/msg/list", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, LOGIN_FIRST);
            // The message type comes in the id parameter and defaults to "1".
            String type = r.param("id", "1");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : s.where("messages", "user_id", Store.str(u, "id"))) {
                // A message with no type field counts as type "1", so it shows under the default
                // tab.
                if (!type.equals(Store.str(m, "type") == null ? "1" : Store.str(m, "type"))) continue;
                // Copied so the added status field never reaches the stored message.
                JsonObject o = m.deepCopy();
                // status is 1 only when Store.str of read is exactly "true"; anything else,
                // including a missing read field, gives 0.
                o.addProperty("status", "true".equals(Store.str(m, "read")) ? 1 : 0);
                out.add(o);
            }
            return Reply.page(out, r.intParam("page", 1), 10);
        });
        b.get("/api/personals/users/my_card_bag", r -> {
            JsonObject u = r.user();
            return u == null ? Reply.fail(Reply.TOKEN_INVALID, LOGIN_FIRST)
                    : Reply.ok(Store.sorted(s.where("card_bag", "user_id", Store.str(u, "id")), "sort"));
        });
    }

    /** Personal information, change phone, text size, the policies and cancelling the account. */
    private void personal(Backend b, Store s) {
        // Only the fields that are sent change, and they change on the stored user in place. The
        // request's nickname and avatar are stored as nick_name and icon.
        b.put("/api/customer/api/personals/users/id", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, LOGIN_FIRST);
            if (r.param("nickname") != null) u.addProperty("nick_name", r.param("nickname"));
            if (r.param("avatar") != null) u.addProperty("icon", r.param("avatar"));
            if (r.param("desc") != null) u.addProperty("desc", r.param("desc"));
            return message(new JsonObject(), "修改成功");
        });
        b.post("/api/customer/api/personals/users/change_phone_send_old_code", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, LOGIN_FIRST);
            // The phone sent must be the account's own; the code is then stored under the
            // account's phone with purpose old_phone.
            if (!r.param("phone", "").equals(Store.str(u, "phone"))) return Reply.ticketFail(400, "不是当前绑定的手机号");
            return message(storeCode(s, Store.str(u, "phone"), "old_phone"), "验证码已发送");
        });
        b.post("/api/customer/api/personals/users/verification_old_phone", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, LOGIN_FIRST);
            // The code is matched against the account's stored phone, not a request parameter, and
            // a right one is used up.
            if (!takeCode(s, Store.str(u, "phone"), "old_phone", r.param("code"))) return Reply.ticketFail(400, "验证码错误");
            return message(new JsonObject(), "手机号验证成功");
        });
        b.post("/api/customer/api/personals/users/change_phone_send_new_code", r -> {
            if (r.user() == null) return Reply.ticketFail(Reply.TOKEN_INVALID, LOGIN_FIRST);
            String phone = r.param("phone", "");
            if (phone.isEmpty()) return Reply.ticketFail(400, "请输入手机号");
            // A phone held by any account, this one included, is refused.
            if (!s.where("users", "phone", phone).isEmpty()) return Reply.ticketFail(400, "该手机号已被绑定");
            return message(storeCode(s, phone, "new_phone"), "验证码已发送");
        });
        b.post("/api/customer/api/personals/users/verification_new_phone", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, LOGIN_FIRST);
            String phone = r.param("phone", "");
            // The code must be the one stored for this new phone under new_phone, so a code sent
            // to one number cannot switch the account to another number.
            if (!takeCode(s, phone, "new_phone", r.param("code"))) return Reply.ticketFail(400, "验证码错误");
            u.addProperty("phone", phone);
            return message(new JsonObject(), "手机号更换成功");
        });
        b.get("/api/customer/api/personals/users/getFontSizeShowStatus", r -> {
            JsonObject d = new JsonObject();
            JsonElement show = s.setting("font_size_show");
            // A missing font_size_show setting gives 0; a setting that is not a number makes
            // getAsInt throw.
            d.addProperty("showStatus", show == null ? 0 : show.getAsInt());
            return Reply.ticket(d);
        });
        b.get("/api/takeout/api/homes/my/policeList", r -> Reply.ticket(Store.sorted(s.all("policies"), "sort")));
        // The setting helper turns a missing logout_desc into an empty object.
        b.get("/api/customer/api/personals/users/get_delete_user_info.json", r -> Reply.ticket(setting(s, "logout_desc")));
        b.post("/api/customer/api/personals/users/send_delete_user_code.json", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, LOGIN_FIRST);
            return message(storeCode(s, Store.str(u, "phone"), "delete"), "验证码已发送");
        });
        b.post("/api/customer/api/personals/users/delete_user.json", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.ticketFail(Reply.TOKEN_INVALID, LOGIN_FIRST);
            if (!takeCode(s, Store.str(u, "phone"), "delete", r.param("code"))) return Reply.ticketFail(400, "验证码错误");
            // Only the users entry is removed here; nothing else keyed by the user's id is
            // touched.
            s.all("users").remove(u);
            return message(new JsonObject(), "账号已注销");
        });
    }

    /** Feedback, customer service lines and the help consultation (result envelope). */
    private void feedback(Backend b, Store s) {
        b.get("/api/personals/feedbacks/get_questions.json", r -> {
            JsonObject d = new JsonObject();
            d.add("questions", Reply.tree(Store.sorted(s.all("feedback_questions"), "sort")));
            return Reply.ok(d);
        });
        b.post("/api/personals/feedbacks", r -> {
            // Content is required after trimming, and question_id must name a stored feedback
            // question. Both failures answer 400 in the result envelope.
            if (r.param("content", "").trim().isEmpty()) return Reply.fail(400, "请输入您遇到的问题");
            if (s.get("feedback_questions", r.param("question_id", "")) == null) return Reply.fail(400, "请选择问题类型");
            // The whole request body is stored, deep-copied, with user_id taken from the signed-in
            // user, or JSON null for a guest, so feedback also works signed out.
            JsonObject rec = r.body().deepCopy();
            JsonObject u = r.user();
            rec.add("user_id", u == null ? JsonNull.INSTANCE : u.get("id"));
            s.add("feedbacks", rec);
            return Reply.ok(null, "提交成功，感谢您的反馈");
        });
        b.get("/api/takeouts/h5/customer_service.json", r -> Reply.ok(Store.sorted(s.all("customer_services"), "sort")));
        b.get("/api/takeouts/h5/help_consulting.json", r -> Reply.ok(Store.sorted(s.all("helps"), "sort")));
        b.get("/api/takeouts/h5/details_of_consultation.json", r -> {
            JsonObject h = s.get("helps", r.param("id", ""));
            return h == null ? Reply.fail(404, "问题不存在") : Reply.ok(h);
        });
    }

    /** Shipping addresses of the signed-in user and the region picker (result envelope); the records are
     *  the RN era's "rn_addresses", whose part answers the list path too. */
    private void addresses(Backend b, Store s) {
        b.get("/api/commons/user_address.json", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.fail(Reply.TOKEN_INVALID, LOGIN_FIRST);
            JsonObject d = new JsonObject();
            // Pages of 20 here, against the 10 of the collection and message paths, under the key
            // address.
            d.add("address", Reply.tree(Store.page(s.where("rn_addresses", "user_id", Store.str(u, "id")), r.intParam("page", 1), 20)));
            return Reply.ok(d);
        });
        b.post("/api/commons/user_address/set_default", r -> {
            JsonObject a = own(s, r);
            if (a == null) return Reply.fail(404, "地址不存在");
            // is_default becomes true only for the entry that is the very object own returned,
            // since == compares identity; every other address of the same owner gets false.
            for (JsonObject o : s.where("rn_addresses", "user_id", Store.str(a, "user_id"))) o.addProperty("is_default", o == a);
            return Reply.ok(null, "设置成功");
        });
        b.post("/api/commons/user_address/addre_destroy", r -> {
            JsonObject a = own(s, r);
            if (a == null) return Reply.fail(404, "地址不存在");
            s.all("rn_addresses").remove(a);
            return Reply.ok(null, "删除成功");
        });
        // provinces; with province_id its cities; with city_id too, the city's counties
        b.get("/api/commons/user_address/get_regions.json", r -> {
            String province = r.param("province_id"), city = r.param("city_id");
            // The level follows the most specific id sent: city_id gives 3 (counties), province_id
            // alone gives 2 (cities), and neither gives 1 (provinces). For example, province_id=11
            // alone keeps the level-2 regions whose province_id is 11. When both ids are sent,
            // both must match.
            int level = city != null ? 3 : province != null ? 2 : 1;
            List<JsonObject> out = s.find("regions", g -> Store.num(g, "level", 0) == level
                    && (city == null || city.equals(Store.str(g, "city_id")))
                    && (province == null || province.equals(Store.str(g, "province_id"))));
            JsonObject d = new JsonObject();
            d.add("data", Reply.tree(out));
            return Reply.ok(d);
        });
        b.post("/api/commons/user_address/save_address", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.fail(Reply.TOKEN_INVALID, LOGIN_FIRST);
            // check returns the first error message that applies, or null when the form is
            // complete.
            String bad = check(s, r);
            if (bad != null) return Reply.fail(400, bad);
            JsonObject a = fill(s, r, new JsonObject());
            a.add("user_id", u.get("id"));
            // A user's first saved address becomes their default, because is_default is true only
            // when they had no address before this one.
            a.addProperty("is_default", s.where("rn_addresses", "user_id", Store.str(u, "id")).isEmpty());
            s.add("rn_addresses", a);
            JsonObject d = new JsonObject();
            // fill never sets an id, so the id sent back is whatever the record holds after s.add.
            d.add("id", a.get("id"));
            return Reply.ok(d, "保存成功");
        });
        b.post("/api/commons/user_address/update_address", r -> {
            JsonObject a = own(s, r);
            if (a == null) return Reply.fail(404, "地址不存在");
            String bad = check(s, r);
            if (bad != null) return Reply.fail(400, bad);
            // An update keeps user_id and is_default, because fill writes only the address fields
            // and full_name.
            fill(s, r, a);
            return Reply.ok(null, "保存成功");
        });
    }

    /** The customer service's help centre. */
    private void helpCentre(Backend b, Store s) {
        b.get("/api/personals/help_udesks/get_service_center_categories.json", r -> {
            JsonObject d = new JsonObject();
            // The categories go out in stored order, unlike the other lists here, which are sorted
            // by sort.
            d.add("categories", Reply.tree(s.all("help_categories")));
            return Reply.ok(d);
        });
        b.get("/api/personals/help_udesks/mine_menus.json", r -> Reply.ticket(Store.sorted(s.all("mine_menus"), "sort")));
        b.get("/api/personals/help_udesks/article_details.json", r -> {
            JsonObject a = s.get("articles", r.param("article_id", ""));
            return a == null ? Reply.fail(404, "文章不存在") : Reply.ok(a);
        });
        b.post("/api/personals/help_udesks/close_im_chatroom.json", r -> {
            // A missing or empty session_id is refused; otherwise the id is only recorded in
            // closed_chats.
            if (r.param("session_id", "").isEmpty()) return Reply.fail(400, "缺少会话");
            JsonObject rec = new JsonObject();
            rec.addProperty("session_id", r.param("session_id"));
            s.add("closed_chats", rec);
            return Reply.ok(null);
        });
    }

    // --- codes ---

    /** Sends a code for a purpose when the captcha pass (graphAuth) is the configured one's. */
    private Reply sendCode(Store s, Req r, String purpose) {
        String phone = r.param("phone", "");
        if (phone.isEmpty()) return Reply.ticketFail(400, "请输入手机号");
        // graphAuth is read from the body, not the parameters. It must be an object whose
        // captcha_id equals the captcha_id setting and which has any non-null pass_token. Without
        // that setting every send is refused.
        JsonElement pass = r.body().get("graphAuth");
        JsonElement id = s.setting("captcha_id");
        if (pass == null || !pass.isJsonObject() || id == null
                || !id.getAsString().equals(Store.str(pass.getAsJsonObject(), "captcha_id"))
                || Store.str(pass.getAsJsonObject(), "pass_token") == null) {
            return Reply.ticketFail(400, "图形验证未通过");
        }
        // The code itself is never sent back; records is the empty object storeCode returns.
        return message(storeCode(s, phone, purpose), "验证码已发送");
    }

    private JsonObject storeCode(Store s, String phone, String purpose) {
        // Any earlier code for the same phone and purpose is dropped first, so only the latest one
        // sent can be used.
        s.all("sms_codes").removeIf(c -> phone.equals(Store.str(c, "phone")) && purpose.equals(Store.str(c, "purpose")));
        JsonObject c = new JsonObject();
        c.addProperty("phone", phone);
        c.addProperty("purpose", purpose);
        // %06d pads to six digits, so nextInt returning 4821 is stored as "004821".
        c.addProperty("code", String.format("%06d", random.nextInt(1000000)));
        s.add("sms_codes", c);
        return new JsonObject();
    }

    /** Whether the code is the one last sent to the phone for the purpose; a right code is used up. */
    private boolean takeCode(Store s, String phone, String purpose, String code) {
        // A null code never matches. A wrong code leaves the stored one in place for another try,
        // and a right one is removed so it works only once.
        for (JsonObject c : s.find("sms_codes", c -> phone.equals(Store.str(c, "phone")) && purpose.equals(Store.str(c, "purpose")))) {
            if (code != null && code.equals(Store.str(c, "code"))) {
                s.all("sms_codes").remove(c);
                return true;
            }
        }
        return false;
    }

    // --- users ---

    private JsonObject newUser(Store s, Req r) {
        JsonObject u = new JsonObject();
        u.addProperty("phone", r.param("phone"));
        // The name comes from nick_name, not from nickname as in the profile update; a missing one
        // is stored as JSON null.
        u.addProperty("nick_name", r.param("nick_name"));
        u.addProperty("icon", "");
        u.addProperty("desc", "");
        // point is stored as the string "0", and authentication as the boolean false.
        u.addProperty("point", "0");
        u.addProperty("authentication", false);
        for (String k : new String[]{"countryName", "countryPhoneCode"}) {
            // The country fields are set only when they are sent, so a user may lack them
            // altogether.
            if (r.param(k) != null) u.addProperty(k, r.param(k));
        }
        // The object that s.add returns is the one used as the user from here on, for example by
        // signIn right after.
        return s.add("users", u);
    }

    /** The user as the app stores it, with a token (given on first sign-in) and the device remembered. */
    private JsonObject signIn(JsonObject u, String deviceId) {
        // The token is made only once, as "token-" plus the id (id 7 gives "token-7"), and the
        // same token is kept on later sign-ins.
        if (Store.str(u, "authentication_token") == null) u.addProperty("authentication_token", "token-" + Store.str(u, "id"));
        // A missing or empty deviceId adds nothing to devices, so verifyDevice keeps treating that
        // account's devices as before.
        if (deviceId != null && !deviceId.isEmpty()) {
            if (!u.has("devices")) u.add("devices", new JsonArray());
            if (!u.getAsJsonArray("devices").contains(new JsonPrimitive(deviceId))) u.getAsJsonArray("devices").add(deviceId);
        }
        // The reply is a copy without password and devices, so nothing done to it reaches the
        // stored user.
        JsonObject me = u.deepCopy();
        me.remove("password");
        me.remove("devices");
        return me;
    }

    /** A field the app encrypted (AES/CBC, Base64 of IV + cipher text), in plain text. */
    private static String decrypt(Store s, String value) {
        if (value == null) return null;
        try {
            // The MIME decoder skips line breaks in the Base64. The first 16 decoded bytes are the
            // IV and the rest is the cipher text.
            byte[] all = Base64.getMimeDecoder().decode(value);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The key is the UTF-8 bytes of the aes_key setting, so AES needs it to be 16, 24 or
            // 32 bytes long.
            byte[] key = s.setting("aes_key").getAsString().getBytes(StandardCharsets.UTF_8);
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(all, 0, 16));
            return new String(c.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        } catch (Exception notEncrypted) {
            return value;
        }
    }

    // --- helpers ---

    /** What the user collected through the app, for the collections tab of that type, in the form the tab reads. */
    private List<JsonObject> collects(Store s, Req r) {
        // Callers check r.user() first, so user is the signed-in user's id.
        String type = r.param("type", ""), user = Store.str(r.user(), "id");
        List<JsonObject> out = new ArrayList<>();
        // type 1: the notepads the user collected on their pages (the notepad part's notepad_likes)
        for (JsonObject l : s.where("notepad_likes", "user_id", user)) {
            JsonObject n = s.get("notepads", Store.str(l, "cane_id"));
            // A missing notepad or another tab type skips the like, so a type other than 1, 3 or 4
            // gives an empty list.
            if (n == null || !"1".equals(type)) continue;
            // A notepad counts as on only when cane_status is 1.
            out.add(collect(1, n.get("title"), n.get("subtitle"), n.get("img_url"), Store.num(n, "cane_status", 0) == 1, null, n));
        }
        // type 3: the venues collected on their detail, the one the tab opens (the venue part's venue_collects); one taken
        // down (status 2) is off
        for (JsonObject l : s.where("venue_collects", "user_id", user)) {
            JsonObject v = s.get("venues", Store.str(l, "venue_id"));
            if (v == null || !"3".equals(type)) continue;
            // Only status 2 turns a venue off; a missing status counts as 1, which keeps it shown.
            boolean shown = Store.num(v.getAsJsonObject("project_info"), "status", 1) != 2;
            out.add(collect(3, v.get("name"), v.get("navigation_name"), v.get("image"), shown, v.get("type"), v));
        }
        // type 4: the shows collected on their detail (the ticket part's ticket_collects); an ended show is off
        for (JsonObject l : s.where("ticket_collects", "user_id", user)) {
            JsonObject a = s.get("ticket_activities", Store.str(l, "activity_id"));
            if (a == null || !"4".equals(type)) continue;
            // A show stays on only while its status is 1, which is also the default when the
            // status is missing.
            out.add(collect(4, a.get("title"), a.get("siteName"), a.get("imagePathThumb"), Store.num(a, "status", 1) == 1, a.get("tags"), a));
        }
        return out;
    }

    private static JsonObject collect(int type, JsonElement title, JsonElement desc, JsonElement img, boolean on, JsonElement tags, JsonObject of) {
        JsonObject c = new JsonObject();
        c.addProperty("type", type);
        c.add("title", title);
        c.add("desc", desc);
        c.add("img_url", img);
        // status is a boolean here, true when the collected item is still available.
        c.addProperty("status", on);
        // tags are set only when given. For venues they carry the venue's type, for shows their
        // tags, and notepads have none.
        if (tags != null) c.add("tags", tags);
        // related_type_id is the collected record's own id, as a string.
        c.addProperty("related_type_id", Store.str(of, "id"));
        return c;
    }

    /** The signed-in user's address named by the id parameter, or null. */
    private JsonObject own(Store s, Req r) {
        JsonObject u = r.user();
        JsonObject a = s.get("rn_addresses", r.param("id", ""));
        // Null unless the address exists and its user_id equals the signed-in user's id as
        // strings, so another user's address gets the same 404 as a missing one.
        return u == null || a == null || !Store.str(u, "id").equals(Store.str(a, "user_id")) ? null : a;
    }

    private String check(Store s, Req r) {
        if (r.param("realname", "").trim().isEmpty()) return "请输入收货人姓名";
        if (r.param("mobile", "").trim().isEmpty()) return "请输入手机号码";
        if (r.param("address", "").trim().isEmpty()) return "请输入详细地址";
        JsonObject county = s.get("regions", r.param("county_id", ""));
        // Only the county is looked up, and it must be a stored region of level 3; a city or
        // province id sent as county_id fails.
        return county == null || Store.num(county, "level", 0) != 3 ? "请选择所在地区" : null;
    }

    private JsonObject fill(Store s, Req r, JsonObject a) {
        // Fields that are not sent are written as JSON null, on update too.
        for (String k : new String[]{"realname", "mobile", "province_id", "city_id", "county_id", "address"}) a.addProperty(k, r.param(k));
        // full_name is copied from the county region, which check has already found.
        a.addProperty("full_name", Store.str(s.get("regions", r.param("county_id")), "full_name"));
        return a;
    }

    private static JsonElement setting(Store s, String name) {
        JsonElement e = s.setting(name);
        // Missing settings become an empty object, so the app always gets an object.
        return e == null ? new JsonObject() : e;
    }

    private static JsonObject first(List<JsonObject> l) {
        return l.isEmpty() ? null : l.get(0);
    }

    /** The ticket envelope with a message the app shows (data.message). */
    private static Reply message(Object records, String message) {
        JsonObject data = new JsonObject();
        data.add("records", Reply.tree(records));
        data.addProperty("message", message);
        // total, pages, current and size are fixed at 1 whatever records holds, giving a one-page
        // frame around a single record.
        data.addProperty("total", 1);
        data.addProperty("pages", 1);
        data.addProperty("current", 1);
        data.addProperty("size", 1);
        JsonObject o = new JsonObject();
        // success is always true and error is always null here; failures go through
        // Reply.ticketFail instead.
        o.addProperty("success", true);
        o.add("error", JsonNull.INSTANCE);
        o.add("data", data);
        return Reply.json(o);
    }
}
