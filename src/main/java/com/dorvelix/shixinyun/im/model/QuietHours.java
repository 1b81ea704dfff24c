/*
 * An immutable value pairing the quiet window's start string with its span; UserConfigCache builds
 * it with "" and 0 when nothing is stored.
 */
package com.dorvelix.shixinyun.im.model;

/**
 * The do-not-disturb window: start time ("HH:mm:ss", "" when unset) and its length in minutes.
 */
public class QuietHours {
    public final String startTime;
    public final int spanMinutes;

    public QuietHours(String startTime, int spanMinutes) {
        this.startTime = startTime;
        this.spanMinutes = spanMinutes;
    }
}
