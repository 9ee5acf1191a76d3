package com.cyrovia.shunfeng;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.*;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.cyrovia.shunfeng.activity.*;
import com.cyrovia.shunfeng.activity.mine.MessageCenterActivity;
import com.cyrovia.shunfeng.activity.travel.*;
import com.cyrovia.shunfeng.entity.OrderDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Date;

// The countdown reads System.currentTimeMillis(); instrumenting its packages puts it on Robolectric's clock.
@Config(instrumentedPackages = {"com.cyrovia.shunfeng.fragment", "com.cyrovia.shunfeng.adapter"})
public class TravelFragmentTest extends AppTestBase {

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    // The travel tab's (the title bar ids repeat in every tab).
    private static View view(MainActivity a, int id) {
        return a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** User 1's tab once its three orders are laid out as rows. */
    private static MainActivity withOrders() throws Exception {
        login(1, "13800000001");
        MainActivity a = main();
        waitFor(() -> ((RecyclerView) view(a, R.id.rv_order)).getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return a;
    }

    private static View row(MainActivity a, int i) {
        return ((RecyclerView) view(a, R.id.rv_order)).getChildAt(i);
    }

    private static String cell(MainActivity a, int i, int id) {
        return ((TextView) row(a, i).findViewById(id)).getText().toString();
    }

    private static void locate(String adCode) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setExtras(new Bundle());
        l.getExtras().putString("adCode", adCode);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    @Test
    public void bannersFollowTheAreaCode() throws Exception {
        locate("110105");
        MainActivity a = main();
        waitFor(() -> view(a, R.id.tv_unread).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, view(a, R.id.banner).getVisibility());
        assertEquals(View.GONE, view(a, R.id.iv_default).getVisibility());

        locate("310115");
        MainActivity b = main();
        waitFor(() -> view(b, R.id.iv_default).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(b, R.id.banner).getVisibility());
        assertEquals(View.VISIBLE, view(b, R.id.iv_ad_default).getVisibility());
    }

    @Test
    public void ordersCountDownAndExpire() throws Exception {
        SystemClock.setCurrentTimeMillis(new Date().getTime());
        MainActivity a = withOrders();
        assertEquals(View.GONE, view(a, R.id.tv_tips).getVisibility());
        assertEquals("待支付", cell(a, 0, R.id.tv_state));
        assertTrue(cell(a, 0, R.id.tv_time_left).matches("剩余 03:5\\d"));
        assertEquals("待乘车", cell(a, 1, R.id.tv_state));
        assertEquals("已完成", cell(a, 2, R.id.tv_state));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertEquals("已过期", cell(a, 0, R.id.tv_state));
        assertEquals(View.GONE, row(a, 0).findViewById(R.id.btn_pay).getVisibility());
    }

    @Test
    public void rowsAndTitleButtonOpenTheirScreens() throws Exception {
        MainActivity a = withOrders();
        row(a, 0).findViewById(R.id.btn_pay).performClick();
        assertEquals(100, next(a).getIntExtra("type", 0));
        row(a, 1).findViewById(R.id.btn_qr).performClick();
        QRCodeActivity q = start(QRCodeActivity.class, next(a));
        assertEquals("B102", text(q, R.id.tv_info));
        assertNotNull(((ImageView) q.findViewById(R.id.iv_qr)).getDrawable());

        row(a, 2).findViewById(R.id.btn_prise).performClick();
        EvaluationActivity e = start(EvaluationActivity.class, next(a));
        e.findViewById(R.id.btn_submit).performClick();
        waitFor(e::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
        assertEquals("评价成功", lastToast());

        row(a, 1).performClick();
        BusOrderDetailActivity o = start(BusOrderDetailActivity.class, next(a));
        waitFor(() -> text(o, R.id.tv_info).startsWith("订单号：B102\n"));

        view(a, R.id.right_btn).performClick();
        MessageCenterActivity m = start(MessageCenterActivity.class, next(a));
        waitFor(() -> ((RecyclerView) m.findViewById(R.id.rv_list)).getAdapter().getItemCount() == 2);
    }

    @Test
    public void designatedDriverRequest() throws Exception {
        DesignatedDriverActivity d = start(DesignatedDriverActivity.class, null);
        d.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入出发地和目的地", lastToast());
        ((EditText) d.findViewById(R.id.et_first)).setText("国贸");
        ((EditText) d.findViewById(R.id.et_second)).setText("望京");
        d.findViewById(R.id.btn_submit).performClick();
        assertEquals(LoginActivity.class.getName(), next(d).getComponent().getClassName());
        login(1, "13800000001");
        d.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> text(d, R.id.tv_info).equals("等待司机接单\n国贸 → 望京"));
    }

    @Test
    public void noUserShowsTips() throws Exception {
        MainActivity a = main();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, view(a, R.id.tv_tips).getVisibility());
        assertEquals(0, ((RecyclerView) view(a, R.id.rv_order)).getAdapter().getItemCount());
    }

    private static Intent opened(int userId) throws Exception {
        login(userId, "1380000000" + userId);
        MainActivity a = main();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return next(a);
    }

    @Test
    public void openOrderOpensItsScreen() throws Exception {
        Intent accepted = opened(2);
        assertEquals(DesignatedDriverActivity.class.getName(), accepted.getComponent().getClassName());
        assertEquals(0, accepted.getIntExtra("state", -1));
        DesignatedDriverActivity d = start(DesignatedDriverActivity.class, opened(4));
        assertEquals("司机：黄师傅\n电话：13900000014\n车牌：京D45678\n司机已到达", text(d, R.id.tv_info));

        OrderDetail detail = (OrderDetail) opened(3).getSerializableExtra("orderDetail");
        assertEquals("D203", detail.getOrderNum());

        CancelPayActivity c = start(CancelPayActivity.class, opened(5));
        c.findViewById(R.id.btn_submit).performClick();
        Intent pay = next(c);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("D205", pay.getStringExtra("orderNum"));
        assertEquals(10.0, pay.getDoubleExtra("orderMoney", 0), 0);
    }

    @Test
    public void deniedPermissionOffersSettings() throws Exception {
        MainActivity a = main();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("MessageDialog");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next(a).getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION,
                WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE, CAMERA);
        MainActivity b = main();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(b.getSupportFragmentManager().findFragmentByTag("MessageDialog"));
    }
}
