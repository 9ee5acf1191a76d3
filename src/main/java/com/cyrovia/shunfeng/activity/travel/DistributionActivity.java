/*
 * Collects a delivery request on one screen and sends it to the server. The car-type pager is
 * filled by getGiveType through the shared mCarTypes list. Location searches and the photo picker
 * report back through onActivityResult, while the time, goods-type and carry dialogs write their
 * fields from callbacks. The next button re-reads both location boxes and checks every required
 * value in a fixed order; addGiveDemand then uploads the photo, chains the demand request on the
 * returned string and closes the screen on success. userId is re-read on each resume, so a login
 * started from here is seen on return.
 */
package com.cyrovia.shunfeng.activity.travel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.cyrovia.shunfeng.R;
import com.cyrovia.shunfeng.activity.LoginActivity;
import com.cyrovia.shunfeng.activity.SearchActivity;
import com.cyrovia.shunfeng.dialog.CarrySelectorDialog;
import com.cyrovia.shunfeng.dialog.DatePickerDialog;
import com.cyrovia.shunfeng.dialog.SelectGoodsTypeDialog;
import com.cyrovia.shunfeng.entity.GoodsCarType;
import com.cyrovia.shunfeng.net.API;
import com.cyrovia.shunfeng.net.HttpManager;
import com.cyrovia.shunfeng.net.model.ResultData;
import com.cyrovia.shunfeng.net.util.ResultDataSubscriber;
import com.xilada.xldutils.activitys.SelectPhotoDialog;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.activitys.WebViewActivity;
import com.xilada.xldutils.adapter.RecyclingPagerAdapter;
import com.xilada.xldutils.utils.ActivityUtil;
import com.xilada.xldutils.utils.BitmapUtils;
import com.xilada.xldutils.utils.SharedPreferencesUtils;
import com.xilada.xldutils.utils.Utils;
import com.xilada.xldutils.view.utils.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class DistributionActivity extends TitleActivity {

    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_start_location)
    EditText tv_start_location;
    @BindView(R.id.tv_end_location)
    EditText tv_end_location;
    @BindView(R.id.tv_need_carry)
    TextView tv_need_carry;
    @BindView(R.id.tv_goods_type)
    TextView tv_goods_type;

    /**
     * Built over the mCarTypes list object itself, so adding to that list and notifying the
     * adapter is enough to update the pager.
     */
    private CarTypeAdapter carTypeAdapter;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.iv_goods_pic)
    SimpleDraweeView iv_goods_pic;
    private String startLocation;/*起点*/
    private String endLocation;/*终点*/
    /**
     * start_time and goodsTypeId stay null until a dialog sets them, and the submit checks treat
     * null as "not chosen".
     */
    private String start_time;/*出发时间*/
    private String carId;/*车辆类型*/
    private String goodsTypeId;/*货物类型*/
    private String img;/*货物照片*/
    /**
     * -1 means the carry dialog has not yet returned a value, and the submit path refuses to
     * continue while it holds.
     */
    private int carry = -1;/*是否搬运 0不需要，1需要*/
    /**
     * Set only from the photo picker result; submit also requires it to be an existing file.
     */
    private File imgFile;
    private ArrayList<GoodsCarType> mCarTypes = new ArrayList<>();
    /**
     * The submit path treats -1 as not logged in.
     */
    private int userId;

    @Override
    protected int setContentId() {
        return R.layout.activity_distribution;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("配送");
        userId = SharedPreferencesUtils.getInt("userId");
        carTypeAdapter = new CarTypeAdapter(this,mCarTypes);
        // The adapter is set while the list is still empty; pages appear once getGiveType has
        // added the server's types.
        mViewPager.setAdapter(carTypeAdapter);
        showDialog();
        getGiveType();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read here so that after coming back from the login screen the new id is used without
        // recreating the activity.
        userId = SharedPreferencesUtils.getInt("userId");
    }

    void getGiveType(){
        HttpManager.getGiveType().subscribe(new ResultDataSubscriber<ArrayList<GoodsCarType>>(this) {
            @Override
            public void onSuccess(String msg, ArrayList<GoodsCarType> ts) {
                // addAll appends, so a second call would add the same types again; only initView
                // calls this.
                mCarTypes.addAll(ts);
                carTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    void addGiveDemand(){
        // The upload runs first, and flatMap starts the demand request only with the string it
        // emits, which is kept in img and sent as the photo. An error in the upload reaches the
        // subscriber, and then no demand is sent.
        HttpManager.uploadFile(this, imgFile).flatMap(new Func1<String, Observable<ResultData<JsonObject>>>() {
            @Override
            public Observable<ResultData<JsonObject>> call(String s) {
                img = s;
                // The other fields are read when the upload finishes, not when the button was
                // pressed.
                return HttpManager.addGiveDemand(userId,startLocation,endLocation,start_time,carId,goodsTypeId,img,carry);
            }
        }).subscribe(new ResultDataSubscriber<JsonObject>(this) {
            @Override
            public void onSuccess(String msg, JsonObject jsonObject) {
                Utils.showToast(mContext,msg);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 102 with request 100 or 101 carries a "location" extra from the search
        // screen: 100 fills the start field, 101 the end field. Any other combination, such as a
        // cancelled search, falls through and changes nothing.
        if (resultCode == 102 && data != null) {
            if (requestCode == 100) {
                startLocation = data.getStringExtra("location");
                tv_start_location.setText(startLocation);
            }else if (requestCode == 101) {
                endLocation = data.getStringExtra("location");
                tv_end_location.setText(endLocation);
            }
        }else if(resultCode == Activity.RESULT_OK && requestCode == 10 && data != null){
            String path = data.getStringExtra("path");
            // The compressed file replaces the picked one, so the preview and the later upload
            // both use the compressed copy.
            imgFile = BitmapUtils.compressImageFile(path);
            iv_goods_pic.setImageURI(Uri.fromFile(imgFile));
        }
    }

    @OnClick({R.id.btn_next,R.id.iv_start_location,R.id.iv_end_location
            ,R.id.rl_start_time,R.id.tv_cost_info,R.id.rl_goods_type,R.id.rl_goods_pic,R.id.rl_need_carry})
    void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Text typed into the box overrides a location picked earlier, because the box is
                // read again here; whitespace-only input counts as empty after trim.
                startLocation = tv_start_location.getText().toString().trim();
                if(TextUtils.isEmpty(startLocation)){
                    Utils.showToast(mContext,"起送地不能为空");
                    break;
                }
                endLocation = tv_end_location.getText().toString().trim();
                if(TextUtils.isEmpty(endLocation)){
                    Utils.showToast(mContext,"目的地不能为空");
                    break;
                }
                // Each failed check shows one toast and breaks out, so only the first missing
                // value in this order is reported.
                if(start_time==null){
                    Utils.showToast(this,"请选择用车时间！");
                    break;
                }
                if(goodsTypeId==null){
                    Utils.showToast(this,"请选择货物类型！");
                    break;
                }
                // isFile also rejects a path that no longer exists on disk.
                if(null==imgFile || !imgFile.isFile()){
                    Utils.showToast(this,"请选择货物图片！");
                    break;
                }
                if(carry == -1){
                    Utils.showToast(this,"请选择是否搬运！");
                    break;
                }
                int index = mViewPager.getCurrentItem();
                // The car type is whatever page the pager currently shows. Before the types load
                // the list is empty: getCurrentItem gives 0, 0 < 0 is false, carId becomes null
                // and the user is asked to pick a car type.
                carId = index < mCarTypes.size() ? mCarTypes.get(index).getId() : null;
                if(carId==null){
                    Utils.showToast(this,"请选择车辆类型！");
                    break;
                }
                // Login is checked last, after every input is valid; the filled values stay on
                // screen while the login screen is open, and onResume picks up the new id.
                if(userId == -1){
                    ActivityUtil.create(mContext).go(LoginActivity.class).startForResult(103);
                    break;
                }
                showDialog();
                addGiveDemand();
                break;
            case R.id.iv_start_location:
                // Request codes 100 and 101 tell onActivityResult which field the returned
                // location belongs to.
                ActivityUtil.create(mContext).go(SearchActivity.class).startForResult(100);
                break;
            case R.id.iv_end_location:
                ActivityUtil.create(mContext).go(SearchActivity.class).startForResult(101);
                break;
            case R.id.rl_start_time:
                DatePickerDialog dialog = new DatePickerDialog();
                dialog.show(getSupportFragmentManager(), "DatePickerDialog");
                // The listener is attached after show; a picked value goes both to the label and
                // to start_time.
                dialog.setDatePickerDialogAction(new DatePickerDialog.DatePickerDialogAction() {
                    @Override
                    public void setVal(String val) {
                        tv_start_time.setText(val);
                        start_time = val;
                    }
                });
                break;
            case R.id.tv_cost_info:/*配送费说明*/
                ActivityUtil.create(this).go(WebViewActivity.class).put("url", API.BASE_URL+"resources/agreement/dis/1477548159575.html").start();
                break;
            case R.id.rl_goods_type:
                SelectGoodsTypeDialog typeDialog = new SelectGoodsTypeDialog();
                typeDialog.show(getSupportFragmentManager(),"GoodsTypeDialog");
                typeDialog.setOnSelectTypeListener(new SelectGoodsTypeDialog.OnSelectTypeListener() {
                    @Override
                    public void onSelectType(String type) {
                        // The same string serves as the id sent to the server and as the label
                        // shown.
                        goodsTypeId = type;
                        tv_goods_type.setText(type);
                    }
                });
                break;
            case R.id.rl_goods_pic:
                // Request code 10 matches the RESULT_OK branch in onActivityResult that reads the
                // "path" extra.
                ActivityUtil.create(this).go(SelectPhotoDialog.class).startForResult(10);
                break;
            case R.id.rl_need_carry:
                CarrySelectorDialog carrySelectorDialog = new CarrySelectorDialog();
                // setCarry(1) is passed before every show, whatever carry currently holds.
                carrySelectorDialog.setCarry(1);
                carrySelectorDialog.setCarrySelectorAction(new CarrySelectorDialog.CarrySelectorAction() {
                    @Override
                    public void selectCarryVal(int val) {
                        carry = val;
                        // Any value other than 1 is shown as not needed, while carry keeps the raw
                        // value for the submit request.
                        tv_need_carry.setText(carry==1?"需要":"不需要");
                    }
                });
                carrySelectorDialog.show(getSupportFragmentManager(),"CarrySelectorDialog");
                break;
            default:
                break;
        }
    }

    /**
     * Pager adapter with one page per GoodsCarType in the shared list.
     */
    private class CarTypeAdapter extends RecyclingPagerAdapter<GoodsCarType> {

        public CarTypeAdapter(Context context, List<GoodsCarType> mList) {
            super(context, mList, R.layout.item_goods_car_type);
        }

        @Override
        protected void onBind(int position, GoodsCarType item, ViewHolder holder) {
            holder.setText(R.id.tv_car_type, item.getType());
            // Weight and bulk fill the two %s placeholders as the entity returns them.
            holder.setText(R.id.tv_content, String.format(Locale.CHINA,"载重:%s　长*宽*高:%s", item.getWeight(), item.getBulk()));
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.bind(R.id.image);
            simpleDraweeView.setImageURI(Uri.parse(item.getImg()));
        }
    }

}
