/*
 * Robolectric tests for SxkActivity, opened from the home screen, reusing PlayerActivityTest's
 * server, helpers and shared played list. Each test reaches home, opens the player, logs in
 * through scanLogin, and then checks menus, panels and the URLs recorded in played. Streams whose
 * URL contains /live/ report length 0, so the media shadow treats them as live without end; all
 * others last ten minutes. Rx timers run on a per-test TestScheduler, so the trial's ten minutes
 * and other Rx delays pass only through advanceTimeBy.
 */
package bratero.henan.yfy.ui.activity.player;

import static bratero.henan.yfy.Screens.follow;
import static bratero.henan.yfy.ui.activity.player.PlayerActivityTest.home;
import static bratero.henan.yfy.Screens.idle;
import static bratero.henan.yfy.Screens.idleUntil;
import static bratero.henan.yfy.Screens.key;
import static bratero.henan.yfy.ui.activity.player.PlayerActivityTest.played;
import static bratero.henan.yfy.ui.activity.player.PlayerActivityTest.scanLogin;
import static bratero.henan.yfy.ui.activity.player.PlayerActivityTest.streams;
import static bratero.henan.yfy.ui.activity.player.PlayerActivityTest.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityThread;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.Date;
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

import bratero.henan.yfy.MainActivity;
import bratero.henan.yfy.R;
import bratero.henan.yfy.Screens;

/**
 * From the home screen's button and tile, with login by the test's scan: columns, programmes,
 * play; the 10-minute trial once a day (Rx's clock is a TestScheduler, so ten minutes cost
 * nothing) and the purchase panel after it; the 2-hour time-shift window. Live streams have no
 * length.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class SxkActivityTest {
    /**
     * A new instance for each test gives every test its own scheduler starting at zero.
     */
    final TestScheduler rxClock = new TestScheduler();

    @BeforeClass
    public static void startServer() throws Exception {
        // Delegating sets PlayerActivityTest's static server, which scanLogin uses to mark this
        // box's scan.
        PlayerActivityTest.startServer();
    }

    @Before
    public void tvDeviceAndRxClock() {
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(false);
        // A /live/ URL gets length 0, which takes the endless-stream branch in streams; review and
        // timeshift URLs get 600,000 ms.
        streams(url -> url.contains("/live/") ? 0 : 600_000);
        Screens.rxClock(rxClock);
    }

    @After
    public void endScreens() throws InterruptedException {
        Screens.end();
    }

    /** The player opened from the home view v, logged in through its own login panel. */
    private SxkActivity openAndLogIn(MainActivity main, View v) throws Exception {
        // Clearing drops the home preview's URLs, so only this player's plays count below.
        played.clear();
        v.performClick();
        SxkActivity sxk = follow(main, SxkActivity.class);
        View login = sxk.findViewById(R.id.sxkLogin);
        idleUntil(() -> login.getVisibility() == View.VISIBLE, 10_000);
        assertEquals(View.VISIBLE, login.getVisibility());
        scanLogin(sxk, rxClock);
        // After login the player either starts a stream or shows the tvSKRight badge, and either
        // one ends the wait.
        idleUntil(() -> !played.isEmpty() || sxk.findViewById(R.id.tvSKRight).getVisibility() == View.VISIBLE, 10_000);
        assertEquals(View.GONE, login.getVisibility());
        // 500 ms is longer than the 100 ms preparation delay that streams gives every player.
        idle(500); // prepared
        return sxk;
    }

    /**
     * The item must already be laid out; findViewByPosition returns null for positions that are
     * off screen or not yet bound.
     */
    private static void choose(SxkActivity sxk, int programme) {
        ((RecyclerView) sxk.findViewById(R.id.recyclerSxkFour)).getLayoutManager().findViewByPosition(programme).performClick();
    }

    /**
     * Returns null while the item is not laid out, so idleUntil can keep polling as the list
     * reloads.
     */
    private static String channelOf(SxkActivity sxk, int programme) {
        View item = ((RecyclerView) sxk.findViewById(R.id.recyclerSxkFour)).getLayoutManager().findViewByPosition(programme);
        return item == null ? null : ((TextView) item.findViewById(R.id.channelName)).getText().toString();
    }

    @Test
    public void columnsAndProgrammesAfterLoginFirstPlaysAndMenuChoosesLive() throws Exception {
        MainActivity main = home();
        SxkActivity sxk = openAndLogIn(main, main.findViewById(R.id.ivSxk));
        View menu = sxk.findViewById(R.id.rlSxk);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Two columns, 新闻 and 影视.
        assertEquals(2, ((RecyclerView) sxk.findViewById(R.id.recyclerSxkOne)).getAdapter().getItemCount());
        // two channels of column 新闻, each three past programmes, the live one and the next
        assertEquals(10, ((RecyclerView) sxk.findViewById(R.id.recyclerSxkFour)).getAdapter().getItemCount());
        // The first play is a review URL carrying a starttime, which makes it a past programme and
        // not live.
        assertTrue(played.get(0), played.get(0).startsWith("http://127.0.0.1/review/102.m3u8?src=1&starttime="));
        assertEquals("新闻频道", ((TextView) sxk.findViewById(R.id.channel_name)).getText().toString());

        // the one-time guide goes with any key
        View guide = sxk.findViewById(R.id.rlSxkGuide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // MENU is sent straight to the activity rather than through key(); any key is enough to
        // close the guide.
        sxk.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertEquals(View.GONE, guide.getVisibility());

        // by keys: Up to the columns, Right lists 影视's programmes, Left 新闻's again; Down, Right
        // three times and Center play the live programme
        key(sxk, KeyEvent.KEYCODE_DPAD_UP);
        key(sxk, KeyEvent.KEYCODE_DPAD_RIGHT);
        idleUntil(() -> "电影频道".equals(channelOf(sxk, 0)), 10_000);
        assertEquals("电影频道", channelOf(sxk, 0));
        key(sxk, KeyEvent.KEYCODE_DPAD_LEFT);
        idleUntil(() -> "新闻频道".equals(channelOf(sxk, 0)), 10_000);
        assertEquals("新闻频道", channelOf(sxk, 0));
        key(sxk, KeyEvent.KEYCODE_DPAD_DOWN);
        // Three Rights from position 0 reach position 3, after the three past programmes (0 to 2):
        // the live one.
        for (int i = 0; i < 3; i++) key(sxk, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(sxk, KeyEvent.KEYCODE_DPAD_CENTER);
        idleUntil(() -> played.contains("http://127.0.0.1/live/102.m3u8?src=1"), 10_000);
        assertTrue(played.contains("http://127.0.0.1/live/102.m3u8?src=1"));
        assertEquals(View.GONE, menu.getVisibility());

        // Down on a new box (its order never set): the programme before the live one
        played.clear();
        Screens.clicksFree();
        key(sxk, KeyEvent.KEYCODE_DPAD_DOWN);
        idleUntil(() -> !played.isEmpty(), 10_000);
        // A review URL here shows that Down moved back to an earlier programme instead of staying
        // live.
        assertTrue(played.toString(), !played.isEmpty() && played.get(0).startsWith("http://127.0.0.1/review/102.m3u8?src=1&starttime="));

        key(sxk, KeyEvent.KEYCODE_BACK);
        assertFalse(sxk.isFinishing());
        key(sxk, KeyEvent.KEYCODE_BACK);
        assertTrue(sxk.isFinishing());
    }

    @Test
    public void paidProgrammeGetsTenMinuteTrialOncePerDayThenPurchasePanel() throws Exception {
        MainActivity main = home();
        // Opens the 影视 column's player, whose first programme plays on channel 103 in trial mode.
        SxkActivity sxk = openAndLogIn(main, tile(main, "影视回看"));
        View badge = sxk.findViewById(R.id.tvSKRight);
        View end = sxk.findViewById(R.id.rlSKEnd);
        assertEquals(View.VISIBLE, badge.getVisibility());
        idleUntil(() -> !played.isEmpty(), 10_000);
        assertTrue(played.get(0), played.get(0).startsWith("http://127.0.0.1/review/103.m3u8?src=1&starttime="));

        // at ten minutes the re-authorisation still fails: the trial ends
        rxClock.advanceTimeBy(10, TimeUnit.MINUTES);
        idleUntil(() -> end.getVisibility() == View.VISIBLE, 10_000);
        assertEquals(View.VISIBLE, end.getVisibility());
        // The trial badge goes once the trial has ended.
        assertEquals(View.GONE, badge.getVisibility());

        // Center (after the key that closes the guide): the purchase panel with an order's code
        sxk.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        key(sxk, KeyEvent.KEYCODE_DPAD_CENTER);
        ImageView code = sxk.findViewById(R.id.ivBuyCode);
        idleUntil(() -> code.getDrawable() != null, 10_000);
        assertEquals(View.VISIBLE, sxk.findViewById(R.id.rlIncludeBuyProduct1).getVisibility());
        assertEquals("扫码解锁电影频道", ((TextView) sxk.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(((RecyclerView) sxk.findViewById(R.id.vgProduct)).getAdapter().getItemCount() > 0);
        // A single Back finishes the player while the purchase panel is open; no confirming toast
        // comes first.
        key(sxk, KeyEvent.KEYCODE_BACK);
        assertTrue(sxk.isFinishing());

        // the same day: no second trial, the purchase panel straight away
        played.clear();
        Screens.clicksFree();
        // Opens the same column again on the same day; this time no stream may start.
        tile(main, "影视回看").performClick();
        SxkActivity again = follow(main, SxkActivity.class);
        View panel = again.findViewById(R.id.rlIncludeBuyProduct1);
        idleUntil(() -> panel.getVisibility() == View.VISIBLE, 10_000);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.tvSKRight).getVisibility());
        assertTrue(played.toString(), played.isEmpty());
    }

    @Test
    public void timeShiftWindowIsTheLastTwoHours() throws Exception {
        MainActivity main = home();
        SxkActivity sxk = openAndLogIn(main, main.findViewById(R.id.ivSxk));
        // Closes the guide so the following keys and clicks reach the menu.
        sxk.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // Position 3 is the live programme of the first channel.
        choose(sxk, 3);
        idleUntil(() -> played.contains("http://127.0.0.1/live/102.m3u8?src=1"), 10_000);
        idle(500);

        // Left held on live: the window's ends are two hours apart, a step goes 30 s back
        long now = System.currentTimeMillis();
        // Repeat count 1 makes the key count as held, which opens the time-seek panel.
        key(sxk, KeyEvent.KEYCODE_DPAD_LEFT, 1);
        assertEquals(View.VISIBLE, sxk.findViewById(R.id.time_seek_bottom_panel).getVisibility());
        LocalTime from = LocalTime.parse(((TextView) sxk.findViewById(R.id.time_current_position_time)).getText());
        LocalTime to = LocalTime.parse(((TextView) sxk.findViewById(R.id.time_duration_time)).getText());
        // floorMod handles a window that crosses midnight: from 23:30:00 to 01:30:00 gives 5400 −
        // 84600 = −79200, which becomes 7200. The delta of 1 allows one second of rounding.
        assertEquals(2 * 3600, Math.floorMod(to.toSecondOfDay() - from.toSecondOfDay(), 86400), 1);
        played.clear();
        // Waits for the delayed seek, which then opens a timeshift URL.
        idle(2000);
        idleUntil(() -> !played.isEmpty(), 10_000);
        String url = played.get(0);
        assertTrue(url, url.startsWith("http://127.0.0.1/timeshift/102.m3u8?src=1&starttime="));
        // starttime is local time in yyyyMMdd'T'HHmmss form, parsed here in the default time zone.
        long start = new SimpleDateFormat("yyyyMMdd'T'HHmmss").parse(url.replaceAll(".*starttime=", "")).getTime();
        // The start must lie within 3 s of now minus the single 30 s step.
        assertTrue(url, Math.abs(start - (now - 30_000)) <= 3000);

        // with auto time-shift set, a live programme that began within two hours plays from its start
        sxk.findViewById(R.id.ivSetting).performClick();
        played.clear();
        choose(sxk, 3);
        idleUntil(() -> !played.isEmpty(), 10_000);
        // The expected start is the top of the hour taken from now, so the URL must end in
        // THH0000.
        String hour = new SimpleDateFormat("HH").format(new Date(now));
        assertTrue(played.toString(), !played.isEmpty() && played.get(0).startsWith("http://127.0.0.1/timeshift/102.m3u8?src=1&starttime=")
                && played.get(0).endsWith("T" + hour + "0000"));
    }
}
