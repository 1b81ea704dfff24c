// Stand-in for RongCloud IMLib's Discussion (discussion groups are not kept by the local store).
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

public class Discussion {
    private final List<String> memberIdList = new ArrayList<>();

    public List<String> getMemberIdList() {
        return memberIdList;
    }
}
