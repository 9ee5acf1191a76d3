/*
 * Requests a designated driver or shows one already under way. Without a driver extra it is a
 * two-field request form: once the user is logged in, it posts the order and turns into a waiting
 * view. With a driver extra it skips the form and shows the driver and state text. showOrder is
 * the single switch from form to display; it replaces the inputs with info and hides the button.
 */
package com.cyrovia.shunfeng.activity.travel;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.cyrovia.shunfeng.R;
import com.cyrovia.shunfeng.activity.FormActivity;
import com.cyrovia.shunfeng.activity.LoginActivity;
import com.cyrovia.shunfeng.entity.Driver;
import com.cyrovia.shunfeng.net.HttpManager;
import com.cyrovia.shunfeng.net.util.ResultDataSubscriber;
import com.xilada.xldutils.utils.ActivityUtil;
import com.xilada.xldutils.utils.SharedPreferencesUtils;

/**
 * Without a "driver" extra: the request form. With "driver" and "state" (0 accepted, 1 arrived,
 * 2 driving, 3 finished): that order's driver and state, or 等待司机接单 while the driver has no name.
 */
public class DesignatedDriverActivity extends FormActivity {

    /**
     * Order matters here: each index equals the state number it names.
     */
    private static final String[] STATES = {"司机已接单", "司机已到达", "代驾中", "代驾已结束"};

    @Override
    protected void initView() {
        super.initView();
        setTitle("代驾");
        input(R.id.et_first, "出发地");
        input(R.id.et_second, "目的地");
        submit(null, v -> request());
        Driver driver = (Driver) getIntent().getSerializableExtra("driver");
        if (driver != null) showOrder(TextUtils.isEmpty(driver.getName()) ? "等待司机接单"
                : driverInfo(driver) + "\n" + STATES[getIntent().getIntExtra("state", -1)]);
    }

    /** The driver's name, phone and car number, a line each; CancelPayActivity shows them too. */
    public static String driverInfo(Driver driver) {
        return "司机：" + driver.getName() + "\n电话：" + driver.getPhone() + "\n车牌：" + driver.getCarNum();
    }

    private void showOrder(String info) {
        showInfo(info);
        hide(R.id.btn_submit);
    }

    private void request() {
        String start = text(R.id.et_first);
        String end = text(R.id.et_second);
        if (refused(start.isEmpty() || end.isEmpty(), "请输入出发地和目的地")) return;
        // -1 means no one is logged in. In that case login is started with request code 103, and
        // the order is not sent on this press.
        int userId = SharedPreferencesUtils.getInt("userId");
        if (userId == -1) {
            ActivityUtil.create(this).go(LoginActivity.class).startForResult(103);
            return;
        }
        showDialog();
        HttpManager.addDesignatedOrder(userId, start, end).subscribe(new ResultDataSubscriber<JsonObject>(this) {
            @Override
            public void onSuccess(String msg, JsonObject order) {
                // The waiting text uses the typed places, not anything from the reply.
                showOrder("等待司机接单\n" + start + " → " + end);
            }
        });
    }
}
