/*
 * Shows the travel home screen with two image banners for the current area, the user's recent bus
 * orders and links to other screens. A live five-minute countdown runs on the order list.
 * startLocation saves an area code and then calls getAppBanner. onResume requests permissions and
 * then calls getOrderData, which either empties the list when userId is -1 or fetches orders.
 * Handler message 0 ages state-0 orders and re-posts itself every second while any of them is
 * under five minutes old. The adapter created in onFirstVisibleToUser wraps mBusOrders, which the
 * network callbacks refill in place.
 */
package com.cyrovia.shunfeng.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.cyrovia.shunfeng.MainActivity;
import com.cyrovia.shunfeng.R;
import com.cyrovia.shunfeng.activity.CancelPayActivity;
import com.cyrovia.shunfeng.activity.EvaluationActivity;
import com.cyrovia.shunfeng.activity.OrderDetailActivity;
import com.cyrovia.shunfeng.activity.PayActivity;
import com.cyrovia.shunfeng.activity.QRCodeActivity;
import com.cyrovia.shunfeng.activity.mine.MessageCenterActivity;
import com.cyrovia.shunfeng.activity.travel.BusOrderDetailActivity;
import com.cyrovia.shunfeng.activity.travel.DesignatedDriverActivity;
import com.cyrovia.shunfeng.adapter.BusOrderAdapter;
import com.cyrovia.shunfeng.base.TApplication;
import com.cyrovia.shunfeng.custom.FrescoImageLoader;
import com.cyrovia.shunfeng.custom.FullyLinearLayoutManager;
import com.cyrovia.shunfeng.custom.VpSwipeRefreshLayout;
import com.cyrovia.shunfeng.dialog.MessageDialog;
import com.cyrovia.shunfeng.entity.BusOrder;
import com.cyrovia.shunfeng.entity.Driver;
import com.cyrovia.shunfeng.entity.HomeBanner;
import com.cyrovia.shunfeng.entity.OrderDetail;
import com.cyrovia.shunfeng.net.API;
import com.cyrovia.shunfeng.net.HttpManager;
import com.cyrovia.shunfeng.net.model.util.JsonUtils;
import com.cyrovia.shunfeng.net.util.ResultDataSubscriber;
import com.cyrovia.shunfeng.utils.AtyContainer;
import com.cyrovia.shunfeng.utils.GaodeLocationUtil;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.xilada.xldutils.activitys.WebViewActivity;
import com.xilada.xldutils.adapter.BaseRecyclerAdapter;
import com.xilada.xldutils.fragment.BaseLazyFragment;
import com.xilada.xldutils.utils.ActivityUtil;
import com.xilada.xldutils.utils.SharedPreferencesUtils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerClickListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * The fragment is its own click listener for the title buttons and its own Handler callback for
 * the countdown ticks.
 */
public class TravelFragment extends BaseLazyFragment implements View.OnClickListener, Handler.Callback {

    @BindView(R.id.mSwipeRefreshLayout)
    VpSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.right_btn)
    ImageButton right_btn;

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ad_banner)
    Banner ad_banner;
    @BindView(R.id.ll_order_list)
    LinearLayout ll_order_list;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.rv_order)
    RecyclerView rv_order;
    @BindView(R.id.iv_default)
    ImageView iv_default;
    @BindView(R.id.iv_ad_default)
    ImageView iv_ad_default;
    @BindView(R.id.tv_unread)
    TextView tv_unread;


    /**
     * It is only ever sent message 0, the countdown tick. It is built on the main thread, so
     * handleMessage may update views.
     */
    private Handler handler;
    /**
     * The value -1 means no orders are fetched. It is re-read in initView and onVisibleToUser.
     */
    private int userId;

    private Gson gson;
    private List<String> bannerList;
    private List<String> adBannerList;
    /**
     * Holds the latest banner response. Both click listeners index into its lists, so it must
     * match the images that are showing.
     */
    private HomeBanner mHomeBanner;

    /**
     * Root returned by super.onCreateView. setDefaultTitle looks up the title views in it, so it
     * must be assigned before initView runs.
     */
    private View view;
    private BusOrderAdapter busOrderAdapter;
    /**
     * This one list instance is shared with busOrderAdapter. Callers clear and refill it rather
     * than replacing it, so the adapter sees every change.
     */
    private List<BusOrder> mBusOrders = new ArrayList<>();
    private int type = 2;

    private String train;
    private String plane;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_travel;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: view is assigned, the fields are bound, and only then does initView
        // use both.
        view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every time this fragment resumes, all activities held by AtyContainer are finished.
        AtyContainer.getInstance().finishAllActivity();

        // request emits a single Boolean, which is true only when all five permissions are
        // granted.
        RxPermissions.getInstance(context)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // On refusal a dialog is shown. Confirm opens this app's system settings
                        // page and cancel just dismisses it.
                        if (!aBoolean) {
                            final MessageDialog messageDialog = new MessageDialog("提示", "当前应用缺少必要权限。请于\"设置\"－\"应用\"-\"权限\"中配置权限。", null,
                                    "确认", "取消", false);
                            messageDialog.show(getActivity().getSupportFragmentManager(), "MessageDialog");
                            messageDialog.setMessageDialogAction(new MessageDialog.MessageDialogAction() {
                                @Override
                                public void confirmOnClick() {
                                    startAppSettings();
                                }

                                @Override
                                public void cancelOnClick() {
                                    messageDialog.dismiss();
                                }
                            });
                        }
                    }
                });

        // This runs on every resume whatever the permission result, so the order list reloads
        // whenever the screen comes back.
        getOrderData();
    }

    private void getOrderData() {
        // With no user, the list is emptied, the tips text is shown and the spinner stops without
        // any request.
        if (userId == -1) {
            rv_order.removeAllViews();
            // Pending ticks are dropped first. With the list empty, the tick sent below finds no
            // young order and posts no follow-up, so it only redraws once.
            handler.removeMessages(0);
            mBusOrders.clear();
            tv_tips.setVisibility(View.VISIBLE);
            busOrderAdapter.notifyDataSetChanged();
            handler.sendEmptyMessage(0);
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            // These two requests are independent. Only getLatelyOrder stops the refresh spinner.
            getLatelyOrder();
            getTrainOrPlane();
        }
    }

    void getTrainOrPlane() {
        // The server's train and plane values are kept in fields. Nothing else happens on success.
        HttpManager.getTrainOrPlane().subscribe(new ResultDataSubscriber<JsonObject>(this) {
            @Override
            public void onSuccess(String msg, JsonObject jsonObject) {
                JsonUtils jsonUtils = new JsonUtils(jsonObject);
                train = jsonUtils.optString("train");
                plane = jsonUtils.optString("plane");
            }
        });
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI makes the settings screen open this app's own details page.
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivity(intent);
    }

    private void initView() {

        // The left icon is null, so the back button is left as it is. The right button gets the
        // message-center icon and clicks go to onClick.
        setDefaultTitle("舜丰代驾", null, R.mipmap.icon_message_center);

        handler = new Handler(this);
        userId = SharedPreferencesUtils.getInt("userId");
        gson = new Gson();
        bannerList = new ArrayList<>();
        adBannerList = new ArrayList<>();

        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        // The main banner advances every 4000 ms and the ad banner every 5000 ms.
        banner.setDelayTime(4000);
        banner.setImageLoader(new FrescoImageLoader(getResources().getDrawable(R.mipmap.default_banner)));
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // position is treated as 1-based, so position 1 reads index 0.
                if (mHomeBanner.getBannerImgList().size() > 0) {
                    HomeBanner.BannerImgListBean bean = mHomeBanner.getBannerImgList().get(position - 1);
                    // jumpType 2 opens getJumpUrl unchanged, and 3 opens API.BASE_URL + getJumpUrl
                    // (a url of "x" becomes BASE_URL + "x"). Any other jumpType does nothing.
                    if (bean.getJumpType() == 2) {
                        ActivityUtil.create(context)
                                .go(WebViewActivity.class)
                                .put("url", bean.getJumpUrl())
                                .start();
                    } else if (bean.getJumpType() == 3) {
                        ActivityUtil.create(context)
                                .go(WebViewActivity.class)
                                .put("url", API.BASE_URL + bean.getJumpUrl())
                                .start();
                    }
                }
            }
        });

        ad_banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        ad_banner.setDelayTime(5000);
        ad_banner.setImageLoader(new FrescoImageLoader(getResources().getDrawable(R.mipmap.default_ad_banner)));
        ad_banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // The same rules as the main banner apply, reading getType and getUrl from the
                // advert list.
                if (mHomeBanner.getAdvertList().size() > 0) {
                    HomeBanner.AdvertListBean bean = mHomeBanner.getAdvertList().get(position - 1);
                    if (bean.getType() == 2) {
                        ActivityUtil.create(context)
                                .go(WebViewActivity.class)
                                .put("url", bean.getUrl())
                                .start();
                    } else if (bean.getType() == 3) {
                        ActivityUtil.create(context)
                                .go(WebViewActivity.class)
                                .put("url", API.BASE_URL + bean.getUrl())
                                .start();
                    }
                }
            }
        });

        // Whether the location is found or not, its result triggers the first banner load.
        startLocation();

        // The divider is one pixel thick and inset by the horizontal margin on both sides.
        HorizontalDividerItemDecoration defaultItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .colorResId(R.color.dividing_line_color)
                .marginResId(R.dimen.activity_horizontal_margin, R.dimen.activity_horizontal_margin)
                .size(1)
                .build();

        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        rv_order.setLayoutManager(manager);
        rv_order.addItemDecoration(defaultItemDecoration);
        // Nested scrolling is off, so the list does not start nested scrolls of its own inside the
        // refresh layout.
        rv_order.setNestedScrollingEnabled(false);

        // The spinner stops when getAppBanner() or getLatelyOrder() answers, or in getOrderData()
        // when there is no user.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh reloads the banners and the orders together.
                getAppBanner();
                getOrderData();
            }
        });
    }

    /**
     * 设置Title
     *
     * @param title
     * @param leftResId
     * @param rightResId
     */
    protected void setDefaultTitle(String title, Integer leftResId, Integer rightResId) {
        // For each non-null icon id, the matching button is shown with that icon and its clicks go
        // to onClick. A null id leaves that button untouched.
        if (leftResId != null) {
            View btn = view.findViewById(R.id.back_btn);
            ((ImageButton) btn).setImageResource(leftResId);
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(this);
        }
        if (rightResId != null) {
            View btn = view.findViewById(R.id.right_btn);
            ((ImageButton) btn).setImageResource(rightResId);
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(this);
        }

        // The title is always set and shown, whatever icons were given.
        TextView txt = (TextView) view.findViewById(R.id.title);
        txt.setText(title);
        txt.setVisibility(View.VISIBLE);
    }


    /**
     * This is reached through the binder's debounced listener on tv_designated.
     */
    @OnClick({R.id.tv_designated})
    void click(View v) {
        switch (v.getId()) {
            case R.id.tv_designated:
                ActivityUtil.create(getActivity())
                        .go(DesignatedDriverActivity.class)
                        .start();
                break;
        }
    }


    private void pullPageData() {
        // Without a user there is nothing to pull.
        if (userId == -1) return;
        HttpManager.pullPageData(userId, 0).subscribe(new ResultDataSubscriber<JsonObject>(this) {
            @Override
            public void onSuccess(String msg, JsonObject result) {
                // A response without errState is ignored. When errState is present, carType must
                // be present too, since it is read without a check.
                if (result.has("errState")) {
                    int errState = result.get("errState").getAsInt();
                    // This local type hides the field of the same name.
                    int type = result.get("carType").getAsInt();
                    Driver driver = null;
                    int state = -1;
                    // errState 0 or 15 gives state 0, 6 gives 1, 7 gives 2 and 8 gives 3, each
                    // with the Driver parsed from the same JSON. For example, errState 7 yields
                    // state 2.
                    if (errState == 0) {
                        driver = gson.fromJson(result.toString(), new TypeToken<Driver>() {
                        }.getType());
                        state = 0;
                    } else if (errState == 6) {
                        driver = gson.fromJson(result.toString(), new TypeToken<Driver>() {
                        }.getType());
                        state = 1;
                    } else if (errState == 7) {
                        driver = gson.fromJson(result.toString(), new TypeToken<Driver>() {
                        }.getType());
                        state = 2;
                    } else if (errState == 8) {
                        driver = gson.fromJson(result.toString(), new TypeToken<Driver>() {
                        }.getType());
                        state = 3;
                    } else if (errState == 5) {
                        // errState 5 and 10 open their own screens and return before the carType
                        // check.
                        OrderDetail orderDetail = gson.fromJson(result.toString(), new TypeToken<OrderDetail>() {
                        }.getType());
                        ActivityUtil.create(getActivity())
                                .go(OrderDetailActivity.class)
                                .put("orderDetail", orderDetail)
                                .put("isEvaClose", false)
                                .start();
                        return;
                    } else if (errState == 10) {
                        Driver driver1 = gson.fromJson(result.toString(), new TypeToken<Driver>() {
                        }.getType());
                        ActivityUtil.create(getActivity())
                                .go(CancelPayActivity.class)
                                .put("driver", driver1)
                                .put("orderMoney", driver1.getOrderMoney())
                                .start();
                        return;
                    } else if (errState == 15) {
                        driver = gson.fromJson(result.toString(), new TypeToken<Driver>() {
                        }.getType());
                        state = 0;
                    }

                    // Only carType 3 goes on to DesignatedDriverActivity. An errState outside the
                    // listed values reaches it with driver null and state -1.
                    if (type == 3) {
                        ActivityUtil.create(getActivity())
                                .go(DesignatedDriverActivity.class)
                                .put("driver", driver)
                                .put("state", state)
                                .start();
                    }
                }

            }
        });
    }

    @Override
    protected void onFirstVisibleToUser() {

        // This runs once, when the fragment is first visible, to check for an order already in
        // progress.
        pullPageData();

        // This replaces the handler that initView built.
        handler = new Handler(this);
        // The adapter wraps mBusOrders directly, so later clear/addAll calls plus
        // notifyDataSetChanged are enough to redraw it.
        busOrderAdapter = new BusOrderAdapter(mBusOrders);
        busOrderAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the clicked order's detail screen with request code 5.
                ActivityUtil.create(TravelFragment.this)
                        .go(BusOrderDetailActivity.class)
                        .put("id", mBusOrders.get(position).getId())
                        .startForResult(5);
            }
        });

        busOrderAdapter.setListener(new BusOrderAdapter.onButtonClickListener() {
            @Override
            public void goPay(int position, BusOrder bean) {
                // Opens payment with the order number and money, a type of 100 and request code 5.
                ActivityUtil.create(TravelFragment.this)
                        .go(PayActivity.class)
                        .put("orderNum", bean.getOrderNum())
                        .put("orderMoney", bean.getOrderMoney())
                        .put("type", 100)
                        .startForResult(5);
            }

            @Override
            public void goQRScan(int position, BusOrder bean) {
                ActivityUtil.create(TravelFragment.this)
                        .go(QRCodeActivity.class)
                        .put("orderId", bean.getOrderNum())
                        .start();
            }

            @Override
            public void goPrise(int position, BusOrder bean) {
                // Opens evaluation with type 4 and the order's driver id, using request code 3.
                ActivityUtil.create(TravelFragment.this)
                        .go(EvaluationActivity.class)
                        .put("orderId", bean.getId())
                        .put("type", 4)
                        .put("driverId", bean.getDriverId())
                        .startForResult(3);
            }
        });

        rv_order.setAdapter(busOrderAdapter);
    }

    @Override
    protected void onVisibleToUser() {
        // userId is re-read on each visibility, so the next getOrderData uses the stored value
        // current at that moment.
        userId = SharedPreferencesUtils.getInt("userId");
    }

    @Override
    protected void onInvisibleToUser() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // setDefaultTitle attached this listener to right_btn.
            case R.id.right_btn:
                ActivityUtil.create(this)
                        .go(MessageCenterActivity.class)
                        .start();
                break;
        }
    }


    private void startLocation() {
        GaodeLocationUtil.getInstance().startLocation(new GaodeLocationUtil.AMapLocationSuccessListener() {
            @Override
            public void locationResult(AMapLocation amapLocation) {
                // The area code and district go to preferences and the coordinates to
                // TApplication's static fields. Banners for that area are then loaded.
                String adcode = amapLocation.getAdCode();
                String district = amapLocation.getDistrict();
                TApplication.lat = amapLocation.getLatitude();
                TApplication.lng = amapLocation.getLongitude();
                SharedPreferencesUtils.save("adCode", adcode);
                SharedPreferencesUtils.save("district", district);
                getAppBanner();
            }

            @Override
            public void onError(int errorCode) {
                // On failure the banners still load, using whatever adCode was stored earlier.
                getAppBanner();
            }
        });
    }

    void getLatelyOrder() {
        HttpManager.getLatelyOrder(userId).subscribe(new ResultDataSubscriber<ArrayList<BusOrder>>(this) {
            @Override
            public void onSuccess(String msg, ArrayList<BusOrder> busOrders) {
                // The list is refilled in place. The tips text is shown only when it comes back
                // empty.
                mBusOrders.clear();
                mBusOrders.addAll(busOrders);
                busOrderAdapter.notifyDataSetChanged();
                tv_tips.setVisibility(mBusOrders.size() == 0 ? View.VISIBLE : View.GONE);
                // Removing the pending tick before posting a new one keeps a single per-second
                // chain. Without it, each refresh would start another chain.
                handler.removeMessages(0);
                handler.sendEmptyMessage(0);
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                // On failure the list is left unchanged but the spinner still stops.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void getAppBanner() {
        // This reads the area code saved by startLocation's success callback.
        String adCode = SharedPreferencesUtils.getString("adCode");
        HttpManager.getAppBanner(adCode).subscribe(new ResultDataSubscriber<HomeBanner>(this) {
            @Override
            public void onSuccess(String msg, HomeBanner homeBanner) {
                // The unread count is shared through MainActivity.isRead. The dot is shown only
                // when it is above zero.
                MainActivity.isRead = homeBanner.getIsRead();
                tv_unread.setVisibility(MainActivity.isRead > 0 ? View.VISIBLE : View.GONE);
                bannerList.clear();
                adBannerList.clear();

                // The response is stored so the click listeners use the same lists, in the same
                // order, as the images built below.
                mHomeBanner = homeBanner;

                List<HomeBanner.BannerImgListBean> bannerImgList = homeBanner.getBannerImgList();
                List<HomeBanner.AdvertListBean> advertList = homeBanner.getAdvertList();
                for (HomeBanner.BannerImgListBean bean : bannerImgList) {
                    bannerList.add(bean.getImgUrl());
                }

                for (HomeBanner.AdvertListBean bean : advertList) {
                    adBannerList.add(bean.getImgUrl());
                }

                // An empty list hides that banner and shows its default image in its place.
                if (bannerList.size() == 0) {
                    banner.setVisibility(View.GONE);
                    iv_default.setVisibility(View.VISIBLE);
                } else {
                    banner.setVisibility(View.VISIBLE);
                    iv_default.setVisibility(View.GONE);
                }

                if (adBannerList.size() == 0) {
                    ad_banner.setVisibility(View.GONE);
                    iv_ad_default.setVisibility(View.VISIBLE);
                } else {
                    ad_banner.setVisibility(View.VISIBLE);
                    iv_ad_default.setVisibility(View.GONE);
                }

                // The images are set before start, so each response restarts both rotations with
                // the new lists.
                banner.setImages(bannerList);
                ad_banner.setImages(adBannerList);
                banner.start();
                ad_banner.start();

                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Orders are checked in list order, skipping any whose state is not 0. One older than
            // 300000 ms (5 × 60 × 1000) becomes state 4, and the scan stops at the first one
            // younger than that. For example, an order added 299000 ms ago keeps ticking, while
            // one added 301000 ms ago turns to state 4.
            case 0://更新倒计时
                boolean needRefresh = false;
                for (BusOrder busOrder : mBusOrders) {
                    if (busOrder.getState() != 0) continue;
                    long time = busOrder.getAddTime();
                    if (System.currentTimeMillis() - time < 5 * 60 * 1000) {
                        needRefresh = true;
                        break;
                    } else {
                        busOrder.setState(4);//5分钟过期
                    }
                }
                // A follow-up tick is posted only while some state-0 order is still inside its
                // five minutes. Either way the list is redrawn once.
                if (needRefresh) {
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
                busOrderAdapter.notifyDataSetChanged();
                break;
        }
        // Returning true marks the message as handled, so the Handler does no further processing
        // of it.
        return true;
    }

}
