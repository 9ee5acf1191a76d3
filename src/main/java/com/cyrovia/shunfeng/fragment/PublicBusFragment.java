package com.cyrovia.shunfeng.fragment;

import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrovia.shunfeng.R;
import com.cyrovia.shunfeng.base.TApplication;
import com.cyrovia.shunfeng.entity.PubBusInfo;
import com.xilada.xldutils.adapter.BaseRecyclerAdapter;
import com.xilada.xldutils.fragment.BaseLazyFragment;
import com.xilada.xldutils.utils.Utils;
import com.xilada.xldutils.view.utils.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** A bus line's stations in the current direction, its two ends and (guide) the nearest station. */
public class PublicBusFragment extends BaseLazyFragment {

    private final List<PubBusInfo.Station> stations = new ArrayList<>();
    private BaseRecyclerAdapter<PubBusInfo.Station> adapter;
    private TextView tv_info;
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
        if (stations.isEmpty()) stations.addAll(((PubBusInfo) getArguments().getSerializable("data")).getStations());
        View view = getView();
        tv_info = (TextView) view.findViewById(R.id.tv_info);
        view.findViewById(R.id.tv_empty).setVisibility(stations.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseRecyclerAdapter<PubBusInfo.Station>(stations, R.layout.item_row) {
            @Override
            protected void onBind(int position, PubBusInfo.Station item, ViewHolder holder) {
                holder.setText(R.id.tv_title, item.getName()).setText(R.id.tv_content, "第" + (position + 1) + "站");
            }
        };
        rv_list.setAdapter(adapter);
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
        adapter.notifyDataSetChanged();
        showInfo();
    }

    public void guide() {
        if (TApplication.lat == 0 && TApplication.lng == 0) {
            Utils.showToast(context, "暂无定位，请稍后再试");
            return;
        }
        float best = Float.MAX_VALUE;
        float[] d = new float[1];
        for (PubBusInfo.Station s : stations) {
            Location.distanceBetween(TApplication.lat, TApplication.lng, s.getLat(), s.getLng(), d);
            if (d[0] < best) {
                best = d[0];
                nearest = String.format(Locale.CHINA, "\n最近站点: %s, 约 %d 米", s.getName(), Math.round(best));
            }
        }
        showInfo();
    }

    private void showInfo() {
        if (stations.isEmpty()) return;
        tv_info.setText(stations.get(0).getName() + " → " + stations.get(stations.size() - 1).getName() + nearest);
    }
}
