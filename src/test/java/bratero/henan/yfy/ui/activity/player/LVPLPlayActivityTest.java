package bratero.henan.yfy.ui.activity.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.shadows.util.DataSource;

import bratero.henan.yfy.BackendServer;
import bratero.henan.yfy.MainActivity;
import bratero.henan.yfy.R;
import bratero.henan.yfy.util.ChannelIdKeeper;
import bratero.henan.yfy.util.SharedPreferencesUtils;
import bratero.henan.yfy.util.TokenKeeper;

/** J20-J24: live TV opened from the home screen's live tile, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi", shadows = LVPLShadowGifImageView.class)
public class LVPLPlayActivityTest {
    static BackendServer server;
    static final List<String> played = new CopyOnWriteArrayList<>();

    final TestScheduler rxClock = new TestScheduler();

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start();
    }

    @Before
    public void tvDevice() throws Exception {
        RxJavaPlugins.setComputationSchedulerHandler(s -> rxClock);
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(false);
        Field source = DataSource.class.getDeclaredField("dataSource");
        source.setAccessible(true);
        played.clear();
        ShadowMediaPlayer.setMediaInfoProvider(s -> {
            try {
                played.add((String) source.get(s));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            ShadowMediaPlayer.MediaInfo live = new ShadowMediaPlayer.MediaInfo(-1, 100);
            live.events.clear();
            live.scheduleInfoAtOffset(Integer.MAX_VALUE, 1, 0); // a live stream has no end
            return live;
        });
    }

    @After
    public void rxOnRealClock() {
        RxJavaPlugins.reset();
    }

    /** Live TV as the user reaches it: a later run's home screen, then its live tile. */
    static LVPLPlayActivity live() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.setParam(app, "firstOpenYXDS", false);
        ChannelIdKeeper.setShortChannelId("9022");
        TokenKeeper.setToken("token-0", "refresh-0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("show_ad", false)).setup().get();
        View tile = main.findViewById(R.id.media_container);
        idleUntil(() -> !played.isEmpty(), 10_000);
        tile.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LVPLPlayActivity.class.getName(), next.getComponent().getClassName());
        played.clear();
        return Robolectric.buildActivity(LVPLPlayActivity.class, next).setup().get();
    }

    static void idleUntil(BooleanSupplier cond, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(10);
            Thread.sleep(10);
        }
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A key of the remote, through the window as the system delivers it. */
    static void key(Activity a, int code) {
        View decor = a.getWindow().getDecorView();
        if (!decor.hasWindowFocus()) {
            ((ShadowViewRootImpl) Shadow.extract(decor.getViewRootImpl())).callWindowFocusChanged(true);
        }
        long now = SystemClock.uptimeMillis();
        decor.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
        decor.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
        idle(0);
    }

    static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text + (v.isFocused() ? " FOCUSED" : "")
                + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    static Object f(Object o, String name) throws Exception {
        Field fl = LVPLPlayActivity.class.getDeclaredField(name);
        fl.setAccessible(true);
        return fl.get(o);
    }

    static void state(LVPLPlayActivity lv) throws Exception {
        for (String n : new String[]{"getListFinished", "trueState", "channelId", "programIndex", "sequence"}) System.out.println("  " + n + "=" + f(lv, n));
        System.out.println("  dateList=" + ((List<?>) f(lv, "dateList")).size() + " phy=" + ((List<?>) f(lv, "phychannelList")).size());
        System.out.println("  llRv=" + ((View) f(lv, "llRv")).getVisibility() + " focus=" + lv.getCurrentFocus());
        for (String n : "llRvReview llSetting mAddProgramRelative rlContact rlUser changeSignalSource rlIncludeBuyProduct mSeekView rlIncludeVipExchangeProduct rlIncludeVipBuyProduct tvNumber rlfullScreenWechatLogin llUpdateLogResult".split(" "))
            System.out.print(" " + n + "=" + ((View) f(lv, n)).getVisibility());
        System.out.println();
    }

    /** Rx timers (on the test's clock) run by ms, then the main looper. */
    void rx(long ms) {
        rxClock.advanceTimeBy(ms, TimeUnit.MILLISECONDS);
        idle(0);
    }

    static String last() {
        return played.isEmpty() ? "" : played.get(played.size() - 1);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A channel switch: its stream starts, then the 500 ms authorisation answers. */
    void switched(String url) throws Exception {
        idleUntil(() -> last().equals(url), 5000);
        assertEquals(url, last());
        rx(500);
        idleUntil(() -> false, 300);
    }

    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        LVPLPlayActivity lv = live();
        idleUntil(() -> played.contains("http://127.0.0.1/hn/hn-101.ts"), 5000);
        rx(500);
        idleUntil(() -> false, 300);
        System.out.println("PLAYED " + played);
        state(lv);
        key(lv, KeyEvent.KEYCODE_BACK);
        state(lv);
        idle(300);
        key(lv, KeyEvent.KEYCODE_DPAD_UP);
        switched("http://127.0.0.1/live/102.m3u8?src=1");
        System.out.println("KEEPER " + bratero.henan.yfy.util.VideoKeeper.getVideoId());
        state(lv);
        idle(300);
        key(lv, KeyEvent.KEYCODE_DPAD_UP);
        idleUntil(() -> false, 1000);
        rx(500);
        idleUntil(() -> false, 1000);
        System.out.println("PLAYED " + played);
        state(lv);
        dump(lv.getWindow().getDecorView(), "");
    }
}
