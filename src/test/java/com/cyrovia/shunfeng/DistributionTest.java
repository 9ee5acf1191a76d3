/*
 * Drives the DistributionActivity form against the stub server. fill sets each field in order,
 * first asserting the toast that the next button shows while that field is missing, and leaves the
 * activity in c and a. One test checks that a submit without a user opens login, and that after
 * login the demand reaches the server with an uploaded photo. The other makes the photo upload
 * fail and checks that no demand is stored.
 */
package com.cyrovia.shunfeng;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cyrovia.shunfeng.activity.*;
import com.cyrovia.shunfeng.activity.travel.DistributionActivity;
import com.google.gson.JsonObject;
import com.xilada.xldutils.activitys.SelectPhotoDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class DistributionTest extends AppTestBase {
    private ActivityController<DistributionActivity> c;
    private DistributionActivity a;

    private void nextShows(String toast) {
        click(a, R.id.btn_next);
        assertEquals(toast, lastToast());
    }

    /** Opens the form and fills it, the checks' toasts on the way, with the given photo; returns the time. */
    private String fill(File photo) throws Exception {
        c = Robolectric.buildActivity(DistributionActivity.class).setup();
        a = c.get();
        ViewPager pager = a.findViewById(R.id.mViewPager);
        // The pager's pages come from a server request, so the count stays below three until that
        // answer has been handled.
        waitFor(() -> pager.getAdapter().getCount() == 3);
        // Measuring the pager makes it create its page views, so the texts of the current page can
        // be read.
        pager.measure(480 | View.MeasureSpec.EXACTLY, 200 | View.MeasureSpec.EXACTLY);
        assertEquals("小面包车", text(pager.findViewById(R.id.tv_car_type)));
        assertEquals("载重:0.8吨　长*宽*高:1.8*1.3*1.1米", text(pager.findViewById(R.id.tv_content)));
        assertNotNull(pager.findViewById(R.id.image).getBackground());
        pager.setCurrentItem(1);

        nextShows("起送地不能为空");
        click(a, R.id.iv_start_location);
        IntentForResult search = started(a, SearchActivity.class, 100);
        SearchActivity s = start(SearchActivity.class, search.intent);
        click(s, R.id.btn_submit);
        assertEquals("请输入地点", lastToast());
        type(s, R.id.et_first, "朝阳门");
        click(s, R.id.btn_submit);
        // Robolectric does not route results between activities, so SearchActivity's result is
        // handed back to the form directly.
        shadowOf(a).receiveResult(search.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertEquals("朝阳门", text(a, R.id.tv_start_location));

        nextShows("目的地不能为空");
        type(a, R.id.tv_end_location, "望京");
        nextShows("请选择用车时间！");
        click(a, R.id.rl_start_time);
        confirm();
        String time = text(a, R.id.tv_start_time);
        // The date dialog's default is confirmed, so only the format is fixed; the value is
        // returned for the final comparison.
        assertTrue(time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        nextShows("请选择货物类型！");
        click(a, R.id.rl_goods_type);
        shadowOf(dialog()).clickOnItem(0);
        assertEquals("日用品", text(a, R.id.tv_goods_type));

        nextShows("请选择货物图片！");
        click(a, R.id.rl_goods_pic);
        IntentForResult pick = started(a, SelectPhotoDialog.class, 10);
        // The picker result is delivered directly, carrying the photo's file path in the path
        // extra.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));

        nextShows("请选择是否搬运！");
        click(a, R.id.rl_need_carry);
        confirm();
        assertEquals("需要", text(a, R.id.tv_need_carry));
        return time;
    }

    @Test
    public void vehiclesChecksLoginAndSubmit() throws Exception {
        File jpeg = File.createTempFile("goods", ".jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        String time = fill(jpeg);
        click(a, R.id.btn_next);
        // With no stored userId the submit opens login with request code 103 and sends nothing to
        // the server.
        started(a, LoginActivity.class, 103);
        assertNull(server.data("demands"));
        login(1);
        // The pause and resume come after login, so the activity has passed through onResume with
        // the user saved before the second submit.
        c.pause().resume();
        click(a, R.id.btn_next);
        waitFor(a::isFinishing);
        assertEquals("发布成功", lastToast());
        JsonObject d = server.data("demands").getAsJsonArray().get(0).getAsJsonObject();
        // id and addTime are set by the server and the image path varies, so they are removed
        // before the exact string comparison.
        d.remove("id");
        d.remove("addTime");
        assertTrue(d.remove("img").getAsString().contains("/upload/"));
        assertEquals("{\"userId\":1,\"start\":\"朝阳门\",\"end\":\"望京\",\"startTime\":\"" + time
                + "\",\"carId\":2,\"goodsType\":\"日用品\",\"carry\":1}", d.toString());
    }

    @Test
    public void failedUploadSendsNoDemand() throws Exception {
        login(1);
        ShadowBitmapFactory.setAllowInvalidImageData(false); // a device decodes no image from an empty file
        fill(File.createTempFile("empty", ".jpg"));
        click(a, R.id.btn_next);
        // A photo that cannot be decoded leads to an upload without a file, and the server's error
        // message is shown as a toast.
        waitFor(() -> "缺少参数: file".equals(lastToast()));
        assertNull(server.data("demands"));
        assertFalse(a.isFinishing());
    }
}
