/*
 * Builds the page settings for a one-key phone-number login screen from the NetEase quick login
 * library. buildUnifyUiConfig first inflates a custom layout and fixes its size and position. It
 * then sets each visual part through one UnifyUiConfig.Builder chain: status and navigation bars,
 * logo, masked number, slogan, button, privacy text, checkbox images and protocol page. A tap on
 * the custom view calls back into startLoginActivity, which opens a separate login screen. The
 * class holds no state, so its methods can be called in any order.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.dorvelix.quickpasslibrary.R;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;

public class LoginUiFactory {

    /**
     * Scales by the screen density from the display metrics, so at density 2.0 the 430 dp margin
     * below becomes 860 px, and at density 1.0 it stays 430.
     */
    public static int dpToPx(Context context, float dp) {
        // The int cast truncates, so 10.5 dp at density 1.5 gives 15.75, stored as 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Each call inflates a fresh custom view, so no view is shared between returned configs. The
     * passed context is used only to inflate that view and to build the config; the click later
     * receives the login page's own context from the library.
     */
    public static UnifyUiConfig buildUnifyUiConfig(final Context context) {

        // 构造第三方登录布局
        RelativeLayout customLoginView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.custom_other_login, null);
        // Inflating with a null parent drops the layout params of the XML root, so size, margin
        // and centring are set here in code instead.
        RelativeLayout.LayoutParams customLoginViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, which is why the 430 dp top margin is converted first; the side
        // and bottom margins stay 0.
        customLoginViewParams.setMargins(0, dpToPx(context, 430), 0, 0);
        // Centres the view across the width; its vertical place comes only from the top margin
        // above.
        customLoginViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        customLoginView.setLayoutParams(customLoginViewParams);

        // The custom view built above is attached at the end of this chain. Its click opens the
        // other login screen through startLoginActivity, using the login page's context.
        return new UnifyUiConfig.Builder()
                //状态栏
                .setStatusBarColor(Color.WHITE) //设置状态栏背景色
                .setStatusBarDarkColor(true) //true表示状态栏字体颜色高亮（黑色）

                //导航栏
                .setNavigationTitle("") //设置导航栏标题
                .setNavTitleSize(18)
                .setNavigationTitleColor(Color.WHITE) //设置导航栏标题颜色
                .setNavigationBackgroundColor(Color.WHITE) //设置导航栏背景色
                .setNavigationIcon("ico_back_black") //设置导航栏返回图标
                .setNavigationBackIconWidth(16) // 设置图标宽度
                .setNavigationBackIconHeight(16) // 设置图标高度
                .setHideNavigation(false) //true表示隐藏导航栏

                //logo
                .setLogoIconName("ico_logo") //设置logo图标
                .setLogoWidth(70) //设置图标宽度
                .setLogoHeight(70) //设置图标高度
                .setLogoXOffset(0) // 设置水平偏移 偏移量0时水平居中
                .setLogoTopYOffset(90) // 设置上偏移
                .setHideLogo(false) //true表示隐藏logo

                // 掩码文字
                .setMaskNumberColor(Color.BLACK)
                .setMaskNumberSize(30)
                .setMaskNumberXOffset(0) // 设置水平偏移 偏移量0时水平居中
                .setMaskNumberTopYOffset(180) // 设置上偏移
                .setMaskNumberBottomYOffset(0) // 设置下偏移

                // 提示slogan
                .setSloganSize(18)
                .setSloganColor(Color.parseColor("#989898"))
                .setSloganXOffset(0) // 设置水平偏移 偏移量0时水平居中
                .setSloganTopYOffset(250) // 设置上偏移
                .setSloganBottomYOffset(0) // 设置下偏移

                //登录按钮
                .setLoginBtnText("一键登录") //设置按钮文字
                .setLoginBtnTextColor(Color.WHITE) //设置按钮文字颜色
                .setLoginBtnBackgroundRes("tpv_btn_background") // 设置背景图标
                .setLoginBtnWidth(280) // 设置登录按钮宽度
                .setLoginBtnHeight(48) // 设置登录按钮高度
                .setLoginBtnTextSize(16) //设置按钮文字大小
                .setLoginBtnXOffset(0) // 设置水平偏移 偏移量0时水平居中
                .setLoginBtnTopYOffset(310) // 设置上偏移
                .setLoginBtnBottomYOffset(0) // 设置下偏移

                //自定义协议
                .setPrivacyTextStart("登录即同意") //隐私描述起始文字
                .setProtocolText("《用户协议》") // 协议1
                .setProtocolLink("")
                .setProtocol2Text("《隐私政策》") // 协议2
                .setProtocol2Link("")
                .setPrivacyTextEnd("并使用本机号码登录") // 协议结束文字
                .setPrivacyTextColor(Color.parseColor("#8A8A8A")) //隐私描述起始文字颜色
                .setPrivacyProtocolColor(Color.parseColor("#FFA000"))  //隐私协议颜色
                .setPrivacyXOffset(71) // 设置水平偏移 偏移量0时水平居中
                .setPrivacyMarginRight(71) // 设置右边距
                .setPrivacyState(true) //勾选状态true表示已选中，false表示未选中
                .setPrivacySize(12) // 设置字体大小
                .setPrivacyBottomYOffset(20) // 设置下偏移
                .setPrivacyTextGravityCenter(true) // 隐私文字居中

                //自定义勾选框
                .setCheckedImageName("yd_checkbox_checked") //勾选已选中的图标
                .setUnCheckedImageName("yd_checkbox_unchecked") //勾选未选中的图标

                //自定义条款样式
                .setProtocolPageNavTitle("一键登录服务条款")
                .setProtocolPageNavTitleColor(Color.WHITE)
                .setProtocolPageNavBackIcon("ico_back")
                .setProtocolPageNavBackIconWidth(10) // 设置宽度
                .setProtocolPageNavBackIconHeight(15) // 设置高度
                .setProtocolPageNavColor(Color.parseColor("#6A58EF"))

                // 添加自定义视图，点击后打开其他登录方式页面
                .addCustomView(customLoginView, "relative", 0, (loginPageContext, view) -> startLoginActivity(loginPageContext))
                .build(context);
    }


    /**
     * The context must be an Activity, because the cast after startActivity throws
     * ClassCastException otherwise, by which point the launch has already been requested.
     */
    private static void startLoginActivity(Context context) {
        Intent intent = new Intent();
        // The target is named by package and class rather than resolved through an intent filter,
        // so if that activity cannot be found, startActivity throws ActivityNotFoundException.
        intent.setClassName("com.dorvelix.zhiyuan", "com.dorvelix.zhiyuan.ui.login.LoginActivity");
        // NEW_TASK lets the launch proceed from any context. CLEAR_TOP removes activities stacked
        // above an existing instance of the target and brings that instance forward.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The pending transition set on the next line has to follow this call directly. It
        // replaces the default animation with bottom_to_top for the new screen and activity_stay
        // for the current one.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.bottom_to_top, R.anim.activity_stay);
    }

}
