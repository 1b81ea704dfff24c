/*
 * Carries one item for an XBanner banner: a title, three ints (imgres, bg and btnbg) and a show
 * flag, all set together by the constructor. Because it extends SimpleBannerInfo, the banner asks
 * it for its image through getXBannerUrl, which returns imgres.
 */
package com.cj.frame.mylibrary.bean;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

public class GuideBean extends SimpleBannerInfo {

    private String title;
    private int imgres;
    private int bg;
    private int btnbg;
    private boolean show;

    public GuideBean(String title, int imgres, int bg, int btnbg, boolean show) {
        this.title = title;
        this.imgres = imgres;
        this.bg = bg;
        this.show = show;
        this.btnbg = btnbg;

    }

    public int getBg() {
        return bg;
    }

    public int getBtnbg() {
        return btnbg;
    }

    public int getImgres() {
        return imgres;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the int boxed as an Integer rather than a URL string, so whatever loads banner
     * images from this Object must accept that type.
     */
    @Override
    public Object getXBannerUrl() {
        return getImgres();
    }

    public boolean isShow() {
        return show;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    public void setBtnbg(int btnbg) {
        this.btnbg = btnbg;
    }

    public void setImgres(int imgres) {
        this.imgres = imgres;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
