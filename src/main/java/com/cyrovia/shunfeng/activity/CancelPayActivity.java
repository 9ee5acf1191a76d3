/*
 * Shows the cancellation fee with the driver's details and forwards the order number and fee to
 * payment.
 */
package com.cyrovia.shunfeng.activity;

import com.cyrovia.shunfeng.activity.travel.DesignatedDriverActivity;
import com.cyrovia.shunfeng.entity.Driver;
import com.xilada.xldutils.utils.ActivityUtil;

import java.util.Locale;

/** The fee of a cancelled designated-driver order ("driver", "orderMoney"); pay goes on to PayActivity. */
public class CancelPayActivity extends FormActivity {

    @Override
    protected void initView() {
        super.initView();
        setTitle("取消费用");
        Driver driver = (Driver) getIntent().getSerializableExtra("driver");
        double orderMoney = getIntent().getDoubleExtra("orderMoney", 0);
        // %.2f shows the fee to cents, so 12.5 shows as 12.50, and a missing extra shows 0.00.
        showInfo(String.format(Locale.CHINA, "取消费用：￥%.2f\n", orderMoney) + DesignatedDriverActivity.driverInfo(driver));
        // orderMoney is passed on as the double, not as the rounded text.
        submit("去支付", v -> ActivityUtil.create(this).go(PayActivity.class)
                .put("orderNum", driver.getOrderNum()).put("orderMoney", orderMoney).start());
    }
}
