// Part of the backend stand-in: its memory. Named collections of JSON records with ids, seeded from
// the data files (a top-level array is a collection, any other top-level value a setting).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Store {
    private final Map<String, List<JsonObject>> collections = new HashMap<>();
    private final Map<String, JsonElement> settings = new HashMap<>();
    private final Map<String, Long> lastIds = new HashMap<>();
    /** Collections that draw their ids from one sequence (their seeds keep apart too), so that an id names one order: the
     *  earlier host's orders and the part's, which the unified order list acts on through the same paths (RnEraPaths). */
    private static final Map<String, String> SEQUENCES = new HashMap<>();

    static {
        SEQUENCES.put("rn_takeaway_orders", "takeaway_orders");
        SEQUENCES.put("rn_mall_orders", "store_orders");
    }

    /** "${day+6}" / "${day-3}": the date (yyyy-MM-dd) that many days from the day the data is read; "${day+6:M月d日}" in
     *  that pattern; "${ms+6}" that day's start in epoch milliseconds. */
    private static final Pattern DAYS = Pattern.compile("\\$\\{(day|ms)([+-]\\d+)(?::([^}]+))?}");

    private static String dated(String kind, long offset, String pattern) {
        LocalDate d = LocalDate.now().plusDays(offset);
        if (kind.equals("ms")) return String.valueOf(d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        return d.format(DateTimeFormatter.ofPattern(pattern == null ? "yyyy-MM-dd" : pattern));
    }

    /** Reads every data/*.json, "${backend}" in a file standing for the backend's URL. */
    synchronized void load(File dir, String url) {
        collections.clear();
        settings.clear();
        lastIds.clear();
        File[] files = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) throw new IllegalStateException("backend: no data folder " + dir.getAbsolutePath());
        Arrays.sort(files);
        for (File f : files) {
            try {
                String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("${backend}", url);
                StringBuffer dated = new StringBuffer();
                Matcher m = DAYS.matcher(text);
                while (m.find()) m.appendReplacement(dated, dated(m.group(1), Long.parseLong(m.group(2)), m.group(3)));
                text = m.appendTail(dated).toString();
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonArray()) {
                        for (JsonElement r : e.getValue().getAsJsonArray()) add(e.getKey(), r.getAsJsonObject());
                    } else {
                        settings.put(e.getKey(), e.getValue());
                    }
                }
            } catch (IOException | RuntimeException e) {
                throw new IllegalStateException("backend: cannot read " + f, e);
            }
        }
    }

    /** The live list of a collection (created empty if new). */
    public synchronized List<JsonObject> all(String coll) {
        List<JsonObject> l = collections.get(coll);
        if (l == null) collections.put(coll, l = new ArrayList<>());
        return l;
    }

    /** The record of that id, or null. */
    public synchronized JsonObject get(String coll, Object id) {
        for (JsonObject r : all(coll)) if (String.valueOf(id).equals(str(r, "id"))) return r;
        return null;
    }

    /** Stores the record, giving it the next numeric id when it has none; returns it. */
    public synchronized JsonObject add(String coll, JsonObject rec) {
        String seq = SEQUENCES.getOrDefault(coll, coll);
        long last = lastIds.containsKey(seq) ? lastIds.get(seq) : 0;
        if (!rec.has("id") || rec.get("id").isJsonNull()) {
            rec.addProperty("id", ++last);
        } else {
            try {
                last = Math.max(last, Long.parseLong(str(rec, "id")));
            } catch (NumberFormatException notNumeric) {
                // kept as given
            }
        }
        lastIds.put(seq, last);
        all(coll).add(rec);
        return rec;
    }

    /** Stores a record given as JSON text (handy in tests); returns it. */
    public JsonObject add(String coll, String json) {
        return add(coll, JsonParser.parseString(json).getAsJsonObject());
    }

    /** The records whose field, as text, equals the value (in stored order). */
    public synchronized List<JsonObject> where(String coll, String field, Object value) {
        return find(coll, r -> String.valueOf(value).equals(str(r, field)));
    }

    public synchronized List<JsonObject> find(String coll, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : all(coll)) if (test.test(r)) out.add(r);
        return out;
    }

    /** Sets one field of a stored record; returns the record, or null if there is none. */
    public synchronized JsonObject set(String coll, Object id, String field, Object value) {
        JsonObject r = get(coll, id);
        if (r != null) r.add(field, Reply.tree(value));
        return r;
    }

    public synchronized boolean remove(String coll, Object id) {
        return all(coll).remove(get(coll, id));
    }

    /** A top-level non-array value of a data file, or null. */
    public synchronized JsonElement setting(String name) {
        return settings.get(name);
    }

    public synchronized void setting(String name, Object value) {
        settings.put(name, Reply.tree(value));
    }

    /** A field as text (null if absent or null). */
    public static String str(JsonObject r, String field) {
        JsonElement e = r == null ? null : r.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A numeric field, or def when absent or not a number. */
    public static double num(JsonObject r, String field, double def) {
        try {
            String s = str(r, field);
            return s == null ? def : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A copy sorted by a numeric field, ascending. */
    public static List<JsonObject> sorted(List<JsonObject> list, String field) {
        List<JsonObject> out = new ArrayList<>(list);
        out.sort(Comparator.comparingDouble(r -> num(r, field, 0)));
        return out;
    }

    /** Page (from 1) of a list. */
    public static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(page - 1, 0) * size;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
