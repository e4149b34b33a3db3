/*
 * Exercises the user centre as on a TV, in landscape at a fixed size, against a local backend. It
 * covers reaching the centre from the home screen, the VIP mark and its expiry, the invitation
 * code, the settings rows driven by D-pad keys, redeeming codes, the order list loading more rows
 * as focus nears its end, and logging out. The helpers build on the home-screen and login helpers
 * of the login test. When the screen is started directly, the NUM extra picks the tab it opens on.
 * Orders are created through the backend's order endpoint and then marked paid on the server.
 */
package bratero.henan.yfy.ui.activity.user;

import static bratero.henan.yfy.Screens.idleUntil;
import static bratero.henan.yfy.Screens.follow;
import static bratero.henan.yfy.ui.activity.user.WeChatLoginActivityTest.home;
import static bratero.henan.yfy.Screens.idle;
import static bratero.henan.yfy.Screens.key;
import static bratero.henan.yfy.ui.activity.user.WeChatLoginActivityTest.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import bratero.henan.yfy.BackendServer;
import bratero.henan.yfy.MainActivity;
import bratero.henan.yfy.R;
import bratero.henan.yfy.Screens;
import bratero.henan.yfy.ui.activity.GuideActivity;
import bratero.henan.yfy.ui.fragment.ContactFragment;
import bratero.henan.yfy.ui.fragment.SettingCenterFragment;
import bratero.henan.yfy.ui.fragment.UserFragment;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.DecodingKeeper;
import bratero.henan.yfy.util.SettingKeeper;

/**
 * From the home screen's user-centre button: VIP status and invitation code,
 * redeem, orders with paging, settings, contact, logout, then Back on the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class UserActivityNewTest {
    /**
     * Shared with the static helpers below, which need it to mark orders paid.
     */
    static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start();
    }

    /**
     * Turns off touch mode before every test, so focus and D-pad keys behave as they do on a TV.
     */
    @Before
    public void tv() {
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(false);
    }

    @After
    public void endScreens() throws InterruptedException {
        Screens.end();
    }

    /**
     * Clicks the user-centre button on the home screen, drains queued work, then takes the
     * activity that the click started.
     */
    static UserActivityNew userCentre() {
        MainActivity main = home();
        main.findViewById(R.id.rlUserCenter).performClick();
        idle(0);
        return follow(main, UserActivityNew.class);
    }

    /**
     * Looks only at the first attached fragment of the given class and returns whether it is not
     * hidden. If none is attached, it returns false.
     */
    static boolean shown(UserActivityNew user, Class<? extends Fragment> cls) {
        for (Fragment f : user.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return !f.isHidden();
        }
        return false;
    }

    /** A paid order of the user, bought through the payment side. */
    static void paidOrder(String openId) throws Exception {
        // The request goes to the loopback address, so the backend started above answers it.
        // Product and channel are fixed; only the openid varies.
        String url = "http://127.0.0.1/supportcloud-user-producer/order/createOrderNew?productid=p3&channel=alipay&openid=" + openId;
        try (InputStream in = new URL(url).openStream()) {
            // Reads the whole response as one string, because the \A delimiter matches only at the
            // start of the input.
            String json = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            // The data field holds JSON as a string, so it is parsed a second time to reach
            // payOrderId.
            String payOrder = JsonParser.parseString(json).getAsJsonObject().get("data").getAsString();
            // Fails the test unless the server knew that order and marked it paid.
            assertTrue(server.markPaid(JsonParser.parseString(payOrder).getAsJsonObject().get("payOrderId").getAsString()));
        }
    }

    @Test
    public void vipStatusInvitationCodeSettingsAndContactTabs() throws Exception {
        // Makes the user VIP on the server before the screen opens, so the first load already sees
        // it.
        server.makeVip(loggedIn("00:00:00:00:13:01"));
        UserActivityNew user = userCentre();
        assertEquals("user", user.headerName.getText().toString());
        idleUntil(() -> user.imgVip.getVisibility() == View.VISIBLE, 10_000);
        // The expected expiry is now plus 30 days of 86,400,000 ms each, formatted the way the
        // screen shows it.
        String until = new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis() + 30 * 86_400_000L));
        assertEquals("会员到期时间:" + until, user.tvVipDate.getText().toString());
        assertEquals("1", AcKeeper.getIsVip(user));
        TextView code = user.findViewById(R.id.tvCode);
        // The invitation code arrives from the server some time after the screen opens.
        idleUntil(() -> code.getText().length() > 0, 10_000);
        assertTrue(code.isShown());

        // settings: Down the tabs, Right enters the rows, Right toggles a row, Center opens the guide
        for (int i = 0; i < 3; i++) key(user, KeyEvent.KEYCODE_DPAD_DOWN);
        // Three Downs from the first tab reach the settings tab, and focusing it is enough to show
        // its fragment.
        assertTrue(user.tvTabSet.hasFocus());
        assertTrue(shown(user, SettingCenterFragment.class));
        key(user, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(user.findViewById(R.id.rlSequence).hasFocus());
        key(user, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Right on the order row toggles it; the stored value and the label must change together.
        assertEquals("desc", SettingKeeper.getSequence());
        assertEquals("反向", ((TextView) user.findViewById(R.id.tvSequence)).getText().toString());
        key(user, KeyEvent.KEYCODE_DPAD_DOWN);
        key(user, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(1, DecodingKeeper.getDecoding());
        assertEquals("软解码", ((TextView) user.findViewById(R.id.tvDecode)).getText().toString());
        // Three more Downs move focus from the decoding row to the guide row.
        for (int i = 0; i < 3; i++) key(user, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(user.findViewById(R.id.rlGuide).hasFocus());
        key(user, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent guide = shadowOf(user).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        // The guide opened from settings must be marked as not the first run. The default of true
        // makes a missing extra fail the check.
        assertFalse(guide.getBooleanExtra("is_first", true));
        // Left from a row hands focus back to the settings tab.
        key(user, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(user.tvTabSet.hasFocus());

        key(user, KeyEvent.KEYCODE_DPAD_DOWN);
        // One Down moves to the next tab, which swaps the visible fragment and hides the settings
        // one.
        assertTrue(shown(user, ContactFragment.class));
        assertFalse(shown(user, SettingCenterFragment.class));
    }

    @Test
    public void redeemCodeEmptyWrongAndGood() throws Exception {
        // With NUM set to 1, the screen opens with the redeem input showing; nobody is logged in
        // yet.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserActivityNew.class).putExtra("NUM", 1);
        UserActivityNew user = Screens.show(UserActivityNew.class, intent);
        idle(0);
        EditText input = user.findViewById(R.id.etCode);
        View sure = user.findViewById(R.id.tvSure);
        TextView title = user.findViewById(R.id.tvExchangeDilogTitle);
        assertTrue(input.isShown());

        sure.performClick();
        idle(0);
        // An empty code is refused with a toast before any request is made.
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        input.setText("8888-0030");
        sure.performClick(); // logged out: nothing happens
        // Half a second with no result dialog confirms that the click did nothing.
        idleUntil(() -> false, 500);
        assertFalse(title.isShown());

        // Logging in only now means the same screen's next click goes to the server.
        loggedIn("00:00:00:00:15:01");
        input.setText("0000-0000");
        sure.performClick();
        idleUntil(title::isShown, 10_000);
        assertEquals("兑换失败", title.getText().toString());
        // While the result dialog is shown, it takes the place of the input.
        assertFalse(input.isShown());
        // After 5 s of looper time the dialog is gone and the input is back, emptied.
        idle(5000);
        assertTrue(input.isShown());
        assertEquals("", input.getText().toString());

        input.setText("8888-0030");
        sure.performClick();
        idleUntil(title::isShown, 10_000);
        assertEquals("兑换成功", title.getText().toString());
        // A good code makes the user VIP, which the screen shows after reloading the account.
        idleUntil(() -> user.imgVip.getVisibility() == View.VISIBLE, 10_000);
        assertEquals("1", AcKeeper.getIsVip(user));
    }

    @Test
    public void ordersPageInWhenTheLastRowsTakeFocus() throws Exception {
        String openId = loggedIn("00:00:00:00:16:01");
        // Twelve paid orders, which is more than the first page of ten can hold.
        for (int i = 0; i < 12; i++) paidOrder(openId);
        // NUM 2 opens the centre on the orders tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserActivityNew.class).putExtra("NUM", 2);
        UserActivityNew user = Screens.show(UserActivityNew.class, intent);
        android.support.v7.widget.RecyclerView list = user.findViewById(R.id.order_list);
        idleUntil(() -> list.getAdapter().getItemCount() > 0, 10_000);
        assertEquals(10, list.getAdapter().getItemCount());

        // Right moves focus into the list, and eight Downs then reach position 8, which brings in
        // the next page.
        key(user, KeyEvent.KEYCODE_DPAD_RIGHT);
        for (int i = 0; i < 8; i++) key(user, KeyEvent.KEYCODE_DPAD_DOWN);
        // The second page adds the last two orders, for 12 in all.
        idleUntil(() -> list.getAdapter().getItemCount() == 12, 10_000);
        assertEquals(12, list.getAdapter().getItemCount());
        // the row keeps focus and the user stays on the orders tab, down to the new rows
        assertEquals(8, list.getChildAdapterPosition(list.getFocusedChild()));
        assertTrue(shown(user, UserFragment.class));
        for (int i = 0; i < 3; i++) key(user, KeyEvent.KEYCODE_DPAD_DOWN);
        // Three more Downs land on the last row, 11, so the rows added later can be reached.
        assertEquals(11, list.getChildAdapterPosition(list.getFocusedChild()));

        // back on the user centre from another screen: the orders from page 1 again, paging in again
        Instrumentation ins = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        // Pausing and resuming, as when returning from another screen, reloads the list from the
        // first page.
        ins.callActivityOnPause(user);
        ins.callActivityOnResume(user);
        idleUntil(() -> list.getAdapter().getItemCount() == 10, 10_000);
        assertEquals(10, list.getAdapter().getItemCount());
        // Focusing position 8 directly, without any keys, is enough to page in again.
        list.getLayoutManager().findViewByPosition(8).requestFocus();
        idleUntil(() -> list.getAdapter().getItemCount() == 12, 10_000);
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void logoutFromTheUserCentreThenBackOnHomeAsksToExit() throws Exception {
        // Stores an account from an earlier run, so the home screen shows the user-centre button.
        loggedIn("00:00:00:00:12:01");
        MainActivity main = home();
        main.findViewById(R.id.rlUserCenter).performClick();
        idle(0);
        UserActivityNew user = follow(main, UserActivityNew.class);
        user.tvLoginOut.performClick();
        idle(0);
        RealLoginOutActivity logout = follow(user, RealLoginOutActivity.class);
        // a translucent panel: the system keeps the user centre below started, on the EventBus
        assertTrue(logout.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent}).getBoolean(0, false));
        // Quit logs the user out, finishes the user centre below and puts the home screen back in
        // its logged-out state.
        logout.findViewById(R.id.btnQuite).performClick();
        idle(0);
        assertFalse(AcKeeper.isLogin(main));
        assertTrue(user.isFinishing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnLogin).getVisibility());

        // Back on the home screen now starts the exit screen rather than closing the app.
        key(main, KeyEvent.KEYCODE_BACK);
        Intent exit = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginOutActivityNew.class.getName(), exit.getComponent().getClassName());
    }
}
