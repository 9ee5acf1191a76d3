/*
 * Collects free-text feedback in one multi-line input and posts it with the cached user id. Once
 * the server accepts it, the screen closes with a thank-you toast.
 */
package com.cyrovia.shunfeng.activity.mine;

import com.cyrovia.shunfeng.R;
import com.cyrovia.shunfeng.activity.FormActivity;
import com.cyrovia.shunfeng.net.HttpManager;
import com.cyrovia.shunfeng.net.util.ResultDataSubscriber;
import com.google.gson.JsonObject;
import com.xilada.xldutils.utils.SharedPreferencesUtils;
import com.xilada.xldutils.utils.Utils;

/** Feedback text sent to the server. */
public class AdviceFeedback extends FormActivity {

    @Override
    protected void initView() {
        super.initView();
        setTitle("意见反馈");
        // At least four lines tall, which leaves room for longer text.
        input(R.id.et_first, "请输入您的意见或建议").setMinLines(4);
        hide(R.id.et_second, R.id.tv_info);
        submit(null, v -> send());
    }

    private void send() {
        String content = text(R.id.et_first);
        if (refused(content.isEmpty(), "请输入反馈内容")) return;
        showDialog();
        // userId is read from preferences, where LoginActivity saved it.
        HttpManager.addFeedback(SharedPreferencesUtils.getInt("userId"), content).subscribe(new ResultDataSubscriber<JsonObject>(this) {
            @Override
            public void onSuccess(String msg, JsonObject data) {
                // The server's own message is ignored in favour of a fixed thank-you.
                Utils.showToast(mContext, "提交成功，感谢您的反馈");
                finish();
            }
        });
    }
}
