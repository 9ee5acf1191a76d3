/*
 * Shown after a payment. Both of its buttons finish it, with result code 6 for back and 7 for
 * order, so a caller that started it for a result can tell which one was pressed.
 */
package com.cyrovia.shunfeng.activity;

import android.view.View;

import butterknife.OnClick;

import com.cyrovia.shunfeng.R;
import com.xilada.xldutils.activitys.TitleActivity;

public class PaySuccessActivity extends TitleActivity {

    @Override
    protected int setContentId() {
        return R.layout.activity_pay_successed;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("支付成功");
    }

    @OnClick({R.id.tv_back, R.id.tv_order})
    void onViewClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                setResult(6);
                finish();
                break;
            case R.id.tv_order:
                setResult(7);
                finish();
                break;
        }
    }

}
