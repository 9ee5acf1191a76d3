/*
 * Tests the login screen and the profile side of MainActivity against the stub server's seeded
 * users: the orders and profile tabs, pull-to-refresh, the More screen and the entries under the
 * profile tab. The helpers find views by text or content description and count list rows. page
 * opens a web-page screen and fetches its url from the server to prove that the url exists.
 */
package com.cyrovia.shunfeng;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrovia.shunfeng.activity.*;
import com.cyrovia.shunfeng.activity.mine.*;
import com.cyrovia.shunfeng.net.API;
import com.xilada.xldutils.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class MineTest extends AppTestBase {

    private static String pref(String key) {
        return SharedPreferencesUtils.getString(key);
    }

    private static ArrayList<View> find(View root, String s) {
        ArrayList<View> out = new ArrayList<>();
        // Matching content descriptions as well finds icon-only views such as the 返回 button used
        // below.
        root.findViewsWithText(out, s, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return out;
    }

    private static boolean shows(View root, String s) {
        return !find(root, s).isEmpty();
    }

    private static int rows(View root) {
        return ((RecyclerView) root.findViewById(R.id.rv_list)).getAdapter().getItemCount();
    }

    private static Fragment orderList(MainActivity main) {
        return tab(main, 1).getChildFragmentManager().findFragmentByTag("order");
    }

    /** The url that the click opens; the server must serve it. */
    private static String page(Activity host, int id, Class<? extends Activity> cls) throws Exception {
        String url = open(host, id, cls).getIntent().getStringExtra("url");
        // Opening and closing the stream throws, and fails the test, if the server cannot serve
        // the url.
        new URL(url).openStream().close();
        return url;
    }

    @Test
    public void loginEmptyWrongAndRight() throws Exception {
        LoginActivity a = start(LoginActivity.class, null);
        click(a, R.id.btn_submit);
        assertEquals("请输入手机号和密码", lastToast());
        type(a, R.id.et_first, "13800000001");
        type(a, R.id.et_second, "654321");
        click(a, R.id.btn_submit);
        waitFor(() -> "密码错误".equals(lastToast()));
        type(a, R.id.et_second, "123456");
        click(a, R.id.btn_submit);
        waitFor(a::isFinishing);
        // 104 is the result code that login hands to its caller; PayTest passes the same code back
        // after its own login.
        assertEquals(104, shadowOf(a).getResultCode());
        // All saved preferences are joined into one string so that a mismatch shows every field at
        // once.
        assertEquals("1|13800000001|张三|出门靠舜丰|" + API.BASE_URL + "img/head1.png", SharedPreferencesUtils.getInt("userId")
                + "|" + pref("userPhone") + "|" + pref("userName") + "|" + pref("userSigna") + "|" + pref("userHeadUrl"));
    }

    @Test
    public void tabsRunFirstVisibleWorkOnceAndListOrders() throws Exception {
        login(1);
        MainActivity main = main(1);
        Fragment list = orderList(main);
        waitFor(() -> rows(list.getView()) == 1);
        assertEquals("国贸 → 望京", text(list.getView().findViewById(R.id.tv_title)));
        click(main, R.id.tab_mine);
        TextView name = tab(main, 2).getView().findViewById(R.id.tv_name);
        waitFor(() -> "张三".equals(text(name)));
        // Overwriting the name and switching tabs back and forth shows that the profile is loaded
        // only on the tab's first visit and that the order fragment instance is kept.
        name.setText("x");
        click(main, R.id.tab_order);
        click(main, R.id.tab_mine);
        assertEquals("x", text(name));
        assertSame(list, orderList(main));

        // A fresh MainActivity for user 6, who has no orders in the seed, loads the list again and
        // shows the empty view.
        login(6);
        View empty = orderList(main(1)).getView();
        waitFor(() -> empty.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
    }

    /** The pull gesture ends in a drawing animation that Robolectric does not run: call its listener. */
    private static SwipeRefreshLayout pull(View mine) throws Exception {
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) mine.findViewById(R.id.mSwipeRefreshLayout);
        // The spinner is turned on so that the test can later read whether the listener turned it
        // off.
        refresh.setRefreshing(true);
        // mListener is a private field of the support library's SwipeRefreshLayout, reached by
        // reflection.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        return refresh;
    }

    @Test
    public void pullToRefreshReloadsProfile() throws Exception {
        login(1);
        View mine = tab(main(2), 2).getView();
        waitFor(() -> "张三".equals(text(mine.findViewById(R.id.tv_name))));
        // The name is changed on the server directly, outside the app, so only a reload can show
        // it.
        HttpURLConnection post = (HttpURLConnection) new URL(API.BASE_URL + "api/updateUserInfo").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write("userId=1&nickname=Lei".getBytes());
        post.getInputStream().close();
        pull(mine);
        waitFor(() -> "Lei".equals(text(mine.findViewById(R.id.tv_name))));
    }

    @Test
    public void noPhoneNoProfileRequest() throws Exception {
        View mine = tab(main(2), 2).getView();
        // With no saved phone the tab must not start the profile request, so no progress dialog
        // appears.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // The real-time sleep gives any request that might have started time to return before
        // idling, so the empty name and missing toast prove that none was sent.
        Thread.sleep(300);
        idle();
        assertEquals("", text(mine.findViewById(R.id.tv_name)));
        assertNull(lastToast());
        // The refresh listener also stops at once without a user, leaving the spinner off.
        assertFalse(pull(mine).isRefreshing());
    }

    @Test
    public void moreScreenPhoneChangeAndLogout() throws Exception {
        login(1);
        MainActivity main = main(2);
        MoreActivity closed = open(main, R.id.tt_more, MoreActivity.class);
        click(find(closed.getWindow().getDecorView(), "返回").get(0));
        assertTrue(closed.isFinishing());

        click(main, R.id.tt_more);
        // This second More screen is kept as a controller so that it can be paused and resumed
        // after the phone change.
        ActivityController<MoreActivity> c = Robolectric.buildActivity(MoreActivity.class, next(main, MoreActivity.class)).setup();
        MoreActivity more = c.get();
        View root = more.getWindow().getDecorView();
        assertEquals("更多", more.getTitle());
        assertTrue(shows(root, "V" + main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName));
        assertTrue(shows(root, "138****0001"));
        click(more, R.id.tt_current_version);
        assertEquals("当前已是最新版本", lastToast());
        assertEquals(API.PLATFORM, page(more, R.id.tt_plat, PlatformAgreementActivity.class));
        assertEquals(API.ABOUT_US, page(more, R.id.tt_about_us, AboutUsActivity.class));

        ChangeMobilePhoneActivity phone = open(more, R.id.tt_bind_phone, ChangeMobilePhoneActivity.class);
        // Ten digits are rejected; the eleven-digit number below is accepted.
        type(phone, R.id.et_first, "1391234567");
        click(phone, R.id.btn_submit);
        assertEquals("请输入正确的手机号", lastToast());
        type(phone, R.id.et_first, "13912345678");
        click(phone, R.id.btn_submit);
        waitFor(phone::isFinishing);
        // Resuming makes More show the new number, masked as 139****5678.
        c.pause().resume();
        assertTrue(shows(root, "139****5678"));

        click(more, R.id.tv_exit);
        confirm();
        assertTrue(more.isFinishing());
        // 30 is the logout result; handing it to MainActivity resets userId to -1, empties the
        // stored phone and name, and opens login.
        assertEquals(30, shadowOf(more).getResultCode());
        shadowOf(main).receiveResult(more.getIntent(), 30, null);
        assertEquals(-1, SharedPreferencesUtils.getInt("userId"));
        assertEquals("", pref("userPhone") + pref("userName"));
        next(main, LoginActivity.class);
    }

    @Test
    public void profileEntries() throws Exception {
        login(1);
        // The saved area code becomes the areaCode query of the pricing page url checked below.
        SharedPreferencesUtils.save("adCode", "110105");
        MainActivity main = main(2);

        PersonalInfoActivity info = open(main, R.id.rl_info, PersonalInfoActivity.class);
        type(info, R.id.et_first, "张三丰");
        type(info, R.id.et_second, "太极");
        click(info, R.id.btn_submit);
        waitFor(info::isFinishing);
        assertEquals("张三丰太极", pref("userName") + pref("userSigna"));
        Fragment mine = tab(main, 2);
        // Result code 104 is delivered to the tab directly, because the info screen's result is
        // not routed back, and it makes the tab reload the profile.
        mine.onActivityResult(0, 104, null);
        waitFor(() -> "太极".equals(text(mine.getView().findViewById(R.id.tv_signature))));

        View coupons = open(main, R.id.tt_my_coupons, CouponsListActivity.class).getWindow().getDecorView();
        waitFor(() -> rows(coupons) == 2);
        assertTrue(shows(coupons, "代驾优惠券"));

        InviteFriendsActivity invite = open(main, R.id.tt_share, InviteFriendsActivity.class);
        click(invite, R.id.btn_submit);
        // The share button starts a chooser, and the intent wrapped inside it carries the text,
        // which includes the user's phone.
        Intent send = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("13800000001"));

        assertEquals(API.SPECIAL_CAR + "?areaCode=110105", page(main, R.id.tt_pay_rule, AccountingRulesActivity.class));

        AdviceFeedback feedback = open(main, R.id.tt_feedback, AdviceFeedback.class);
        click(feedback, R.id.btn_submit);
        assertEquals("请输入反馈内容", lastToast());
        type(feedback, R.id.et_first, "司机很准时");
        click(feedback, R.id.btn_submit);
        waitFor(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", lastToast());
    }
}
