package com.cyrovia.shunfeng.activity.mine;

import com.xilada.xldutils.activitys.WebViewActivity;

/** The platform agreement page, from the extra "url". */
public class PlatformAgreementActivity extends WebViewActivity {

    @Override
    protected void initView() {
        super.initView();
        setTitle("平台协议");
    }
}
