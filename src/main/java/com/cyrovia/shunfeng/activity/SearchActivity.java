package com.cyrovia.shunfeng.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cyrovia.shunfeng.R;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.Utils;

/**
 * Asks for a place by name and returns it as result 102 with extra "location".
 */
public class SearchActivity extends TitleActivity {

    private EditText et_location;

    @Override
    protected int setContentId() {
        return R.layout.activity_form;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("选择地点");
        et_location = (EditText) findViewById(R.id.et_first);
        et_location.setHint("请输入地点");
        findViewById(R.id.et_second).setVisibility(View.GONE);
        findViewById(R.id.tv_info).setVisibility(View.GONE);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String location = et_location.getText().toString().trim();
                if (location.isEmpty()) {
                    Utils.showToast(mContext, "请输入地点");
                    return;
                }
                setResult(102, new Intent().putExtra("location", location));
                finish();
            }
        });
    }
}
