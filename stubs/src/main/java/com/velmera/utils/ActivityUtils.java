/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class ActivityUtils {
    private static WeakReference<Application> tracked = new WeakReference<>(null);
    private static WeakReference<Activity> top = new WeakReference<>(null);

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** The Activity resumed last, while it is alive. */
    public static Activity getTopActivity() {
        Activity activity = top.get();
        return isActivityAlive(activity) ? activity : null;
    }

    /** Starts following the application's Activities, once per application. */
    public static synchronized void track(Application application) {
        if (application == null || tracked.get() == application) {
            return;
        }
        tracked = new WeakReference<>(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                top = new WeakReference<>(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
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

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
