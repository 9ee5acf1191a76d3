/*
 * Web page screen that only sets its title; WebViewActivity does the loading.
 */
package com.cyrovia.shunfeng.activity.mine;

import com.xilada.xldutils.activitys.WebViewActivity;

public class AboutUsActivity extends WebViewActivity {

    @Override
    protected void initView() {
        super.initView();
        setTitle("关于我们");
    }
}
