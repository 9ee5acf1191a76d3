/*
 * Tests the travel tab, tab 0 of MainActivity: banners chosen by the location's area code, the
 * user's bus orders with their countdown and action buttons, the designated-driver request, and
 * how an open order makes the tab start that order's screen by itself. The helpers read views
 * inside the tab's fragment and its order rows. opened logs in a seeded user, builds MainActivity
 * and returns the intent of the screen it started.
 */
package com.cyrovia.shunfeng;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.location.*;
import android.os.*;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cyrovia.shunfeng.activity.*;
import com.cyrovia.shunfeng.activity.mine.MessageCenterActivity;
import com.cyrovia.shunfeng.activity.travel.*;
import com.cyrovia.shunfeng.entity.OrderDetail;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Date;

// The countdown reads System.currentTimeMillis(); instrumenting its packages puts it on Robolectric's clock.
@Config(instrumentedPackages = {"com.cyrovia.shunfeng.fragment", "com.cyrovia.shunfeng.adapter"})
public class TravelFragmentTest extends AppTestBase {

    private static View view(MainActivity a, int id) {
        return tab(a, 0).getView().findViewById(id);
    }

    private static RecyclerView orders(MainActivity a) {
        return (RecyclerView) view(a, R.id.rv_order);
    }

    /** User 1's tab once its three orders are laid out as rows. */
    private static MainActivity withOrders() throws Exception {
        login(1);
        MainActivity a = main(0);
        waitFor(() -> orders(a).getAdapter().getItemCount() == 3);
        // The adapter count changes before the rows are laid out; another 100 ms of looper time
        // lets RecyclerView lay them out so that getChildAt finds them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return a;
    }

    private static View row(MainActivity a, int i) {
        return orders(a).getChildAt(i);
    }

    private static String cell(MainActivity a, int i, int id) {
        return text(row(a, i).findViewById(id));
    }

    private static void locate(String adCode) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        // Location has no extras until they are set, so a new Bundle is attached before adCode is
        // put in.
        l.setExtras(new Bundle());
        l.getExtras().putString("adCode", adCode);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    private static Intent opened(int userId, Class<?> cls) throws Exception {
        login(userId);
        MainActivity a = main(0);
        // The launch follows a server answer, so it is waited for with peek, which leaves the
        // intent in place for next to consume.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return next(a, cls);
    }

    @Test
    public void bannersFollowTheAreaCode() throws Exception {
        // Area 110105 gives banners and an unread badge, while 310115 further down gives only the
        // default images.
        locate("110105");
        MainActivity a = main(0);
        waitFor(() -> view(a, R.id.tv_unread).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, view(a, R.id.banner).getVisibility());

        locate("310115");
        MainActivity b = main(0);
        waitFor(() -> view(b, R.id.iv_default).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, view(b, R.id.iv_ad_default).getVisibility());
    }

    @Test
    public void ordersCountDownAndExpire() throws Exception {
        // Robolectric's clock starts at the real current time, and the instrumented countdown
        // reads it, so the first order shows between 03:50 and 03:59 remaining.
        SystemClock.setCurrentTimeMillis(new Date().getTime());
        MainActivity a = withOrders();
        assertEquals(View.GONE, view(a, R.id.tv_tips).getVisibility());
        assertTrue(cell(a, 0, R.id.tv_time_left).matches("剩余 03:5\\d"));
        assertEquals("待支付 待乘车 已完成", cell(a, 0, R.id.tv_state) + " " + cell(a, 1, R.id.tv_state) + " " + cell(a, 2, R.id.tv_state));

        // Four minutes of looper time run the countdown past zero, so the first order turns
        // expired and loses its pay button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertEquals("已过期", cell(a, 0, R.id.tv_state));
        assertEquals(View.GONE, row(a, 0).findViewById(R.id.btn_pay).getVisibility());
    }

    @Test
    public void rowsAndTitleButtonOpenTheirScreens() throws Exception {
        MainActivity a = withOrders();
        click(row(a, 0).findViewById(R.id.btn_pay));
        // The pay button of a bus order row passes type 100, the same type that busOrder uses in
        // PayTest.
        assertEquals(100, next(a, PayActivity.class).getIntExtra("type", 0));
        QRCodeActivity q = open(a, row(a, 1).findViewById(R.id.btn_qr), QRCodeActivity.class);
        assertNotNull(((ImageView) q.findViewById(R.id.iv_qr)).getDrawable());

        EvaluationActivity e = open(a, row(a, 2).findViewById(R.id.btn_prise), EvaluationActivity.class);
        click(e, R.id.btn_submit);
        waitFor(e::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());

        // Clicking the row itself, not one of its buttons, opens the order detail, and B102 is
        // that row's order number.
        BusOrderDetailActivity o = open(a, row(a, 1), BusOrderDetailActivity.class);
        waitFor(() -> text(o, R.id.tv_info).startsWith("订单号：B102\n"));
        MessageCenterActivity m = open(a, view(a, R.id.right_btn), MessageCenterActivity.class);
        waitFor(() -> ((RecyclerView) m.findViewById(R.id.rv_list)).getAdapter().getItemCount() == 2);
    }

    @Test
    public void designatedDriverRequest() throws Exception {
        MainActivity a = main(0);
        DesignatedDriverActivity d = open(a, view(a, R.id.tv_designated), DesignatedDriverActivity.class);
        type(d, R.id.et_first, "国贸");
        type(d, R.id.et_second, "望京");
        login(1);
        click(d, R.id.btn_submit);
        waitFor(() -> text(d, R.id.tv_info).equals("等待司机接单\n国贸 → 望京"));
        // A fresh MainActivity for user 1 now opens the designated-driver screen by itself,
        // showing the waiting state.
        assertEquals("等待司机接单", text(start(DesignatedDriverActivity.class, opened(1, DesignatedDriverActivity.class)), R.id.tv_info));
    }

    @Test
    public void noUserShowsTips() {
        MainActivity a = main(0);
        assertEquals(View.VISIBLE, view(a, R.id.tv_tips).getVisibility());
        assertEquals(0, orders(a).getAdapter().getItemCount());
    }

    @Test
    public void openOrderOpensItsScreen() throws Exception {
        // Seed users 4, 3 and 5 each have one open order that sends the tab to a different screen:
        // a driver who has arrived, order detail D203, and unpaid order D205 of 10.0.
        DesignatedDriverActivity d = start(DesignatedDriverActivity.class, opened(4, DesignatedDriverActivity.class));
        assertEquals("司机：黄师傅\n电话：13900000014\n车牌：京D45678\n司机已到达", text(d, R.id.tv_info));
        assertEquals("D203", ((OrderDetail) opened(3, OrderDetailActivity.class).getSerializableExtra("orderDetail")).getOrderNum());

        CancelPayActivity c = start(CancelPayActivity.class, opened(5, CancelPayActivity.class));
        click(c, R.id.btn_submit);
        Intent pay = next(c, PayActivity.class);
        assertEquals("D205 10.0", pay.getStringExtra("orderNum") + " " + pay.getDoubleExtra("orderMoney", 0));
    }

    @Test
    public void deniedPermissionOffersSettings() {
        MainActivity a = main(0);
        // The latest dialog is the permission-denied one, and its positive button opens the app's
        // system settings.
        confirm();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
    }
}
