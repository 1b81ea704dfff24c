// Plain stand-in for NetEase quick login (com.netease.nis.quicklogin.helper.UnifyUiConfig): keeps the login page settings.
package com.netease.nis.quicklogin.helper;

import android.content.Context;
import android.view.View;

import com.netease.nis.quicklogin.utils.LoginUiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnifyUiConfig {
    private final Map<String, Object> settings;
    private final List<Object[]> customViews;

    private UnifyUiConfig(Builder builder) {
        settings = builder.settings;
        customViews = builder.customViews;
    }

    public static class Builder {
        private final Map<String, Object> settings = new HashMap<>();
        private final List<Object[]> customViews = new ArrayList<>();

        private Builder put(String key, Object value) {
            settings.put(key, value);
            return this;
        }

        public Builder setStatusBarColor(int value) { return put("StatusBarColor", value); }
        public Builder setStatusBarDarkColor(boolean value) { return put("StatusBarDarkColor", value); }
        public Builder setNavigationTitle(String value) { return put("NavigationTitle", value); }
        public Builder setNavTitleSize(int value) { return put("NavTitleSize", value); }
        public Builder setNavigationTitleColor(int value) { return put("NavigationTitleColor", value); }
        public Builder setNavigationBackgroundColor(int value) { return put("NavigationBackgroundColor", value); }
        public Builder setNavigationIcon(String value) { return put("NavigationIcon", value); }
        public Builder setNavigationBackIconWidth(int value) { return put("NavigationBackIconWidth", value); }
        public Builder setNavigationBackIconHeight(int value) { return put("NavigationBackIconHeight", value); }
        public Builder setHideNavigation(boolean value) { return put("HideNavigation", value); }
        public Builder setLogoIconName(String value) { return put("LogoIconName", value); }
        public Builder setLogoWidth(int value) { return put("LogoWidth", value); }
        public Builder setLogoHeight(int value) { return put("LogoHeight", value); }
        public Builder setLogoXOffset(int value) { return put("LogoXOffset", value); }
        public Builder setLogoTopYOffset(int value) { return put("LogoTopYOffset", value); }
        public Builder setHideLogo(boolean value) { return put("HideLogo", value); }
        public Builder setMaskNumberColor(int value) { return put("MaskNumberColor", value); }
        public Builder setMaskNumberSize(int value) { return put("MaskNumberSize", value); }
        public Builder setMaskNumberXOffset(int value) { return put("MaskNumberXOffset", value); }
        public Builder setMaskNumberTopYOffset(int value) { return put("MaskNumberTopYOffset", value); }
        public Builder setMaskNumberBottomYOffset(int value) { return put("MaskNumberBottomYOffset", value); }
        public Builder setSloganSize(int value) { return put("SloganSize", value); }
        public Builder setSloganColor(int value) { return put("SloganColor", value); }
        public Builder setSloganXOffset(int value) { return put("SloganXOffset", value); }
        public Builder setSloganTopYOffset(int value) { return put("SloganTopYOffset", value); }
        public Builder setSloganBottomYOffset(int value) { return put("SloganBottomYOffset", value); }
        public Builder setLoginBtnText(String value) { return put("LoginBtnText", value); }
        public Builder setLoginBtnTextColor(int value) { return put("LoginBtnTextColor", value); }
        public Builder setLoginBtnBackgroundRes(String value) { return put("LoginBtnBackgroundRes", value); }
        public Builder setLoginBtnWidth(int value) { return put("LoginBtnWidth", value); }
        public Builder setLoginBtnHeight(int value) { return put("LoginBtnHeight", value); }
        public Builder setLoginBtnTextSize(int value) { return put("LoginBtnTextSize", value); }
        public Builder setLoginBtnXOffset(int value) { return put("LoginBtnXOffset", value); }
        public Builder setLoginBtnTopYOffset(int value) { return put("LoginBtnTopYOffset", value); }
        public Builder setLoginBtnBottomYOffset(int value) { return put("LoginBtnBottomYOffset", value); }
        public Builder setPrivacyTextStart(String value) { return put("PrivacyTextStart", value); }
        public Builder setProtocolText(String value) { return put("ProtocolText", value); }
        public Builder setProtocolLink(String value) { return put("ProtocolLink", value); }
        public Builder setProtocol2Text(String value) { return put("Protocol2Text", value); }
        public Builder setProtocol2Link(String value) { return put("Protocol2Link", value); }
        public Builder setPrivacyTextEnd(String value) { return put("PrivacyTextEnd", value); }
        public Builder setPrivacyTextColor(int value) { return put("PrivacyTextColor", value); }
        public Builder setPrivacyProtocolColor(int value) { return put("PrivacyProtocolColor", value); }
        public Builder setPrivacyXOffset(int value) { return put("PrivacyXOffset", value); }
        public Builder setPrivacyMarginRight(int value) { return put("PrivacyMarginRight", value); }
        public Builder setPrivacyState(boolean value) { return put("PrivacyState", value); }
        public Builder setPrivacySize(int value) { return put("PrivacySize", value); }
        public Builder setPrivacyBottomYOffset(int value) { return put("PrivacyBottomYOffset", value); }
        public Builder setPrivacyTextGravityCenter(boolean value) { return put("PrivacyTextGravityCenter", value); }
        public Builder setCheckedImageName(String value) { return put("CheckedImageName", value); }
        public Builder setUnCheckedImageName(String value) { return put("UnCheckedImageName", value); }
        public Builder setProtocolPageNavTitle(String value) { return put("ProtocolPageNavTitle", value); }
        public Builder setProtocolPageNavTitleColor(int value) { return put("ProtocolPageNavTitleColor", value); }
        public Builder setProtocolPageNavBackIcon(String value) { return put("ProtocolPageNavBackIcon", value); }
        public Builder setProtocolPageNavBackIconWidth(int value) { return put("ProtocolPageNavBackIconWidth", value); }
        public Builder setProtocolPageNavBackIconHeight(int value) { return put("ProtocolPageNavBackIconHeight", value); }
        public Builder setProtocolPageNavColor(int value) { return put("ProtocolPageNavColor", value); }

        public Builder addCustomView(View customView, String viewId, int positionType, LoginUiHelper.CustomViewListener listener) {
            customViews.add(new Object[]{customView, viewId, positionType, listener});
            return this;
        }

        public UnifyUiConfig build(Context context) {
            return new UnifyUiConfig(this);
        }
    }
}
