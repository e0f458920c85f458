// Stand-in for the AndroidUtilCode library (com.blankj.utilcode.util). The only served version,
// utilcode 1.30.7, is built on androidx, and its resources clash with the support library's in
// aapt, so the members the app calls are written here.
// Utils holds the Application (from android.app.ActivityThread.currentApplication(), looked up on
// each use so a new Application, e.g. in the next test, is picked up) and the stack of live
// activities, tracked with ActivityLifecycleCallbacks from the first use on. An activity already
// running then joins the stack at its next start or resume.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

public final class Utils {
    private static Application sApp;
    private static final LinkedList<Activity> ACTIVITIES = new LinkedList<>();

    private static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            setTop(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            setTop(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            setTop(activity);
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
            ACTIVITIES.remove(activity);
        }
    };

    private Utils() {
    }

    public static Application getApp() {
        Application app;
        try {
            app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("No Application", e);
        }
        if (app != sApp) {
            if (sApp != null) {
                sApp.unregisterActivityLifecycleCallbacks(CALLBACKS);
            }
            ACTIVITIES.clear();
            sApp = app;
            app.registerActivityLifecycleCallbacks(CALLBACKS);
        }
        return app;
    }

    private static void setTop(Activity activity) {
        ACTIVITIES.remove(activity);
        ACTIVITIES.addLast(activity);
    }

    /**
     * The live activities, the top one last.
     */
    static LinkedList<Activity> getActivityList() {
        getApp();
        return ACTIVITIES;
    }
}
