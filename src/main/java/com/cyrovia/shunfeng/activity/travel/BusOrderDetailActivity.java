package com.cyrovia.shunfeng.activity.travel;

import android.view.View;
import android.widget.TextView;

import com.cyrovia.shunfeng.R;
import com.cyrovia.shunfeng.entity.BusOrder;
import com.cyrovia.shunfeng.net.HttpManager;
import com.cyrovia.shunfeng.net.util.ResultDataSubscriber;
import com.xilada.xldutils.activitys.TitleActivity;

import java.util.Locale;

/**
 * One bus order, loaded from the server by the extra "id".
 */
public class BusOrderDetailActivity extends TitleActivity {

    private static final String[] STATES = {"待支付", "待乘车", "已完成", "已评价", "已过期"};

    @Override
    protected int setContentId() {
        return R.layout.activity_form;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("订单详情");
        findViewById(R.id.et_first).setVisibility(View.GONE);
        findViewById(R.id.et_second).setVisibility(View.GONE);
        findViewById(R.id.btn_submit).setVisibility(View.GONE);
        final TextView tv_info = (TextView) findViewById(R.id.tv_info);
        showDialog();
        HttpManager.getBusOrderDetail(getIntent().getIntExtra("id", -1)).subscribe(new ResultDataSubscriber<BusOrder>(this) {
            @Override
            public void onSuccess(String msg, BusOrder order) {
                int state = order.getState();
                tv_info.setText(String.format(Locale.CHINA, "订单号：%s\n路线：%s → %s\n金额：￥%.2f\n状态：%s",
                        order.getOrderNum(), order.getStart(), order.getEnd(), order.getOrderMoney(),
                        state >= 0 && state < STATES.length ? STATES[state] : ""));
            }
        });
    }
}
