/*
 * Tests the bus line detail screen, which is built from a PubBusInfo in the data extra. The tests
 * cover station order, reversing the direction, the nearest-station guide based on the device
 * location, opening the map, and closing when no line is given.
 */
package com.cyrovia.shunfeng;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrovia.shunfeng.activity.travel.*;
import com.cyrovia.shunfeng.base.TApplication;
import com.cyrovia.shunfeng.entity.PubBusInfo;

import org.junit.Test;

import java.util.Arrays;

public class PublicBusTest extends AppTestBase {

    private static String stations(PublicBusDetailActivity a) {
        RecyclerView rv = a.findViewById(R.id.rv_list);
        // Laying the list out at 480×2000 makes all three rows exist as children, so their titles
        // can be read.
        rv.measure(480 | View.MeasureSpec.EXACTLY, 2000 | View.MeasureSpec.EXACTLY);
        rv.layout(0, 0, 480, 2000);
        String names = "";
        for (int i = 0; i < rv.getChildCount(); i++) names += text(rv.getChildAt(i).findViewById(R.id.tv_title)) + " ";
        return names.trim();
    }

    @Test
    public void lineChangeGuideAndMap() throws Exception {
        PubBusInfo line = new PubBusInfo("3路", Arrays.asList(new PubBusInfo.Station("火车站", 39.90, 116.40),
                new PubBusInfo.Station("体育馆", 39.92, 116.42), new PubBusInfo.Station("大学城", 39.93, 116.43)));
        PublicBusDetailActivity a = start(PublicBusDetailActivity.class, new Intent().putExtra("data", line));
        assertEquals("3路", a.getTitle());
        assertEquals("火车站 体育馆 大学城", stations(a));

        click(a, R.id.fl_change);
        assertEquals("大学城 体育馆 火车站", stations(a));
        assertEquals("大学城 → 火车站", text(a, R.id.tv_info));

        // With TApplication's lat and lng both at 0, the guide reports that no location is
        // available.
        TApplication.lat = TApplication.lng = 0;
        click(a, R.id.fl_guide);
        assertEquals("暂时无法定位，请稍后再试", lastToast());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.919);
        here.setLongitude(116.421);
        // Near 体育馆, 0.001° of latitude is about 111 m and 0.001° of longitude about 85 m, so the
        // station lies about 140 m away, which matches 1\d\d.
        shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        click(a, R.id.fl_guide);
        assertTrue(text(a, R.id.tv_info).matches("大学城 → 火车站\n最近站点: 体育馆, 约 1\\d\\d 米"));

        assertEquals("3路", open(a, R.id.fl_map, PublicBusMapActivity.class).getTitle());
    }

    @Test
    public void closesWithoutData() {
        assertTrue(start(PublicBusDetailActivity.class, null).isFinishing());
    }
}
