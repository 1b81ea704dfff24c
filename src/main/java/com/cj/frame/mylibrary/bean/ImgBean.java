/*
 * Banner item for XBanner whose getXBannerUrl returns its url string, null included, as the image
 * source.
 */
package com.cj.frame.mylibrary.bean;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

public class ImgBean extends SimpleBannerInfo {

    private String url;

    public String getUrl() {
        return url;
    }

    @Override
    public Object getXBannerUrl() {
        return getUrl();
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
