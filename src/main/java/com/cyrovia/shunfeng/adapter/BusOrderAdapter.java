/*
 * Binds bus orders to rows. The state number picks both the label from STATES and which single
 * action button shows. Each button reports back through onButtonClickListener with the row
 * position and the order.
 */
package com.cyrovia.shunfeng.adapter;

import android.view.View;

import com.cyrovia.shunfeng.R;
import com.cyrovia.shunfeng.entity.BusOrder;
import com.xilada.xldutils.adapter.BaseRecyclerAdapter;
import com.xilada.xldutils.view.utils.ViewHolder;

import java.util.List;
import java.util.Locale;

/**
 * A row per bus order. State 0 shows the time left of its 5 minutes and the pay button, 1 the QR
 * button, 2 the rate button; 3 and 4 no button.
 */
public class BusOrderAdapter extends BaseRecyclerAdapter<BusOrder> {
    /**
     * Indexed directly by the state number, 0 to 4; BusOrderDetailActivity reads it too.
     */
    public static final String[] STATES = {"待支付", "待乘车", "已完成", "已评价", "已过期"};
    private onButtonClickListener listener;

    public BusOrderAdapter(List<BusOrder> data) {
        super(data, R.layout.item_bus_order);
    }

    public void setListener(onButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onBind(int position, BusOrder item, ViewHolder holder) {
        int state = item.getState();
        // Seconds left of the five minutes from addTime, floored at 0: 90 000 ms left gives 90,
        // shown as 01:30. It is computed only at bind time, so the text changes only when the row
        // rebinds.
        long left = Math.max(0, item.getAddTime() + 5 * 60 * 1000 - System.currentTimeMillis()) / 1000;
        holder.setText(R.id.tv_state, STATES[state])
                .setText(R.id.tv_info, String.format(Locale.CHINA, "订单号：%s\n%s → %s\n￥%.2f",
                        item.getOrderNum(), item.getStart(), item.getEnd(), item.getOrderMoney()))
                .setText(R.id.tv_time_left, String.format(Locale.CHINA, "剩余 %02d:%02d", left / 60, left % 60));
        holder.bind(R.id.tv_time_left).setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        show(holder.bind(R.id.btn_pay), state == 0, v -> listener.goPay(position, item));
        show(holder.bind(R.id.btn_qr), state == 1, v -> listener.goQRScan(position, item));
        show(holder.bind(R.id.btn_prise), state == 2, v -> listener.goPrise(position, item));
    }

    private static void show(View button, boolean shown, View.OnClickListener click) {
        button.setVisibility(shown ? View.VISIBLE : View.GONE);
        // The listener is set even on hidden buttons, but a GONE view receives no clicks.
        button.setOnClickListener(click);
    }

    public interface onButtonClickListener {
        void goPay(int position, BusOrder bean);

        void goQRScan(int position, BusOrder bean);

        void goPrise(int position, BusOrder bean);
    }
}
