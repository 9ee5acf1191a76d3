package com.cyrovia.shunfeng.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.cyrovia.shunfeng.R;
import com.cyrovia.shunfeng.net.HttpManager;
import com.cyrovia.shunfeng.net.util.ResultDataSubscriber;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.Utils;

/**
 * Rates the order of the extras "orderId", "type" and "driverId"; RESULT_OK once the server has it.
 */
public class EvaluationActivity extends TitleActivity {

    @Override
    protected int setContentId() {
        return R.layout.activity_evaluation;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("评价");
        final RatingBar rb_score = (RatingBar) findViewById(R.id.rb_score);
        final EditText et_content = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
                HttpManager.evaluate(getIntent().getIntExtra("orderId", -1), getIntent().getIntExtra("type", -1),
                        getIntent().getIntExtra("driverId", -1), (int) rb_score.getRating(),
                        et_content.getText().toString().trim())
                        .subscribe(new ResultDataSubscriber<JsonObject>(EvaluationActivity.this) {
                            @Override
                            public void onSuccess(String msg, JsonObject data) {
                                Utils.showToast(mContext, msg);
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
            }
        });
    }
}
