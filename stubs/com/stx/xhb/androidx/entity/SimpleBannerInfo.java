// Stand-in for XBanner (com.stx.xhb.androidx.entity.SimpleBannerInfo): base of the banner models.
package com.stx.xhb.androidx.entity;

public abstract class SimpleBannerInfo {
    public abstract Object getXBannerUrl();
}
