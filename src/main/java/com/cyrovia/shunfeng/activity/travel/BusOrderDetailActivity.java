/*
 * Loads one bus order by id and shows it read-only. The inputs and button are hidden before the
 * request, and the info text is filled in when the reply arrives.
 */
package com.cyrovia.shunfeng.activity.travel;

import com.cyrovia.shunfeng.R;
import com.cyrovia.shunfeng.activity.FormActivity;
import com.cyrovia.shunfeng.adapter.BusOrderAdapter;
import com.cyrovia.shunfeng.entity.BusOrder;
import com.cyrovia.shunfeng.net.HttpManager;
import com.cyrovia.shunfeng.net.util.ResultDataSubscriber;

import java.util.Locale;

/** One bus order, loaded from the server by the extra "id". */
public class BusOrderDetailActivity extends FormActivity {

    @Override
    protected void initView() {
        super.initView();
        setTitle("订单详情");
        hide(R.id.et_first, R.id.et_second, R.id.btn_submit);
        showDialog();
        // A missing id is sent as -1.
        HttpManager.getBusOrderDetail(getIntent().getIntExtra("id", -1)).subscribe(new ResultDataSubscriber<BusOrder>(this) {
            @Override
            public void onSuccess(String msg, BusOrder order) {
                // The state number indexes BusOrderAdapter.STATES, so the list and this detail
                // screen name each state the same way.
                showInfo(String.format(Locale.CHINA, "订单号：%s\n路线：%s → %s\n金额：￥%.2f\n状态：%s", order.getOrderNum(),
                        order.getStart(), order.getEnd(), order.getOrderMoney(), BusOrderAdapter.STATES[order.getState()]));
            }
        });
    }
}
