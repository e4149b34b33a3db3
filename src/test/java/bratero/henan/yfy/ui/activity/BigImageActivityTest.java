package bratero.henan.yfy.ui.activity;

import static bratero.henan.yfy.Screens.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import java.time.Duration;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bratero.henan.yfy.BackendServer;
import bratero.henan.yfy.service.ScreenService;

/** The picture tile opens the image named by its img_url extra. */
@RunWith(RobolectricTestRunner.class)
public class BigImageActivityTest {

    /**
     * Runs the main looper (where Retrofit, Rx and Glide post back) with real sleeps, its clock
     * moving with them, until cond holds or ms pass.
     */

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @Test
    public void showsTheImageOfTheExtraAndNothingWithoutIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigImageActivity.class);
        intent.putExtra("img_url", "http://127.0.0.1/img/picture2.png");
        BigImageActivity shown = Robolectric.buildActivity(BigImageActivity.class, intent).setup().get();
        // The image loads asynchronously. The 10 s bound stops a load that never arrives from
        // hanging the test, and the assertion that follows then reports the failure.
        idleUntil(() -> shown.ivBigImg.getDrawable() != null, 10_000);
        assertNotNull(shown.ivBigImg.getDrawable());
        // a key restarts the screensaver count one second later
        shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // Only the main looper's clock moves here, by exactly one second, so the restarted count
        // has to be posted within that delay to be seen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ScreenService.class.getName(), service.getComponent().getClassName());
        // The default of -1 makes a missing time extra fail instead of passing as 0.
        assertEquals(0, service.getIntExtra("time", -1));

        // Built without an intent, so the img_url extra is absent.
        BigImageActivity empty = Robolectric.buildActivity(BigImageActivity.class).setup().get();
        // The condition never holds, so this runs the looper for the full 500 ms, giving any load
        // that might start time to show before the null check.
        idleUntil(() -> false, 500);
        assertNull(empty.ivBigImg.getDrawable());
    }
}
