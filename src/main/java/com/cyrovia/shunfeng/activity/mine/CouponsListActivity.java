package com.cyrovia.shunfeng.activity.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrovia.shunfeng.R;
import com.cyrovia.shunfeng.net.HttpManager;
import com.cyrovia.shunfeng.net.model.util.JsonUtils;
import com.cyrovia.shunfeng.net.util.ResultDataSubscriber;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.adapter.BaseRecyclerAdapter;
import com.xilada.xldutils.utils.SharedPreferencesUtils;
import com.xilada.xldutils.view.utils.ViewHolder;

import java.util.ArrayList;

/** The user's coupons of the extra "type". */
public class CouponsListActivity extends TitleActivity {

    @Override
    protected int setContentId() {
        return R.layout.activity_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("我的优惠券");
        setLeftButtonTextLeft(null, R.mipmap.icon_back_green, v -> finish());
        findViewById(R.id.tv_info).setVisibility(View.GONE);
        final View tv_empty = findViewById(R.id.tv_empty);
        final RecyclerView rv_list = (RecyclerView) findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        showDialog();
        HttpManager.getCouponList(SharedPreferencesUtils.getInt("userId"), getIntent().getIntExtra("type", 1))
                .subscribe(new ResultDataSubscriber<JsonArray>(this) {
                    @Override
                    public void onSuccess(String msg, JsonArray data) {
                        ArrayList<JsonElement> coupons = new ArrayList<>();
                        for (JsonElement e : data) coupons.add(e);
                        tv_empty.setVisibility(coupons.isEmpty() ? View.VISIBLE : View.GONE);
                        rv_list.setAdapter(new BaseRecyclerAdapter<JsonElement>(coupons, R.layout.item_row) {
                            @Override
                            protected void onBind(int position, JsonElement item, ViewHolder holder) {
                                JsonUtils json = new JsonUtils(item.getAsJsonObject());
                                holder.setText(R.id.tv_title, json.optString("name") + "  ￥" + json.optString("money"));
                                holder.setText(R.id.tv_content, "有效期至 " + json.optString("endTime"));
                            }
                        });
                    }
                });
    }
}
