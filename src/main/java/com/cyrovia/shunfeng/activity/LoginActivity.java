package com.cyrovia.shunfeng.activity;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cyrovia.shunfeng.R;
import com.cyrovia.shunfeng.entity.User;
import com.cyrovia.shunfeng.net.HttpManager;
import com.cyrovia.shunfeng.net.util.ResultDataSubscriber;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.SharedPreferencesUtils;
import com.xilada.xldutils.utils.Utils;

/** Phone and password checked by the server; on success the profile is saved and the result is 104. */
public class LoginActivity extends TitleActivity {
    private EditText et_phone, et_password;

    @Override
    protected int setContentId() {
        return R.layout.activity_form;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("登录");
        setLeftButtonTextLeft(null, R.mipmap.icon_back_green, v -> finish());
        et_phone = (EditText) findViewById(R.id.et_first);
        et_phone.setHint("手机号");
        et_phone.setInputType(InputType.TYPE_CLASS_PHONE);
        et_password = (EditText) findViewById(R.id.et_second);
        et_password.setHint("密码");
        et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        findViewById(R.id.tv_info).setVisibility(View.GONE);
        Button btn = (Button) findViewById(R.id.btn_submit);
        btn.setText("登录");
        btn.setOnClickListener(v -> login());
    }

    private void login() {
        String phone = et_phone.getText().toString().trim();
        String password = et_password.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            Utils.showToast(this, "请输入手机号和密码");
            return;
        }
        showDialog();
        HttpManager.login(phone, password).subscribe(new ResultDataSubscriber<User>(this) {
            @Override
            public void onSuccess(String msg, User user) {
                SharedPreferencesUtils.save("userId", user.getId());
                SharedPreferencesUtils.save("userPhone", user.getPhone());
                SharedPreferencesUtils.save("userName", user.getNickname());
                SharedPreferencesUtils.save("userHeadUrl", user.getHeadUrl());
                SharedPreferencesUtils.save("userSigna", user.getSigna());
                setResult(104);
                finish();
            }
        });
    }
}
