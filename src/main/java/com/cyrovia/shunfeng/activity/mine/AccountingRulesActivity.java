/*
 * Shows the pricing rules page, reusing WebViewActivity and setting only its title.
 */
package com.cyrovia.shunfeng.activity.mine;

import com.xilada.xldutils.activitys.WebViewActivity;

public class AccountingRulesActivity extends WebViewActivity {

    @Override
    protected void initView() {
        super.initView();
        setTitle("计价规则");
    }
}
