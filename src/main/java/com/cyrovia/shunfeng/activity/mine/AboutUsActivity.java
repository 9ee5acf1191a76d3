package com.cyrovia.shunfeng.activity.mine;

import com.xilada.xldutils.activitys.WebViewActivity;

/** The about-us page, from the extra "url". */
public class AboutUsActivity extends WebViewActivity {

    @Override
    protected void initView() {
        super.initView();
        setTitle("关于我们");
    }
}
