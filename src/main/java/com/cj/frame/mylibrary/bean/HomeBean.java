/*
 * Bundles a list of ListBean entries and a list of Banner entries, named notice, into one
 * Serializable holder. ListBean, nested here, is a flat record of twelve fields with plain
 * accessors. No setter copies or checks what it receives, so the lists handed in are the same ones
 * later returned.
 */
package com.cj.frame.mylibrary.bean;

import java.io.Serializable;
import java.util.List;

public class HomeBean implements Serializable {

    /**
     * Stores the caller's list reference as is, so changes made through getList show up for every
     * holder of that list; null stays null and must be checked before iterating.
     */
    private List<ListBean> list;
    /**
     * Default Java serialization of HomeBean succeeds only if the runtime list and every Banner in
     * it are serializable.
     */
    private List<Banner> notice;

    public List<ListBean> getList() {
        return list;
    }

    public List<Banner> getNotice() {
        return notice;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setNotice(List<Banner> notice) {
        this.notice = notice;
    }

    /**
     * Declared static and Serializable so it can be built without a HomeBean instance and be
     * written along with the list that holds it.
     */
    public static class ListBean implements Serializable {

        private int age;
        private String height;
        private String id;
        private String image;
        /**
         * The int fields here default to 0 when never set, while the String fields default to
         * null.
         */
        private int is_follow;
        private String location;
        private String nickname;
        private String occupation;
        private int online_status;
        private int realname;
        private int sex;
        private String soliloquy;

        public int getAge() {
            return age;
        }

        public String getHeight() {
            return height;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public String getLocation() {
            return location;
        }

        public String getNickname() {
            return nickname;
        }

        public String getOccupation() {
            return occupation;
        }

        public int getOnline_status() {
            return online_status;
        }

        public int getRealname() {
            return realname;
        }

        public int getSex() {
            return sex;
        }

        public String getSoliloquy() {
            return soliloquy;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setOccupation(String occupation) {
            this.occupation = occupation;
        }

        public void setOnline_status(int online_status) {
            this.online_status = online_status;
        }

        public void setRealname(int realname) {
            this.realname = realname;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setSoliloquy(String soliloquy) {
            this.soliloquy = soliloquy;
        }
    }
}
