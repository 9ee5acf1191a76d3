/*
 * Submits a star rating and optional text for an order, and ends with RESULT_OK only after the
 * server confirms it.
 */
package com.cyrovia.shunfeng.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.cyrovia.shunfeng.R;
import com.cyrovia.shunfeng.net.HttpManager;
import com.cyrovia.shunfeng.net.util.ResultDataSubscriber;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.Utils;

/** Rates the order of the extras "orderId", "type" and "driverId"; RESULT_OK once the server has it. */
public class EvaluationActivity extends TitleActivity {

    @Override
    protected int setContentId() {
        return R.layout.activity_evaluation;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("评价");
        RatingBar rb_score = (RatingBar) findViewById(R.id.rb_score);
        EditText et_content = (EditText) findViewById(R.id.et_content);
        Intent intent = getIntent();
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            showDialog();
            // A missing extra reaches the server as -1. The rating is truncated to an int, so 3.5
            // stars becomes 3, and the text is trimmed.
            HttpManager.evaluate(intent.getIntExtra("orderId", -1), intent.getIntExtra("type", -1), intent.getIntExtra("driverId", -1),
                    (int) rb_score.getRating(), et_content.getText().toString().trim())
                    .subscribe(new ResultDataSubscriber<JsonObject>(this) {
                        // RESULT_OK is set only in this success callback, so a caller sees it only
                        // for a rating the server accepted.
                        @Override
                        public void onSuccess(String msg, JsonObject data) {
                            Utils.showToast(mContext, msg);
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
        });
    }
}
