/*
 * An immutable event pair in which GiftDispatcher fills exactly one side: action is null for
 * payload events, and t is null for String events.
 */
package app.frame.core.common.bean;

/**
 * One event from GiftDispatcher: a String event is its action, any other object its payload t.
 */
public class ResultBean<T> {
    private final String action;
    public final T t;

    public ResultBean(String action, T t) {
        this.action = action;
        this.t = t;
    }

    public String action() {
        return action;
    }
}
