/*
 * Lists the user's coupons of one kind, fetched with the cached user id. Each raw JSON object
 * becomes a row whose title holds the name and amount and whose content holds the end date.
 */
package com.cyrovia.shunfeng.activity.mine;

import com.cyrovia.shunfeng.R;
import com.cyrovia.shunfeng.adapter.RowAdapter;
import com.cyrovia.shunfeng.net.HttpManager;
import com.cyrovia.shunfeng.net.model.util.JsonUtils;
import com.cyrovia.shunfeng.net.util.ResultDataSubscriber;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.SharedPreferencesUtils;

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
        // The decor view is the root that holds activity_list's rv_list and tv_empty, and
        // RowAdapter wires those up itself.
        RowAdapter<JsonElement> adapter = new RowAdapter<>(getWindow().getDecorView(), (position, item, holder) -> {
            JsonUtils json = new JsonUtils(item.getAsJsonObject());
            holder.setText(R.id.tv_title, json.optString("name") + "  ￥" + json.optString("money"))
                    .setText(R.id.tv_content, "有效期至 " + json.optString("endTime"));
        });
        showDialog();
        // Without a type extra, the list asks for type 1.
        HttpManager.getCouponList(SharedPreferencesUtils.getInt("userId"), getIntent().getIntExtra("type", 1))
                .subscribe(new ResultDataSubscriber<JsonArray>(this) {
                    @Override
                    public void onSuccess(String msg, JsonArray data) {
                        // An empty array shows tv_empty instead of rows.
                        adapter.setItems(data);
                    }
                });
    }
}
