/*
 * Checks the logout panel against the stored account. Cancel finishes the screen and leaves the
 * user logged in. Quit wipes the account, posts exactly one event of type 20 on the default
 * EventBus and finishes. A subscriber registered for the test records the event types it gets, and
 * the finally block unregisters it so it does not stay on the bus for other tests.
 */
package bratero.henan.yfy.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bratero.henan.yfy.R;
import bratero.henan.yfy.data.model.MessageEvent;
import bratero.henan.yfy.util.AcKeeper;

/** Logout clears the account and tells the other screens (event 20); cancel keeps it. */
@RunWith(RobolectricTestRunner.class)
public class RealLoginOutActivityTest {

    /**
     * Collects the type of every MessageEvent posted while it is registered, in arrival order.
     */
    public static class Screens {
        public final List<Integer> events = new ArrayList<>();

        @Subscribe
        public void onMessageEvent(MessageEvent event) {
            events.add(event.type);
        }
    }

    @Test
    public void logoutClearsTheAccountAndTellsTheScreens() {
        Application app = RuntimeEnvironment.getApplication();
        AcKeeper.setUserInfo(app, "7", "user", "", "", "open-7", "1", "0");
        Screens screens = new Screens();
        EventBus.getDefault().register(screens);
        try {
            RealLoginOutActivity cancel = Robolectric.buildActivity(RealLoginOutActivity.class).setup().get();
            // Cancel runs first, so the same stored account is still present for the quit screen.
            cancel.onViewClicked(cancel.findViewById(R.id.btnCancel));
            assertTrue(cancel.isFinishing());
            assertTrue(AcKeeper.isLogin(app));

            RealLoginOutActivity quit = Robolectric.buildActivity(RealLoginOutActivity.class).setup().get();
            quit.onViewClicked(quit.findViewById(R.id.btnQuite));
            assertFalse(AcKeeper.isLogin(app));
            assertEquals("", AcKeeper.getOpenId(app));
            // Cancel must post nothing, so the single event counted comes from quit.
            assertEquals(1, screens.events.size());
            assertEquals(20, (int) screens.events.get(0));
            assertTrue(quit.isFinishing());
        } finally {
            EventBus.getDefault().unregister(screens);
        }
    }
}
