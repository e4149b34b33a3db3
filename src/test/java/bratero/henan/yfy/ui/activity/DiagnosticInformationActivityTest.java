/*
 * Checks DiagnosticInformationActivity's device rows and its log upload against the local backend.
 * A log file is written first, then the screen is shown through Screens. Its rows are compared
 * with Build and MacKeeper values, and the CDN row waits for its ping. The send-log button is then
 * clicked twice, first with UploadKeeper cleared and then with keys set. The backend's recorded
 * log posts, counted before the clicks, show whether an upload happened and what it carried.
 */
package bratero.henan.yfy.ui.activity;

import static bratero.henan.yfy.Screens.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.view.View;

import java.io.FileWriter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bratero.henan.yfy.BackendServer;
import bratero.henan.yfy.Screens;
import bratero.henan.yfy.util.FileUtils;
import bratero.henan.yfy.util.MacKeeper;
import bratero.henan.yfy.util.UploadKeeper;

/** Device rows; "send log" uploads the log file only with the upload keys, and shows the result code. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticInformationActivityTest {
    /**
     * Kept so the test can read the log posts the backend received.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void endScreens() throws InterruptedException {
        // Closes the screens Screens opened, so none carries its work into the next test.
        Screens.end();
    }

    @Test
    public void sendLogUploadsTheLogAndShowsTheCode() throws Exception {
        // Written before the screen opens so the upload has content. The last assertion finds
        // "player started" in the posted body.
        try (FileWriter w = new FileWriter(FileUtils.getLogDir(RuntimeEnvironment.getApplication()) + "logcat-yxds.log")) {
            w.write("  player started\n");
        }
        DiagnosticInformationActivity a = Screens.show(DiagnosticInformationActivity.class, null);
        assertEquals("设备型号：" + Build.MODEL, a.tvEquipmentType.getText().toString());
        assertEquals("Mac地址：" + MacKeeper.getMac(), a.tvMac.getText().toString());
        assertEquals("V3.4.40", a.tvPlayerVersion1.getText().toString());
        idleUntil(() -> a.tvCDN.getText().length() > 0, 10_000); // from ping, of the answered domain
        assertTrue(a.tvEquipmentIP.getText().toString().startsWith("设备IP："));
        assertEquals("CDN信息：localhost (127.0.0.1)", a.tvCDN.getText().toString());
        // Posts from earlier tests may already be recorded on the shared server, so the count
        // taken here marks where this test's posts begin.
        int before = server.logPosts().size();

        UploadKeeper.clear(); // no upload keys yet: nothing is sent
        a.onViewClicked(a.tvSendLog);
        // The condition never holds, so this idles a fixed 1.1 s, giving an upload that was
        // wrongly sent time to reach the server before the count is compared.
        idleUntil(() -> false, 1100);
        assertEquals(before, server.logPosts().size());
        assertEquals(View.GONE, a.llUpdateLogResult.getVisibility());

        UploadKeeper.setAKSK("local-ak", "local-sk");
        a.onViewClicked(a.tvSendLog);
        // Waits until the result panel appears, which happens only after the upload answers.
        idleUntil(() -> a.llUpdateLogResult.getVisibility() == View.VISIBLE, 10_000);
        assertEquals(View.VISIBLE, a.rlSuccess.getVisibility());
        assertEquals(View.GONE, a.progressBar.getVisibility());
        // Only the label and the shape of the code, one or more digits, are checked, not its
        // value.
        assertTrue(a.tvSubmitCode.getText().toString().matches("错误编号为：\\d+"));
        // The entry at index before is the first post after the count, the one this click caused.
        assertTrue(server.logPosts().get(before).contains("player started"));
    }
}
