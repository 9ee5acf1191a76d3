package com.cyrovia.shunfeng.activity.travel;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.cyrovia.shunfeng.R;
import com.cyrovia.shunfeng.activity.LoginActivity;
import com.cyrovia.shunfeng.entity.Driver;
import com.cyrovia.shunfeng.net.HttpManager;
import com.cyrovia.shunfeng.net.model.util.JsonUtils;
import com.cyrovia.shunfeng.net.util.ResultDataSubscriber;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.ActivityUtil;
import com.xilada.xldutils.utils.SharedPreferencesUtils;
import com.xilada.xldutils.utils.Utils;

/**
 * Without a "driver" extra: the request form. With "driver" and "state" (0 accepted, 1 arrived,
 * 2 driving, 3 finished): that order's driver and state.
 */
public class DesignatedDriverActivity extends TitleActivity implements View.OnClickListener {

    private static final String[] STATES = {"司机已接单", "司机已到达", "代驾中", "代驾已结束"};

    private EditText et_start;
    private EditText et_end;
    private TextView tv_info;

    @Override
    protected int setContentId() {
        return R.layout.activity_form;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("代驾");
        et_start = (EditText) findViewById(R.id.et_first);
        et_end = (EditText) findViewById(R.id.et_second);
        tv_info = (TextView) findViewById(R.id.tv_info);
        et_start.setHint("出发地");
        et_end.setHint("目的地");
        findViewById(R.id.btn_submit).setOnClickListener(this);

        Driver driver = (Driver) getIntent().getSerializableExtra("driver");
        int state = getIntent().getIntExtra("state", -1);
        if (driver != null) {
            showInfo(driverInfo(driver) + "\n" + (state >= 0 && state < STATES.length ? STATES[state] : ""));
        }
    }

    /** The driver's name, phone and car number, a line each; CancelPayActivity shows them too. */
    public static String driverInfo(Driver driver) {
        return "司机：" + driver.getName() + "\n电话：" + driver.getPhone() + "\n车牌：" + driver.getCarNum();
    }

    private void showInfo(String info) {
        et_start.setVisibility(View.GONE);
        et_end.setVisibility(View.GONE);
        findViewById(R.id.btn_submit).setVisibility(View.GONE);
        tv_info.setText(info);
    }

    @Override
    public void onClick(View v) {
        String start = et_start.getText().toString().trim();
        String end = et_end.getText().toString().trim();
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            Utils.showToast(mContext, "请输入出发地和目的地");
            return;
        }
        int userId = SharedPreferencesUtils.getInt("userId");
        if (userId == -1) {
            ActivityUtil.create(mContext).go(LoginActivity.class).startForResult(103);
            return;
        }
        showDialog();
        HttpManager.addDesignatedOrder(userId, start, end).subscribe(new ResultDataSubscriber<JsonObject>(this) {
            @Override
            public void onSuccess(String msg, JsonObject order) {
                JsonUtils json = new JsonUtils(order);
                showInfo("等待司机接单\n" + json.optString("start") + " → " + json.optString("end"));
            }
        });
    }
}
