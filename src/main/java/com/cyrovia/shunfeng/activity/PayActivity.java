/*
 * Pays for an order. initView reads the order details from the launching intent and shows the
 * amount. A tap on one of the two payment rows either creates a new order or requests payment data
 * for an existing one, then hands the server's reply to Alipay or WeChat through TPayUtil.
 * Alipay's outcome comes back to handleMessage through mHandler. A 9000 status posts
 * pay_success_action on RxBus, and sub, which subscribes to that event in initView, finishes the
 * screen. onDestroy releases the registration and sub.
 */
package com.cyrovia.shunfeng.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.cyrovia.shunfeng.R;
import com.cyrovia.shunfeng.net.HttpManager;
import com.cyrovia.shunfeng.net.util.ResultDataSubscriber;
import com.cyrovia.shunfeng.utils.AtyContainer;
import com.cyrovia.shunfeng.utils.RxBus;
import com.cyrovia.shunfeng.utils.pay.PayResult;
import com.cyrovia.shunfeng.utils.pay.TPayUtil;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.ActivityUtil;
import com.xilada.xldutils.utils.DialogUtils;
import com.xilada.xldutils.utils.SharedPreferencesUtils;
import com.xilada.xldutils.utils.Utils;
import com.xilada.xldutils.view.TwoTextLinearView;

import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class PayActivity extends TitleActivity implements Handler.Callback{

    @BindView(R.id.tt_price)
    TwoTextLinearView tt_price;
    @BindView(R.id.rl_alipay)
    RelativeLayout rl_alipay;
    @BindView(R.id.rl_weixin)
    RelativeLayout rl_weixin;

    /**
     * 1 for Alipay, 2 for WeChat, 0 before any tap. The success callbacks of both requests branch
     * on it, so it must be set before a request is sent.
     */
    private int paymethod = 0;
    private int takeNumber;
    private double price;
    private int shiftId;
    private int type;
    private Handler mHandler;
    /**
     * The amount shown and sent: price times takeNumber for a new order, or the intent's
     * orderMoney when orderNum is present.
     */
    private double orderMoney = 0.0;
    private int driverId;
    private int carId;
    /**
     * -1 means no logged-in user; a payment tap then opens LoginActivity instead of paying.
     */
    private int userId = -1;
    /**
     * Kept so that onDestroy can unregister this same stream from RxBus.
     */
    private Observable<String> obs;
    /**
     * Non-empty when an existing order is being paid; it selects payInfo over addSpellCarOrder.
     */
    private String orderNum;

    @Override
    protected int setContentId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("支付");
        setLeftButtonTextLeft(null, R.mipmap.icon_back_green, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The handler delivers messages to handleMessage on the looper of the thread that creates
        // it here, which is where Alipay results are shown.
        mHandler = new Handler(this);
        userId = SharedPreferencesUtils.getInt("userId");
        takeNumber = getIntent().getIntExtra("takeNumber", -1);
        shiftId = getIntent().getIntExtra("shiftId", -1);
        type = getIntent().getIntExtra("type", -1);
        price = getIntent().getDoubleExtra("price", 0.0);
        driverId = getIntent().getIntExtra("driverId", -1);
        carId = getIntent().getIntExtra("carId", -1);
        // Example: price 12.5 and takeNumber 2 give 25.0, shown below as ￥25.00.
        orderMoney = price * takeNumber;
        orderNum = getIntent().getStringExtra("orderNum");
        // For an existing order the computed amount is replaced by the passed one, which defaults
        // to 0.0 if absent.
        if(!TextUtils.isEmpty(orderNum)){
            orderMoney = getIntent().getDoubleExtra("orderMoney", 0.0);
        }
        tt_price.setRightText(String.format(Locale.CHINA, "￥%.2f", orderMoney));

        obs = RxBus.get().register("pay_success_action", String.class);
        // Observing on the main thread lets sub call setResult and finish no matter which thread
        // posts the event.
        obs.observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    @OnClick({R.id.rl_alipay, R.id.rl_weixin})
    void onClick(View v){
        switch (v.getId()){
            case R.id.rl_alipay:
                paymethod = 1;
                if (userId == -1){
                    // Request code 103; onActivityResult reloads userId only when the returned
                    // result code is 104.
                    ActivityUtil.create(mContext).go(LoginActivity.class).startForResult(103);
                    return;
                }
                // Checks run in order: login, then whether the client is installed, then the
                // network request. Each failure returns before any request is sent.
                if(!TPayUtil.checkAliPayState(this)){
                    Utils.showToast(mContext, "请先安装支付宝！或选择其他支付方式！");
                    return;
                }
                if(TextUtils.isEmpty(orderNum)){
                    addSpellCarOrder(driverId, userId, shiftId, type, carId, takeNumber, orderMoney, paymethod);
                }else{
                    payInfo(1);
                }
                break;
            case R.id.rl_weixin:
                paymethod = 2;
                if (userId == -1){
                    ActivityUtil.create(mContext).go(LoginActivity.class).startForResult(103);
                    return;
                }
                TPayUtil.initWeChatPay(this, "YOUR_WECHAT_APP_ID");
                if(!TPayUtil.checkSupportWeChat(this)){
                    Utils.showToast(mContext, "请先安装微信！或选择其他支付方式！");
                    return;
                }
                if(TextUtils.isEmpty(orderNum)){
                    addSpellCarOrder(driverId, userId, shiftId, type, carId, takeNumber, orderMoney, paymethod);
                }else{
                    payInfo(2);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code keeps the previous userId, so if it was -1 the next tap opens
        // login again.
        if(resultCode == 104){
            userId = SharedPreferencesUtils.getInt("userId");
        }
    }

    /**
     * Creates the order on the server, and showDialog runs when the request is subscribed. The
     * reply carries what the chosen client needs: an orderInfo string for Alipay, or the whole
     * object converted to org.json for WeChat.
     */
    private void addSpellCarOrder(int driverId, int userId, int shiftId, int type, int carId, int takeNumber, double orderMoney, int payType) {
        HttpManager.addSpellCarOrder(driverId, userId, shiftId, type, carId, takeNumber, orderMoney, payType)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showDialog();
                    }
                })
                .subscribe(new ResultDataSubscriber<JsonObject>(this) {
                    @Override
                    public void onSuccess(String msg, JsonObject jsonObject) {
                        if(paymethod == 1){
                            TPayUtil.aliPay(mContext, jsonObject.get("orderInfo").getAsString(), mHandler);
                        }else if(paymethod == 2){
                            try {
                                // If the conversion throws, the exception is printed and no
                                // payment client is started.
                                TPayUtil.weChatPay(mContext, new JSONObject(jsonObject.toString()));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                    }
                });
    }

    /**
     * Requests payment data for the existing orderNum with fixed subject and body texts and
     * orderMoney. The parameter type is the payment method, 1 or 2, and hides the field of the
     * same name; the reply is handled the same way as in addSpellCarOrder.
     */
    private void payInfo(int type) {
        HttpManager.info(type, orderNum, "悦途代驾支付", "悦途代驾订单支付", orderMoney)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showDialog();
                    }
                })
                .subscribe(new ResultDataSubscriber<JsonObject>(this) {
                    @Override
                    public void onSuccess(String msg, JsonObject jsonObject) {
                        if(paymethod == 1){
                            TPayUtil.aliPay(mContext, jsonObject.get("orderInfo").getAsString(), mHandler);
                        }else if(paymethod == 2){
                            try {
                                TPayUtil.weChatPay(mContext, new JSONObject(jsonObject.toString()));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                    }
                });
    }

    private Subscriber<String> sub = new Subscriber<String>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        // Runs on pay_success_action. For type 100 it returns RESULT_OK and posts
        // bus_pay_success_action. Any other type closes every activity tracked by AtyContainer and
        // removes the stored insurance value. Either way this screen finishes.
        @Override
        public void onNext(String s) {
            if(type == 100){
                setResult(RESULT_OK);
                RxBus.get().post("bus_pay_success_action", "");
            }else{
                AtyContainer.getInstance().finishAllActivity();
                SharedPreferencesUtils.remove("insurance");
            }
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister("pay_success_action", obs);
        // sub is also unsubscribed so that it stops receiving events once the activity is
        // destroyed.
        if(!sub.isUnsubscribed()){
            sub.unsubscribe();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only what 1 is handled: the Alipay result, whose obj is read as a map of result fields.
        // Returning true marks every message as handled.
        switch (msg.what) {
            case 1://支付宝
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    Utils.showToast(mContext, "支付成功");
                    // Only status 9000 posts the event that finishes the screen. 8000 and any
                    // other status only show a toast and keep the screen open for another attempt.
                    RxBus.get().post("pay_success_action", "");
                } else {
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    // “8000”代表支付结果确认中
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Utils.showToast(mContext, "支付结果确认中");
                    } else {
                        Utils.showToast(mContext, "支付失败");
                    }
                }
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // For type 100, leaving needs confirmation. The confirm button calls the superclass's back
        // handling directly, bypassing this override so the dialog is not shown again.
        if(type == 100){
            DialogUtils.createNoticeDialog(PayActivity.this,
                    "提示", "超过支付时效后订单将被取消，请尽快完成支付", true,
                    "确认离开", "继续支付",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PayActivity.super.onBackPressed();
                        }
                    },null);
        }else{
            super.onBackPressed();
        }
    }
}
