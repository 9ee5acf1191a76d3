/*
 * Sign-in form on the shared form layout. The profile cached on success is what the rest of the
 * app reads back, for instance userId for every request and userPhone on the invite screen.
 */
package com.cyrovia.shunfeng.activity;

import android.text.InputType;

import com.cyrovia.shunfeng.R;
import com.cyrovia.shunfeng.entity.User;
import com.cyrovia.shunfeng.net.HttpManager;
import com.cyrovia.shunfeng.net.util.ResultDataSubscriber;
import com.xilada.xldutils.utils.SharedPreferencesUtils;

/** Phone and password checked by the server; on success the profile is saved and the result is 104. */
public class LoginActivity extends FormActivity {

    @Override
    protected void initView() {
        super.initView();
        setTitle("登录");
        input(R.id.et_first, "手机号").setInputType(InputType.TYPE_CLASS_PHONE);
        // Combining the text class with the password variation masks the typed characters.
        input(R.id.et_second, "密码").setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        hide(R.id.tv_info);
        submit("登录", v -> login());
    }

    private void login() {
        String phone = text(R.id.et_first);
        String password = text(R.id.et_second);
        // Both fields are trimmed first, so blank input is rejected before any request is sent.
        if (refused(phone.isEmpty() || password.isEmpty(), "请输入手机号和密码")) return;
        showDialog();
        HttpManager.login(phone, password).subscribe(new ResultDataSubscriber<User>(this) {
            @Override
            public void onSuccess(String msg, User user) {
                SharedPreferencesUtils.save("userId", user.getId());
                SharedPreferencesUtils.save("userPhone", user.getPhone());
                SharedPreferencesUtils.save("userName", user.getNickname());
                // The head URL arrives URL-encoded and is stored decoded, so %2F becomes /.
                SharedPreferencesUtils.save("userHeadUrl", java.net.URLDecoder.decode(user.getHeadUrl()));
                SharedPreferencesUtils.save("userSigna", user.getSigna());
                // DesignatedDriverActivity starts this screen for a result with request code 103.
                setResult(104);
                finish();
            }
        });
    }
}
