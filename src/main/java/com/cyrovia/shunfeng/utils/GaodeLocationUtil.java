/*
 * Location helper. init stores the application context once, and startLocation then creates a new
 * AMap client per call, stops it at the first callback and passes the result on. getInstance
 * returns null until init has run.
 */
package com.cyrovia.shunfeng.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;

/** One location fix per startLocation() through the AMap client; error code 0 is a fix. */
public class GaodeLocationUtil {
    private static GaodeLocationUtil instance;
    private final Context context;

    private GaodeLocationUtil(Context context) {
        // The application context is kept so that the singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        instance = new GaodeLocationUtil(context);
    }

    public static GaodeLocationUtil getInstance() {
        return instance;
    }

    public void startLocation(AMapLocationSuccessListener listener) {
        AMapLocationClient client = new AMapLocationClient(context);
        client.setLocationListener(location -> {
            // The client stops on the first callback, so each call yields exactly one result.
            // Since each call has its own client, overlapping calls do not share state.
            client.stopLocation();
            // Any non-zero error code reaches onError unchanged.
            if (location.getErrorCode() == 0) listener.locationResult(location);
            else listener.onError(location.getErrorCode());
        });
        client.startLocation();
    }

    public interface AMapLocationSuccessListener {
        void locationResult(AMapLocation amapLocation);

        void onError(int errorCode);
    }
}
