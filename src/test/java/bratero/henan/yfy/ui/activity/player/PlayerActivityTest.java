/*
 * Robolectric tests drive the app from its home screen into the video player, checking playback
 * keys and the paid-video flow against a local BackendServer started once per class. Each test
 * starts from home(), which seeds preferences, channel id and tokens, shows MainActivity, and
 * waits until the tiles and a preview stream appear. streams() installs a media shadow provider
 * that records every data source in the shared played list, so assertions name the URLs the player
 * opened. Rx timers run on a per-test TestScheduler that the tests advance by hand, and the other
 * waiting goes through Screens' idle helpers.
 */
package bratero.henan.yfy.ui.activity.player;

import static bratero.henan.yfy.Screens.follow;
import static bratero.henan.yfy.Screens.idleUntil;
import static bratero.henan.yfy.Screens.idle;
import static bratero.henan.yfy.Screens.key;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.ToIntFunction;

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
import org.robolectric.util.ReflectionHelpers;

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
 * From the home screen's video tiles: authorised play with pause, seek and double Back; the
 * login and purchase panels for a paid video, paid by the test's own call. Rx's clock is a
 * TestScheduler, so the 2 s and 5 s Rx timers cost nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class PlayerActivityTest {
    /**
     * Static so that static helpers such as scanLogin can reach it. Marks such as scanned or paid
     * stay on it across tests, which is why the paid test uses its own MAC.
     */
    static BackendServer server;
    /**
     * Static and shared with SxkActivityTest. A copy-on-write list lets a test call contains or
     * get while the media provider appends, without ConcurrentModificationException.
     */
    static final List<String> played = new CopyOnWriteArrayList<>();
    /**
     * JUnit creates a new instance for each test, so every test starts with its own scheduler at
     * time zero.
     */
    final TestScheduler rxClock = new TestScheduler();

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start();
    }

    @Before
    public void tvDeviceAndRxClock() {
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(false);
        // Every stream reports 600,000 ms, which is why the pause panel later reads 00:10:00.
        // streams also clears played, so the list holds only this test's URLs.
        streams(url -> 600_000);
        // Handing the scheduler to Screens puts the app's Rx timers on it; they then move only
        // when a test calls advanceTimeBy.
        Screens.rxClock(rxClock);
    }

    @After
    public void endScreens() throws InterruptedException {
        Screens.end();
    }

    /** The home screen of a later run (guide seen, app authorised on its channel), tiles loaded, preview playing. */
    static MainActivity home() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Set before the screen is shown, so MainActivity reads these values on creation; setting
        // them later would not affect the first layout.
        SharedPreferencesUtils.setParam(app, "firstOpenYXDS", false);
        ChannelIdKeeper.setShortChannelId("9022");
        TokenKeeper.setToken("token-0", "refresh-0");
        MainActivity main = Screens.show(MainActivity.class, new Intent(app, MainActivity.class).putExtra("show_ad", false));
        // played was cleared in @Before, so a non-empty list means the home preview started in
        // this test. Both named tiles must exist, because the tests click them next.
        idleUntil(() -> tile(main, "影视回看") != null && tile(main, "电影 远方") != null && !played.isEmpty(), 10_000);
        return main;
    }

    /** The clickable view of the home tile named name (its name label is hidden until focused). */
    static View tile(Activity main, String name) {
        // Matches the exact label text and climbs to the first clickable ancestor; null comes back
        // when no label matches.
        View label = find(main.getWindow().getDecorView(), name);
        while (label != null && !label.isClickable()) label = (View) label.getParent();
        return label;
    }

    /**
     * Depth-first, pre-order search that returns the first TextView whose text equals text;
     * contentEquals compares any CharSequence, spanned text included.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        // The instanceof test in the loop condition ends the loop at once for leaf views, so only
        // ViewGroups are descended.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The device plays any stream, of the given length (0: live, no length, no end); it keeps their URLs. */
    static void streams(ToIntFunction<String> length) {
        // Clearing here keeps URLs from an earlier test out of the list the assertions read.
        played.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // The shadow's data source keeps its URL in a private field named dataSource, read
            // here by reflection.
            String url = ReflectionHelpers.getField(source, "dataSource");
            played.add(url);
            // A positive length gives that duration with a 100 ms preparation delay, so a player
            // is prepared soon after idle time passes.
            if (length.applyAsInt(url) > 0) return new ShadowMediaPlayer.MediaInfo(length.applyAsInt(url), 100);
            // Length zero or less takes this branch: duration -1 stands for a stream with no
            // length.
            ShadowMediaPlayer.MediaInfo live = new ShadowMediaPlayer.MediaInfo(-1, 100);
            // Clearing the default events removes the completion, so the stream never ends.
            live.events.clear();
            // The only event is an info event at Integer.MAX_VALUE ms, beyond the time any test
            // runs.
            live.scheduleInfoAtOffset(Integer.MAX_VALUE, 1, 0);
            return live;
        });
    }

    /** What a phone reads from the QR code shown. */
    static String scan(ImageView code) throws Exception {
        // Assumes the ImageView holds a BitmapDrawable; any other drawable type throws
        // ClassCastException.
        Bitmap b = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // One ARGB int per pixel, row by row, with width times height entries.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // PURE_BARCODE tells ZXing that the image holds only the code, unrotated and without
        // surroundings. An unreadable image throws, and the exception fails the calling test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** The user scans the login code shown; the player's 3 s poll then logs in. */
    static void scanLogin(Activity a, TestScheduler rxClock) throws Exception {
        ImageView code = a.findViewById(R.id.code_image);
        idleUntil(() -> code.getDrawable() != null, 10_000);
        // Confirms that this is the login code and not a purchase code before the scan is marked.
        assertTrue(scan(code).contains("qr/login"));
        // The server records the scan against this box's MAC, which is what the player's poll
        // reports.
        server.markScanned(MacKeeper.getMac());
        // The poll's 3 s passes through idle rather than rxClock; only the success image's 2 s
        // below is an Rx timer.
        idle(3000);
        // Both conditions must hold: the login state is stored and the success image is shown.
        idleUntil(() -> AcKeeper.isLogin(a) && a.findViewById(R.id.ivLoginSuccess).getVisibility() == View.VISIBLE, 10_000);
        rxClock.advanceTimeBy(2, TimeUnit.SECONDS); // the success image's 2 s
    }

    @Test
    public void authorisedVideoPlaysPausesSeeksAndLeavesOnSecondBack() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.rlTwo).performClick();
        // follow returns the PlayerActivity that the click started, so the test can hold its
        // views.
        PlayerActivity player = follow(main, PlayerActivity.class);
        View loading = player.findViewById(R.id.progress_loading);
        // v1 is the stream behind rlTwo. The test also waits for the spinner to go, because the
        // keys below expect a prepared player.
        idleUntil(() -> played.contains("http://127.0.0.1/vod/v1.m3u8?src=1") && loading.getVisibility() == View.GONE, 10_000);
        assertEquals(View.GONE, loading.getVisibility());

        // Center pauses (the panel shows the 10-minute length), Center again resumes
        View panel = player.findViewById(R.id.seek_view);
        key(player, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("00:10:00", ((TextView) player.findViewById(R.id.duration_time)).getText().toString());
        key(player, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.GONE, panel.getVisibility());

        // Right held: 15 s a step, one seek 1 s after the last step, the panel gone 4 s later
        SeekBar bar = player.findViewById(R.id.seek_bar);
        key(player, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Passing repeat counts 1 to 4 after the first press imitates a held key.
        for (int i = 1; i <= 4; i++) key(player, KeyEvent.KEYCODE_DPAD_RIGHT, i);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The bound allows four 15 s steps (60,000 ms) plus under 10 s already played, but not
        // five steps (75,000 ms).
        assertTrue("" + bar.getProgress(), bar.getProgress() >= 60_000 && bar.getProgress() < 70_000);
        // 2,500 ms is longer than the 1 s delay before the single seek runs.
        idle(2500);
        TextView position = player.findViewById(R.id.current_position_time);
        // The pattern allows 00:01:00 through 00:01:19, that is 60 to 79 s.
        assertTrue(position.getText().toString(), position.getText().toString().matches("00:01:[01]\\d"));
        // 4,000 ms is the hide delay that follows the seek.
        idle(4000);
        assertEquals(View.GONE, panel.getVisibility());

        key(player, KeyEvent.KEYCODE_BACK);
        // The first Back only shows this toast and keeps the activity open; the second one
        // finishes it.
        assertEquals("再按一次返回首页", ShadowToast.getTextOfLatestToast());
        assertFalse(player.isFinishing());
        key(player, KeyEvent.KEYCODE_BACK);
        assertTrue(player.isFinishing());
    }

    @Test
    public void paidVideoAsksLoginThenShowsPurchasePanelAndPlaysOncePaid() throws Exception {
        // Server state is keyed by MAC, so the VIP status this test buys stays off the box the
        // other tests use.
        MacKeeper.setMac("02:00:00:00:00:c1"); // the box made VIP here is not the other tests'
        MainActivity main = home();
        tile(main, "电影 远方").performClick();
        PlayerActivity player = follow(main, PlayerActivity.class);
        View login = player.findViewById(R.id.WechatLogin);
        idleUntil(() -> login.getVisibility() == View.VISIBLE, 10_000);
        assertEquals(View.VISIBLE, login.getVisibility());
        scanLogin(player, rxClock);

        // logged in but not VIP: the purchase panel with the products, the pay ways and an order's code
        View panel = player.findViewById(R.id.rlIncludeBuyProduct1);
        ImageView code = player.findViewById(R.id.ivBuyCode);
        idleUntil(() -> code.getDrawable() != null, 10_000);
        assertEquals(View.GONE, login.getVisibility());
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("扫码解锁电影 远方", ((TextView) player.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(((RecyclerView) player.findViewById(R.id.vgProduct)).getAdapter().getItemCount() > 0);
        assertTrue(((RecyclerView) player.findViewById(R.id.gvPayWay)).getAdapter().getItemCount() > 0);
        // The paid stream v2 must not start before payment.
        assertFalse(played.contains("http://127.0.0.1/vod/v2.m3u8?src=1"));

        // 支付宝 leaves out the renewing 包月: 包季 at ¥90 and 七天 at ¥10, and the code is an order for 包季
        RecyclerView products = player.findViewById(R.id.vgProduct);
        // The current code is remembered so that its replacement can be detected after the pay way
        // changes.
        Object monthly = code.getDrawable();
        ((RecyclerView) player.findViewById(R.id.gvPayWay)).getLayoutManager().findViewByPosition(1).requestFocus();
        idleUntil(() -> code.getDrawable() != monthly, 10_000);
        // With the second pay way focused, the product list shrinks to two: 包季 first at ¥90, then
        // 七天.
        assertEquals(2, products.getAdapter().getItemCount());
        assertEquals("¥90", ((TextView) products.getLayoutManager().findViewByPosition(0).findViewById(R.id.tvProductPrice)).getText().toString());
        // The greedy prefix matches the last order= in the text and keeps the value up to the next
        // &. For example, "...?a=1&order=A7&b=2" yields "A7".
        String order = scan(code).replaceAll(".*order=([^&]+).*", "$1");
        // The order is checked against the server directly, to prove the code belongs to product
        // p2.
        try (InputStream in = new URL("http://127.0.0.1/supportcloud-user-producer/order/orderQueryAgain?orderno=" + order).openStream()) {
            // The \A delimiter makes the whole response body a single token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("\"product_id\":\"p2\""));
        }

        // unpaid, the 5 s polls change nothing; paid, the panel closes and the video plays
        String pay = scan(code);
        // One 5 s poll is fired while the order is still unpaid.
        rxClock.advanceTimeBy(5, TimeUnit.SECONDS);
        // The condition never holds, so this is a plain 500 ms wait for the poll's answer before
        // the panel is checked.
        idleUntil(() -> false, 500);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // markPaid returns true when it knows the order, so an order that failed to parse fails
        // here.
        assertTrue(server.markPaid(pay.replaceAll(".*order=([^&]+).*", "$1")));
        rxClock.advanceTimeBy(5, TimeUnit.SECONDS);
        idleUntil(() -> player.findViewById(R.id.ivBuySuccess).getVisibility() == View.VISIBLE, 10_000);
        idle(2000);
        idleUntil(() -> played.contains("http://127.0.0.1/vod/v2.m3u8?src=1"), 10_000);
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(played.contains("http://127.0.0.1/vod/v2.m3u8?src=1"));
    }
}
