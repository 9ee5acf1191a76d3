/*
 * Drives the profile tab. Once the layout is inflated and bound, it sets a white title on a
 * transparent bar with a message-center button and wires pull-to-refresh to getUserInfo. On first
 * visibility it shows the cached avatar, name and signature from SharedPreferences and stores the
 * cached phone. It then asks the server for fresh data, which overwrites those views on success.
 * Row clicks open the related screens through click(View); an activity result of 30 logs the user
 * out, 104 reloads, and the unread badge follows MainActivity.isRead on each visibility callback.
 */
package com.cyrovia.shunfeng.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrovia.shunfeng.MainActivity;
import com.cyrovia.shunfeng.R;
import com.cyrovia.shunfeng.activity.LoginActivity;
import com.cyrovia.shunfeng.activity.MoreActivity;
import com.cyrovia.shunfeng.activity.mine.AccountingRulesActivity;
import com.cyrovia.shunfeng.activity.mine.AdviceFeedback;
import com.cyrovia.shunfeng.activity.mine.CouponsListActivity;
import com.cyrovia.shunfeng.activity.mine.InviteFriendsActivity;
import com.cyrovia.shunfeng.activity.mine.MessageCenterActivity;
import com.cyrovia.shunfeng.activity.mine.PersonalInfoActivity;
import com.cyrovia.shunfeng.entity.User;
import com.cyrovia.shunfeng.net.API;
import com.cyrovia.shunfeng.net.HttpManager;
import com.cyrovia.shunfeng.net.util.ResultDataSubscriber;
import com.cyrovia.shunfeng.utils.RxBus;
import com.qihoo.appstore.common.updatesdk.lib.UpdateHelper;
import com.xilada.xldutils.fragment.BaseLazyFragment;
import com.xilada.xldutils.utils.ActivityUtil;
import com.xilada.xldutils.utils.SharedPreferencesUtils;
import com.xilada.xldutils.view.TwoTextLinearView;

import java.net.URLDecoder;

import rx.functions.Action0;

public class MineFragment extends BaseLazyFragment implements View.OnClickListener {
    @BindView(R.id.headImage)
    SimpleDraweeView headImage;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_signature)
    TextView tv_signature;
    @BindView(R.id.rl_info)
    RelativeLayout rl_info;
    @BindView(R.id.tt_feedback)
    TwoTextLinearView tt_feedback;
    @BindView(R.id.tt_share)
    TwoTextLinearView tt_share;
    @BindView(R.id.tt_pay_rule)
    TwoTextLinearView tt_pay_rule;
    @BindView(R.id.back_btn)
    ImageButton back_btn;
    @BindView(R.id.right_btn)
    ImageButton right_btn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_unread)
    TextView tv_unread;
    /**
     * Root of the inflated layout, kept for the findViewById lookups in setDefaultTitle.
     */
    private View view;
    /**
     * Must be non-empty for getUserInfo to send a request; set from preferences in
     * onFirstVisibleToUser.
     */
    private String phone;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_mine;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must be assigned before initView runs, since setDefaultTitle reads it.
        view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding comes before initView, which dereferences mSwipeRefreshLayout; in the other
        // order that field would still be null.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // No left icon is passed, so the back button keeps its layout state and gets no listener;
        // only the right button is shown and routed to onClick.
        setDefaultTitle("我的", null, R.mipmap.icon_message_center_white);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull gesture reuses the request made on first display; getUserInfo stops the
                // spinner on every path, including the case with no phone.
                getUserInfo();
            }
        });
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
        // White title on a transparent bar. OrderFragment keeps the layout colours instead.
        title.setTextColor(Color.WHITE);
        // rl_title is not a bound field, so it is reached only through this lookup.
        View rl_title = view.findViewById(R.id.rl_title);
        rl_title.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onFirstVisibleToUser() {
        // Badge is shown for any positive count, for example isRead 2 gives VISIBLE, and GONE for
        // zero or less, so it then takes no space.
        tv_unread.setVisibility(MainActivity.isRead > 0 ? View.VISIBLE : View.GONE);
        String headUrl = SharedPreferencesUtils.getString("userHeadUrl");
        String userName = SharedPreferencesUtils.getString("userName");
        String signa = SharedPreferencesUtils.getString("userSigna");
        // Cached values give the header content while the request below is still pending.
        headImage.setImageURI(headUrl);
        tv_name.setText(userName);
        tv_signature.setText(signa);
        // phone must be assigned before getUserInfo, because that method sends nothing while phone
        // is empty.
        phone = SharedPreferencesUtils.getString("userPhone");
        getUserInfo();
    }

    @Override
    protected void onVisibleToUser() {
        // Later visibility changes only refresh the badge; profile data is reloaded by
        // pull-to-refresh or a 104 result.
        tv_unread.setVisibility(MainActivity.isRead > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onInvisibleToUser() {
    }

    @Override
    public void onClick(View v) {
        // Only the right button is handled; the back button never gets this listener here because
        // leftResId is null.
        switch (v.getId()) {
            case R.id.right_btn://消息中心
                ActivityUtil.create(getActivity()).go(MessageCenterActivity.class).start();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any screen started for a result from this fragment
        // triggers logout by returning 30.
        if (resultCode == 30) {//账号退出操作
            // Stored identity is reset to -1 and empty strings before the exit_action event is
            // posted and the login screen opened.
            SharedPreferencesUtils.save("userId", -1);
            SharedPreferencesUtils.save("userPhone", "");
            SharedPreferencesUtils.save("userHeadUrl", "");
            SharedPreferencesUtils.save("userName", "");
            SharedPreferencesUtils.save("userSigna", "");
            RxBus.get().post("exit_action", "");
            ActivityUtil.create(this).go(LoginActivity.class).startForResult(31);
        } else if (resultCode == 104) {//重新刷新个人信息
            // Reloads using the phone field; getUserInfo rereads it from preferences before
            // sending.
            getUserInfo();
        }
    }


    @OnClick({R.id.rl_info, R.id.tt_my_coupons, R.id.tt_share, R.id.tt_pay_rule, R.id.tt_feedback, R.id.tt_my_contacts, R.id.tt_my_designated, R.id.tt_more, R.id.tt_my_charter_bus})
    void click(View v) {
        switch (v.getId()) {
            case R.id.rl_info:
                ActivityUtil.create(getActivity()).go(PersonalInfoActivity.class).start();
                break;
            case R.id.tt_my_coupons:
                ActivityUtil.create(getActivity()).go(CouponsListActivity.class).put("type", 1).start();
                break;
            case R.id.tt_share:
                ActivityUtil.create(getActivity()).go(InviteFriendsActivity.class).start();
                break;
            case R.id.tt_pay_rule:
                String adCode = SharedPreferencesUtils.getString("adCode");
                // The saved area code is passed as a query parameter; with adCode 123456 the url
                // extra becomes API.SPECIAL_CAR followed by ?areaCode=123456.
                ActivityUtil.create(getActivity()).go(AccountingRulesActivity.class).put("url", API.SPECIAL_CAR + "?areaCode=" + adCode).start();
                break;
            case R.id.tt_feedback:
                ActivityUtil.create(getActivity()).go(AdviceFeedback.class).start();
                break;
            case R.id.tt_more:
                // Started from the fragment rather than the activity, with request code 10, so the
                // result comes back through onActivityResult above, where 30 and 104 are handled.
                ActivityUtil.create(this).go(MoreActivity.class).startForResult(10);
                break;
        }
    }

    /**
     * Initialises UpdateHelper with the application context and a parsed colour, turns on its
     * debug mode and asks for a manual update check of the fixed package name.
     */
    private void checkUpdateManual() {
        String packageName = "cn.sinata.zbuser";
        if (!TextUtils.isEmpty(packageName)) {
            UpdateHelper.getInstance().init(context.getApplicationContext(), Color.parseColor("#01C15C"));
            UpdateHelper.getInstance().setDebugMode(true);
            UpdateHelper.getInstance().manualUpdate(packageName);
        }
    }

    /**
     * Reloads the profile from the server. Nothing is sent while the phone field is empty (a
     * pull-to-refresh then just stops), so the field must be filled before the first call. It is
     * reread from preferences just before each request.
     */
    private void getUserInfo() {
        if (!TextUtils.isEmpty(phone)) {
            phone = SharedPreferencesUtils.getString("userPhone");
            // The loading dialog is shown when the subscription starts, not when the observable is
            // built.
            HttpManager.getUserInfoAll(phone).doOnSubscribe(new Action0() {
                @Override
                public void call() {
                    showDialog();
                }
            }).subscribe(new ResultDataSubscriber<User>(MineFragment.this) {

                @Override
                public void onSuccess(String msg, User user) {
                    // The head URL is URL-decoded before it is handed to the image view.
                    headImage.setImageURI(URLDecoder.decode(user.getHeadUrl()));
                    tv_name.setText(user.getNickname());
                    tv_signature.setText(user.getSigna());
                    // The spinner is stopped here on success and in onError below; without both, a
                    // pull-to-refresh would keep spinning.
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                @Override
                protected void onError(int code, String msg) {
                    // The base subscriber's error handling runs first, then the spinner is
                    // stopped.
                    super.onError(code, msg);
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        } else {
            // No phone means no request, but the spinner still has to be stopped, or a pull would
            // leave it showing.
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

}
