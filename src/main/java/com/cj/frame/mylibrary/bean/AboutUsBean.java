/*
 * Holds two strings, intro and release_time, each read and written only through a plain getter and
 * setter with no checks.
 */
package com.cj.frame.mylibrary.bean;

public class AboutUsBean  {

    private String intro;
    private String release_time;

    public String getIntro() {
        return intro;
    }

    public String getRelease_time() {
        return release_time;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setRelease_time(String release_time) {
        this.release_time = release_time;
    }
}
