package com.cyrovia.shunfeng;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyrovia.shunfeng.activity.LoginActivity;
import com.cyrovia.shunfeng.activity.MoreActivity;
import com.cyrovia.shunfeng.activity.mine.*;
import com.cyrovia.shunfeng.fragment.MineFragment;
import com.cyrovia.shunfeng.fragment.OrderFragment;
import com.cyrovia.shunfeng.net.API;
import com.xilada.xldutils.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/** Order and profile tabs, the More screen, login and logout (issues 3 and 6). */
public class MineTest extends AppTestBase {

    private static MainActivity main(int tab) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return (T) f;
        throw new AssertionError(cls);
    }

    private static <T extends Activity> ActivityController<T> open(Activity host, View root, int id, Class<T> cls) {
        shadowOf(Looper.getMainLooper()).idle();
        if (id != 0) root.findViewById(id).performClick();
        Intent i = shadowOf(host).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup();
    }

    private static String pref(String key) {
        return SharedPreferencesUtils.getString(key);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static boolean shows(View root, String s) {
        ArrayList<View> out = new ArrayList<>();
        root.findViewsWithText(out, s, View.FIND_VIEWS_WITH_TEXT);
        return !out.isEmpty();
    }

    private static void click(View root, String s) {
        ArrayList<View> out = new ArrayList<>();
        root.findViewsWithText(out, s, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View v : out)
            if (s.equals(v.getContentDescription()) || s.equals(((TextView) v).getText().toString())) {
                v.performClick();
                return;
            }
        fail(s);
    }

    private static int rows(View root) {
        RecyclerView rv = root.findViewById(R.id.rv_list);
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    @Test
    public void loginEmptyWrongAndRight() throws Exception {
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入手机号和密码", lastToast());
        type(a, R.id.et_first, "13800000001");
        type(a, R.id.et_second, "654321");
        a.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "密码错误".equals(lastToast()));
        type(a, R.id.et_second, "123456");
        a.findViewById(R.id.btn_submit).performClick();
        waitFor(a::isFinishing);
        assertEquals(104, shadowOf(a).getResultCode());
        assertEquals(1, SharedPreferencesUtils.getInt("userId"));
        assertEquals("13800000001|张三|出门靠舜丰|http%3A%2F%2F127.0.0.1%2Fimg%2Fhead1.png", pref("userPhone") + "|"
                + pref("userName") + "|" + pref("userSigna") + "|" + pref("userHeadUrl"));
    }

    @Test
    public void tabsRunFirstVisibleWorkOnceAndListOrders() throws Exception {
        login(1, "13800000001");
        MainActivity main = main(R.id.tab_order);
        OrderFragment order = fragment(main, OrderFragment.class);
        Fragment list = order.getChildFragmentManager().findFragmentByTag("order");
        waitFor(() -> rows(list.getView()) == 1);
        assertEquals("国贸 → 望京", text(list.getView(), R.id.tv_title));
        main.findViewById(R.id.tab_mine).performClick();
        View mine = fragment(main, MineFragment.class).getView();
        waitFor(() -> "张三".equals(text(mine, R.id.tv_name)));
        ((TextView) mine.findViewById(R.id.tv_name)).setText("x");
        main.findViewById(R.id.tab_order).performClick();
        main.findViewById(R.id.tab_mine).performClick();
        waitFor(() -> true);
        assertEquals("x", text(mine, R.id.tv_name));
        assertSame(list, order.getChildFragmentManager().findFragmentByTag("order"));

        login(6, "13800000006");
        View empty = fragment(main(R.id.tab_order), OrderFragment.class).getChildFragmentManager().findFragmentByTag("order").getView();
        waitFor(() -> rows(empty) == 0);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void moreScreenPhoneChangeAndLogout() throws Exception {
        login(1, "13800000001");
        MainActivity main = main(R.id.tab_mine);
        View mine = fragment(main, MineFragment.class).getView();
        ActivityController<MoreActivity> c = open(main, mine, R.id.tt_more, MoreActivity.class);
        MoreActivity more = c.get();
        View root = more.getWindow().getDecorView();
        String version = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
        assertTrue(shows(root, "更多") && shows(root, "V" + version) && shows(root, "138****0001"));
        more.findViewById(R.id.tt_current_version).performClick();
        assertEquals("当前已是最新版本", lastToast());
        for (Object[] row : new Object[][]{{R.id.tt_plat, PlatformAgreementActivity.class, API.PLATFORM, "平台协议"},
                {R.id.tt_about_us, AboutUsActivity.class, API.ABOUT_US, "关于我们"}}) {
            Activity page = open(more, root, (Integer) row[0], (Class<? extends Activity>) row[1]).get();
            assertTrue(shows(page.getWindow().getDecorView(), (String) row[3]));
            WebView web = (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
            assertEquals(row[2], shadowOf(web).getLastLoadedUrl());
            assertTrue(new Scanner(new URL((String) row[2]).openStream(), "UTF-8").useDelimiter("\\A").next().contains("<h3>"));
        }

        ChangeMobilePhoneActivity phone = open(more, root, R.id.tt_bind_phone, ChangeMobilePhoneActivity.class).get();
        type(phone, R.id.et_first, "1391234567");
        phone.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入正确的手机号", lastToast());
        type(phone, R.id.et_first, "13912345678");
        phone.findViewById(R.id.btn_submit).performClick();
        waitFor(phone::isFinishing);
        c.pause().resume();
        assertTrue(shows(root, "139****5678"));

        click(root, "退出登录");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(more.isFinishing());
        assertEquals(30, shadowOf(more).getResultCode());
        shadowOf(main).receiveResult(more.getIntent(), 30, null);
        assertEquals(-1, SharedPreferencesUtils.getInt("userId"));
        assertEquals("", pref("userPhone") + pref("userName"));
        LoginActivity login = open(main, mine, 0, LoginActivity.class).get();
        type(login, R.id.et_first, "13800000002");
        type(login, R.id.et_second, "123456");
        login.findViewById(R.id.btn_submit).performClick();
        waitFor(login::isFinishing);
        shadowOf(main).receiveResult(login.getIntent(), 104, null);
        waitFor(() -> "李四".equals(text(mine, R.id.tv_name)));

        MoreActivity again = open(main, mine, R.id.tt_more, MoreActivity.class).get();
        click(again.getWindow().getDecorView(), "返回");
        assertTrue(again.isFinishing());
    }

    @Test
    public void profileEntries() throws Exception {
        login(1, "13800000001");
        SharedPreferencesUtils.save("userName", "张三");
        SharedPreferencesUtils.save("adCode", "110105");
        MainActivity main = main(R.id.tab_mine);
        MineFragment fragment = fragment(main, MineFragment.class);
        View mine = fragment.getView();

        PersonalInfoActivity info = open(main, mine, R.id.rl_info, PersonalInfoActivity.class).get();
        assertEquals("张三", text(info.findViewById(android.R.id.content), R.id.et_first));
        type(info, R.id.et_first, "张三丰");
        type(info, R.id.et_second, "太极");
        info.findViewById(R.id.btn_submit).performClick();
        waitFor(info::isFinishing);
        assertEquals("张三丰太极", pref("userName") + pref("userSigna"));
        fragment.onActivityResult(0, 104, null);
        waitFor(() -> "太极".equals(text(mine, R.id.tv_signature)));

        View coupons = open(main, mine, R.id.tt_my_coupons, CouponsListActivity.class).get().findViewById(android.R.id.content);
        waitFor(() -> rows(coupons) == 2);
        assertTrue(shows(coupons, "代驾优惠券"));

        InviteFriendsActivity invite = open(main, mine, R.id.tt_share, InviteFriendsActivity.class).get();
        invite.findViewById(R.id.btn_submit).performClick();
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("13800000001"));

        Activity rules = open(main, mine, R.id.tt_pay_rule, AccountingRulesActivity.class).get();
        assertEquals(API.SPECIAL_CAR + "?areaCode=110105", rules.getIntent().getStringExtra("url"));

        AdviceFeedback feedback = open(main, mine, R.id.tt_feedback, AdviceFeedback.class).get();
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入反馈内容", lastToast());
        type(feedback, R.id.et_first, "司机很准时");
        feedback.findViewById(R.id.btn_submit).performClick();
        waitFor(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", lastToast());
    }
}
