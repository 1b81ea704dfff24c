package app.common;

/**
 * 模块名称管理类
 * 统一管理应用中各个功能模块的标识名称
 */
public class ModuleNames {

    /**
     * 公共模块名称
     */
    public static String COMMON = "Common";

    /**
     * 文件模块名称
     */
    public static String FILE = "file";

    /**
     * API接口模块名称
     */
    public static String API = "Api";

    /**
     * 数据库模块名称
     */
    public static String DB = "DB";

    /**
     * 即时通讯模块名称
     */
    public static String IM = "IM";
}
