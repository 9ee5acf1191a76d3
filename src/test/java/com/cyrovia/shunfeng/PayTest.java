/*
 * Tests PayActivity's payment flows. PayTask.setNextResultStatus chooses the status that the next
 * Alipay payment returns, and each test controls which apps the package manager reports as
 * installed. A bus order arrives with orderNum and orderMoney. A spell-car order is built from
 * seat count and unit price, requires login, and is created on the server before it is paid.
 */
package com.cyrovia.shunfeng;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;

import com.alipay.sdk.app.PayTask;
import com.cyrovia.shunfeng.activity.*;
import com.cyrovia.shunfeng.utils.RxBus;
import com.google.gson.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import rx.Observable;

public class PayTest extends AppTestBase {

    private static PayActivity busOrder() {
        return start(PayActivity.class, new Intent().putExtra("orderNum", "B101").putExtra("orderMoney", 25.5).putExtra("type", 100));
    }

    private static String price(PayActivity a) {
        return text(((ViewGroup) a.findViewById(R.id.tt_price)).getChildAt(1));
    }

    private static void install(Activity a) {
        install(a, "com.eg.android.AlipayGphone");
    }

    private static void install(Activity a, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(a.getPackageManager()).installPackage(info);
    }

    private static void alipay(Activity a, String toast) throws Exception {
        click(a, R.id.rl_alipay);
        waitFor(() -> toast.equals(lastToast()));
    }

    @Test
    public void busOrderMissingAppUnpaidBackAndPaid() throws Exception {
        login(1);
        PayActivity a = busOrder();
        // 25.5 is shown with two decimals after the ￥ sign.
        assertEquals("￥25.50", price(a));
        alipay(a, "请先安装支付宝！或选择其他支付方式！");
        install(a);
        // Once the app is installed, a payment with no preset status is reported as failed.
        alipay(a, "支付失败");
        PayTask.setNextResultStatus("8000");
        alipay(a, "支付结果确认中");

        int[] posted = {0};
        // The subscriber counts how many times PayActivity posts the success tag; unregistering
        // afterwards removes the subject from the process-wide bus so that later tests do not feed
        // it.
        Observable<String> bus = RxBus.get().register("bus_pay_success_action", String.class);
        bus.subscribe(s -> posted[0]++);
        PayTask.setNextResultStatus("9000");
        alipay(a, "支付成功");
        waitFor(a::isFinishing);
        RxBus.get().unregister("bus_pay_success_action", bus);
        // -1 is Activity.RESULT_OK.
        assertEquals(-1, shadowOf(a).getResultCode());
        assertEquals(1, posted[0]);

        PayActivity b = busOrder();
        // Back on an unpaid order first asks for confirmation, and only the positive button closes
        // the screen.
        b.onBackPressed();
        assertFalse(b.isFinishing());
        confirm();
        assertTrue(b.isFinishing());
    }

    @Test
    public void weChatPayGoesThroughTheServer() throws Exception {
        login(1);
        PayActivity a = busOrder();
        click(a, R.id.rl_weixin);
        assertEquals("请先安装微信！或选择其他支付方式！", lastToast());
        install(a, "com.tencent.mm");
        click(a, R.id.rl_weixin);
        // WeChat payment shows no toast to wait for, so the test waits until the server's bus
        // order records payType 2.
        waitFor(() -> server.data("busOrders").toString().contains("\"payType\":2"));
    }

    @Test
    public void spellCarOrderLoginCreatedThenPaidClosesFlow() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Activity flow = start(SearchActivity.class, null);
        PayActivity a = start(PayActivity.class, new Intent().putExtra("takeNumber", 2).putExtra("price", 12.5)
                .putExtra("shiftId", 1).putExtra("type", 1).putExtra("driverId", 31).putExtra("carId", 2));
        // The total is takeNumber times price: 2 × 12.5 = 25.00.
        assertEquals("￥25.00", price(a));
        click(a, R.id.rl_alipay);
        IntentForResult login = started(a, LoginActivity.class, 103);

        login(2);
        // Login's code 104 is handed back to PayActivity, after which the payment can go ahead.
        shadowOf(a).receiveResult(login.intent, 104, null);
        install(a);
        alipay(a, "支付失败");
        JsonArray orders = server.data("busOrders").getAsJsonArray();
        JsonObject o = orders.get(orders.size() - 1).getAsJsonObject();
        // The newest order holds user 2, shift 1, two seats, 25.0 and state 0, all checked as one
        // string.
        assertEquals("2 1 2 25.0 0", o.get("userId") + " " + o.get("shiftId") + " " + o.get("takeNumber") + " "
                + o.get("orderMoney") + " " + o.get("state"));

        PayTask.setNextResultStatus("9000");
        alipay(a, "支付成功");
        waitFor(a::isFinishing);
        // A successful payment closes the earlier SearchActivity of the flow but leaves
        // MainActivity open.
        assertTrue(flow.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void paySuccessReturns6Or7() {
        int[] ids = {R.id.tv_back, R.id.tv_order};
        for (int i = 0; i < 2; i++) {
            PaySuccessActivity a = start(PaySuccessActivity.class, null);
            click(a, ids[i]);
            // tv_back returns 6 and tv_order returns 7.
            assertEquals(6 + i, shadowOf(a).getResultCode());
            assertTrue(a.isFinishing());
        }
    }
}
