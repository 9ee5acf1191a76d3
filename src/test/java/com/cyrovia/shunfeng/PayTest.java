package com.cyrovia.shunfeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cyrovia.shunfeng.activity.LoginActivity;
import com.cyrovia.shunfeng.activity.PayActivity;
import com.cyrovia.shunfeng.activity.PaySuccessActivity;
import com.cyrovia.shunfeng.utils.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class PayTest extends AppTestBase {

    private static PayActivity open(Intent extras) {
        return Robolectric.buildActivity(PayActivity.class,
                extras.setClass(RuntimeEnvironment.getApplication(), PayActivity.class)).setup().get();
    }

    private static Intent busOrder() {
        return new Intent().putExtra("orderNum", "B101").putExtra("orderMoney", 25.5).putExtra("type", 100);
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String price(PayActivity a) {
        return ((TextView) ((ViewGroup) a.findViewById(R.id.tt_price)).getChildAt(1)).getText().toString();
    }

    private static void install(Activity a) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.eg.android.AlipayGphone";
        shadowOf(a.getPackageManager()).installPackage(info);
    }

    private static void alipay(Activity a, String toast) throws Exception {
        click(a.findViewById(R.id.rl_alipay));
        waitFor(() -> toast.equals(lastToast()));
    }

    private static View button(int which) {
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which);
    }

    @Test
    public void busOrderMissingAppUnpaidBackAndPaid() throws Exception {
        login(1, "13800000001");
        PayActivity a = open(busOrder());
        assertEquals("￥25.50", price(a));
        alipay(a, "请先安装支付宝！或选择其他支付方式！");
        install(a);
        alipay(a, "支付失败");

        a.onBackPressed();
        click(button(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(a.isFinishing());

        final List<String> posted = new ArrayList<>();
        Observable<String> bus = RxBus.get().register("bus_pay_success_action", String.class);
        bus.subscribe(posted::add);
        PayTask.setNextResultStatus("9000");
        alipay(a, "支付成功");
        waitFor(a::isFinishing);
        RxBus.get().unregister("bus_pay_success_action", bus);
        assertEquals(-1, shadowOf(a).getResultCode());
        assertEquals(1, posted.size());

        PayActivity b = open(busOrder());
        b.onBackPressed();
        click(button(AlertDialog.BUTTON_POSITIVE));
        assertTrue(b.isFinishing());
    }

    @Test
    public void spellCarOrderLoginThenCreated() throws Exception {
        PayActivity a = open(new Intent().putExtra("takeNumber", 2).putExtra("price", 12.5).putExtra("shiftId", 1)
                .putExtra("type", 1).putExtra("driverId", 31).putExtra("carId", 2));
        assertEquals("￥25.00", price(a));
        click(a.findViewById(R.id.rl_alipay));
        IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(103, login.requestCode);

        login(2, "13800000002");
        shadowOf(a).receiveResult(login.intent, 104, null);
        install(a);
        alipay(a, "支付失败");
        JsonArray orders = server.data("busOrders").getAsJsonArray();
        JsonObject o = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals("2 1 2 25.0 0", o.get("userId") + " " + o.get("shiftId") + " " + o.get("takeNumber") + " "
                + o.get("orderMoney") + " " + o.get("state"));
    }

    @Test
    public void paySuccessReturns6Or7() {
        int[] ids = {R.id.tv_back, R.id.tv_order};
        for (int i = 0; i < 2; i++) {
            PaySuccessActivity a = Robolectric.buildActivity(PaySuccessActivity.class).setup().get();
            click(a.findViewById(ids[i]));
            assertEquals(6 + i, shadowOf(a).getResultCode());
            assertTrue(a.isFinishing());
        }
    }
}
