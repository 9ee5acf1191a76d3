/*
 * Read-only summary of a finished designated-driver order, with an optional button to rate its
 * driver.
 */
package com.cyrovia.shunfeng.activity;

import com.cyrovia.shunfeng.R;
import com.cyrovia.shunfeng.entity.OrderDetail;
import com.xilada.xldutils.utils.ActivityUtil;

import java.util.Locale;

/** A finished designated-driver order ("orderDetail"); its driver can be rated here unless "isEvaClose". */
public class OrderDetailActivity extends FormActivity {

    @Override
    protected void initView() {
        super.initView();
        setTitle("订单详情");
        OrderDetail order = (OrderDetail) getIntent().getSerializableExtra("orderDetail");
        // %.2f shows the money to cents, so 30 shows as 30.00.
        showInfo(String.format(Locale.CHINA, "订单号：%s\n路线：%s → %s\n金额：￥%.2f\n司机：%s",
                order.getOrderNum(), order.getStart(), order.getEnd(), order.getOrderMoney(), order.getDriverName()));
        // The order carries no driver id, so none is sent.
        submit("评价司机", v -> ActivityUtil.create(this).go(EvaluationActivity.class)
                .put("orderId", order.getId()).put("type", 3).start());
        // The default is true, so without the extra the rate button stays hidden; callers must
        // pass false to offer rating.
        if (getIntent().getBooleanExtra("isEvaClose", true)) hide(R.id.btn_submit);
    }
}
