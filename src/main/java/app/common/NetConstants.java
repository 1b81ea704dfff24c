package app.common;

/**
 * 网络请求相关常量配置类
 */
public class NetConstants {

    // 连接超时时间
    public static final int CONNECT_TIMEOUT = 10;

    // 读取超时时间
    public static final int READ_TIMEOUT = 10;

    // 写入超时时间
    public static final int WRITE_TIMEOUT = 10;

    // 网络相关标签
    public static final String NET_TAG = "net";

    // Cookie设置的key
    public static final String COOKIE_SET_KEY = "cookie_set";

    // 认证头的key
    public static final String HEADER_AUTH_KEY = "header_auth";

    // HTTP请求成功状态码
    public static final int SUCCESS_CODE = 200;
}
