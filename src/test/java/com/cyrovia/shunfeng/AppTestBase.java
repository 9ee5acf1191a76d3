package com.cyrovia.shunfeng;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xilada.xldutils.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.AppServer;

/** Starts the server replacement once per sandbox, on a free port of this machine, and resets its data before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static AppServer server;

    @Before
    public void resetServer() throws Exception {
        if (server == null) {
            server = new AppServer("stubs/server/seed.json");
            System.setProperty("shunfeng.baseUrl", "http://localhost:" + server.start(0) + "/");
        }
        server.reset();
    }

    /** ButterKnife's click debouncing re-enables clicks on the next looper pass, which must not be lost between tests. */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while the requests finish on their own threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Counted in real sleeps: Robolectric's clock stands still while the looper is idle.
        for (int i = 0; i < 1000; i++, Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
        }
        fail("condition not met in 10 s");
    }

    /** Saves a signed-in user as LoginActivity does. */
    protected static void login(int userId, String phone) {
        SharedPreferencesUtils.save("userId", userId);
        SharedPreferencesUtils.save("userPhone", phone);
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
