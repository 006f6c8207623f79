package com.cylato.tools;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class ListUtils {
    /** Whether two lists hold the same elements, in any order (null counts as empty). */
    public static boolean compare(List<?> first, List<?> second) {
        List<?> a = first == null ? new ArrayList<>() : first;
        List<?> b = second == null ? new ArrayList<>() : second;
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
