/*
 * Base class for the Robolectric tests. It starts one embedded AppServer per JVM, points the app
 * at it through the shunfeng.baseUrl property, and resets the server's data before each test. The
 * static helpers drive the UI the way a user would: click, type and confirm a dialog, idling the
 * main looper after each click so posted work runs. start builds an activity through its full
 * setup, next and started check what an activity launched, and open clicks and then starts the
 * screen that was launched.
 */
package com.cyrovia.shunfeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.xilada.xldutils.utils.SharedPreferencesUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.concurrent.Callable;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static AppServer server;

    @Before
    public void resetServer() throws Exception {
        // The server is static and started only once, before any activity is built, so it is the
        // reset below, not a new server, that keeps one test's data out of the next.
        if (server == null) {
            server = new AppServer("stubs/server/seed.json");
            // The base URL is built from the port that start returns.
            System.setProperty("shunfeng.baseUrl", "http://localhost:" + server.start(0) + "/");
        }
        server.reset();
    }

    /** ButterKnife re-enables clicks on the next looper pass, which must not be lost between tests. */
    @After
    public void idleMainLooper() {
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for 10 s of real time (Robolectric's clock stands still). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each pass sleeps in real time so that background network calls can finish, then idles so
        // that their results posted to the main looper are handled before condition is checked.
        for (int i = 0; i < 1000; i++, Thread.sleep(10)) {
            idle();
            if (condition.call()) return;
        }
        fail("condition not met in 10 s");
    }

    /** Saves the seed's user id, phone 1380000000id, as LoginActivity does. */
    protected static void login(int userId) {
        SharedPreferencesUtils.save("userId", userId);
        SharedPreferencesUtils.save("userPhone", "1380000000" + userId);
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static void confirm() {
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * getNextStartedActivity consumes the intent, so successive calls return successive launches;
     * the test fails if the class differs.
     */
    protected static Intent next(Activity host, Class<?> cls) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static IntentForResult started(Activity host, Class<?> cls, int requestCode) {
        IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // Class name and request code are compared as one string so that a failure shows both.
        assertEquals(cls.getName() + " " + requestCode, started.intent.getComponent().getClassName() + " " + started.requestCode);
        return started;
    }

    protected static <T extends Activity> T open(Activity host, View view, Class<T> cls) {
        click(view);
        return start(cls, next(host, cls));
    }

    protected static <T extends Activity> T open(Activity host, int id, Class<T> cls) {
        return open(host, host.findViewById(id), cls);
    }

    /** MainActivity switched to tab i: 0 travel, 1 orders, 2 profile. */
    protected static MainActivity main(int i) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // i selects the tab button's id; an i outside 0..2 throws.
        click(main, new int[]{R.id.tab_travel, R.id.tab_order, R.id.tab_mine}[i]);
        return main;
    }

    /** Tab i's fragment; the title bar ids repeat in each tab. */
    protected static Fragment tab(MainActivity main, int i) {
        // The tag follows FragmentPagerAdapter's naming, the pager id plus the position, so only
        // fragments the pager has already created are found; any other position gives null.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":" + i);
    }
}
