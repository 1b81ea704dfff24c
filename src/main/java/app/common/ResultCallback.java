package app.common;

/**
 * 通用结果回调接口
 * 用于异步操作的结果通知，支持泛型结果类型
 * @param <Result> 结果数据类型
 */
public interface ResultCallback<Result> {

    /**
     * 成功回调
     * 当异步操作成功完成时调用
     * @param result 操作结果数据
     */
    void onSuccess(Result result);

    /**
     * 失败回调
     * 当异步操作失败时调用
     * @param errCode 错误代码
     */
    void onFailure(int errCode);
}
