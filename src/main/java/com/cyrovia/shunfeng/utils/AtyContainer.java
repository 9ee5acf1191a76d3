/*
 * A single list of open activities shared by the whole process. A screen stays in it until
 * removeActivity runs for it.
 */
package com.cyrovia.shunfeng.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The open screens (TApplication adds them); finishAllActivity() closes them all. */
public class AtyContainer {
    private static final AtyContainer INSTANCE = new AtyContainer();
    private final List<Activity> activities = new ArrayList<>();

    public static AtyContainer getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // Adding the same activity twice keeps two entries; removeActivity takes out only the
        // first.
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : activities) activity.finish();
        // The list is cleared after finishing, so a later call finds nothing to close.
        activities.clear();
    }
}
