/*
 * Plain holder for two string identifiers, baidu_sid and friendid, plus the int is_friend, with
 * unchecked getters and setters.
 */
package com.cj.frame.mylibrary.bean;

public class InviteUserBean {

    private String baidu_sid;
    private String friendid;
    /**
     * Defaults to 0 when never set.
     */
    private int is_friend;

    public String getBaidu_sid() {
        return baidu_sid;
    }

    public String getFriendid() {
        return friendid;
    }

    public int getIs_friend() {
        return is_friend;
    }

    public void setBaidu_sid(String baidu_sid) {
        this.baidu_sid = baidu_sid;
    }

    public void setFriendid(String friendid) {
        this.friendid = friendid;
    }

    public void setIs_friend(int is_friend) {
        this.is_friend = is_friend;
    }
}
