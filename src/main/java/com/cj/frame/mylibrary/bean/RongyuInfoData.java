/*
 * Read-only id, nickname and image of one account; with no setters, only reflective filling such
 * as Gson's sets the fields.
 */
package com.cj.frame.mylibrary.bean;

/**
 * Display info of one system IM account.
 */
public class RongyuInfoData {

    private String id;
    private String nickname;
    private String image;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImage() {
        return image;
    }
}
