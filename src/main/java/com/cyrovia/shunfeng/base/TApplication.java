/*
 * Application-wide setup. Preferences, image loading and location are initialized before any
 * activity runs, and a lifecycle callback tracks the open activities. lat and lng are process-wide
 * fields shared between screens.
 */
package com.cyrovia.shunfeng.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.cyrovia.shunfeng.MainActivity;
import com.cyrovia.shunfeng.utils.AtyContainer;
import com.cyrovia.shunfeng.utils.GaodeLocationUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.xilada.xldutils.utils.SharedPreferencesUtils;

public class TApplication extends Application {

    /** The last location fix, set by TravelFragment. */
    public static double lat;
    public static double lng;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before any activity reads the cached user fields.
        SharedPreferencesUtils.init(this);
        Fresco.initialize(this);
        GaodeLocationUtil.init(this);
        // Every open screen but the launcher joins AtyContainer, so finishAllActivity() closes a
        // whole flow (TravelFragment on resume, PayActivity after a payment).
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Leaving the launcher out means a finish of all tracked screens returns the user
                // to the tabs instead of closing them.
                if (!(activity instanceof MainActivity)) AtyContainer.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Runs for every activity, so each tracked screen leaves the container when it is
                // destroyed and the container keeps no destroyed ones.
                AtyContainer.getInstance().removeActivity(activity);
            }

            // The remaining callbacks are required by the interface and do nothing.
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
        });
    }
}
