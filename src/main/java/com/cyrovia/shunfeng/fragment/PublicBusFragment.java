/*
 * Shows a bus line lazily. On first visibility it copies the stations out of the arguments, binds
 * them to a row adapter and writes the info line. changeLine reverses the copy in place, and guide
 * works out the nearest station and appends it to the info line. Both then redraw through
 * showInfo, so they need onFirstVisibleToUser to have run first.
 */
package com.cyrovia.shunfeng.fragment;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.cyrovia.shunfeng.R;
import com.cyrovia.shunfeng.adapter.RowAdapter;
import com.cyrovia.shunfeng.base.TApplication;
import com.cyrovia.shunfeng.entity.PubBusInfo;
import com.cyrovia.shunfeng.utils.GaodeLocationUtil;
import com.xilada.xldutils.fragment.BaseLazyFragment;
import com.xilada.xldutils.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** A bus line's stations in the current direction, its two ends and (guide) the nearest station. */
public class PublicBusFragment extends BaseLazyFragment {

    /**
     * This is a separate copy, so reversing it leaves the PubBusInfo in the arguments unchanged.
     */
    private List<PubBusInfo.Station> stations;
    private RowAdapter<PubBusInfo.Station> adapter;
    private TextView tv_info;
    /**
     * It starts empty, so the info line shows only the two ends until guide runs. It is kept
     * across changeLine, since the nearest station does not depend on direction.
     */
    private String nearest = "";

    public static PublicBusFragment getInstance(PubBusInfo info) {
        PublicBusFragment fragment = new PublicBusFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_list;
    }

    @Override
    protected void onFirstVisibleToUser() {
        // The "data" argument exists only when the fragment was made through getInstance.
        stations = new ArrayList<>(((PubBusInfo) getArguments().getSerializable("data")).getStations());
        adapter = new RowAdapter<>(getView(), (position, item, holder) ->
                holder.setText(R.id.tv_title, item.getName()).setText(R.id.tv_content, "第" + (position + 1) + "站"));
        tv_info = (TextView) getView().findViewById(R.id.tv_info);
        tv_info.setVisibility(View.VISIBLE);
        showInfo();
    }

    @Override
    protected void onVisibleToUser() {
    }

    @Override
    protected void onInvisibleToUser() {
    }

    public void changeLine() {
        Collections.reverse(stations);
        showInfo();
    }

    /** Without a fix yet (TApplication.lat and lng both 0), gets one first, as TravelFragment does. */
    public void guide() {
        // Exactly 0 for both coordinates is taken to mean no location yet.
        if (TApplication.lat == 0 && TApplication.lng == 0) {
            GaodeLocationUtil.getInstance().startLocation(new GaodeLocationUtil.AMapLocationSuccessListener() {
                @Override
                public void locationResult(AMapLocation amapLocation) {
                    TApplication.lat = amapLocation.getLatitude();
                    TApplication.lng = amapLocation.getLongitude();
                    // The callback stores the new coordinates before calling guide again, so the
                    // retry goes straight to the distance loop.
                    guide();
                }

                @Override
                public void onError(int errorCode) {
                    Utils.showToast(context, "暂时无法定位，请稍后再试");
                }
            });
            return;
        }
        // This is a linear scan that keeps the smallest distance. Because the comparison is
        // strict, a tie keeps the earlier station: distances 500, 320, 320 pick the second
        // station, "约 320 米".
        float best = Float.MAX_VALUE;
        float[] d = new float[1];
        for (PubBusInfo.Station s : stations) {
            // distanceBetween writes metres into d[0], so one array is reused for every station.
            Location.distanceBetween(TApplication.lat, TApplication.lng, s.getLat(), s.getLng(), d);
            if (d[0] < best) {
                best = d[0];
                nearest = String.format(Locale.CHINA, "\n最近站点: %s, 约 %d 米", s.getName(), Math.round(best));
            }
        }
        showInfo();
    }

    private void showInfo() {
        adapter.setItems(stations);
        // With stations A, B, C the line reads "A → C", followed by the nearest-station line once
        // guide has set it.
        tv_info.setText(stations.get(0).getName() + " → " + stations.get(stations.size() - 1).getName() + nearest);
    }
}
