/*
 * Walks the app's start path on a TV-sized landscape screen against the local backend:
 * SplashActivity's storage permission request, CountDownADActivity's authorisation, intranet probe
 * and countdown ad, and GuideActivity's pages. Screens are built with a local show that records
 * every controller, so the teardown can take any still alive through pause, stop and destroy. The
 * shared-preferences first-run flag decides whether the ad leads to the guide or home, and a saved
 * mode and channel send it to live TV instead. The local idleUntil moves the looper in 100 ms
 * steps with short real sleeps, so waits are bounded by wall-clock time.
 */
package bratero.henan.yfy.ui.activity;

import static bratero.henan.yfy.Screens.next;
import static bratero.henan.yfy.Screens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import bratero.henan.yfy.BackendServer;
import bratero.henan.yfy.CountDownADActivity;
import bratero.henan.yfy.MainActivity;
import bratero.henan.yfy.R;
import bratero.henan.yfy.service.ScreenService;
import bratero.henan.yfy.ui.activity.player.LVPLPlayActivity;
import bratero.henan.yfy.util.ChannelIdKeeper;
import bratero.henan.yfy.util.MacKeeper;
import bratero.henan.yfy.util.ModeKeeper;
import bratero.henan.yfy.util.SharedPreferencesUtils;
import bratero.henan.yfy.util.TokenKeeper;
import bratero.henan.yfy.util.VideoKeeper;

/** Splash and storage permission, auth and the splash ad, the guide; first run and later runs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class StartPathTest {
    /**
     * The Robolectric application, shared by permission grants, preference reads and the
     * started-service check.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every screen built by show, in order. Screens a test already destroyed are skipped at
     * teardown.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    /** Screens end as on a device, so none lingers for the next test. */
    @After
    public void endScreens() {
        // Goes through every recorded screen, including ones that finished, because finishing does
        // not destroy a screen under Robolectric's controller.
        for (ActivityController<?> c : screens) {
            // The isDestroyed check avoids driving an already destroyed screen through the
            // lifecycle a second time.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T show(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume and makes it visible, so work
        // done in onCreate, such as the permission request, has run when show returns.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        screens.add(c);
        return c.get();
    }

    /**
     * Runs the main looper with real sleeps until cond holds; its clock runs ten times faster than
     * real time, so the screens' Handler delays pass quickly while Rx timers tick in real time.
     */
    private static void idleUntil(BooleanSupplier cond, long ms) throws InterruptedException {
        // The deadline is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + ms;
        // The condition is checked before the first step, so a condition that already holds
        // returns without idling.
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each step moves the looper 100 ms and sleeps 10 ms of real time. A 5000 ms bound
            // therefore allows at most about 500 steps, about 50 s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** The host's part: the user grants what the app asks for. */
    private void grantStorage() {
        // The shadow records the grant, so a SplashActivity built afterwards finds the permissions
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static String text(Activity a, int id) {
        // Fails with a ClassCastException if id is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void splashOpensTheAdScreenOnlyOnceStorageIsGranted() {
        // Nothing is granted yet, so the splash asks for storage as it is created.
        SplashActivity denied = show(SplashActivity.class, null);
        // WRITE_EXTERNAL_STORAGE is the first permission in that request.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(denied).getLastRequestedPermission().requestedPermissions[0]);
        press(denied, KeyEvent.KEYCODE_BACK); // Back cannot leave the splash
        assertFalse(denied.isFinishing());
        // The test answers the request itself with a denial.
        denied.onRequestPermissionsResult(1001, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(denied.isFinishing());
        // The only activity started is the permission request. Nothing else, such as the ad
        // screen, follows the denial.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(denied).getNextStartedActivity().getAction());
        assertNull(shadowOf(denied).getNextStartedActivity());

        SplashActivity asked = show(SplashActivity.class, null);
        // A new splash, still without a grant, asks again.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(asked).getNextStartedActivity().getAction());
        // A grant delivered through the result moves on to the ad screen and finishes the splash.
        asked.onRequestPermissionsResult(1001, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        next(asked, CountDownADActivity.class);
        assertTrue(asked.isFinishing());

        grantStorage();
        SplashActivity granted = show(SplashActivity.class, null);
        // Already granted, the splash requests nothing and goes straight to the ad screen.
        assertNull(shadowOf(granted).getLastRequestedPermission());
        next(granted, CountDownADActivity.class);
    }

    @Test
    public void firstRunAuthShowsTheSplashAdThatBackSkipsToTheGuideInItsLastSeconds() throws Exception {
        grantStorage();
        CountDownADActivity ad = show(CountDownADActivity.class, null);
        // Waits for both the ad layout and the intranet toast, since authorisation and the probe
        // answer separately. The bound is 5 s of real time.
        idleUntil(() -> ad.findViewById(R.id.rlCountDownAD).getVisibility() == View.VISIBLE
                && ShadowToast.showedToast("当前网络为内网"), 5000); // the intranet probe answered
        assertEquals(View.VISIBLE, ad.findViewById(R.id.ivAd).getVisibility());
        // The countdown opens at 3 s and tells the user that Back skips the ad.
        assertEquals("广告3秒 | 按返回键跳过", text(ad, R.id.tvCountDown));
        assertTrue(ShadowToast.showedToast("当前网络为内网"));
        // Authorisation stored a token and the short channel id.
        assertFalse(TokenKeeper.getToken().isEmpty());
        assertEquals("9022", ChannelIdKeeper.getShortChannelId());

        press(ad, KeyEvent.KEYCODE_BACK); // not before the countdown's first second
        // The early Back starts nothing and leaves the ad open.
        assertNull(shadowOf(ad).getNextStartedActivity());
        assertFalse(ad.isFinishing());
        // Waits until the countdown shows 2 s, from which point Back skips the ad.
        idleUntil(() -> text(ad, R.id.tvCountDown).startsWith("广告2秒"), 3000);
        press(ad, KeyEvent.KEYCODE_BACK);
        // On the first run the guide opens with is_first true. The default of false makes a
        // missing extra fail.
        assertTrue(next(ad, GuideActivity.class).getBooleanExtra("is_first", false));
        assertNull(shadowOf(ad).getNextStartedActivity()); // its key-up starts nothing more
        assertTrue(ad.isFinishing());
        // The first-run flag is now stored as false, so the next start takes the later-run path.
        assertEquals(false, SharedPreferencesUtils.getParam(app, "firstOpenYXDS", true));
    }

    @Test
    public void laterRunsGoHomeWhenTheAdEndsOrInElderModeToTheLastChannel() throws Exception {
        grantStorage();
        // Marks the guide as seen, so the end of the ad leads home rather than to the guide.
        SharedPreferencesUtils.setParam(app, "firstOpenYXDS", false);
        CountDownADActivity ad = show(CountDownADActivity.class, null);
        // No key is pressed: the ad runs out by itself within 6 s of real time and then starts a
        // screen.
        idleUntil(() -> shadowOf(ad).peekNextStartedActivity() != null, 6000);
        // Home is asked to show its ad.
        assertTrue(next(ad, MainActivity.class).getBooleanExtra("show_ad", false));

        // Mode "1" together with a saved channel sends the end of the ad to the live player on
        // that channel instead of home.
        ModeKeeper.setMode("1");
        VideoKeeper.setVideoInfo("103", "电影频道", "103");
        CountDownADActivity elder = show(CountDownADActivity.class, null);
        idleUntil(() -> text(elder, R.id.tvCountDown).startsWith("广告2秒"), 5000);
        // Back at 2 s skips the ad, as it does on the first run.
        press(elder, KeyEvent.KEYCODE_BACK);
        Intent live = next(elder, LVPLPlayActivity.class);
        assertEquals("103", live.getStringExtra("program_element_channel_id"));
        assertEquals("电影频道", live.getStringExtra("program_element_name"));
        // The default is true, so this passes only when the extra is present and false.
        assertFalse(live.getBooleanExtra("mainactivity_exist", true));
    }

    @Test
    public void theGuidePagesWithTheRemoteAndOpensHomeOnlyOnFirstRun() throws Exception {
        // show_token_failed_toast is handed on to home, as the end of this part checks.
        GuideActivity guide = show(GuideActivity.class, new Intent().putExtra("show_token_failed_toast", true));
        ImageView page = guide.findViewById(R.id.iv_big_img);
        // getCreatedFromResId names the drawable resource the page was built from.
        assertEquals(R.drawable.guide1, shadowOf(page.getDrawable()).getCreatedFromResId());
        assertEquals("Mac地址：" + MacKeeper.getMac(), text(guide, R.id.tv_mac));
        // Three Rights move from page 1 to page 4.
        for (int i = 0; i < 3; i++) press(guide, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(R.drawable.guide4, shadowOf(page.getDrawable()).getCreatedFromResId());
        // The MAC row is hidden on the last page.
        assertEquals(View.GONE, guide.findViewById(R.id.tv_mac).getVisibility());
        // Left steps back to page 3.
        press(guide, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(R.drawable.guide3, shadowOf(page.getDrawable()).getCreatedFromResId());
        press(guide, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Right from page 3 reaches page 4 again and starts nothing.
        assertNull(shadowOf(guide).getNextStartedActivity());
        // Right on the last page leaves for home, because this guide was opened without is_first
        // false.
        press(guide, KeyEvent.KEYCODE_DPAD_RIGHT);
        Intent home = next(guide, MainActivity.class);
        assertTrue(home.getBooleanExtra("show_ad", false));
        assertTrue(home.getBooleanExtra("show_token_failed_toast", false));
        assertTrue(guide.isFinishing());
        // a second after the last key the screensaver count starts again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The service started one second after the last key is ScreenService.
        assertEquals(ScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // With is_first false the guide is opened as help, so Back finishes it without going home.
        GuideActivity help = show(GuideActivity.class, new Intent().putExtra("is_first", false));
        press(help, KeyEvent.KEYCODE_BACK);
        assertTrue(help.isFinishing());
        assertNull(shadowOf(help).getNextStartedActivity());
    }
}
