/*
 * post wraps any object in a ResultBean and queues one delivery on the main looper. The listener
 * list is read when that delivery runs, not when post is called, so delivery always happens after
 * the call returns, even on the main thread.
 */
package app.frame.lib.core.event;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.frame.core.common.bean.ResultBean;

/**
 * App-wide event bus: post() hands every registered listener a ResultBean on the main thread.
 */
public final class GiftDispatcher {
    public interface Listener {
        void onEvent(ResultBean<?> bean);
    }

    /**
     * Copy-on-write, so a listener may unregister itself during delivery without disturbing the
     * loop.
     */
    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();

    private GiftDispatcher() {
    }

    public static void register(Listener listener) {
        if (!LISTENERS.contains(listener)) LISTENERS.add(listener);
    }

    public static void unregister(Listener listener) {
        LISTENERS.remove(listener);
    }

    public static void post(Object event) {
        ResultBean<?> bean = event instanceof String
                ? new ResultBean<>((String) event, null) : new ResultBean<>(null, event);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Listener listener : LISTENERS) listener.onEvent(bean);
        });
    }
}
