package bratero.henan.yfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import com.otvcloud.player.OTVPlayer;

import butterknife.internal.DebouncingOnClickListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;

import bratero.henan.yfy.data.ServiceGenerator;
import bratero.henan.yfy.util.ClickUtils;
import bratero.henan.yfy.util.ClickUtils1;

/**
 * The screens a test opens, ended after it as on a device. Test classes share one Robolectric
 * sandbox, so what a test leaves there meets the next: screens still on the EventBus with answers
 * on their way, the app's click throttles (on the real clock), ButterKnife's one-click-per-frame
 * flag (set again only by a runnable the main looper may never have run), Rx's scheduler handlers
 * and the player's decoder (a process-wide choice).
 */
public final class Screens {
    private static final List<ActivityController<?>> open = new ArrayList<>();

    private Screens() {
    }

    /** The screen built from the intent and set up, as the system starts it. */
    public static <T extends Activity> T show(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        open.add(c);
        return c.get();
    }

    /** The user leaves the screen (Home) and comes back to it. */
    public static void awayAndBack(Activity a) {
        for (ActivityController<?> c : open) {
            if (c.get() == a) c.pause().stop().restart().resume();
        }
    }

    /** The intent of the screen the click or key started. */
    public static Intent next(Activity a, Class<?> screen) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), i);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The screen the click or key started, built from its intent as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return show(screen, next(from, screen));
    }

    /** A key's press and release, straight to the activity. */
    public static void press(Activity a, int keyCode) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** A press of the remote's key, through the window to the focused view (arrows move the focus). */
    public static void key(Activity a, int code) {
        key(a, code, 0);
        key(a, code, -1);
    }

    /** A key's down event (repeat 0, or a held key's repeats) or, with repeat -1, its release, through the window. */
    public static void key(Activity a, int code, int repeat) {
        View decor = a.getWindow().getDecorView();
        if (!decor.hasWindowFocus()) { // the window in front has the keys
            ((ShadowViewRootImpl) Shadow.extract(decor.getViewRootImpl())).callWindowFocusChanged(true);
            idle(0);
        }
        long now = SystemClock.uptimeMillis();
        decor.getViewRootImpl().dispatchInputEvent(repeat < 0 ? new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0)
                : new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, repeat));
        idle(0);
    }

    /**
     * The app's Rx timers run on the test's clock, subscribed at once: the app subscribes them on
     * the io scheduler, whose thread might otherwise come after the test has moved the clock.
     */
    public static void rxClock(TestScheduler clock) {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    /** The user's next click comes a while after the last one. */
    public static void clicksFree() {
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(ClickUtils1.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Ends the screens (the last opened first), lets the answers on their way reach them, resets the rest. */
    public static void end() throws InterruptedException {
        for (int i = open.size() - 1; i >= 0; i--) {
            if (!open.get(i).get().isDestroyed()) open.get(i).pause().stop().destroy();
        }
        open.clear();
        Dispatcher calls = ReflectionHelpers.<OkHttpClient>getStaticField(ServiceGenerator.class, "httpClient").dispatcher();
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            boolean answered = calls.runningCallsCount() + calls.queuedCallsCount() == 0;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (answered && calls.runningCallsCount() + calls.queuedCallsCount() == 0) break;
        }
        RxJavaPlugins.reset();
        OTVPlayer.forceUseSoftware(false); // hardware decoding, as the device starts
        clicksFree();
    }

    /** Runs the main looper with real sleeps (Retrofit and Glide post back) until cond holds. */
    public static void idleUntil(BooleanSupplier cond, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(10);
            Thread.sleep(10);
        }
    }

    /** Runs the main looper for ms of its clock. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
