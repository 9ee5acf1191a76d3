// Stand-in for the xldutils library: a titled screen showing the page of the extra "url".
package com.xilada.xldutils.activitys;

import android.webkit.WebView;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

public class WebViewActivity extends TitleActivity {

    @Override
    protected int setContentId() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        setLeftButtonTextLeft("返回", 0, v -> finish());
        WebView webView = new WebView(this);
        root.addView(webView, MATCH_PARENT, MATCH_PARENT);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
