package com.cyrovia.shunfeng.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyrovia.shunfeng.R;
import com.cyrovia.shunfeng.activity.travel.DesignatedDriverActivity;
import com.cyrovia.shunfeng.entity.Driver;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.ActivityUtil;

import java.util.Locale;

/**
 * The fee of a cancelled designated-driver order ("driver", "orderMoney"); pay goes on to PayActivity.
 */
public class CancelPayActivity extends TitleActivity {

    @Override
    protected int setContentId() {
        return R.layout.activity_form;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("取消费用");
        final Driver driver = (Driver) getIntent().getSerializableExtra("driver");
        final double orderMoney = getIntent().getDoubleExtra("orderMoney", 0.0);
        findViewById(R.id.et_first).setVisibility(View.GONE);
        findViewById(R.id.et_second).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_info)).setText(String.format(Locale.CHINA,
                "取消费用：￥%.2f\n", orderMoney) + DesignatedDriverActivity.driverInfo(driver));
        Button btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setText("去支付");
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.create(mContext)
                        .go(PayActivity.class)
                        .put("orderNum", driver.getOrderNum())
                        .put("orderMoney", orderMoney)
                        .start();
            }
        });
    }
}
