package com.talrolor.library.utils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 列表比较
 */
public class ListUtils {

    /** 两个列表元素相同（不计顺序） */
    public static <T> boolean compare(List<T> a, List<T> b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.size() == b.size() && a.containsAll(b) && b.containsAll(a);
    }

    /** Drops repeated elements in place, keeping the first of each. */
    public static <T> List<T> removeDuplicate(List<T> list) {
        if (list == null) {
            return null;
        }
        List<T> unique = new ArrayList<>(new LinkedHashSet<>(list));
        list.clear();
        list.addAll(unique);
        return list;
    }
}
