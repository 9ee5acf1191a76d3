/*
 * Loads the user's orders of one type the first time the page is shown. It builds the adapter,
 * shows the progress dialog and requests getOrderList with the stored user id. The subscriber
 * fills the adapter on success, shows a toast on error and closes the dialog either way.
 */
package com.cyrovia.shunfeng.fragment.order;

import android.os.Bundle;

import com.cyrovia.shunfeng.R;
import com.cyrovia.shunfeng.adapter.RowAdapter;
import com.cyrovia.shunfeng.entity.OrderDetail;
import com.cyrovia.shunfeng.net.HttpManager;
import com.cyrovia.shunfeng.net.util.ResultDataSubscriber;
import com.xilada.xldutils.fragment.BaseLazyFragment;
import com.xilada.xldutils.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Locale;

/** The user's orders of one type ("type" argument), loaded when first shown. */
public class OrdinaryOrderListFragment extends BaseLazyFragment {

    /**
     * The type is passed unchanged as getOrderList's type parameter.
     */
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
        // Each row shows "start → end" as its title and "orderNum  ￥12.50  driverName" as its
        // content, with the money fixed to two decimals.
        RowAdapter<OrderDetail> adapter = new RowAdapter<>(getView(), (position, order, holder) ->
                holder.setText(R.id.tv_title, order.getStart() + " → " + order.getEnd()).setText(R.id.tv_content,
                        String.format(Locale.CHINA, "%s  ￥%.2f  %s", order.getOrderNum(), order.getOrderMoney(), order.getDriverName())));
        // The progress dialog shown here is closed by ResultDataSubscriber, which receives this
        // fragment.
        showDialog();
        HttpManager.getOrderList(SharedPreferencesUtils.getInt("userId"), getArguments().getInt("type"))
                .subscribe(new ResultDataSubscriber<ArrayList<OrderDetail>>(this) {
                    @Override
                    public void onSuccess(String msg, ArrayList<OrderDetail> orders) {
                        // Loading happens only once; the empty visibility hooks below never
                        // reload.
                        adapter.setItems(orders);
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
