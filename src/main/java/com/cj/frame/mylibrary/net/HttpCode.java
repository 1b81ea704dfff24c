package com.cj.frame.mylibrary.net;

/**
 * Server address and the web pages the app opens.
 */
public class HttpCode {

    // 接口地址, 可用系统属性 zhiyuan.api 指定
    public static String BASE_URL = System.getProperty("zhiyuan.api", "http://localhost:8080");

    // 用户协议
    public static final String URL_AGREEMENT = BASE_URL + "/h5/agreement";

    // 隐私政策
    public static final String URL_PRIVACY = BASE_URL + "/h5/privacy";

    // 关于我们, 由个人中心接口下发
    public static String URL_ABOUT_WE = "";

    // 问题反馈, 由个人中心接口下发
    public static String URL_FEEDBACK = "";
}
