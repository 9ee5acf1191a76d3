/*
 * Shows the orders tab. After inflating and binding, it titles the bar 订单 and adds a
 * message-center button. When first shown, it sets the unread badge from MainActivity.isRead and
 * places an ordinary order list in the mContainer view as a child fragment. Later visibility
 * changes only refresh the badge, and the message-center button opens MessageCenterActivity
 * through onClick.
 */
package com.cyrovia.shunfeng.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrovia.shunfeng.MainActivity;
import com.cyrovia.shunfeng.R;
import com.cyrovia.shunfeng.activity.mine.MessageCenterActivity;
import com.cyrovia.shunfeng.fragment.order.OrdinaryOrderListFragment;
import com.xilada.xldutils.fragment.BaseLazyFragment;
import com.xilada.xldutils.utils.ActivityUtil;

import java.util.List;

public class OrderFragment extends BaseLazyFragment implements View.OnClickListener {
    @BindView(R.id.back_btn)
    ImageButton back_btn;
    @BindView(R.id.right_btn)
    ImageButton right_btn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_unread)
    TextView tv_unread;
    /**
     * Inflated root, kept because setDefaultTitle searches it for the title-bar views.
     */
    private View view;
    List<Fragment> fragments;
    String[] titles = new String[]{"班线客运", "专车", "代驾", "出租车"};

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_order;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // leftResId is null, so only the right message-center button is shown and wired to
        // onClick.
        setDefaultTitle("订单", null,R.mipmap.icon_message_center);
    }

    protected void setDefaultTitle(String titleValue, Integer leftResId, Integer rightResId) {
        if (leftResId != null) {
            ImageButton back_btn = (ImageButton) view.findViewById(R.id.back_btn);
            back_btn.setImageResource(leftResId);
            back_btn.setVisibility(View.VISIBLE);
            back_btn.setOnClickListener(this);
        }
        if (rightResId != null) {
            ImageButton right_btn = (ImageButton) view.findViewById(R.id.right_btn);
            right_btn.setImageResource(rightResId);
            right_btn.setVisibility(View.VISIBLE);
            right_btn.setOnClickListener(this);
        }
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(titleValue);
        title.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onFirstVisibleToUser() {
        tv_unread.setVisibility(MainActivity.isRead > 0 ? View.VISIBLE : View.GONE);
        // The list fragment is created with argument 3 and marked visible up front, since it is
        // not hosted in a pager that would set that hint.
        Fragment orderListFragment = OrdinaryOrderListFragment.newInstance(3);
        orderListFragment.setUserVisibleHint(true);
        // The child manager ties the list to this fragment's lifecycle. replace under tag "order"
        // swaps out any earlier list instead of stacking a second one. commitAllowingStateLoss
        // avoids an exception if state is already saved, though the change may then not be
        // restored.
        getChildFragmentManager().beginTransaction().replace(R.id.mContainer, orderListFragment, "order").commitAllowingStateLoss();
    }


    @Override
    protected void onVisibleToUser() {
        // The badge is refreshed on every return; any positive MainActivity.isRead shows it.
        tv_unread.setVisibility(MainActivity.isRead > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onInvisibleToUser() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn://消息中心
                ActivityUtil.create(getActivity()).go(MessageCenterActivity.class).start();
                break;
        }
    }

}
