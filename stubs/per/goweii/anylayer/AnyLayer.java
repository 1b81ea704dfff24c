// Stand-in for AnyLayer (per.goweii.anylayer): builds dialog layers; dialog() uses the resumed activity.
package per.goweii.anylayer;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.Field;
import java.util.Map;

public final class AnyLayer {

    public static DialogLayer dialog(Context context) {
        return new DialogLayer(context);
    }

    public static DialogLayer dialog() {
        return new DialogLayer(currentActivity());
    }

    // The resumed activity, read from the activity records ActivityThread keeps.
    private static Activity currentActivity() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field records = threadClass.getDeclaredField("mActivities");
            records.setAccessible(true);
            for (Object record : ((Map<?, ?>) records.get(thread)).values()) {
                Field activity = record.getClass().getDeclaredField("activity");
                Field paused = record.getClass().getDeclaredField("paused");
                activity.setAccessible(true);
                paused.setAccessible(true);
                if (!paused.getBoolean(record)) return (Activity) activity.get(record);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No current activity", e);
        }
        throw new IllegalStateException("No current activity");
    }
}
