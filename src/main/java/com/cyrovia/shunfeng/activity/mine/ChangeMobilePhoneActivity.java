package com.cyrovia.shunfeng.activity.mine;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrovia.shunfeng.R;
import com.cyrovia.shunfeng.entity.User;
import com.cyrovia.shunfeng.net.HttpManager;
import com.cyrovia.shunfeng.net.util.ResultDataSubscriber;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.SharedPreferencesUtils;
import com.xilada.xldutils.utils.Utils;

/** A new 11-digit phone, saved on the server and as userPhone. */
public class ChangeMobilePhoneActivity extends TitleActivity {
    private EditText et_phone;

    @Override
    protected int setContentId() {
        return R.layout.activity_form;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("更换手机号");
        setLeftButtonTextLeft(null, R.mipmap.icon_back_green, v -> finish());
        ((TextView) findViewById(R.id.tv_info)).setText("当前手机号：" + SharedPreferencesUtils.getString("userPhone"));
        et_phone = (EditText) findViewById(R.id.et_first);
        et_phone.setHint("新手机号");
        et_phone.setInputType(InputType.TYPE_CLASS_PHONE);
        findViewById(R.id.et_second).setVisibility(View.GONE);
        findViewById(R.id.btn_submit).setOnClickListener(v -> change());
    }

    private void change() {
        String phone = et_phone.getText().toString().trim();
        if (!phone.matches("1\\d{10}")) {
            Utils.showToast(this, "请输入正确的手机号");
            return;
        }
        showDialog();
        HttpManager.changePhone(SharedPreferencesUtils.getInt("userId"), phone).subscribe(new ResultDataSubscriber<User>(this) {
            @Override
            public void onSuccess(String msg, User user) {
                SharedPreferencesUtils.save("userPhone", user.getPhone());
                finish();
            }
        });
    }
}
