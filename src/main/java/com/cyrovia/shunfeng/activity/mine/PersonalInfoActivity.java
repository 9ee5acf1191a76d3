package com.cyrovia.shunfeng.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cyrovia.shunfeng.R;
import com.cyrovia.shunfeng.entity.User;
import com.cyrovia.shunfeng.net.HttpManager;
import com.cyrovia.shunfeng.net.util.ResultDataSubscriber;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.SharedPreferencesUtils;
import com.xilada.xldutils.utils.Utils;

/** Nickname and signature, saved on the server and in preferences. */
public class PersonalInfoActivity extends TitleActivity {
    private EditText et_name, et_signa;

    @Override
    protected int setContentId() {
        return R.layout.activity_form;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("个人信息");
        setLeftButtonTextLeft(null, R.mipmap.icon_back_green, v -> finish());
        et_name = (EditText) findViewById(R.id.et_first);
        et_name.setHint("昵称");
        et_name.setText(SharedPreferencesUtils.getString("userName"));
        et_signa = (EditText) findViewById(R.id.et_second);
        et_signa.setHint("个性签名");
        et_signa.setText(SharedPreferencesUtils.getString("userSigna"));
        findViewById(R.id.tv_info).setVisibility(View.GONE);
        findViewById(R.id.btn_submit).setOnClickListener(v -> save());
    }

    private void save() {
        String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Utils.showToast(this, "请输入昵称");
            return;
        }
        showDialog();
        HttpManager.updateUserInfo(SharedPreferencesUtils.getInt("userId"), name, et_signa.getText().toString().trim())
                .subscribe(new ResultDataSubscriber<User>(this) {
                    @Override
                    public void onSuccess(String msg, User user) {
                        SharedPreferencesUtils.save("userName", user.getNickname());
                        SharedPreferencesUtils.save("userSigna", user.getSigna());
                        finish();
                    }
                });
    }
}
