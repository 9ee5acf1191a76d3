package com.cyrovia.shunfeng.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyrovia.shunfeng.R;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.SharedPreferencesUtils;

/** An invitation text with the user's phone, shared through the system chooser. */
public class InviteFriendsActivity extends TitleActivity {

    @Override
    protected int setContentId() {
        return R.layout.activity_form;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("邀请好友");
        setLeftButtonTextLeft(null, R.mipmap.icon_back_green, v -> finish());
        findViewById(R.id.et_first).setVisibility(View.GONE);
        findViewById(R.id.et_second).setVisibility(View.GONE);
        final String text = "我在用舜丰代驾出行，注册时填写邀请人手机号 "
                + SharedPreferencesUtils.getString("userPhone") + "，一起来吧！";
        ((TextView) findViewById(R.id.tv_info)).setText(text);
        Button btn = (Button) findViewById(R.id.btn_submit);
        btn.setText("分享给好友");
        btn.setOnClickListener(v -> {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(send, "分享到"));
        });
    }
}
