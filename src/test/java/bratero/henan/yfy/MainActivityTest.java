/*
 * Drives the home screen, and the screens it opens, under Robolectric against BackendServer's
 * data, the way a remote would: keys go through press and clicks through click. Every screen is
 * built by show, which records its controller so endScreens can end it after the test. home builds
 * MainActivity and waits until the second recommend row has all its tiles and captions. The media
 * player shadow records each stream the app asks to play, and assertPlays polls that record. The
 * server is shared by the whole class, so a test that stops it must start it again.
 */
package bratero.henan.yfy;

import static bratero.henan.yfy.Screens.idleUntil;
import static bratero.henan.yfy.Screens.next;
import static bratero.henan.yfy.Screens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import bratero.henan.yfy.ui.activity.BigImageActivity;
import bratero.henan.yfy.ui.activity.ChangeModeActivity;
import bratero.henan.yfy.ui.activity.DiagnosticInformationActivity;
import bratero.henan.yfy.ui.activity.OrderAllActivity;
import bratero.henan.yfy.ui.activity.download.ForceUpdateActivityNew;
import bratero.henan.yfy.ui.activity.player.LVPLPlayActivity;
import bratero.henan.yfy.ui.activity.player.PlayerActivity;
import bratero.henan.yfy.ui.activity.player.SxkActivity;
import bratero.henan.yfy.ui.activity.user.LoginOutActivityNew;
import bratero.henan.yfy.ui.activity.user.UserActivityNew;
import bratero.henan.yfy.ui.activity.user.WeChatLoginActivity;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.ClickUtils;
import bratero.henan.yfy.util.DownLoadManager;
import bratero.henan.yfy.util.MacKeeper;
import bratero.henan.yfy.util.ModeKeeper;
import bratero.henan.yfy.util.VideoKeeper;

/** The home screen on the backend replacement's data, driven as the remote does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class MainActivityTest {
    /**
     * Static, so one server serves every test.
     * aHomeBuiltFromTheCacheWhileTheServerIsDownStillOpensItsTiles stops it and puts a new one
     * here.
     */
    private static BackendServer server;
    /**
     * Every source the shadow player was asked to play in this test; each test instance starts
     * with an empty list.
     */
    private final List<DataSource> played = new ArrayList<>();
    /**
     * Controllers in the order show built them, so tests reach earlier screens by index, with 0
     * being the first home.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start();
    }

    @Before
    public void device() {
        // the host's part: the device plays any stream it is given
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(600_000, 100);
        });
    }

    /**
     * Screens end as on a device, so none lingers on the EventBus for the next test, and the answers
     * still on their way reach them here rather than in the next test.
     */
    @After
    public void endScreens() throws InterruptedException {
        for (ActivityController<?> c : screens) {
            // endScreens also runs partway through some tests, and the list is never cleared. This
            // check keeps screens that have already ended from being destroyed a second time.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        Screens.end();
    }

    private <T extends Activity> ActivityController<T> show(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        screens.add(c);
        return c;
    }

    /** The home screen once the server's recommend rows are shown. */
    private MainActivity home() throws InterruptedException {
        MainActivity main = show(MainActivity.class, null).get();
        RecyclerView vg = main.findViewById(R.id.vgMain);
        // tiles returns an empty list while row 2 is not laid out, so the wait keeps going instead
        // of failing. A filled caption on the last tile shows that the row is bound to data.
        idleUntil(() -> tiles(vg, 2).size() == 4 && !caption(tiles(vg, 2).get(3)).isEmpty(), 10_000);
        return main;
    }

    /** The tiles of a recommend row (adapter position 0 is the header). */
    private static List<View> tiles(RecyclerView vg, int row) {
        List<View> out = new ArrayList<>();
        // Null when that adapter position has no view on screen.
        RecyclerView.ViewHolder holder = vg.findViewHolderForAdapterPosition(row);
        if (holder != null) {
            ViewGroup grid = holder.itemView.findViewById(R.id.hgMain);
            for (int i = 0; i < grid.getChildCount(); i++) out.add(grid.getChildAt(i));
        }
        return out;
    }

    private static String caption(View tile) {
        return ((TextView) tile.findViewById(R.id.tvProgram)).getText().toString();
    }

    /** A click the user makes a second after the last one (ClickUtils drops quicker ones). */
    private static void click(View v) throws Exception {
        Screens.clicksFree();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run
    }

    /** The preview plays one of the urls (the same channel by its routes). */
    private void assertPlays(String... urls) throws InterruptedException {
        BooleanSupplier any = () -> {
            // Any one url is enough, because the same channel can be reached by more than one
            // route.
            for (String url : urls) if (played.contains(DataSource.toDataSource(url))) return true;
            return false;
        };
        // The wait is given 5000 ms. The check afterwards turns a timeout into a failure whose
        // message is the first url.
        idleUntil(any, 5000);
        assertTrue(urls[0], any.getAsBoolean());
    }

    private static void assertLive(Intent i, String id, String name, String channelId, boolean recommend) {
        assertEquals(id, i.getStringExtra("program_element_id"));
        assertEquals(name, i.getStringExtra("program_element_name"));
        assertEquals(channelId, i.getStringExtra("program_element_channel_id"));
        // The default is the opposite of the expected value, so a missing extra fails the check
        // either way.
        assertEquals(recommend, i.getBooleanExtra("is_recommend", !recommend));
        // The extra must be present and true, because a missing extra reads as false.
        assertTrue(i.getBooleanExtra("mainactivity_exist", false));
    }

    private static void assertVod(Intent i, String id, String name, String channelId) {
        assertEquals(id, i.getStringExtra("play_id"));
        assertEquals(name, i.getStringExtra("play_name"));
        assertEquals(channelId, i.getStringExtra("play_channelId"));
    }

    @Test
    public void homeShowsTheBlocksPlaysThePreviewAndItsButtonsOpenTheirScreens() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // The wait comes first so that the preview is requested through the gateway, not by the
        // fallback route.
        idleUntil(() -> !app.hnUrl.isEmpty(), 5000); // UDP discovery has found the HN gateway
        // After home(), this stored login must be gone and the user-centre entry hidden.
        AcKeeper.setUserInfo(app, "1", "用户", "", "", "open-gone", "0", "0"); // a login the server no longer knows
        MainActivity main = home();
        assertFalse(AcKeeper.isLogin(app));
        assertEquals(View.GONE, main.findViewById(R.id.rlUserCenter).getVisibility());
        RecyclerView vg = main.findViewById(R.id.vgMain);
        assertEquals("卫视剧场", ((TextView) main.findViewById(R.id.tvProgramOne)).getText().toString());
        assertEquals("纪录片 山河", ((TextView) main.findViewById(R.id.tvProgramTwo)).getText().toString());
        assertEquals("大家都在看", ((TextView) vg.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvModeName)).getText().toString());
        assertEquals("猜你喜欢", ((TextView) vg.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvModeName)).getText().toString());
        assertEquals("新闻频道", caption(tiles(vg, 1).get(0)));
        // the live block's first channel, authorised (free), played on the intranet through the HN gateway
        assertPlays("http://127.0.0.1/hn/hn-101.ts");

        View preview = main.findViewById(R.id.media_container);
        // The preview takes focus first on the home screen, so the first click or Center opens its
        // live channel.
        assertTrue(preview.isFocused());
        click(preview);
        assertLive(next(main, LVPLPlayActivity.class), "101", "综合频道", "101", false);
        click(main.findViewById(R.id.btnLogin));
        next(main, WeChatLoginActivity.class);
        click(main.findViewById(R.id.tvOrder));
        assertEquals("首页订购VIP", next(main, OrderAllActivity.class).getStringExtra("name"));
        click(main.findViewById(R.id.ivSxk));
        next(main, SxkActivity.class);
        click(main.findViewById(R.id.tvDiagnosticInformation));
        next(main, DiagnosticInformationActivity.class);

        // the popup ad comes after the version check; Back closes it first, then opens the exit screen
        idleUntil(() -> main.findViewById(R.id.rlAd).getVisibility() == View.VISIBLE, 5000);
        press(main, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, main.findViewById(R.id.rlAd).getVisibility());
        // getNextStartedActivity consumes intents as well, so null here shows that the first Back
        // started no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        press(main, KeyEvent.KEYCODE_BACK);
        next(main, LoginOutActivityNew.class);
    }

    @Test
    public void eachTileOpensTheScreenOfItsElementType() throws Exception {
        MainActivity main = home();
        RecyclerView vg = main.findViewById(R.id.vgMain);
        // Each tile opens the screen for its element's type. Live elements open LVPLPlayActivity
        // with their own id and channel id, and video elements open PlayerActivity.
        click(main.findViewById(R.id.rlOne));
        assertLive(next(main, LVPLPlayActivity.class), "21", "卫视剧场", "203", true);
        click(main.findViewById(R.id.rlTwo));
        assertVod(next(main, PlayerActivity.class), "31", "纪录片 山河", "v1");

        List<View> row1 = tiles(vg, 1);
        click(row1.get(0));
        assertLive(next(main, LVPLPlayActivity.class), "41", "新闻频道", "102", true);
        click(row1.get(1));
        assertLive(next(main, LVPLPlayActivity.class), "42", "都市报道", "201", true);
        click(row1.get(2));
        assertVod(next(main, PlayerActivity.class), "43", "电影 远方", "v2");

        List<View> row2 = tiles(vg, 2);
        click(row2.get(0));
        // Tile 1 of row 2 is the APK tile;
        // theApkTileDownloadsAndInstallsTheAppOrLaunchesTheInstalledOne covers it, so it is
        // skipped here.
        assertEquals("http://127.0.0.1/img/t51big.png", next(main, BigImageActivity.class).getStringExtra("img_url"));
        click(row2.get(2));
        assertEquals("特价会员", next(main, OrderAllActivity.class).getStringExtra("name"));
        click(row2.get(3));
        Intent sxk = next(main, SxkActivity.class);
        assertEquals("c2", sxk.getStringExtra("sxk_classify_id"));
        assertEquals("0", sxk.getStringExtra("sxk_schedule_id"));
    }

    @Test
    public void aHomeBuiltFromTheCacheWhileTheServerIsDownStillOpensItsTiles() throws Exception {
        // The first home is ended before the server stops, so none of its late answers reach the
        // second home.
        home(); // the server's blocks are cached
        screens.get(0).pause().stop().destroy();
        server.stop();
        try {
            // home() still waits for row 2's four captions, which can now come only from the
            // cache.
            MainActivity main = home();
            assertEquals("猜你喜欢", ((TextView) ((RecyclerView) main.findViewById(R.id.vgMain)).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvModeName)).getText().toString());
            click(main.findViewById(R.id.rlOne));
            assertLive(next(main, LVPLPlayActivity.class), "21", "卫视剧场", "203", true);
        } finally {
            // Restarted in finally so that later tests find a server even when an assertion above
            // fails.
            server = BackendServer.start();
        }
    }

    @Test
    public void aPreviewThatFailsSaysSo() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects every player shadow as it is created; the last one in the list is the most
        // recent player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        MainActivity main = home();
        idleUntil(() -> !players.isEmpty(), 5000);
        // The newest player is the one that fails; error 1 is MEDIA_ERROR_UNKNOWN, with extra 0.
        players.get(players.size() - 1).invokeErrorListener(1, 0);
        assertTrue(ShadowToast.showedToast(main.getString(R.string.play_error)));
    }

    @Test
    public void aPaidLastChannelPlaysOnlyForAVipWhoIsOfferedRenewal() throws Exception {
        // A different MAC keeps this box's VIP state on the shared server apart from the other
        // tests.
        MacKeeper.setMac("02:00:00:00:00:b1"); // the box made VIP here is not the other tests'
        VideoKeeper.setVideoInfo("103", "电影频道", "103"); // the channel last watched in the player
        home();
        // not authorised: the preview falls back to the live block's own channel (by the HN gateway once found)
        assertPlays("http://127.0.0.1/hn/hn-101.ts", "http://127.0.0.1/live/101.m3u8?src=1");
        // The paid channel must never be requested for a box without VIP, not even briefly.
        assertFalse(played.contains(DataSource.toDataSource("http://127.0.0.1/live/103.m3u8?src=1")));
        // The first home ends before the login changes, so its late answers can't act on the VIP
        // state.
        endScreens();

        // markScanned returns the openId that the test server ties to this box; that user is made
        // VIP, and the login is stored under it.
        String openId = server.markScanned(MacKeeper.getMac());
        server.makeVip(openId);
        AcKeeper.setUserInfo(RuntimeEnvironment.getApplication(), "1", "用户", "", "", openId, "1", "0");
        MainActivity vip = home();
        assertPlays("http://127.0.0.1/live/103.m3u8?src=1");
        assertEquals(View.VISIBLE, vip.findViewById(R.id.rlUserCenter).getVisibility());
        click(vip.findViewById(R.id.rlUserCenter));
        // The default of -1 makes a missing NUM extra fail, and the user centre must be opened
        // with 0.
        assertEquals(0, next(vip, UserActivityNew.class).getIntExtra("NUM", -1));

        // the VIP's term ends within the renewal ad's days, so the renewal ad is the popup
        idleUntil(() -> vip.findViewById(R.id.rlAd).getVisibility() == View.VISIBLE, 5000);
        // Center on the renewal popup opens the order screen rather than a channel, and it closes
        // the popup.
        press(vip, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("启动推荐位", next(vip, OrderAllActivity.class).getStringExtra("name"));
        assertEquals(View.GONE, vip.findViewById(R.id.rlAd).getVisibility());
    }

    @Test
    public void thePopupAdShowsOncePerItsDaysAndCenterPlaysItsChannel() throws Exception {
        MainActivity main = home();
        idleUntil(() -> main.findViewById(R.id.rlAd).getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvAd).getVisibility());
        press(main, KeyEvent.KEYCODE_DPAD_RIGHT); // keys other than Back and Center stay with the popup
        // Focus stays on the preview behind the popup, so the Right key did not move it.
        assertTrue(main.findViewById(R.id.media_container).isFocused());
        press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        assertLive(next(main, LVPLPlayActivity.class), "102", "新闻频道", "102", true);
        assertEquals(View.GONE, main.findViewById(R.id.rlAd).getVisibility());
        endScreens();

        MainActivity again = home();
        // This wait is expected to time out: during the ad's days, a second home does not show the
        // popup again.
        idleUntil(() -> again.findViewById(R.id.rlAd).getVisibility() == View.VISIBLE, 1500);
        assertEquals(View.GONE, again.findViewById(R.id.rlAd).getVisibility());
    }

    @Test
    public void aNewerVersionOnTheServerOpensTheUpdateScreenThenThePopup() throws Exception {
        // the device holds an older build than the server's 300
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 299;
        MainActivity main = home();
        // peek leaves the intent in place so that next can take it.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 5000);
        Intent update = next(main, ForceUpdateActivityNew.class);
        assertEquals("300", update.getStringExtra("code"));
        assertEquals("3.4.40", update.getStringExtra("number"));
        assertEquals("http://127.0.0.1/apk/app.apk", update.getStringExtra("downloadUrl"));
        assertEquals(0, update.getIntExtra("forceUpgrade", -1));
        // The popup is held back while the update screen is up.
        assertEquals(View.GONE, main.findViewById(R.id.rlAd).getVisibility());

        ActivityController<ForceUpdateActivityNew> screen = show(ForceUpdateActivityNew.class, update);
        ForceUpdateActivityNew u = screen.get();
        assertEquals("当前已是最新版本", ((TextView) u.findViewById(R.id.tvDescription)).getText().toString());
        click(u.findViewById(R.id.tvCancel));
        assertTrue(u.isFinishing());
        // Ending the update screen is what lets the popup appear, as the next wait checks.
        screen.pause().stop().destroy();
        idleUntil(() -> main.findViewById(R.id.rlAd).getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlAd).getVisibility());

        // a forced update can be neither cancelled nor left with Back
        ForceUpdateActivityNew forced = show(ForceUpdateActivityNew.class, new Intent(update).putExtra("forceUpgrade", 1)).get();
        assertEquals(View.GONE, forced.findViewById(R.id.tvCancel).getVisibility());
        press(forced, KeyEvent.KEYCODE_BACK);
        assertFalse(forced.isFinishing());
    }

    @Test
    public void theApkTileDownloadsAndInstallsTheAppOrLaunchesTheInstalledOne() throws Exception {
        // the system's part: it binds the app's downloader service, created as in its own process; one JVM
        // holds both sides here, so the app's side takes back the message flow the service's side took over
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class);
        IBinder service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(bind);
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service);
        // StatFs for the files directory reports 1024 blocks, all of them free and available.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 1024, 1024, 1024); // and has room for the file
        MainActivity main = home();
        idleUntil(() -> main.findViewById(R.id.rlAd).getVisibility() == View.VISIBLE, 5000);
        // Back closes the popup so that the click below reaches the tile.
        press(main, KeyEvent.KEYCODE_BACK);
        View apk = tiles(main.findViewById(R.id.vgMain), 2).get(1);
        click(apk);
        // The download bar shows as soon as the click is made.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlDownload).getVisibility());
        TextView percent = main.findViewById(R.id.tv_seek_progress);
        idleUntil(() -> percent.getText().toString().equals("100%"), 5000);
        SeekBar bar = main.findViewById(R.id.seek_bar);
        int size = BackendServer.apk("apk/app.apk").length;
        // The bar counts bytes: its maximum is the file's size, and it ends full.
        assertEquals(size, bar.getMax());
        assertEquals(bar.getMax(), bar.getProgress());
        press(main, KeyEvent.KEYCODE_BACK); // Back closes the download bar first
        assertEquals(View.GONE, main.findViewById(R.id.rlDownload).getVisibility());
        // Back itself started nothing; the installer intent below comes from the finished
        // download.
        assertNull(shadowOf(main).getNextStartedActivity());

        // the downloaded file goes to the installer
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 2000);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The expected path comes from DownLoadManager for the same url, so it matches the file
        // the app wrote.
        File file = new File(new DownLoadManager(main).getApkPath("http://127.0.0.1/apk/app.apk", true));
        assertEquals(Uri.fromFile(file), install.getData());
        assertEquals(size, file.length());

        // the host's part: the promoted app is installed
        ComponentName other = new ComponentName("com.example.tvapp", "com.example.tvapp.Home");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(other);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(other, launcher);
        // Now that a launcher activity is installed for that package, the same tile launches it,
        // and the download bar stays hidden.
        click(apk);
        assertEquals(other, shadowOf(main).getNextStartedActivity().getComponent());
        assertEquals(View.GONE, main.findViewById(R.id.rlDownload).getVisibility());
    }

    @Test
    public void theModeSwitchTurnsElderModeOnWithTheCurrentChannelAndBack() throws Exception {
        MainActivity main = home();
        click(main.findViewById(R.id.tvOperationDescription));
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        // The home screen starts the mode switch for a result, with request code 996.
        assertEquals(996, forResult.requestCode);
        assertEquals(ChangeModeActivity.class.getName(), forResult.intent.getComponent().getClassName());

        ChangeModeActivity change = show(ChangeModeActivity.class, forResult.intent).get();
        // Choosing elder mode saves mode 1 and goes straight to live playback of the preview's
        // channel 101, closing the switch screen.
        click(change.findViewById(R.id.tvElderMode));
        assertEquals("1", ModeKeeper.getMode());
        assertLive(next(change, LVPLPlayActivity.class), "101", "综合频道", "101", false);
        assertTrue(change.isFinishing());
        // Index 1 is the first ChangeModeActivity, since index 0 is the home.
        screens.get(1).pause().stop().destroy();

        ChangeModeActivity back = show(ChangeModeActivity.class, forResult.intent).get();
        click(back.findViewById(R.id.tvNormalMode));
        assertEquals("0", ModeKeeper.getMode());
        assertEquals(Activity.RESULT_OK, shadowOf(back).getResultCode());
        // The result is handed to the home directly, and it answers with the toast for the switch
        // back to normal mode.
        shadowOf(main).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        assertEquals("已切换至普通模式", ShadowToast.getTextOfLatestToast());
    }
}
