/*
 * A web view screen titled 平台协议, set after the inherited initView builds the view.
 */
package com.cyrovia.shunfeng.activity.mine;

import com.xilada.xldutils.activitys.WebViewActivity;

public class PlatformAgreementActivity extends WebViewActivity {

    @Override
    protected void initView() {
        super.initView();
        setTitle("平台协议");
    }
}
