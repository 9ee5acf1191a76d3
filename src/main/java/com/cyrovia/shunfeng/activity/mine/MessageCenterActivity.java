/*
 * Fetches the user's messages once on open and shows each raw JSON object as a row of title,
 * content and send time.
 */
package com.cyrovia.shunfeng.activity.mine;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.cyrovia.shunfeng.R;
import com.cyrovia.shunfeng.adapter.RowAdapter;
import com.cyrovia.shunfeng.net.HttpManager;
import com.cyrovia.shunfeng.net.model.util.JsonUtils;
import com.cyrovia.shunfeng.net.util.ResultDataSubscriber;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.SharedPreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** The user's messages from the server, a row each. */
public class MessageCenterActivity extends TitleActivity {

    @Override
    protected int setContentId() {
        return R.layout.activity_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("消息中心");
        // Formats to the minute and is shared by every row bind. addTime is read as epoch
        // milliseconds, the Number that format(Object) accepts.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        RowAdapter<JsonElement> adapter = new RowAdapter<>(getWindow().getDecorView(), (position, item, holder) -> {
            JsonUtils json = new JsonUtils(item.getAsJsonObject());
            // The time goes on a second line under the content in tv_content.
            holder.setText(R.id.tv_title, json.optString("title")).setText(R.id.tv_content, json.optString("content")
                    + "\n" + format.format(item.getAsJsonObject().get("addTime").getAsLong()));
        });
        showDialog();
        HttpManager.getMessageList(SharedPreferencesUtils.getInt("userId")).subscribe(new ResultDataSubscriber<JsonArray>(this) {
            @Override
            public void onSuccess(String msg, JsonArray data) {
                // setItems replaces the whole list and toggles the empty view.
                adapter.setItems(data);
            }
        });
    }
}
