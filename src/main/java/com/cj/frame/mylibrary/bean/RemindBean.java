/*
 * Holds seven strings, id, time, headpic and two pairs named heart_* and remind_*, each with an
 * unchecked getter and setter.
 */
package com.cj.frame.mylibrary.bean;

public class RemindBean {

    private String headpic;
    private String heart_name;
    /**
     * heart_uid and heart_name are set separately, so nothing keeps the pair in step.
     */
    private String heart_uid;
    private String id;
    private String remind_icon;
    private String remind_name;
    /**
     * time is kept as text, so any ordering by it is lexical unless the reader parses it first.
     */
    private String time;

    public String getHeadpic() {
        return headpic;
    }

    public String getHeart_name() {
        return heart_name;
    }

    public String getHeart_uid() {
        return heart_uid;
    }

    public String getId() {
        return id;
    }

    public String getRemind_icon() {
        return remind_icon;
    }

    public String getRemind_name() {
        return remind_name;
    }

    public String getTime() {
        return time;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public void setHeart_name(String heart_name) {
        this.heart_name = heart_name;
    }

    public void setHeart_uid(String heart_uid) {
        this.heart_uid = heart_uid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRemind_icon(String remind_icon) {
        this.remind_icon = remind_icon;
    }

    public void setRemind_name(String remind_name) {
        this.remind_name = remind_name;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
