/*
 * Edits the nickname and signature, prefilled from the values cached at login. On save, both go to
 * the server and the returned values overwrite the cache.
 */
package com.cyrovia.shunfeng.activity.mine;

import com.cyrovia.shunfeng.R;
import com.cyrovia.shunfeng.activity.FormActivity;
import com.cyrovia.shunfeng.entity.User;
import com.cyrovia.shunfeng.net.HttpManager;
import com.cyrovia.shunfeng.net.util.ResultDataSubscriber;
import com.xilada.xldutils.utils.SharedPreferencesUtils;

/** Nickname and signature, saved on the server and in preferences. */
public class PersonalInfoActivity extends FormActivity {

    @Override
    protected void initView() {
        super.initView();
        setTitle("个人信息");
        input(R.id.et_first, "昵称").setText(SharedPreferencesUtils.getString("userName"));
        input(R.id.et_second, "个性签名").setText(SharedPreferencesUtils.getString("userSigna"));
        hide(R.id.tv_info);
        submit(null, v -> save());
    }

    private void save() {
        String name = text(R.id.et_first);
        // Only the nickname is required; an empty signature is sent as an empty string.
        if (refused(name.isEmpty(), "请输入昵称")) return;
        showDialog();
        // text() trims, so a signature of only spaces is sent empty.
        HttpManager.updateUserInfo(SharedPreferencesUtils.getInt("userId"), name, text(R.id.et_second))
                .subscribe(new ResultDataSubscriber<User>(this) {
                    @Override
                    public void onSuccess(String msg, User user) {
                        // Cached from the server's reply, so what other screens read matches what
                        // the server stored.
                        SharedPreferencesUtils.save("userName", user.getNickname());
                        SharedPreferencesUtils.save("userSigna", user.getSigna());
                        finish();
                    }
                });
    }
}
