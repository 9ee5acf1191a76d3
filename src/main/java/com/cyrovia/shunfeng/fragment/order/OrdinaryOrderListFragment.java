package com.cyrovia.shunfeng.fragment.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrovia.shunfeng.R;
import com.cyrovia.shunfeng.entity.OrderDetail;
import com.cyrovia.shunfeng.net.HttpManager;
import com.cyrovia.shunfeng.net.util.ResultDataSubscriber;
import com.xilada.xldutils.adapter.BaseRecyclerAdapter;
import com.xilada.xldutils.fragment.BaseLazyFragment;
import com.xilada.xldutils.utils.SharedPreferencesUtils;
import com.xilada.xldutils.view.utils.ViewHolder;

import java.util.ArrayList;
import java.util.Locale;

/** The logged-in user's orders of one type ("type" argument), loaded when first shown. */
public class OrdinaryOrderListFragment extends BaseLazyFragment {

    public static OrdinaryOrderListFragment newInstance(int type) {
        OrdinaryOrderListFragment fragment = new OrdinaryOrderListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_list;
    }

    @Override
    protected void onFirstVisibleToUser() {
        getView().findViewById(R.id.tv_info).setVisibility(View.GONE);
        final View tv_empty = getView().findViewById(R.id.tv_empty);
        final RecyclerView rv_list = (RecyclerView) getView().findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        int userId = SharedPreferencesUtils.getInt("userId");
        if (userId == -1) {
            tv_empty.setVisibility(View.VISIBLE);
            return;
        }
        showDialog();
        HttpManager.getOrderList(userId, getArguments().getInt("type")).subscribe(new ResultDataSubscriber<ArrayList<OrderDetail>>(this) {
            @Override
            public void onSuccess(String msg, ArrayList<OrderDetail> orders) {
                tv_empty.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
                rv_list.setAdapter(new BaseRecyclerAdapter<OrderDetail>(orders, R.layout.item_row) {
                    @Override
                    protected void onBind(int position, OrderDetail order, ViewHolder holder) {
                        holder.setText(R.id.tv_title, order.getStart() + " → " + order.getEnd());
                        holder.setText(R.id.tv_content, String.format(Locale.CHINA, "%s  ￥%.2f  %s",
                                order.getOrderNum(), order.getOrderMoney(), order.getDriverName()));
                    }
                });
            }
        });
    }

    @Override
    protected void onVisibleToUser() {
    }

    @Override
    protected void onInvisibleToUser() {
    }
}
