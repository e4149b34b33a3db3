/*
 * Replaces Rx's computation scheduler with a test clock, advances it in minutes and reads which
 * activity the application was asked to start. The type extra selects the idle limit: 480 minutes
 * for 1 and 120 for 0. A new startCommand starts the count again. The opened ScreenImgActivity is
 * then built from that intent and checked to load an ad image, move to the next ad after 7 s and
 * finish on a key.
 */
package bratero.henan.yfy.service;

import static bratero.henan.yfy.Screens.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import bratero.henan.yfy.BackendServer;
import bratero.henan.yfy.R;
import bratero.henan.yfy.ui.activity.BigImageActivity;
import bratero.henan.yfy.ui.activity.ScreenImgActivity;

/** Idle minutes are counted; at the limit the screensaver shows the ads of page 4; a key closes it. */
@RunWith(RobolectricTestRunner.class)
public class ScreenServiceTest {
    private final TestScheduler clock = new TestScheduler();

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @After
    public void resetRx() {
        // Removes the scheduler handlers the test set, so later tests in the sandbox get real
        // schedulers.
        RxJavaPlugins.reset();
    }

    private Intent minutes(int n) {
        // Advancing the test scheduler fires every timer due in that span, and idle() runs what
        // they posted. The intent returned is consumed, so each call sees only activities started
        // since the previous one.
        clock.advanceTimeBy(n, TimeUnit.MINUTES);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void idleLimitOpensTheScreensaverThatAKeyCloses() throws Exception {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // Trampoline runs io-scheduled subscriptions at once on this thread, so the idle timer
        // exists before the clock moves.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        // The start intents issued while this screen is set up are cleared next, so minutes() sees
        // only the service's.
        Robolectric.buildActivity(BigImageActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();

        ServiceController<ScreenService> service = Robolectric.buildService(ScreenService.class,
                new Intent(app, ScreenService.class).putExtra("type", 1).putExtra("time", 0)).create().startCommand(0, 1);
        assertNull("a player screen waits 480 minutes", minutes(479));
        Intent opened = minutes(1);
        assertEquals(ScreenImgActivity.class.getName(), opened.getComponent().getClassName());
        // The start comes from a service rather than an activity, so it has to carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Reuses the running service with type 0, and counting begins again from this moment: 119
        // minutes start nothing, and the 120th does.
        service.withIntent(new Intent(app, ScreenService.class).putExtra("type", 0).putExtra("time", 0)).startCommand(0, 2);
        assertNull(minutes(119));
        assertNotNull("a menu screen waits 120 minutes", minutes(1));

        // Built from the intent the service produced, so the screen gets the same extras.
        ScreenImgActivity screen = Robolectric.buildActivity(ScreenImgActivity.class, opened).setup().get();
        ImageView image = screen.findViewById(R.id.image);
        // Waits up to 10 s of real time for the ad image to load from the server.
        idleUntil(() -> image.getDrawable() instanceof BitmapDrawable, 10_000);
        // the ad image (the default picture would come cross-faded, as a TransitionDrawable)
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        // every 7 s the picture fades out and in, the next ad swapped in once, at the transparent middle
        clock.advanceTimeBy(7, TimeUnit.SECONDS);
        // Two seconds of looper time let the fade animations run through the swap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // index 1 means exactly one swap after the first ad at index 0.
        assertEquals(1, (int) ReflectionHelpers.getField(screen, "index"));
        // A single DPAD_DOWN press, with no release, is enough to make the screen finish.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertTrue(screen.isFinishing());
    }
}
