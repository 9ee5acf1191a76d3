/*
 * Shows the app version and a masked bound phone number, and opens related screens. All taps
 * arrive at onClick, which dispatches by view id. Phone binding, platform agreement and about
 * pages are started through ActivityUtil, and the last two get a url extra. The version row runs a
 * manual update check. The exit row asks for confirmation before finishing with result code 30.
 * The phone number is read again on every resume, so a value stored while another screen was in
 * front shows up when this one returns.
 */
package com.cyrovia.shunfeng.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrovia.shunfeng.R;
import com.cyrovia.shunfeng.activity.mine.AboutUsActivity;
import com.cyrovia.shunfeng.activity.mine.ChangeMobilePhoneActivity;
import com.cyrovia.shunfeng.activity.mine.PlatformAgreementActivity;
import com.cyrovia.shunfeng.dialog.MessageDialog;
import com.cyrovia.shunfeng.net.API;
import com.qihoo.appstore.common.updatesdk.lib.UpdateHelper;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.ActivityUtil;
import com.xilada.xldutils.utils.SharedPreferencesUtils;
import com.xilada.xldutils.utils.Utils;
import com.xilada.xldutils.view.TwoTextLinearView;

import java.util.Locale;

public class MoreActivity extends TitleActivity {

    @BindView(R.id.tv_exit)
    TextView tv_exit;
    @BindView(R.id.tt_current_version)
    TwoTextLinearView tt_current_version;
    @BindView(R.id.tt_bind_phone)
    TwoTextLinearView tt_bind_phone;
    /**
     * Last value read from the userPhone preference; it is refreshed in onResume.
     */
    private String phone;

    @Override
    protected int setContentId() {
        return R.layout.activity_more;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("更多");
        setLeftButtonTextLeft(null, R.mipmap.icon_back_green, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Prefixes the app version with V, so a version of 1.2.0 is shown as V1.2.0.
        tt_current_version.setRightText(String.format(Locale.CHINA, "V%s", Utils.getAppVersion(this)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading here rather than in onCreate picks up any change to the stored userPhone made
        // while another screen was in front.
        phone = SharedPreferencesUtils.getString("userPhone");
        showPhone(phone);

    }

    /**
     * Masks the middle four digits of an 11-character number: 12345678901 becomes 123****8901 (the
     * first three characters, four stars, then everything from index 7). Null, empty or
     * other-length values leave the row's text as it was.
     */
    private void showPhone(String phone) {
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            String phone_str = phone.substring(0, 3) + "****" + phone.substring(7);
            tt_bind_phone.setRightText(phone_str);
        }
    }

    /**
     * Sets up the update helper with the theme colour, then asks it to check for a newer build of
     * this package. Nothing happens when the package name is empty.
     */
    private void checkUpdateManual() {
        Context context = getApplicationContext();
        String packageName = getPackageName();
        if (!TextUtils.isEmpty(packageName)) {
            // 更新界面的主题颜色
            int themeColor = Color.parseColor("#01C15C");
            UpdateHelper.getInstance().init(context, themeColor);
            // 打开Debug开关，看日志
            UpdateHelper.getInstance().setDebugMode(true);
            // 手动检查更新
            UpdateHelper.getInstance().manualUpdate(packageName);
        }
    }

    @OnClick({R.id.tv_exit, R.id.tt_current_version, R.id.tt_bind_phone, R.id.tt_about_us, R.id.tt_plat})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tt_bind_phone:
                ActivityUtil.create(this)
                        .go(ChangeMobilePhoneActivity.class)
                        .start();
                break;
            case R.id.tt_plat:
                // The agreement and about pages both receive their page address under the key url.
                ActivityUtil.create(this)
                        .go(PlatformAgreementActivity.class)
                        .put("url", API.PLATFORM)
                        .start();
                break;
            case R.id.tt_about_us:
                ActivityUtil.create(this)
                        .go(AboutUsActivity.class)
                        .put("url", API.ABOUT_US)
                        .start();
                break;
            case R.id.tt_current_version:
                checkUpdateManual();
                break;
            case R.id.tv_exit:
                final MessageDialog messageDialog = new MessageDialog("提示", "您确定要退出吗？", null, "确定", "取消", false);
                messageDialog.show(getSupportFragmentManager(), "MessageDialog");
                messageDialog.setMessageDialogAction(new MessageDialog.MessageDialogAction() {
                    @Override
                    public void confirmOnClick() {
                        messageDialog.dismiss();
                        // Result code 30 is set before finishing so that a caller that started
                        // this screen for a result receives it. Cancel only dismisses the dialog,
                        // leaving the screen and its result untouched.
                        setResult(30);
                        finish();
                    }

                    @Override
                    public void cancelOnClick() {
                        messageDialog.dismiss();
                    }
                });
                break;
        }
    }
}
