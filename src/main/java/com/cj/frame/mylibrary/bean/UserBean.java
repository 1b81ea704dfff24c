/*
 * Login result read through getters only. The fields stay null unless Gson fills them, and sex
 * reads 0 when the reply omits it. Two separate tokens come back: token and rc_token.
 */
package com.cj.frame.mylibrary.bean;

/**
 * Login result: session token, IM token and the basic profile.
 */
public class UserBean {

    private String id;
    private String token;
    private String rc_token;
    private String nickname;
    private String image;
    private int sex;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getRc_token() {
        return rc_token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImage() {
        return image;
    }

    public int getSex() {
        return sex;
    }
}
