/*
 * Orders strings by their UTF-16 code units through String.compareTo, with no locale rules; a null
 * argument throws.
 */
package com.cj.frame.mylibrary.view.sort_view;

import java.util.Comparator;

/** Plain dictionary (String.compareTo) order; the request signature relies on it. */
public class PinyinComparator implements Comparator<String> {

    @Override
    public int compare(String o1, String o2) {
        return o1.compareTo(o2);
    }
}
