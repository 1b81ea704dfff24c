/*
 * Serializable holder with ints such as coin, jewel and the level fields, strings for ID, image
 * and nickname, and two nested holders, link and safe. The nested LinkBean and SafeBean are
 * Serializable as well, which default Java serialization needs because it also writes the objects
 * a field refers to. A non-serializable one would make writing fail with NotSerializableException.
 */
package com.cj.frame.mylibrary.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

    /**
     * Every int field defaults to 0 when unset, so an unset count and a real zero look the same.
     */
    private int charm_level;
    private int coin;
    private int follow_me;
    private int hide_level;
    /**
     * The field is the upper-case ID, with accessors getID and setID, so a name-based mapper such
     * as Gson by default matches the key ID, not id.
     */
    private String ID;
    private String image;
    private int jewel;
    /**
     * link and safe stay null until set, so callers of getLink or getSafe need a null check before
     * reading into them.
     */
    private LinkBean link;
    private int look_me;
    private int my_follow;
    private String nickname;
    private int rich_level;
    private SafeBean safe;

    public int getCharm_level() {
        return charm_level;
    }

    public int getCoin() {
        return coin;
    }

    public int getFollow_me() {
        return follow_me;
    }

    public int getHide_level() {
        return hide_level;
    }

    public String getID() {
        return ID;
    }

    public String getImage() {
        return image;
    }

    public int getJewel() {
        return jewel;
    }

    public LinkBean getLink() {
        return link;
    }

    public int getLook_me() {
        return look_me;
    }

    public int getMy_follow() {
        return my_follow;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRich_level() {
        return rich_level;
    }

    public SafeBean getSafe() {
        return safe;
    }

    public void setCharm_level(int charm_level) {
        this.charm_level = charm_level;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setFollow_me(int follow_me) {
        this.follow_me = follow_me;
    }

    public void setHide_level(int hide_level) {
        this.hide_level = hide_level;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setJewel(int jewel) {
        this.jewel = jewel;
    }

    public void setLink(LinkBean link) {
        this.link = link;
    }

    public void setLook_me(int look_me) {
        this.look_me = look_me;
    }

    public void setMy_follow(int my_follow) {
        this.my_follow = my_follow;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRich_level(int rich_level) {
        this.rich_level = rich_level;
    }

    public void setSafe(SafeBean safe) {
        this.safe = safe;
    }

    public static class LinkBean implements Serializable {

        /**
         * about_us and feedback are plain strings passed through unchanged.
         */
        private String about_us;
        private String feedback;

        public String getAbout_us() {
            return about_us;
        }

        public String getFeedback() {
            return feedback;
        }

        public void setAbout_us(String about_us) {
            this.about_us = about_us;
        }

        public void setFeedback(String feedback) {
            this.feedback = feedback;
        }
    }

    public static class SafeBean implements Serializable {

        private String mobile;
        /**
         * realname_auth is an int that defaults to 0, and nothing here limits its range.
         */
        private int realname_auth;

        public String getMobile() {
            return mobile;
        }

        public int getRealname_auth() {
            return realname_auth;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setRealname_auth(int realname_auth) {
            this.realname_auth = realname_auth;
        }
    }
}
