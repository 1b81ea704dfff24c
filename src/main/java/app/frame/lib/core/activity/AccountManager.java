/*
 * Keeps the app's Activities in creation order in one process-wide list, so the last entry counts
 * as current and the whole stack can be finished at once. The first register call attaches
 * lifecycle callbacks to that Application. From then on, each creation adds an entry and each
 * destruction removes one, while register itself adds the calling screen, which may already be
 * past its own creation.
 */
package app.frame.lib.core.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the app's live screens. register() adds a screen and, once per Application, follows
 * every screen created or destroyed after it.
 */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    private final List<Activity> activities = new ArrayList<>();
    private Application application;

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // register and this callback can both report the same screen, so duplicates are
            // skipped.
            if (!activities.contains(activity)) activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    };

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public void register(Activity activity) {
        // Compares by reference, so the callbacks are attached once per Application object.
        if (application != activity.getApplication()) {
            application = activity.getApplication();
            application.registerActivityLifecycleCallbacks(callbacks);
        }
        if (!activities.contains(activity)) activities.add(activity);
    }

    /** The screen on top, or null when none is known. */
    public Activity getCurrentActivity() {
        // Returns the last screen added, not necessarily the one in front: a screen resumed from
        // below keeps its place.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void finishActivity(Class<?> cls) {
        // Loops over a copy, so entries removed while finishing cannot break the iteration; the
        // match is on the exact class, so subclasses keep running.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) activity.finish();
        }
    }

    public void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) activity.finish();
    }
}
