/*
 * Drives the login screen under Robolectric as on a TV with touch mode off, against a local
 * backend started once for the class. The test checks the two login ways listed in the grid, moves
 * focus to the second to bring up the phone panel and types on the on-screen keypad. It then lets
 * the screen's periodic poll run and marks the device's MAC as scanned on the server, expecting
 * the login only after that. Every test ends by closing the screens it opened.
 */
package bratero.henan.yfy.ui.activity.user;

import static bratero.henan.yfy.Screens.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import bratero.henan.yfy.BackendServer;
import bratero.henan.yfy.R;
import bratero.henan.yfy.Screens;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.MacKeeper;

/** The login ways, the QR login pending until the MAC is scanned, the phone keypad. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityNewTest {

    /**
     * Shared by the whole class; calling markScanned on it is what lets the pending QR login go
     * through.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void endScreens() throws InterruptedException {
        Screens.end();
    }

    /**
     * Clicks one key and then drains the main looper, so the click's work finishes before the next
     * key is pressed.
     */
    private static void press(View key) {
        key.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take the next click
    }

    /** Lets the 3 s poll run until cond holds (or ms have passed). */
    private static void pollUntil(java.util.function.BooleanSupplier cond, long ms) throws InterruptedException {
        // The deadline is measured in wall-clock time, while each turn advances the looper's clock
        // by one second. A short real wait can therefore cover many simulated seconds and several
        // 3 s polls. The loop returns when cond holds or time runs out and never fails, so callers
        // must assert afterwards.
        long end = System.currentTimeMillis() + ms;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
        }
    }

    @Test
    public void showsTheWaysLogsInByQrOnlyOnceScannedAndTheKeypadEditsTheNumber() throws Exception {
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(false); // a TV
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivityNew.class);
        LoginActivityNew a = Screens.show(LoginActivityNew.class, intent);
        // Waits until both login ways are laid out and the QR image has been loaded from the
        // server.
        idleUntil(() -> a.gvLoginWay.getChildCount() == 2 && a.mCodeImage.getDrawable() != null, 10_000);
        assertNotNull(a.mCodeImage.getDrawable());
        assertEquals("扫码登录", ((TextView) a.gvLoginWay.getChildAt(0).findViewById(R.id.tvPayWay)).getText().toString());

        // the phone way: focus shows its panel (and stays once the row redraws), the keypad writes
        // at most 11 digits, delete and clear
        a.gvLoginWay.getChildAt(1).requestFocus();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, a.rlMobileLogin.getVisibility());
        assertEquals(View.GONE, a.rlActivityWechatLogin.getVisibility());
        TextView[] keys = {a.tvNum0, a.tvNum1, a.tvNum2, a.tvNum3, a.tvNum4, a.tvNum5, a.tvNum6, a.tvNum7, a.tvNum8, a.tvNum9};
        // Twelve digits are pressed, but the expected text holds only the first eleven, so the
        // twelfth press must be ignored.
        for (char c : "138001380009".toCharArray()) press(keys[c - '0']);
        assertEquals("13800138000", a.etMoblie.getText().toString());
        // Delete drops the last digit, so 13800138000 becomes 1380013800.
        press(a.tvDelete);
        assertEquals("1380013800", a.etMoblie.getText().toString());
        press(a.tvClear);
        assertEquals("", a.etMoblie.getText().toString());
        press(a.tvSendCode); // no SMS endpoint: nothing is sent, nobody logs in
        assertEquals("暂不支持短信验证码登录，请扫码登录", ShadowToast.getTextOfLatestToast());

        // the QR login stays pending until the code is scanned
        pollUntil(() -> false, 1500);
        // The poll before this ran for its full time with nothing scanned, so the success mark
        // must still be hidden.
        assertNotEquals(View.VISIBLE, a.ivLoginSuccess.getVisibility());
        // Only now does the server treat the device's MAC as scanned. The returned openId is what
        // the next poll should store.
        String openId = server.markScanned(MacKeeper.getMac());
        // Allows up to 10 s of wall time for the poll to pick up the scan and save the account.
        pollUntil(() -> openId.equals(AcKeeper.getOpenId(a)), 10_000);
        assertEquals(openId, AcKeeper.getOpenId(a));
        assertEquals(View.VISIBLE, a.ivLoginSuccess.getVisibility());
    }
}
