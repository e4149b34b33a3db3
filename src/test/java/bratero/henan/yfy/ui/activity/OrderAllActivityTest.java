/*
 * Exercises OrderAllActivity on a TV-sized landscape screen against the local backend, with Rx
 * timers driven by a TestScheduler installed before each test. Pay codes shown as images are read
 * with scan and resolved through the backend's order query, so a test can check which product,
 * payer and pay type a code belongs to and whether it was paid. Time moves in two ways: tick
 * advances the Rx clock and then runs the looper, while idle and idleUntil move only the looper.
 * The payment check, the 180 s expiry and the login code's expiry fire only when the Rx clock is
 * advanced.
 */
package bratero.henan.yfy.ui.activity;

import static bratero.henan.yfy.Screens.idleUntil;
import static bratero.henan.yfy.Screens.follow;
import static bratero.henan.yfy.ui.activity.user.WeChatLoginActivityTest.home;
import static bratero.henan.yfy.Screens.idle;
import static bratero.henan.yfy.Screens.key;
import static bratero.henan.yfy.ui.activity.user.WeChatLoginActivityTest.loggedIn;
import static bratero.henan.yfy.ui.activity.user.WeChatLoginActivityTest.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import bratero.henan.yfy.BackendServer;
import bratero.henan.yfy.MainActivity;
import bratero.henan.yfy.R;
import bratero.henan.yfy.Screens;
import bratero.henan.yfy.ui.activity.user.UserActivityNew;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.ChannelIdKeeper;
import bratero.henan.yfy.util.MacKeeper;

/**
 * From the home screen's order button: pay ways and products, the pay code of the focused
 * product, unpaid until the test pays, the 180 s expiry and renewal (Rx's clock made a
 * TestScheduler), the login code first when logged out, the rules panel, going to redeem.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class OrderAllActivityTest {
    /**
     * Static so the class-level setup can keep it. Tests use it to mark orders paid and login
     * codes scanned.
     */
    static BackendServer server;
    /**
     * A fresh scheduler for each test instance, so Rx time starts at zero in every test and no
     * timer carries over.
     */
    final TestScheduler rxClock = new TestScheduler();

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class; all the order and login requests go to it.
        server = BackendServer.start();
    }

    @Before
    public void tvAndRxTestClock() {
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(false);
        // Installed before any screen is shown, so the timers a screen creates run on rxClock.
        Screens.rxClock(rxClock);
    }

    @After
    public void endScreens() throws InterruptedException {
        // Ends the screens Screens opened, so one test's timers and polls cannot reach into the
        // next.
        Screens.end();
    }

    /** The order behind a pay code, as the payment side sees it. */
    static JsonObject order(String payCode) throws Exception {
        // Keeps only the value of the order parameter. For a code ending in "?order=42&x=1" the
        // regex yields 42. A code without "order=" is returned unchanged.
        String no = payCode.replaceAll(".*order=([^&]+).*", "$1");
        try (InputStream in = new URL("http://127.0.0.1/supportcloud-user-producer/order/orderQueryAgain?orderno=" + no).openStream()) {
            // The \A delimiter makes next() return the whole reply as one token.
            String json = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            // Expects the order under data.userorder. A reply of any other shape throws, which
            // fails the test.
            return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("userorder");
        }
    }

    void tick(int seconds) throws InterruptedException {
        // Moves Rx time first, so the timers due in that span fire before the looper runs.
        rxClock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        // The condition never holds, so this runs the looper a fixed 600 ms, letting the work the
        // timers posted to the main thread complete.
        idleUntil(() -> false, 600);
    }

    /** Focus moves to the view; the order follows after the screen's 500 ms wait. */
    static void focus(OrderAllActivity buy, View to) throws InterruptedException {
        // Taken before the move, so the wait below can tell the new code from the old one.
        Drawable before = buy.ivBuyCode.getDrawable();
        to.requestFocus();
        // Covers the screen's 500 ms wait, with a margin, before looking for the new code.
        idle(600);
        // Compares by identity, so any newly set Drawable ends the wait.
        idleUntil(() -> buy.ivBuyCode.getDrawable() != before, 10_000);
    }

    @Test
    public void buysTheFocusedProductPaidOnlyWhenThePaymentArrives() throws Exception {
        // Each test logs in its own MAC, so orders and logins from one test cannot match
        // another's.
        String openId = loggedIn("00:00:00:00:19:01");
        MainActivity main = home();
        main.findViewById(R.id.tvOrder).performClick();
        OrderAllActivity buy = follow(main, OrderAllActivity.class);
        // Already logged in, so the full-screen login code stays hidden.
        assertEquals(View.GONE, buy.rlfullScreenWechatLogin.getVisibility());
        // The first pay code appears once the pay ways, products and order have loaded.
        idleUntil(() -> buy.ivBuyCode.getDrawable() != null, 10_000);
        assertEquals(2, buy.gvPayWay.getAdapter().getItemCount());
        assertEquals(3, buy.vgProduct.getAdapter().getItemCount()); // the first pay way takes monthly renewals
        // The first code belongs to the first product under the first pay way, and to the
        // logged-in user's openId.
        JsonObject first = order(scan(buy.ivBuyCode));
        assertEquals("p1", first.get("product_id").getAsString());
        assertEquals(openId, first.get("open_id").getAsString());

        // a pay way without renewals drops the monthly renewal; each focused product gets its own code
        focus(buy, buy.gvPayWay.getLayoutManager().findViewByPosition(1));
        // One product fewer than the three offered under the first pay way.
        assertEquals(2, buy.vgProduct.getAdapter().getItemCount());
        JsonObject alipay = order(scan(buy.ivBuyCode));
        assertEquals("p2", alipay.get("product_id").getAsString());
        // The order's pay_type follows the pay way that was focused.
        assertEquals("2", alipay.get("pay_type").getAsString());
        // Moving focus along the product row orders that product and shows a new code.
        focus(buy, buy.vgProduct.getLayoutManager().findViewByPosition(1));
        String code = scan(buy.ivBuyCode);
        JsonObject second = order(code);
        assertEquals("p3", second.get("product_id").getAsString());

        // Two 5 s steps of Rx time, each followed by looper time. The screen asks about the order
        // and finds it unpaid.
        tick(5);
        tick(5);
        // Unpaid, so there is no success mark and the screen stays open.
        assertEquals(View.GONE, buy.ivBuySuccess.getVisibility());
        assertFalse(buy.isFinishing());
        // The order still reports status 1, as it does before markPaid.
        assertEquals(1, order(code).get("status").getAsInt());

        // Pays by the order's number, as the payment side would. The assertion fails if the
        // backend does not know that number.
        assertTrue(server.markPaid(second.get("order_no").getAsString()));
        // Advances the Rx clock without tick's idle. The idleUntil below runs the looper until the
        // success mark shows.
        rxClock.advanceTimeBy(5, TimeUnit.SECONDS);
        idleUntil(() -> buy.ivBuySuccess.getVisibility() == View.VISIBLE, 10_000);
        // The success mark replaces the pay code.
        assertEquals(View.GONE, buy.rlBuyCode.getVisibility());
        // The success mark stays for a while before the screen finishes. This idles the looper
        // through that span.
        idle(2000);
        assertTrue(buy.isFinishing());
    }

    @Test
    public void payCodeExpiresAfter180sAndCenterRenewsIt() throws Exception {
        loggedIn("00:00:00:00:19:02");
        OrderAllActivity buy = Screens.show(OrderAllActivity.class, null);
        idleUntil(() -> buy.ivBuyCode.getDrawable() != null, 10_000);
        // Read now so the expired code can be compared with its renewal.
        String code = scan(buy.ivBuyCode);

        // 180 s of Rx time reaches the expiry, which shows the expired overlay.
        tick(180);
        assertEquals(View.VISIBLE, buy.llBuyProductCodeExpire.getVisibility());
        server.markPaid(order(code).get("order_no").getAsString()); // too late: nobody asks any more
        // After the expiry the payment is no longer checked, so even a paid order shows no
        // success.
        tick(5);
        assertEquals(View.GONE, buy.ivBuySuccess.getVisibility());

        Drawable expired = buy.ivBuyCode.getDrawable();
        // Center on the expired code asks for a new one.
        key(buy, KeyEvent.KEYCODE_DPAD_CENTER);
        // Covers the screen's wait before it sends the request.
        idle(500);
        idleUntil(() -> buy.ivBuyCode.getDrawable() != expired, 10_000);
        assertEquals(View.GONE, buy.llBuyProductCodeExpire.getVisibility());
        String renewed = scan(buy.ivBuyCode);
        // A renewal is a new order with a new code.
        assertNotEquals(code, renewed);
        // The renewal is for the same product as the expired order.
        assertEquals(order(code).get("product_id"), order(renewed).get("product_id"));
    }

    @Test
    public void loggedOutShowsTheLoginCodeFirstThenTheProducts() throws Exception {
        ChannelIdKeeper.setShortChannelId("9022"); // a later run, on the user's channel
        OrderAllActivity buy = Screens.show(OrderAllActivity.class, null);
        // Logged out, the login code covers the screen before any product loads.
        assertEquals(View.VISIBLE, buy.rlfullScreenWechatLogin.getVisibility());
        idleUntil(() -> buy.codeImage.getDrawable() != null, 10_000);
        // 60 s of Rx time expires the login code.
        tick(60);
        assertEquals(View.VISIBLE, buy.mCodeExpire.getVisibility());
        // Center renews the expired login code, which hides the expired overlay.
        key(buy, KeyEvent.KEYCODE_DPAD_CENTER);
        idleUntil(() -> buy.mCodeExpire.getVisibility() == View.GONE, 10_000);

        // The backend now reports this MAC's code as scanned. The screen learns of it on its next
        // poll.
        server.markScanned(MacKeeper.getMac());
        // Three seconds of looper time cover the login poll's interval.
        idle(3000);
        idleUntil(() -> AcKeeper.isLogin(buy), 10_000);
        assertEquals(View.VISIBLE, buy.ivLoginSuccess.getVisibility());
        // 2 s of Rx time ends the login success mark. The product panel and its pay code follow.
        tick(2);
        idleUntil(() -> buy.ivBuyCode.getDrawable() != null, 10_000);
        assertEquals(View.VISIBLE, buy.rlIncludeBuyProduct.getVisibility());
    }

    @Test
    public void rulesPanelHoldsTheKeysBackClosesItRedeemOpensTheUserCentre() throws Exception {
        loggedIn("00:00:00:00:19:03");
        OrderAllActivity buy = Screens.show(OrderAllActivity.class, null);
        // Opens the rules panel.
        buy.tvRule.performClick();
        // idle(0) runs what the click posted without moving the looper's clock.
        idle(0);
        assertEquals(View.VISIBLE, buy.llRenewDatail.getVisibility());
        // A true return means the screen consumed the arrow, so focus behind the open panel does
        // not move.
        assertTrue(buy.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)));
        key(buy, KeyEvent.KEYCODE_BACK);
        // The first Back only closes the panel and does not finish the screen.
        assertEquals(View.GONE, buy.llRenewDatail.getVisibility());
        assertFalse(buy.isFinishing());

        idle(100);
        buy.tvGoExchange.performClick();
        idle(0);
        Intent next = shadowOf(buy).getNextStartedActivity();
        assertEquals(UserActivityNew.class.getName(), next.getComponent().getClassName());
        // The user centre is opened with NUM 1. The default of 0 makes a missing extra fail.
        assertEquals(1, next.getIntExtra("NUM", 0));

        key(buy, KeyEvent.KEYCODE_BACK);
        // With the panel closed, Back finishes the screen.
        assertTrue(buy.isFinishing());
        // The screen finishes with RESULT_OK for its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(buy).getResultCode());
    }
}
