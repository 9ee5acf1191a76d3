package com.cyrovia.shunfeng.activity.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyrovia.shunfeng.R;
import com.cyrovia.shunfeng.net.HttpManager;
import com.cyrovia.shunfeng.net.model.util.JsonUtils;
import com.cyrovia.shunfeng.net.util.ResultDataSubscriber;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.adapter.BaseRecyclerAdapter;
import com.xilada.xldutils.utils.SharedPreferencesUtils;
import com.xilada.xldutils.view.utils.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The user's messages from the server, a row each.
 */
public class MessageCenterActivity extends TitleActivity {

    private List<JsonObject> messages = new ArrayList<>();

    @Override
    protected int setContentId() {
        return R.layout.activity_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("消息中心");
        final View tv_empty = findViewById(R.id.tv_empty);
        RecyclerView rv_list = (RecyclerView) findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        final BaseRecyclerAdapter<JsonObject> adapter = new BaseRecyclerAdapter<JsonObject>(messages, R.layout.item_row) {
            @Override
            protected void onBind(int position, JsonObject item, ViewHolder holder) {
                JsonUtils json = new JsonUtils(item);
                holder.setText(R.id.tv_title, json.optString("title"));
                holder.setText(R.id.tv_content, json.optString("content") + "\n"
                        + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(item.get("addTime").getAsLong()));
            }
        };
        rv_list.setAdapter(adapter);
        showDialog();
        HttpManager.getMessageList(SharedPreferencesUtils.getInt("userId")).subscribe(new ResultDataSubscriber<JsonArray>(this) {
            @Override
            public void onSuccess(String msg, JsonArray data) {
                for (JsonElement element : data) {
                    messages.add(element.getAsJsonObject());
                }
                adapter.notifyDataSetChanged();
                tv_empty.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
