// Stand-in for the WeChat open SDK's IWXAPI (billing). It never charges: sendReq hands nothing
// to WeChat and nothing is paid. isWXAppInstalled asks Android for package com.tencent.mm.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * This is a class here; in the WeChat SDK, IWXAPI is an interface.
 */
public class IWXAPI {
    private final Context context;

    IWXAPI(Context context) {
        this.context = context;
    }

    public boolean registerApp(String appId) {
        return true;
    }

    public boolean isWXAppInstalled() {
        try {
            return context.getPackageManager().getPackageInfo("com.tencent.mm", 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean sendReq(PayReq req) {
        return true;
    }
}
