/*
 * Lazily built singleton that pairs a fixed worker pool with a Handler on the main looper: execute
 * sends work to the pool, postToMainThread queues it on the main thread, and isMainThread tells
 * callers which side they are on. The pool is created when the class loads, but the Handler is
 * assigned only in the constructor, so getInstance must have run before any post to the main
 * thread.
 */
package app.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 单例模式的线程管理器类
 * 负责管理应用中的线程池和主线程Handler，提供后台任务执行和主线程切换功能
 */
public class ThreadManager {

    // 日志标签
    private static final String TAG = "ThreadManager";

    // 单例实例，使用volatile确保线程安全
    private static volatile ThreadManager instance;

    // 主线程Handler，用于在主线程中执行任务
    private static Handler mainHandler;

    /* 线程池配置 */
    // CPU核心数
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    // 线程池大小：CPU核心数-1，限制在2到4之间
    private static final int POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));

    // 固定大小的线程池
    private static Executor executor = Executors.newFixedThreadPool(POOL_SIZE);

    /**
     * 私有构造函数，初始化主线程Handler
     * 防止外部直接实例化，确保单例模式
     */
    private ThreadManager() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 获取单例实例
     * 使用双重检查锁定模式确保线程安全
     * @return ThreadManager单例实例
     */
    public static ThreadManager getInstance() {
        // Double-checked locking: the unsynchronized check skips the lock once the instance
        // exists, and the volatile field makes the fully constructed instance visible to other
        // threads.
        if (instance == null) {
            synchronized (ThreadManager.class) {
                if (instance == null) {
                    instance = new ThreadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化方法，空实现
     * @param context 上下文，目前未使用
     */
    public void init(Context context) {

    }

    /**
     * 判断当前是否在主线程
     * @return true表示在主线程，false表示在子线程
     */
    public boolean isMainThread() {
        // Compares the main looper's thread with the calling thread by identity.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * 在主线程中执行Runnable任务
     * 通过Handler将任务投递到主线程消息队列
     * @param runnable 要执行的任务
     */
    public void postToMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * 在线程池中执行Runnable任务
     * 将任务提交给线程池异步执行
     * @param runnable 要执行的任务
     */
    public void execute(Runnable runnable) {
        // The pool holds CPU count minus one threads, clamped to 2..4: 8 cores gives min(7,4)=4,
        // and 2 cores gives max(2,1)=2. Tasks beyond that wait in the pool's queue.
        executor.execute(runnable);
    }

}
