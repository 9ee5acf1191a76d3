package com.cyrovia.shunfeng.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyrovia.shunfeng.R;
import com.cyrovia.shunfeng.entity.OrderDetail;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.ActivityUtil;

import java.util.Locale;

/**
 * A designated-driver order ("orderDetail"); a finished one (errState 5) can be rated here unless
 * "isEvaClose".
 */
public class OrderDetailActivity extends TitleActivity {

    private Button btn_submit;

    @Override
    protected int setContentId() {
        return R.layout.activity_form;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("订单详情");
        final OrderDetail order = (OrderDetail) getIntent().getSerializableExtra("orderDetail");
        findViewById(R.id.et_first).setVisibility(View.GONE);
        findViewById(R.id.et_second).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_info)).setText(String.format(Locale.CHINA, "订单号：%s\n路线：%s → %s\n金额：￥%.2f\n司机：%s",
                order.getOrderNum(), order.getStart(), order.getEnd(), order.getOrderMoney(), order.getDriverName()));
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setText("评价司机");
        btn_submit.setVisibility(!getIntent().getBooleanExtra("isEvaClose", true) && order.getState() == 5 ? View.VISIBLE : View.GONE);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order carries no driver id, so none is sent.
                ActivityUtil.create(mContext)
                        .go(EvaluationActivity.class)
                        .put("orderId", order.getId())
                        .put("type", 3)
                        .startForResult(1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            btn_submit.setVisibility(View.GONE);
        }
    }
}
