// Stand-in for the AMap location SDK: reports Android's last known location, or error 12 when there is none.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * This answers once, from the last known fix. The AMap client by default keeps locating until
     * stopLocation.
     */
    public void startLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location found = null;
        for (String provider : manager.getAllProviders()) {
            try {
                if (found == null) found = manager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                // no location permission
            }
        }
        final AMapLocation result = found != null ? new AMapLocation(found, 0) : new AMapLocation(new Location(""), 12);
        new Handler(Looper.getMainLooper()).post(() -> listener.onLocationChanged(result));
    }

    // startLocation answers once, so there is nothing to stop.
    public void stopLocation() {
    }
}
