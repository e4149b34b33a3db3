/*
 * Opens the exit screen both logged out and logged in, against a local backend, and checks which
 * panel it shows and whether quitting ends the process. Quitting calls System.exit, so each quit
 * runs under a security manager that turns the exit into an exception. The teardown removes that
 * manager and the record of killed processes, so the next test does not inherit either.
 */
package bratero.henan.yfy.ui.activity.user;

import static bratero.henan.yfy.Screens.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.security.Permission;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import bratero.henan.yfy.BackendServer;
import bratero.henan.yfy.util.AcKeeper;

/** The exit question when logged out, cancel, quit, quit with a reason. */
@RunWith(RobolectricTestRunner.class)
public class LoginOutActivityNewTest {

    /** Quitting ends with System.exit: this turns it into an exception the test catches. */
    static class NoExit extends SecurityManager {
        /**
         * Permits every other check, so once this manager is installed only exiting is blocked.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            // The status only goes into the message; callers rely on the fact that it was thrown.
            throw new SecurityException("exit " + status);
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @After
    public void allowExit() {
        // Without this, any later System.exit in the same JVM would still throw.
        System.setSecurityManager(null);
        ShadowProcess.clearKilledProcesses();
    }

    /**
     * Returns true only when the click led to System.exit and the process had already been
     * recorded as killed by then. If no exit happens within about 3 s of looper time, it returns
     * false.
     */
    private static boolean quits(Runnable click) throws InterruptedException {
        System.setSecurityManager(new NoExit());
        try {
            click.run();
            // A never-true condition just lets queued work run for the full 3 s, giving a delayed
            // exit time to fire.
            idleUntil(() -> false, 3000);
            return false;
        } catch (SecurityException e) {
            return ShadowProcess.wasKilled(android.os.Process.myPid());
        }
    }

    @Test
    public void loggedOutAsksWhyAndQuitsWithTheChosenReason() throws Exception {
        LoginOutActivityNew a = Robolectric.buildActivity(LoginOutActivityNew.class).setup().get();
        // Logged out, the question panel appears once its reasons are loaded.
        idleUntil(() -> a.llTwo.getVisibility() == View.VISIBLE, 10_000);
        assertEquals(View.GONE, a.llOne.getVisibility());
        assertEquals("您为什么要离开？", a.tvTitle.getText().toString());
        assertEquals(3, a.vgOption.getAdapter().getItemCount());

        // Quitting with no reason chosen only shows a toast and keeps the screen open.
        a.onViewClicked(a.btnUnLoginQuite);
        assertEquals("您还未选择退出理由", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // Waits until all three reason rows exist as views before clicking the second one.
        idleUntil(() -> a.vgOption.getChildCount() == 3, 5000);
        a.vgOption.getChildAt(1).performClick();
        assertTrue(quits(() -> a.onViewClicked(a.btnUnLoginQuite)));
    }

    @Test
    public void loggedInSkipsTheQuestionCancelClosesQuitEnds() throws Exception {
        // Stores a logged-in account, so the screen skips the question and shows the plain panel.
        AcKeeper.setUserInfo(RuntimeEnvironment.getApplication(), "1", "u", "", "", "open-1", "0", "0");
        LoginOutActivityNew a = Robolectric.buildActivity(LoginOutActivityNew.class).setup().get();
        assertEquals(View.VISIBLE, a.llOne.getVisibility());
        a.onViewClicked(a.btnCancel);
        assertTrue(a.isFinishing());

        // A second instance is built because the first is already finishing after cancel.
        LoginOutActivityNew b = Robolectric.buildActivity(LoginOutActivityNew.class).setup().get();
        assertTrue(quits(() -> b.onViewClicked(b.btnQuite)));
    }
}
