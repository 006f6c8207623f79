/*
 * Process-wide store keyed by string: one page saves an object with save and the next takes it out
 * with retrieve. The single instance keeps the value alive between the two calls.
 */
package com.talrolor.library.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 在页面之间传递太大、不适合放进 Intent 的数据（如 Base64 图片）
 */
public class DataHolder {
    private static final DataHolder INSTANCE = new DataHolder();
    /**
     * Saving under an existing key replaces the earlier value, and a value stays here until it is
     * retrieved.
     */
    private final Map<String, Object> data = new HashMap<>();

    public static DataHolder getInstance() {
        return INSTANCE;
    }

    public void save(String key, Object value) {
        data.put(key, value);
    }

    /** 取出后即删除 */
    public Object retrieve(String key) {
        // A second retrieve with the same key returns null, as does a key that was never saved.
        return data.remove(key);
    }
}
