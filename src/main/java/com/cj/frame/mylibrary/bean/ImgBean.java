package com.cj.frame.mylibrary.bean;

import g.h0.a.a.e.c_2;

public class ImgBean extends c_2 {

    private String url;

    public String getUrl() {
        return url;
    }

    /**
     * Hands out the url String as stored, including null when it was never set.
     */
    @Override
    public Object getXBannerUrl() {
        return getUrl();
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
