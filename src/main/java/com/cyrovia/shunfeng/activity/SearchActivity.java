/*
 * Single-field picker that returns the typed place name to the caller under result code 102;
 * backing out sets no result.
 */
package com.cyrovia.shunfeng.activity;

import android.content.Intent;

import com.cyrovia.shunfeng.R;

/** Asks for a place by name and returns it as result 102 with extra "location". */
public class SearchActivity extends FormActivity {

    @Override
    protected void initView() {
        super.initView();
        setTitle("选择地点");
        input(R.id.et_first, "请输入地点");
        hide(R.id.et_second, R.id.tv_info);
        // null keeps the button's label from the layout.
        submit(null, v -> {
            String location = text(R.id.et_first);
            if (refused(location.isEmpty(), "请输入地点")) return;
            setResult(102, new Intent().putExtra("location", location));
            finish();
        });
    }
}
