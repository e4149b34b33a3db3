package bratero.henan.yfy.ui.activity.player;

import static bratero.henan.yfy.Screens.idleUntil;
import static bratero.henan.yfy.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.otvcloud.player.OTVPlayer;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import bratero.henan.yfy.App;
import bratero.henan.yfy.BackendServer;
import bratero.henan.yfy.MainActivity;
import bratero.henan.yfy.R;
import bratero.henan.yfy.Screens;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.ChannelIdKeeper;
import bratero.henan.yfy.util.DecodingKeeper;
import bratero.henan.yfy.util.MacKeeper;
import bratero.henan.yfy.util.SettingKeeper;
import bratero.henan.yfy.util.SharedPreferencesUtils;
import bratero.henan.yfy.util.SignalSourceKeeper;
import bratero.henan.yfy.util.TokenKeeper;
import bratero.henan.yfy.util.VideoKeeper;

/**
 * Live TV as the user reaches it, from the home screen's live tile, driven by the remote
 * against the backend replacement. Rx's clock is a TestScheduler, so the code's Rx timers (the
 * 500 ms authorisation delay, the 2 s number entry, the 12 s menu timeout) run only when a test
 * advances it. The menu lists 我的收藏, 综合 (101-103, two levels), 地方 (201-204, three levels) and
 * 自建频道; 103, 202 and 204 are paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class LVPLPlayActivityTest {
    static final String LIVE_101 = "http://127.0.0.1/hn/hn-101.ts"; // 101 plays through the HN gateway
    static BackendServer server;
    static final List<String> played = new CopyOnWriteArrayList<>();
    static int pressed; // how many streams had started when the last key was pressed
    final TestScheduler rxClock = new TestScheduler();

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start();
    }

    /** The host's part: a TV (no touch) that plays any stream, live streams without an end. */
    @Before
    public void tvDevice() throws Exception {
        Screens.rxClock(rxClock);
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
            live.scheduleInfoAtOffset(Integer.MAX_VALUE, 1, 0);
            return live;
        });
    }

    @After
    public void endScreens() throws InterruptedException {
        Screens.end();
    }

    /**
     * A later run's home screen (guide seen, app authorised), its live tile clicked, and the live
     * TV screen built from the intent it started, once its channel (authorised first) plays and the
     * menu it opens on is shown.
     */
    LVPLPlayActivity live() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.setParam(app, "firstOpenYXDS", false);
        ChannelIdKeeper.setShortChannelId("9022");
        TokenKeeper.setToken("token-0", "refresh-0");
        MainActivity main = Screens.show(MainActivity.class, new Intent(app, MainActivity.class).putExtra("show_ad", false));
        idleUntil(() -> !played.isEmpty(), 10_000);
        main.findViewById(R.id.media_container).performClick();
        played.clear();
        LVPLPlayActivity lv = Screens.follow(main, LVPLPlayActivity.class);
        idleUntil(() -> shown(lv, R.id.llRv) && !played.isEmpty(), 5000);
        assertEquals(LIVE_101, played.get(0));
        return lv;
    }


    /** Rx timers (on the test's clock) due within ms, then the main looper. */
    void rx(long ms) {
        rxClock.advanceTimeBy(ms, TimeUnit.MILLISECONDS);
        idle(0);
    }

    /**
     * A press of the remote's key, through the window as the system delivers it, a while after the
     * last one (the app's click and channel-key throttles read the real clock, which the test's
     * idling does not move).
     */
    static void key(Activity a, int code) throws ReflectiveOperationException {
        Screens.clicksFree();
        pressed = played.size();
        Screens.key(a, code);
        idle(300);
    }

    static void keys(Activity a, int... codes) throws ReflectiveOperationException {
        for (int c : codes) key(a, c);
    }

    /**
     * A channel switch by the last key: a stream starts, the authorisation answers after its 500 ms,
     * and url is what then plays (the channel's stream, or the previous one when refused).
     */
    void switched(String url) throws Exception {
        idleUntil(() -> played.size() > pressed, 5000);
        rx(500);
        idleUntil(() -> last().equals(url), 5000);
        assertEquals(url, last());
        idleUntil(() -> false, 200);
    }

    static String last() {
        return played.isEmpty() ? "" : played.get(played.size() - 1);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Whether the focused view is a row (of a menu list) that shows text. */
    static boolean focusShows(Activity a, String text) {
        View focused = a.getWindow().getDecorView().findFocus();
        return !(focused instanceof RecyclerView) && find(focused, text) != null;
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The user scans the login code shown; the 3 s poll logs in, the success mark stays 2 s. */
    void scanLogin(Activity a) throws Exception {
        ImageView code = a.findViewById(R.id.code_image);
        idleUntil(() -> code.getDrawable() != null, 5000);
        server.markScanned(MacKeeper.getMac());
        idle(3000);
        idleUntil(() -> AcKeeper.isLogin(a), 5000);
        idleUntil(() -> false, 300);
        rx(2000);
    }

    /** The box measured that its clock differs from the server's, whose time is today at hh:mm. */
    static long serverClockAt(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        App.getInstance().timeCheck = System.currentTimeMillis() - c.getTimeInMillis();
        return c.getTimeInMillis();
    }

    @Test
    public void theLiveTileOpensItsChannelAndTheMenuUpDownAndNumbersSwitch() throws Exception {
        LVPLPlayActivity lv = live();
        // the tile's channel plays (on the intranet, through the HN gateway); the menu opens on it
        // in two levels, its block 综合 being of caterender_type 1
        assertTrue(shown(lv, R.id.llLiveOne));
        assertTrue(focusShows(lv, "综合频道"));
        key(lv, KeyEvent.KEYCODE_BACK);
        assertFalse(shown(lv, R.id.llRv));

        // Up and Down step through the channels in menu order (SettingKeeper's default "asc")
        key(lv, KeyEvent.KEYCODE_DPAD_UP);
        switched("http://127.0.0.1/live/102.m3u8?src=1");
        assertEquals("102", VideoKeeper.getVideoId());
        assertEquals("新闻频道", text(lv, R.id.tvChannelName));
        key(lv, KeyEvent.KEYCODE_DPAD_DOWN);
        switched(LIVE_101);
        assertEquals("101", VideoKeeper.getVideoId());

        // a typed number is matched to the channel ids; Center commits it at once
        keys(lv, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_3);
        assertEquals("203", text(lv, R.id.tvNumber));
        key(lv, KeyEvent.KEYCODE_DPAD_CENTER);
        switched("http://127.0.0.1/live/203.m3u8?src=1");
        assertEquals("203", VideoKeeper.getVideoId());
        // an unknown number is refused 2 s after its last digit, and 203 goes on
        keys(lv, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_9);
        rx(2000);
        assertEquals("无此频道编号，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(lv, R.id.tvNumber));

        // the menu opens on 203 in three levels (地方 is of caterender_type 2: groups, then channels)
        key(lv, KeyEvent.KEYCODE_DPAD_CENTER);
        idleUntil(() -> shown(lv, R.id.llRv), 3000);
        assertTrue(shown(lv, R.id.llLiveTwo));
        assertTrue(focusShows(lv, "东方卫视"));
        // Left to the groups, Up to 省内, whose channels then show; Right and Center play 都市频道
        keys(lv, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(focusShows(lv, "省内"));
        key(lv, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(focusShows(lv, "都市频道"));
        assertTrue(focusShows(lv, "004"));
        key(lv, KeyEvent.KEYCODE_DPAD_CENTER);
        switched("http://127.0.0.1/hn/hn-201.ts");
        assertEquals("201", VideoKeeper.getVideoId());
    }

    @Test
    public void aPaidChannelAsksLoginThenPurchaseKeepingThePreviousStreamAndPlaysForAVip() throws Exception {
        MacKeeper.setMac("02:00:00:00:00:a1");
        LVPLPlayActivity lv = live();
        // Down on the first channel wraps to the last, 204, which is paid: its stream starts, the
        // refusal puts 101 back and asks a guest to log in
        keys(lv, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_DOWN);
        switched(LIVE_101);
        assertTrue(played.contains("http://127.0.0.1/live/204.m3u8?src=1"));
        assertTrue(shown(lv, R.id.fullScreenWechatLogin));

        // logged in but not VIP: 204 is tried again and refused with the purchase panel
        scanLogin(lv);
        idleUntil(() -> played.size() > 3, 5000);
        rx(500);
        idleUntil(() -> shown(lv, R.id.rlIncludeBuyProduct1), 5000);
        assertFalse(shown(lv, R.id.fullScreenWechatLogin));
        assertEquals("扫码解锁南方卫视", text(lv, R.id.tvTitle));
        assertEquals(LIVE_101, last());

        // once the user is VIP (the test's own call), 204 plays; Up on the last channel wraps to 101
        server.makeVip(AcKeeper.getOpenId(lv));
        key(lv, KeyEvent.KEYCODE_BACK);
        assertFalse(shown(lv, R.id.rlIncludeBuyProduct1));
        key(lv, KeyEvent.KEYCODE_DPAD_DOWN);
        switched("http://127.0.0.1/live/204.m3u8?src=1");
        assertEquals("204", VideoKeeper.getVideoId());
        key(lv, KeyEvent.KEYCODE_DPAD_UP);
        switched(LIVE_101);
        assertEquals("101", VideoKeeper.getVideoId());
    }

    @Test
    public void backFromHomeWhileTheServerIsDownLeftLeavesTheReleasedPlayerAlone() throws Exception {
        LVPLPlayActivity lv = live();
        key(lv, KeyEvent.KEYCODE_BACK);
        server.stop();
        try {
            // the player is released on leaving; back, its re-authorisation fails and none is made
            Screens.awayAndBack(lv);
            idleUntil(() -> "请求timeout,请切换频道重试".equals(ShadowToast.getTextOfLatestToast()), 5000);
            key(lv, KeyEvent.KEYCODE_DPAD_LEFT);
            assertEquals(1, played.size());
        } finally {
            server = BackendServer.start();
        }
    }

    @Test
    public void catchUpListsTheDaysByServerTimeAndPlaysOnlyEndedProgrammes() throws Exception {
        LVPLPlayActivity lv = live();
        long serverNow = serverClockAt(12, 30); // the box's clock is off; the server's time is 12:30
        // Right on the channel opens its catch-up: the days, today's programmes, the airing one focused
        key(lv, KeyEvent.KEYCODE_DPAD_RIGHT);
        idleUntil(() -> shown(lv, R.id.llRvReview) && focusShows(lv, "12:00"), 3000);
        assertTrue(focusShows(lv, "12:00") && focusShows(lv, "直播中"));
        key(lv, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("节目还未播完，不支持回看哦！", ShadowToast.getTextOfLatestToast());
        key(lv, KeyEvent.KEYCODE_DPAD_DOWN);
        key(lv, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("时间还没到，该节目无法播放哦！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, played.size());

        // Left to the days, Down to yesterday, whose programmes have all ended: Right, and the
        // first plays from the catch-up stream, authorised as a review
        keys(lv, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        idleUntil(() -> focusShows(lv, "00:00"), 3000);
        assertTrue(focusShows(lv, "00:00") && focusShows(lv, "回  看"));
        key(lv, KeyEvent.KEYCODE_DPAD_CENTER);
        String yesterday = new SimpleDateFormat("yyyyMMdd").format(serverNow - 86_400_000L);
        switched("http://127.0.0.1/review/101.m3u8?src=1&starttime=" + yesterday + "T000000&endtime=" + yesterday + "T010000");
        assertTrue(shown(lv, R.id.tvReviewing1));

        // Back twice returns to live
        key(lv, KeyEvent.KEYCODE_BACK);
        assertEquals("再按一次返回直播", ShadowToast.getTextOfLatestToast());
        key(lv, KeyEvent.KEYCODE_BACK);
        rx(500);
        idleUntil(() -> last().equals(LIVE_101), 5000);
        assertEquals(LIVE_101, last());
        assertFalse(shown(lv, R.id.tvReviewing1));
    }

    @Test
    public void timeShiftSeeksBackInTheSixHourWindowAcrossMidnightAndBackTwiceReturnsLive() throws Exception {
        LVPLPlayActivity lv = live();
        key(lv, KeyEvent.KEYCODE_BACK);
        // the server's time is 02:00, so the window began yesterday at 20:00
        long now = serverClockAt(2, 0);
        // Left held: the time-shift bar, 30 s back a repeat (and 10 s for the release)
        for (int r = 0; r <= 2; r++) Screens.key(lv, KeyEvent.KEYCODE_DPAD_LEFT, r);
        Screens.key(lv, KeyEvent.KEYCODE_DPAD_LEFT, -1);
        assertTrue(shown(lv, R.id.time_seek_bottom_panel));
        idle(2000);
        idleUntil(() -> last().contains("/timeshift/"), 5000);
        String url = last();
        assertTrue(url, url.startsWith("http://127.0.0.1/timeshift/101.m3u8?src=1&starttime="));
        long start = new SimpleDateFormat("yyyyMMddHHmmss").parse(url.replaceAll(".*starttime=", "")).getTime();
        assertTrue(url, start > now - 100_000 && start < now - 50_000);
        assertTrue(shown(lv, R.id.tvTimeShifting1));

        key(lv, KeyEvent.KEYCODE_BACK);
        assertEquals("再按一次退出时移", ShadowToast.getTextOfLatestToast());
        key(lv, KeyEvent.KEYCODE_BACK);
        assertEquals("您已退出时移，正在进入直播", ShadowToast.getTextOfLatestToast());
        rx(500);
        idleUntil(() -> last().equals(LIVE_101), 5000);
        assertEquals(LIVE_101, last());
    }

    @Test
    public void favouritesNeedALoginAndAShareCodeAddsSelfBuiltChannels() throws Exception {
        MacKeeper.setMac("02:00:00:00:00:a2");
        LVPLPlayActivity lv = live();
        keys(lv, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU);
        assertTrue(shown(lv, R.id.changeSignalSource));
        assertEquals("添加收藏", text(lv, R.id.tvFavorite));
        // a guest's favourite asks for the login first, then is added
        key(lv, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(shown(lv, R.id.fullScreenWechatLogin));
        scanLogin(lv);
        idleUntil(() -> "取消收藏".equals(text(lv, R.id.tvFavorite)), 5000);
        assertEquals("添加成功～～", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(lv, R.id.changeSignalSource));

        // the menu's 我的收藏 lists it; removed, the list is empty
        keys(lv, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_CENTER);
        idleUntil(() -> shown(lv, R.id.llRv), 3000);
        keys(lv, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_UP);
        idleUntil(() -> shown(lv, R.id.recyclerTwo) && find(lv.findViewById(R.id.recyclerTwo), "综合频道") != null, 3000);
        assertTrue(focusShows(lv, "我的收藏"));
        assertNotNull(find(lv.findViewById(R.id.recyclerTwo), "综合频道"));
        keys(lv, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU);
        idleUntil(() -> false, 300); // the panel asks whether 101 is a favourite
        assertEquals("取消收藏", text(lv, R.id.tvFavorite));
        key(lv, KeyEvent.KEYCODE_DPAD_CENTER);
        idleUntil(() -> "添加收藏".equals(text(lv, R.id.tvFavorite)), 5000);
        assertEquals("添加收藏", text(lv, R.id.tvFavorite));
        keys(lv, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_CENTER);
        idleUntil(() -> shown(lv, R.id.llRv), 3000);
        keys(lv, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_UP);
        idleUntil(() -> shown(lv, R.id.llFavorites), 3000);
        assertTrue(shown(lv, R.id.llFavorites));
        assertFalse(shown(lv, R.id.recyclerTwo));

        // the add-channel panel takes a share code from its keypad
        keys(lv, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(shown(lv, R.id.rl_add_program));
        key(lv, KeyEvent.KEYCODE_DPAD_RIGHT);
        for (int id : new int[]{R.id.tv_num1, R.id.tv_num2, R.id.tv_num3, R.id.tv_num4, R.id.tv_num5, R.id.tv_num6, R.id.tv_commit}) {
            lv.findViewById(id).performClick(); // the keypad's keys, pressed in turn
            idle(0); // ButterKnife takes the next click once the looper has run
        }
        idleUntil(() -> "添加成功，可在频道菜单中观看～".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("添加成功，可在频道菜单中观看～", ShadowToast.getTextOfLatestToast());

        // 自建频道 then holds the code's group; its channels are numbered after the others and play
        keys(lv, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_CENTER);
        idleUntil(() -> shown(lv, R.id.llRv), 3000);
        keys(lv, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        idleUntil(() -> false, 300);
        keys(lv, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(focusShows(lv, "戏曲频道"));
        assertTrue(focusShows(lv, "008"));
        key(lv, KeyEvent.KEYCODE_DPAD_CENTER);
        switched("http://127.0.0.1/live/301.m3u8?src=1");
        assertEquals("301", VideoKeeper.getVideoId());
    }

    @Test
    public void settingsSwitchSourceDecodingAndOrderAndFeedbackUploadsWithItsCode() throws Exception {
        LVPLPlayActivity lv = live();
        keys(lv, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU);
        // the signal source: the chosen one is kept and replayed
        keys(lv, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(0, SignalSourceKeeper.getSignalSource());
        assertFalse(shown(lv, R.id.changeSignalSource));
        idleUntil(() -> played.size() == 2, 3000);
        assertEquals(LIVE_101, last());
        // decoding: soft decoding is kept, set on the player and the stream restarted with it
        idle(1000);
        keys(lv, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(1, DecodingKeeper.getDecoding());
        assertTrue(OTVPlayer.isUseSoftware());
        idleUntil(() -> played.size() == 3, 3000);
        assertEquals(3, played.size());

        // feedback: the chosen problem is uploaded with the log; the result shows its code
        idle(1000);
        keys(lv, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        idleUntil(() -> shown(lv, R.id.llUpdateLogResult), 5000);
        List<String> posts = server.logPosts();
        String post = posts.get(posts.size() - 1);
        assertTrue(post, post.contains(MacKeeper.getMac() + ",101,综合频道,") && post.contains(",操作卡顿"));
        String time = post.replaceAll(".*\"current time \":\"(\\d+)\".*", "$1");
        assertTrue(text(lv, R.id.tvSubmitCode), text(lv, R.id.tvSubmitCode).matches("错误编号为：\\d\\d" + time + "\\d\\d"));
        key(lv, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(shown(lv, R.id.llUpdateLogResult));

        // the channel order: the menu's settings row turns it to "desc", so Down goes forward
        key(lv, KeyEvent.KEYCODE_DPAD_CENTER);
        idleUntil(() -> shown(lv, R.id.llRv), 3000);
        keys(lv, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("正向", text(lv, R.id.tvSequence));
        key(lv, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("反向", text(lv, R.id.tvSequence));
        assertEquals("desc", SettingKeeper.getSequence());
        keys(lv, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_DOWN);
        switched("http://127.0.0.1/live/102.m3u8?src=1");
        key(lv, KeyEvent.KEYCODE_DPAD_UP);
        switched(LIVE_101);
    }
}
