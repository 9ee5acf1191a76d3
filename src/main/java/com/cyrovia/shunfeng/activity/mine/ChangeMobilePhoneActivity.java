/*
 * Replaces the user's phone number: shows the cached current number, checks the new one locally,
 * sends it with the cached user id, and stores the number the server returns.
 */
package com.cyrovia.shunfeng.activity.mine;

import android.text.InputType;
import android.widget.TextView;

import com.cyrovia.shunfeng.R;
import com.cyrovia.shunfeng.activity.FormActivity;
import com.cyrovia.shunfeng.entity.User;
import com.cyrovia.shunfeng.net.HttpManager;
import com.cyrovia.shunfeng.net.util.ResultDataSubscriber;
import com.xilada.xldutils.utils.SharedPreferencesUtils;

/** A new 11-digit phone, saved on the server and as userPhone. */
public class ChangeMobilePhoneActivity extends FormActivity {

    @Override
    protected void initView() {
        super.initView();
        setTitle("更换手机号");
        input(R.id.et_first, "新手机号").setInputType(InputType.TYPE_CLASS_PHONE);
        hide(R.id.et_second);
        ((TextView) findViewById(R.id.tv_info)).setText("当前手机号：" + SharedPreferencesUtils.getString("userPhone"));
        submit(null, v -> change());
    }

    private void change() {
        String phone = text(R.id.et_first);
        // The pattern must match the whole string: a 1 followed by exactly ten digits passes,
        // while twelve digits or a leading 2 fail.
        if (refused(!phone.matches("1\\d{10}"), "请输入正确的手机号")) return;
        showDialog();
        HttpManager.changePhone(SharedPreferencesUtils.getInt("userId"), phone).subscribe(new ResultDataSubscriber<User>(this) {
            @Override
            public void onSuccess(String msg, User user) {
                // Saves the phone the server echoes back, not the typed text.
                SharedPreferencesUtils.save("userPhone", user.getPhone());
                finish();
            }
        });
    }
}
