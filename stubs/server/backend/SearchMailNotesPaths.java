// Part of the backend stand-in: the search-mail-notes part's paths (the home search by keyword, strategy notes, community notices and their tags, the aesthetic
// notepad list, filter, detail and collecting, the mail's ticket template, new tickets and their files), answered
// from data/search-mail-notes.json and what the app stored since.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class SearchMailNotesPaths implements Backend.Paths {

    @Override
    public void register(Backend b) {
        Store s = b.store();
        search(b, s);
        notices(b, s);
        notepads(b, s);
        mail(b, s);
    }

    /**
     * The home search (answers over StartPaths' ones: an item's "type" is its list of tags, its group is "group"):
     * items whose title or subtitle hold the keyword, of one group when "type" is given and of a category or region
     * when those are given, grouped as the result tabs (venues 1, activities 2, hotels 3, notes 4, store 5).
     */
    private void search(Backend b, Store s) {
        b.get("/api/takeout/api/homes/search", r -> {
            String keyword = r.param("keyword", "");
            String type = r.param("type");
            String category = r.param("category_type", "");
            String region = r.param("region_type", "");
            List<JsonObject> hits = s.find("search_results", i -> StartPaths.inArea(i, r)
                    && (type == null || "0".equals(type) || type.equals(Store.str(i, "group")))
                    && (category.isEmpty() || category.equals(Store.str(i, "category_type")))
                    && (region.isEmpty() || region.equals(Store.str(i, "region_type")))
                    && (String.valueOf(Store.str(i, "title")).contains(keyword) || String.valueOf(Store.str(i, "subtitle")).contains(keyword)));
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject i : Store.sorted(Store.page(hits, r.intParam("page", 1), 10), "group")) {
                JsonObject g = groups.isEmpty() ? null : groups.get(groups.size() - 1);
                if (g == null || !Store.str(g, "type").equals(Store.str(i, "group"))) {
                    groups.add(g = new JsonObject());
                    g.add("type", i.get("group"));
                    g.addProperty("title", Store.str(i, "group_title"));
                    g.add("items", new JsonArray());
                }
                g.getAsJsonArray("items").add(i);
            }
            return Reply.ticket(groups);
        });
        // strategy notes of a subject (type and item_id asked); a note's own item_id is the page it opens
        b.get("/api/takeout/api/homes/getStrategyNoteList", r -> Reply.ticket(s.find("strategy_notes",
                n -> r.param("type", "").equals(Store.str(n, "subject_type")) && r.param("item_id", "").equals(Store.str(n, "subject_id")))));
    }

    /** Notice tags with their article counts; articles of a tag (or all) whose title holds the search text. */
    private void notices(Backend b, Store s) {
        b.get("/api/communitys/boards/tags", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : Store.sorted(s.all("notice_tags"), "sort")) {
                JsonObject o = t.deepCopy();
                o.addProperty("article_count", s.where("notice_articles", "type_id", Store.str(t, "id")).size());
                out.add(o);
            }
            return Reply.ok(out);
        });
        b.get("/api/communitys/boards/articles/list.json", r -> {
            String type = r.param("type_id");
            String title = r.param("search_title", "");
            List<JsonObject> hits = s.find("notice_articles", a -> (type == null || type.equals(Store.str(a, "type_id")))
                    && String.valueOf(Store.str(a, "article_title")).contains(title));
            return Reply.ok(Store.page(hits, r.intParam("page", 1), 10));
        });
    }

    private static boolean liked(Store s, JsonObject user, String id) {
        return user != null && !s.find("notepad_likes", l -> Store.str(user, "id").equals(Store.str(l, "user_id"))
                && id.equals(Store.str(l, "cane_id"))).isEmpty();
    }

    /** The notepad list by a filter type (-1 all; else a title or a date type), its filter, details and collecting. */
    private void notepads(Backend b, Store s) {
        b.get("/api/businesses/canes/hand_lists/list.json", r -> {
            String type = r.param("search_type", "-1");
            List<JsonObject> hits = s.find("notepads", n -> "-1".equals(type)
                    || type.equals(Store.str(n, "title_type")) || type.equals(Store.str(n, "date_type")));
            return Reply.ok(Store.page(hits, r.intParam("page", 1), 9));
        });
        b.get("/api/businesses/canes/hand_lists/get_search_lists.json", r -> Reply.ok(s.setting("notepad_filter")));
        b.get("/api/businesses/canes/hand_lists/details.json", r -> {
            JsonObject n = s.get("notepads", r.param("cane_id", ""));
            if (n == null) return Reply.fail(404, "手帐不存在");
            JsonObject o = n.deepCopy();
            o.addProperty("is_liked", liked(s, r.user(), Store.str(n, "id")) ? 1 : 0);
            return Reply.ok(o);
        });
        // type 1 collects, 0 takes the collection back
        b.post("/api/businesses/canes/hand_lists/hand_collect.json", r -> {
            JsonObject u = r.user();
            if (u == null) return Reply.fail(Reply.TOKEN_INVALID, "登录已失效，请重新登录");
            String id = r.param("cane_id", "");
            if (s.get("notepads", id) == null) return Reply.fail(404, "手帐不存在");
            for (JsonObject l : s.find("notepad_likes", l -> Store.str(u, "id").equals(Store.str(l, "user_id")) && id.equals(Store.str(l, "cane_id")))) {
                s.all("notepad_likes").remove(l);
            }
            if (r.intParam("type", 0) == 1) {
                JsonObject l = new JsonObject();
                l.addProperty("user_id", Store.str(u, "id"));
                l.addProperty("cane_id", id);
                s.add("notepad_likes", l);
            }
            return Reply.ok(null);
        });
    }

    /** The mail template; a ticket needs the open API's signature and every field the template marks "must". */
    private void mail(Backend b, Store s) {
        b.get("/api/personals/help_udesks/get_mail_ticket_templates", r -> Reply.ok(s.setting("mail_template")));
        b.post("/open_api_v1/tickets", r -> {
            if (r.param("email", "").isEmpty() || r.param("sign", "").isEmpty()) return Reply.udeskFail(2001, "签名错误");
            JsonElement t = r.body().get("ticket");
            if (t == null || !t.isJsonObject()) return Reply.udeskFail(2002, "缺少工单");
            JsonObject ticket = t.getAsJsonObject().deepCopy();
            JsonObject template = s.setting("mail_template").getAsJsonObject();
            if (!Store.str(template, "template_id").equals(Store.str(ticket, "template_id"))) return Reply.udeskFail(2003, "模板不存在");
            JsonObject fields = ticket.has("ticket_field") ? ticket.getAsJsonObject("ticket_field") : new JsonObject();
            for (JsonElement f : template.getAsJsonArray("ticket_custom_fields")) {
                JsonObject field = f.getAsJsonObject();
                String value = Store.str(fields, Store.str(field, "field_name"));
                if ("must".equals(Store.str(field, "customer_permission")) && (value == null || value.isEmpty())) {
                    return Reply.udeskFail(2004, Store.str(field, "field_label") + "不能为空");
                }
            }
            ticket.add("files", new JsonArray());
            s.add("mail_tickets", ticket);
            JsonObject out = new JsonObject();
            out.addProperty("ticket_id", Integer.parseInt(Store.str(ticket, "id")));
            return Reply.udesk(out);
        });
        b.post("/open_api_v1/tickets/upload_file", r -> {
            JsonObject ticket = s.get("mail_tickets", r.param("ticket_id", ""));
            if (ticket == null) return Reply.udeskFail(2005, "工单不存在");
            if (r.raw() == null || r.raw().isEmpty()) return Reply.udeskFail(2006, "文件为空");
            ticket.getAsJsonArray("files").add(r.param("file_name", ""));
            return Reply.udesk(null);
        });
    }
}
