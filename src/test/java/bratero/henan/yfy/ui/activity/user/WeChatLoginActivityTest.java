/*
 * Runs the QR login screen as on a TV against a local backend, with Rx's time replaced by a
 * TestScheduler. This lets the code's expiry be reached at once while the poll still runs on the
 * looper's clock. The first test follows a login from the home screen through pending, expiry,
 * renewal and a successful scan. The second starts the login screen alone, as on a first run, and
 * expects the app to get a token and restart the home screen. The static helpers set up a
 * later-run home screen, store a logged-in user and read what the shown QR code holds; other test
 * classes use them too.
 */
package bratero.henan.yfy.ui.activity.user;

import static bratero.henan.yfy.Screens.follow;
import static bratero.henan.yfy.Screens.idle;
import static bratero.henan.yfy.Screens.idleUntil;
import static bratero.henan.yfy.Screens.key;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Collections;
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
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.ChannelIdKeeper;
import bratero.henan.yfy.util.MacKeeper;
import bratero.henan.yfy.util.SharedPreferencesUtils;
import bratero.henan.yfy.util.TokenKeeper;

/**
 * From the home screen's login button: the code shown, polling, the 60 s expiry (Rx's clock
 * made a TestScheduler) and renewal, login once the test scans the code; on the app's channel the
 * home screen refreshes, on another the app re-authorises and restarts it. The helpers here (the
 * home screen of a later run, following a started activity, the remote's keys, scanning a code)
 * serve the purchase and user-centre tests too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class WeChatLoginActivityTest {
    /**
     * Set once per class and used to mark codes as scanned.
     */
    static BackendServer server;
    /**
     * A fresh clock for each test instance; time on it moves only when advanceTimeBy is called.
     */
    final TestScheduler rxClock = new TestScheduler();

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start();
    }

    @Before
    public void tvAndRxTestClock() {
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(false); // a TV
        // Installed before any screen opens, so the login screen's timers run on this clock.
        Screens.rxClock(rxClock);
    }

    @After
    public void endScreens() throws InterruptedException {
        Screens.end();
    }

    /** The home screen of a later run: the guide seen, the app authorised on its channel. */
    public static MainActivity home() {
        // Marks the guide as seen, sets a channel and a token, and asks for no ad, so MainActivity
        // opens straight on the home screen.
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.setParam(app, "firstOpenYXDS", false);
        ChannelIdKeeper.setShortChannelId("9022");
        TokenKeeper.setToken("token-0", "refresh-0");
        Intent intent = new Intent(app, MainActivity.class).putExtra("show_ad", false);
        return Screens.show(MainActivity.class, intent);
    }

    /** A user who logged in on an earlier run (with a phone the server knows as this MAC). */
    public static String loggedIn(String mac) throws IOException {
        // Marking the MAC as scanned returns the server's openId for that user, which is then
        // stored locally as if an earlier login had saved it.
        String openId = BackendServer.start().markScanned(mac);
        AcKeeper.setUserInfo(RuntimeEnvironment.getApplication(), "1", "user", "", "", openId, "0", "0");
        return openId;
    }

    /** What a phone reads from the QR code shown in the view. */
    public static String scan(ImageView code) throws Exception {
        // Expects the view to hold a BitmapDrawable; any other drawable fails the cast.
        Bitmap b = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // PURE_BARCODE tells the reader that the image holds only the code, so it does not search
        // a larger picture for it.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void codeExpiresRenewsAndLogsInOnceScannedThenHomeRefreshes() throws Exception {
        MainActivity main = home();
        View btnLogin = main.findViewById(R.id.btnLogin);
        assertEquals(View.VISIBLE, btnLogin.getVisibility());
        btnLogin.performClick();
        WeChatLoginActivity login = follow(main, WeChatLoginActivity.class);
        ImageView code = login.findViewById(R.id.code_image);
        View expired = login.findViewById(R.id.llCodeExpire);
        idleUntil(() -> code.getDrawable() != null, 10_000);
        String first = scan(code);
        // The code must carry the device MAC, URL-encoded; the decoded text doubles as the failure
        // message.
        assertTrue(first, first.contains("mac=" + URLEncoder.encode(MacKeeper.getMac(), "UTF-8")));

        // pending: the poll goes on, nobody logs in
        idle(3000);
        // After 3.5 s of looper time with nothing scanned, still nobody is logged in.
        idleUntil(() -> false, 500);
        assertFalse(AcKeeper.isLogin(login));

        // 60 s: the code expires and polling stops, so a late scan logs nobody in
        rxClock.advanceTimeBy(60, TimeUnit.SECONDS);
        // Idling after the jump lets the expiry handler update the view on the main thread.
        idle(0);
        assertEquals(View.VISIBLE, expired.getVisibility());
        // The scan is marked after expiry, and since polling has stopped, the app never learns of
        // it.
        server.markScanned(MacKeeper.getMac());
        idle(3000);
        idleUntil(() -> false, 500);
        assertFalse(AcKeeper.isLogin(login));

        // Center renews the code
        key(login, KeyEvent.KEYCODE_DPAD_CENTER);
        // Renewing fetches a new code from the server, and its text must differ from the first
        // one.
        idleUntil(() -> expired.getVisibility() == View.GONE, 10_000);
        String second = scan(code);
        assertNotEquals(first, second);

        // This scan targets the renewed code while polling runs, so it logs the user in.
        String openId = server.markScanned(MacKeeper.getMac());
        // Covers at least one 3 s poll interval, so a poll reaches the server.
        idle(3000);
        idleUntil(() -> AcKeeper.isLogin(login), 10_000);
        assertEquals(openId, AcKeeper.getOpenId(login));
        assertEquals("0", AcKeeper.getIsVip(login));
        assertEquals(View.VISIBLE, login.findViewById(R.id.ivLoginSuccess).getVisibility());

        // One more second lets the screen close itself after showing success; the home screen
        // below then shows the logged-in state.
        idle(1000);
        assertTrue(login.isFinishing());
        assertEquals(View.GONE, btnLogin.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlUserCenter).getVisibility());
    }

    @Test
    public void loginOnAnotherChannelReauthorisesAndRestartsHome() throws Exception {
        // a first run: the app not yet on the user's channel
        WeChatLoginActivity login = Screens.show(WeChatLoginActivity.class, null);
        // Opened directly rather than through home(), so no channel or token has been set yet.
        ImageView code = login.findViewById(R.id.code_image);
        idleUntil(() -> code.getDrawable() != null, 10_000);
        server.markScanned(MacKeeper.getMac());
        idle(3000);
        idleUntil(() -> AcKeeper.isLogin(login), 10_000);
        idle(1000);
        // Waits for the app to obtain a token, which happens after the login.
        idleUntil(() -> !TokenKeeper.getToken().isEmpty(), 10_000);
        // The channel is now the same one the home helper would set.
        assertEquals("9022", ChannelIdKeeper.getShortChannelId());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The home screen restarts in a new task with the old one cleared, so no earlier screen
        // stays below it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }
}
