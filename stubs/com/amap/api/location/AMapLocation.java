// Stand-in for the AMap location SDK: a location with its area code, district and error code.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final int errorCode;

    AMapLocation(Location location, int errorCode) {
        super(location);
        this.errorCode = errorCode;
    }

    public String getAdCode() {
        return extra("adCode");
    }

    public String getDistrict() {
        return extra("district");
    }

    public int getErrorCode() {
        return errorCode;
    }

    private String extra(String key) {
        return getExtras() == null ? "" : getExtras().getString(key, "");
    }
}
