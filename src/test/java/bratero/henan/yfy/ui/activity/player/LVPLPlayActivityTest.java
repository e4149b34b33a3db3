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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.shadows.util.DataSource;

import bratero.henan.yfy.BackendServer;
import bratero.henan.yfy.MainActivity;
import bratero.henan.yfy.R;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.ChannelIdKeeper;
import bratero.henan.yfy.util.MacKeeper;
import bratero.henan.yfy.util.SharedPreferencesUtils;
import bratero.henan.yfy.util.TokenKeeper;
import bratero.henan.yfy.util.VideoKeeper;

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
        key(a, code, 0);
        key(a, code, -1);
    }

    /** A key's down event (repeat 0, or the repeats of a held key), or with repeat -1 its release. */
    static void key(Activity a, int code, int repeat) {
        View decor = a.getWindow().getDecorView();
        if (!decor.hasWindowFocus()) {
            ((ShadowViewRootImpl) Shadow.extract(decor.getViewRootImpl())).callWindowFocusChanged(true);
        }
        long now = SystemClock.uptimeMillis();
        decor.getViewRootImpl().dispatchInputEvent(repeat < 0 ? new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0)
                : new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, repeat));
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

    /**
     * A channel switch: a stream starts, the authorisation answers after its 500 ms, and url is
     * what then plays (the channel's stream, or the previous one when refused).
     */
    void switched(String url) throws Exception {
        int n = played.size();
        idleUntil(() -> played.size() > n, 5000);
        rx(500);
        idleUntil(() -> last().equals(url), 5000);
        assertEquals(url, last());
        idleUntil(() -> false, 200);
    }

    static View row(android.support.v7.widget.RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static void keys(Activity a, int... codes) {
        for (int c : codes) {
            key(a, c);
            idle(300);
        }
    }

    /** The live TV screen once the tile's channel is authorised, with the menu it opens on. */
    LVPLPlayActivity opened() throws Exception {
        LVPLPlayActivity lv = live();
        View menu = lv.findViewById(R.id.llRv);
        idleUntil(() -> menu.getVisibility() == View.VISIBLE, 5000);
        rx(500);
        idleUntil(() -> "101".equals(VideoKeeper.getVideoId()), 3000);
        return lv;
    }

    static View focus(Activity a) {
        return a.getWindow().getDecorView().findFocus();
    }

    @Test
    public void theLiveTileOpensItsChannelAndUpDownAndNumbersSwitch() throws Exception {
        LVPLPlayActivity lv = opened();
        // the channel plays on the intranet through the HN gateway; the menu opens on it
        assertEquals("http://127.0.0.1/hn/hn-101.ts", played.get(0));
        View menu = lv.findViewById(R.id.llRv);
        assertEquals(View.VISIBLE, lv.findViewById(R.id.llLiveOne).getVisibility());
        assertTrue(find(focus(lv), "综合频道") != null);
        key(lv, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, menu.getVisibility());

        // Up and Down step through the channels in menu order (SettingKeeper's default "asc")
        idle(300);
        key(lv, KeyEvent.KEYCODE_DPAD_UP);
        switched("http://127.0.0.1/live/102.m3u8?src=1");
        assertEquals("102", VideoKeeper.getVideoId());
        assertEquals("新闻频道", text(lv, R.id.tvChannelName));
        idle(300);
        key(lv, KeyEvent.KEYCODE_DPAD_DOWN);
        switched("http://127.0.0.1/hn/hn-101.ts");
        assertEquals("101", VideoKeeper.getVideoId());

        // a typed number is a channel id: Center commits it, an unknown one is refused after 2 s
        keys(lv, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_3);
        assertEquals("203", text(lv, R.id.tvNumber));
        key(lv, KeyEvent.KEYCODE_DPAD_CENTER);
        switched("http://127.0.0.1/live/203.m3u8?src=1");
        assertEquals("203", VideoKeeper.getVideoId());
        keys(lv, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_9);
        rx(2000);
        assertEquals("无此频道编号，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, lv.findViewById(R.id.tvNumber).getVisibility());
        // the menu then opens on the channel still playing, in its three-level block
        key(lv, KeyEvent.KEYCODE_DPAD_CENTER);
        idleUntil(() -> menu.getVisibility() == View.VISIBLE, 3000);
        assertEquals(View.VISIBLE, lv.findViewById(R.id.llLiveTwo).getVisibility());
        assertTrue(find(focus(lv), "东方卫视") != null);
    }

    @Test
    public void aPaidChannelAsksLoginThenPurchaseKeepingThePreviousStreamAndPlaysForAVip() throws Exception {
        LVPLPlayActivity lv = opened();
        keys(lv, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_UP);
        switched("http://127.0.0.1/live/102.m3u8?src=1");
        key(lv, KeyEvent.KEYCODE_DPAD_UP);
        switched("http://127.0.0.1/live/102.m3u8?src=1");
        View login = lv.findViewById(R.id.fullScreenWechatLogin);
        assertEquals(View.VISIBLE, login.getVisibility());
        assertTrue(played.contains("http://127.0.0.1/live/103.m3u8?src=1"));
        assertEquals("102", VideoKeeper.getVideoId());

        android.widget.ImageView code = lv.findViewById(R.id.code_image);
        idleUntil(() -> code.getDrawable() != null, 5000);
        String openId = server.markScanned(MacKeeper.getMac());
        idle(3000);
        idleUntil(() -> AcKeeper.isLogin(lv), 5000);
        idleUntil(() -> false, 300);
        rx(2000);
        View buy = lv.findViewById(R.id.rlIncludeBuyProduct1);
        idleUntil(() -> buy.getVisibility() == View.VISIBLE, 5000);
        rx(500);
        idleUntil(() -> false, 500);
        System.out.println("PLAYED " + played);
        dump(lv.getWindow().getDecorView(), "");
        assertEquals(View.GONE, login.getVisibility());
        assertEquals("扫码解锁电影频道", text(lv, R.id.tvTitle));
        assertEquals("http://127.0.0.1/live/102.m3u8?src=1", last());

        server.makeVip(openId);
        key(lv, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, buy.getVisibility());
        idle(300);
        key(lv, KeyEvent.KEYCODE_DPAD_UP);
        switched("http://127.0.0.1/live/103.m3u8?src=1");
        assertEquals("103", VideoKeeper.getVideoId());
    }

    void step(LVPLPlayActivity lv, int k) throws Exception {
        key(lv, k);
        idleUntil(() -> false, 600);
        System.out.println("AFTER " + KeyEvent.keyCodeToString(k) + " focus " + focus(lv) + " toast " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void explore() throws Exception {
        LVPLPlayActivity lv = opened();
        step(lv, KeyEvent.KEYCODE_MENU);
        step(lv, KeyEvent.KEYCODE_DPAD_RIGHT);
        step(lv, KeyEvent.KEYCODE_DPAD_CENTER);
        System.out.println("SIG " + bratero.henan.yfy.util.SignalSourceKeeper.getSignalSource() + " " + played + " panel " + lv.findViewById(R.id.changeSignalSource).getVisibility());
        idle(1000);
        step(lv, KeyEvent.KEYCODE_MENU);
        step(lv, KeyEvent.KEYCODE_DPAD_RIGHT);
        step(lv, KeyEvent.KEYCODE_DPAD_RIGHT);
        step(lv, KeyEvent.KEYCODE_DPAD_DOWN);
        step(lv, KeyEvent.KEYCODE_DPAD_CENTER);
        System.out.println("DEC " + bratero.henan.yfy.util.DecodingKeeper.getDecoding() + " " + com.otvcloud.player.OTVPlayer.isUseSoftware() + " " + played + " panel " + lv.findViewById(R.id.changeSignalSource).getVisibility());
        idle(1000);
        step(lv, KeyEvent.KEYCODE_MENU);
        step(lv, KeyEvent.KEYCODE_DPAD_RIGHT);
        step(lv, KeyEvent.KEYCODE_DPAD_RIGHT);
        step(lv, KeyEvent.KEYCODE_DPAD_RIGHT);
        step(lv, KeyEvent.KEYCODE_DPAD_DOWN);
        step(lv, KeyEvent.KEYCODE_DPAD_CENTER);
        idleUntil(() -> lv.findViewById(R.id.llUpdateLogResult).getVisibility() == View.VISIBLE, 5000);
        System.out.println("RESULT " + text(lv, R.id.tvSubmitCode) + " posts " + server.logPosts().size() + " " + (server.logPosts().isEmpty() ? "" : server.logPosts().get(server.logPosts().size() - 1)));
        step(lv, KeyEvent.KEYCODE_DPAD_CENTER);
        step(lv, KeyEvent.KEYCODE_DPAD_CENTER);
        step(lv, KeyEvent.KEYCODE_DPAD_LEFT);
        step(lv, KeyEvent.KEYCODE_DPAD_LEFT);
        for (int n = 0; n < 4; n++) step(lv, KeyEvent.KEYCODE_DPAD_DOWN);
        dump(lv.findViewById(R.id.llSetting), "");
        step(lv, KeyEvent.KEYCODE_DPAD_RIGHT);
        step(lv, KeyEvent.KEYCODE_DPAD_RIGHT);
        System.out.println("SEQ " + bratero.henan.yfy.util.SettingKeeper.getSequence() + " " + text(lv, R.id.tvSequence));
        step(lv, KeyEvent.KEYCODE_BACK);
        step(lv, KeyEvent.KEYCODE_DPAD_DOWN);
        rx(500);
        idleUntil(() -> false, 1000);
        System.out.println("PLAYED " + played + " " + VideoKeeper.getVideoId());
    }
}
