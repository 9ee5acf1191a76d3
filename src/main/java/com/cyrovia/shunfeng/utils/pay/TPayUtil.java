/*
 * Starts payments through the Alipay and WeChat SDKs. All WeChat calls share the static api field,
 * so initWeChatPay must run before checkSupportWeChat or weChatPay. Alipay needs no setup:
 * checkAliPayState only asks the package manager whether the Alipay app is installed, and aliPay
 * runs the SDK call on its own thread.
 */
package com.cyrovia.shunfeng.utils.pay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/** Alipay and WeChat pay. aliPay answers on the handler with Message what=1, obj=the result map. */
public class TPayUtil {
    private static IWXAPI api;

    public static boolean checkAliPayState(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void initWeChatPay(Context context, String appId) {
        api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
    }

    /** After initWeChatPay. */
    public static boolean checkSupportWeChat(Context context) {
        return api.isWXAppInstalled();
    }

    /**
     * context must be an Activity because PayTask takes one, and the cast throws otherwise; the
     * result map reaches the handler's thread later and can be read with PayResult.
     */
    public static void aliPay(Context context, String orderInfo, Handler handler) {
        // payV2 blocks while the user pays.
        new Thread(() -> handler.sendMessage(handler.obtainMessage(1, new PayTask((Activity) context).payV2(orderInfo, true)))).start();
    }

    /** json: the server's appid, partnerid, prepayid, package, noncestr, timestamp, sign. */
    public static void weChatPay(Context context, JSONObject json) {
        // Every field is copied as a string, and a key missing from json becomes an empty string
        // rather than an exception.
        PayReq req = new PayReq();
        req.appId = json.optString("appid");
        req.partnerId = json.optString("partnerid");
        req.prepayId = json.optString("prepayid");
        req.packageValue = json.optString("package");
        req.nonceStr = json.optString("noncestr");
        req.timeStamp = json.optString("timestamp");
        req.sign = json.optString("sign");
        api.sendReq(req);
    }
}
