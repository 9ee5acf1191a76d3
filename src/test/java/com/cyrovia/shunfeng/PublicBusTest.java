package com.cyrovia.shunfeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrovia.shunfeng.activity.travel.PublicBusDetailActivity;
import com.cyrovia.shunfeng.activity.travel.PublicBusMapActivity;
import com.cyrovia.shunfeng.base.TApplication;
import com.cyrovia.shunfeng.entity.PubBusInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PublicBusTest extends AppTestBase {

    private static void click(PublicBusDetailActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> stations(PublicBusDetailActivity a) {
        RecyclerView rv = a.findViewById(R.id.rv_list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++)
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        return names;
    }

    @Test
    public void lineChangeGuideAndMap() throws Exception {
        PubBusInfo line = new PubBusInfo("3路", Arrays.asList(new PubBusInfo.Station("火车站", 39.90, 116.40),
                new PubBusInfo.Station("人民广场", 39.91, 116.41), new PubBusInfo.Station("体育馆", 39.92, 116.42),
                new PubBusInfo.Station("大学城", 39.93, 116.43)));
        PublicBusDetailActivity a = Robolectric.buildActivity(PublicBusDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublicBusDetailActivity.class).putExtra("data", line)).setup().get();
        assertEquals("3路", a.getTitle().toString());
        TextView info = a.findViewById(R.id.tv_info);
        assertEquals(Arrays.asList("火车站", "人民广场", "体育馆", "大学城"), stations(a));
        assertEquals("火车站 → 大学城", info.getText().toString());

        click(a, R.id.fl_change);
        assertEquals(Arrays.asList("大学城", "体育馆", "人民广场", "火车站"), stations(a));
        assertEquals("大学城 → 火车站", info.getText().toString());

        click(a, R.id.fl_guide);
        assertEquals("暂无定位，请稍后再试", lastToast());
        TApplication.lat = 39.919;
        TApplication.lng = 116.421;
        try {
            click(a, R.id.fl_guide);
        } finally {
            TApplication.lat = TApplication.lng = 0;
        }
        assertTrue(info.getText().toString(), info.getText().toString().matches("大学城 → 火车站\n最近站点: 体育馆, 约 1\\d\\d 米"));

        click(a, R.id.fl_map);
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(PublicBusMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("3路", Robolectric.buildActivity(PublicBusMapActivity.class, map).setup().get().getTitle().toString());
    }

    @Test
    public void closesWithoutData() {
        assertTrue(Robolectric.buildActivity(PublicBusDetailActivity.class).setup().get().isFinishing());
    }
}
