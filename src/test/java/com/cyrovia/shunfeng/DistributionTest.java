package com.cyrovia.shunfeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cyrovia.shunfeng.activity.LoginActivity;
import com.cyrovia.shunfeng.activity.SearchActivity;
import com.cyrovia.shunfeng.activity.travel.DistributionActivity;
import com.google.gson.JsonObject;
import com.xilada.xldutils.activitys.SelectPhotoDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class DistributionTest extends AppTestBase {
    private DistributionActivity a;

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView text(Object parent, int id) {
        return parent instanceof View ? ((View) parent).findViewById(id) : ((Activity) parent).findViewById(id);
    }

    private void next(String toast) {
        click(a, R.id.btn_next);
        assertEquals(toast, lastToast());
    }

    private AlertDialog dialog(String tag) {
        return (AlertDialog) ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private void ok(String tag) {
        dialog(tag).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private IntentForResult started(Class<?> cls, int requestCode) {
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    @Test
    public void vehiclesChecksLoginAndSubmit() throws Exception {
        ActivityController<DistributionActivity> c = Robolectric.buildActivity(DistributionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DistributionActivity.class)).setup();
        a = c.get();
        final ViewPager pager = a.findViewById(R.id.mViewPager);
        waitFor(() -> pager.getAdapter().getCount() == 3);
        pager.measure(480 | View.MeasureSpec.EXACTLY, 200 | View.MeasureSpec.EXACTLY);
        assertEquals("小面包车", text(pager, R.id.tv_car_type).getText().toString());
        assertEquals("载重:0.8吨　长*宽*高:1.8*1.3*1.1米", text(pager, R.id.tv_content).getText().toString());
        pager.setCurrentItem(1);

        next("起送地不能为空");
        click(a, R.id.iv_start_location);
        IntentForResult search = started(SearchActivity.class, 100);
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, search.intent).setup().get();
        click(s, R.id.btn_submit);
        assertEquals("请输入地点", lastToast());
        assertFalse(s.isFinishing());
        text(s, R.id.et_first).setText("朝阳门");
        click(s, R.id.btn_submit);
        shadowOf(a).receiveResult(search.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertEquals("朝阳门", text(a, R.id.tv_start_location).getText().toString());

        next("目的地不能为空");
        text(a, R.id.tv_end_location).setText("望京");
        next("请选择用车时间！");
        click(a, R.id.rl_start_time);
        ok("DatePickerDialog");
        String time = text(a, R.id.tv_start_time).getText().toString();
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        next("请选择货物类型！");
        click(a, R.id.rl_goods_type);
        shadowOf(dialog("GoodsTypeDialog")).clickOnItem(0);
        assertEquals("日用品", text(a, R.id.tv_goods_type).getText().toString());

        next("请选择货物图片！");
        click(a, R.id.rl_goods_pic);
        IntentForResult photo = started(SelectPhotoDialog.class, 10);
        File jpeg = File.createTempFile("goods", ".jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        shadowOf(a).receiveResult(photo.intent, Activity.RESULT_OK, new Intent().putExtra("path", jpeg.getPath()));

        next("请选择是否搬运！");
        click(a, R.id.rl_need_carry);
        ok("CarrySelectorDialog");
        assertEquals("需要", text(a, R.id.tv_need_carry).getText().toString());

        click(a, R.id.btn_next);
        started(LoginActivity.class, 103);
        assertNull(server.data("demands"));
        login(1, "13800000001");
        c.pause().resume();
        click(a, R.id.btn_next);
        waitFor(a::isFinishing);
        assertEquals("发布成功", lastToast());
        JsonObject d = server.data("demands").getAsJsonArray().get(0).getAsJsonObject();
        d.remove("id");
        d.remove("addTime");
        assertTrue(d.remove("img").getAsString().contains("/upload/"));
        assertEquals("{\"userId\":1,\"start\":\"朝阳门\",\"end\":\"望京\",\"startTime\":\"" + time
                + "\",\"carId\":2,\"goodsType\":\"日用品\",\"carry\":1}", d.toString());
    }
}
