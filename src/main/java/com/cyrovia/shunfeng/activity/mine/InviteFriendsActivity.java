/*
 * Builds an invitation that names the cached phone as the referrer, shows it, and sends the same
 * text to any app through a share chooser.
 */
package com.cyrovia.shunfeng.activity.mine;

import android.content.Intent;

import com.cyrovia.shunfeng.activity.FormActivity;
import com.xilada.xldutils.utils.SharedPreferencesUtils;

/** An invitation text with the user's phone, shared through the system chooser. */
public class InviteFriendsActivity extends FormActivity {

    @Override
    protected void initView() {
        super.initView();
        setTitle("邀请好友");
        String text = "我在用舜丰代驾出行，注册时填写邀请人手机号 " + SharedPreferencesUtils.getString("userPhone") + "，一起来吧！";
        showInfo(text);
        // The chooser lets the user pick a target each time instead of a remembered default.
        submit("分享给好友", v -> startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), "分享到")));
    }
}
