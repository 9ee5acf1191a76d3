package com.cyrovia.shunfeng.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cyrovia.shunfeng.R;
import com.cyrovia.shunfeng.net.HttpManager;
import com.cyrovia.shunfeng.net.util.ResultDataSubscriber;
import com.google.gson.JsonObject;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.SharedPreferencesUtils;
import com.xilada.xldutils.utils.Utils;

/** Feedback text sent to the server. */
public class AdviceFeedback extends TitleActivity {
    private EditText et_content;

    @Override
    protected int setContentId() {
        return R.layout.activity_form;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("意见反馈");
        setLeftButtonTextLeft(null, R.mipmap.icon_back_green, v -> finish());
        et_content = (EditText) findViewById(R.id.et_first);
        et_content.setHint("请输入您的意见或建议");
        et_content.setMinLines(4);
        findViewById(R.id.et_second).setVisibility(View.GONE);
        findViewById(R.id.tv_info).setVisibility(View.GONE);
        findViewById(R.id.btn_submit).setOnClickListener(v -> send());
    }

    private void send() {
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Utils.showToast(this, "请输入反馈内容");
            return;
        }
        showDialog();
        HttpManager.addFeedback(SharedPreferencesUtils.getInt("userId"), content).subscribe(new ResultDataSubscriber<JsonObject>(this) {
            @Override
            public void onSuccess(String msg, JsonObject data) {
                Utils.showToast(AdviceFeedback.this, "提交成功，感谢您的反馈");
                finish();
            }
        });
    }
}
