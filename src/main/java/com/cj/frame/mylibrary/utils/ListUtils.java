/*
 * Splits a list into consecutive chunks; an empty list gives an empty result.
 */
package com.cj.frame.mylibrary.utils;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    /** Chunks of at most size items, in order, e.g. 20 items by 8 give 8, 8 and 4. */
    public static <T> List<List<T>> splitList(List<T> list, int size) {
        List<List<T>> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i += size) {
            // Each chunk is copied, so it does not stay a view of the source list.
            result.add(new ArrayList<>(list.subList(i, Math.min(i + size, list.size()))));
        }
        return result;
    }
}
