/*
 * Hosts the VIP fragment beside the contact fragment in a bare activity, logged in as a user the
 * local backend knows. It checks that the invitation code loaded from the server is six digits
 * shown in a typeface other than the default.
 */
package bratero.henan.yfy.ui.fragment;

import static bratero.henan.yfy.Screens.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import bratero.henan.yfy.BackendServer;
import bratero.henan.yfy.util.AcKeeper;

/** The invitation code of the signed-in user, in the given font; the contact page comes up beside it. */
@RunWith(RobolectricTestRunner.class)
public class VipFragmentTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start();
    }

    @Test
    public void showsTheInvitationCode() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Produces an openId the server knows. The account is stored only after the host exists,
        // because the host serves as the context.
        String openId = server.markScanned("00:11:22:33:44:77");
        AcKeeper.setUserInfo(host, "9", "user", "", "", openId, "0", "0");
        VipFragment vip = new VipFragment();
        ContactFragment contact = new ContactFragment();
        // commitNow attaches both fragments synchronously, so their views exist as soon as it
        // returns.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, vip).add(android.R.id.content, contact).commitNow();
        assertNotNull(contact.getView());

        // The code arrives asynchronously; up to 10 s is allowed for it.
        idleUntil(() -> vip.tvCode.getText().length() > 0, 10_000);
        assertTrue(vip.tvCode.getText().toString().matches("\\d{6}"));
        assertNotSame(Typeface.DEFAULT, vip.tvCode.getTypeface());
    }
}
