/*
 * Draws a bus line without a map library. On every draw, a custom view computes the bounding box
 * of the stations, scales it to fit inside a padding, and then draws segments, dots and labels
 * station by station in list order.
 */
package com.cyrovia.shunfeng.activity.travel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;

import com.cyrovia.shunfeng.R;
import com.cyrovia.shunfeng.entity.PubBusInfo;
import com.xilada.xldutils.activitys.TitleActivity;

import java.util.List;

/**
 * A bus line ("data") on a plain view in place of a map SDK's: the stations as points placed by
 * their coordinates, joined in order and named.
 */
public class PublicBusMapActivity extends TitleActivity {

    @Override
    protected int setContentId() {
        return R.layout.activity_public_bus_map;
    }

    @Override
    protected void initView() {
        super.initView();
        PubBusInfo info = (PubBusInfo) getIntent().getSerializableExtra("data");
        setTitle(info.getName());
        List<PubBusInfo.Station> stations = info.getStations();
        // Sizes are given in dp and multiplied by density, so they look the same on every screen.
        float dp = getResources().getDisplayMetrics().density;
        int green = ContextCompat.getColor(this, R.color.main_green);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(14 * dp);
        paint.setStrokeWidth(3 * dp);
        paint.setTextAlign(Paint.Align.CENTER);
        ((FrameLayout) findViewById(R.id.container)).addView(new View(this) {
            @Override
            protected void onDraw(Canvas canvas) {
                // The bounds start from the opposite extremes, so the first station sets both min
                // and max.
                double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
                for (PubBusInfo.Station s : stations) {
                    minLat = Math.min(minLat, s.getLat());
                    maxLat = Math.max(maxLat, s.getLat());
                    minLng = Math.min(minLng, s.getLng());
                    maxLng = Math.max(maxLng, s.getLng());
                }
                // One scale for both axes, a degree of longitude shrunk by cos(latitude), as on a map.
                double cos = Math.cos(Math.toRadians((minLat + maxLat) / 2));
                float pad = 48 * dp;
                // The smaller of the two fits wins, so the whole line fits. 1e-9 keeps a single
                // station, or a line running straight north-south, from dividing by zero.
                double scale = Math.min((getWidth() - 2 * pad) / Math.max((maxLng - minLng) * cos, 1e-9),
                        (getHeight() - 2 * pad) / Math.max(maxLat - minLat, 1e-9));
                float px = 0, py = 0;
                for (int i = 0; i < stations.size(); i++) {
                    PubBusInfo.Station s = stations.get(i);
                    float x = (float) (getWidth() / 2f + (s.getLng() - (minLng + maxLng) / 2) * cos * scale);
                    // The centre of the box maps to the view centre. y is subtracted because
                    // screen y grows downward while latitude grows north.
                    float y = (float) (getHeight() / 2f - (s.getLat() - (minLat + maxLat) / 2) * scale);
                    // The paint is shared with the labels, so the color goes back to green for
                    // each station.
                    paint.setColor(green);
                    // px and py hold the previous station, so each segment joins it to this one;
                    // the first station draws no segment.
                    if (i > 0) canvas.drawLine(px, py, x, y, paint);
                    canvas.drawCircle(x, y, 6 * dp, paint);
                    paint.setColor(Color.DKGRAY);
                    canvas.drawText(s.getName(), x, y - 10 * dp, paint);
                    px = x;
                    py = y;
                }
            }
        });
    }
}
