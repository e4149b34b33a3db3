/*
 * Drives DataLoader and HNDataLoder against a local backend started before each test. Each request
 * hands its result to a lambda that fills an AtomicReference. Retrofit delivers on the paused main
 * looper, so await idles the looper with real sleeps until the reference is set. The tests cover
 * the auth token, the live channel list with its schedule, channel authorisation before and after
 * VIP status, and the play-URL gateway reply.
 */
package bratero.henan.yfy.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.grtech.Grtech;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bratero.henan.yfy.BackendServer;
import bratero.henan.yfy.data.bean.AppAuthBean;
import bratero.henan.yfy.data.bean.LiveBeanNew;
import bratero.henan.yfy.data.model.ProgramAuthenticationBigBean;

/** The data layer against the backend replacement (stubs/server), answers computed from its data files. */
@RunWith(RobolectricTestRunner.class)
public class DataLoaderTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The server handle is kept for markScanned and makeVip in the authorisation test.
        server = BackendServer.start();
    }

    /** Idles the main looper (where Retrofit delivers) with real sleeps until the listener has answered. */
    static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // Waits at most 10 s of real time and returns null on timeout. A missing answer therefore
        // surfaces as a failed assertion or a NullPointerException in the caller.
        long end = System.currentTimeMillis() + 10_000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            // idle() runs only the tasks already due; the sleep lets OkHttp's threads finish and
            // post the callback.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ref.get();
    }

    @Test
    public void appAuthAnswersAToken() throws Exception {
        AtomicReference<AppAuthBean> got = new AtomicReference<>();
        AtomicReference<String> msg = new AtomicReference<>();
        new DataLoader().appAuth(true, "00:11:22:33:44:55", "" + System.currentTimeMillis(), (data, m) -> {
            got.set(data);
            msg.set(m);
        });
        // The message is awaited because the callback sets it after the bean, so the bean is
        // present once the message is.
        assertEquals("0", await(msg));
        assertTrue(got.get().data.token.length() > 0);
        assertEquals("9022", got.get().data.channelId);
    }

    @Test
    public void liveChannelListLoads() throws Exception {
        AtomicReference<LiveBeanNew> got = new AtomicReference<>();
        new DataLoader().blocksVodsTvNew("live", "", (data, m) -> got.set(data));
        LiveBeanNew live = await(got);
        // Block 0 carries the name the backend data gives. Block 2 has render type 2 and first
        // item 201, and the schedule map is keyed by that same element id.
        assertEquals("我的收藏", live.data.get(0).block_name);
        LiveBeanNew.Data local = live.data.get(2);
        assertEquals(2, local.caterender_type);
        assertEquals("201", local.contents.get(0).contents.get(0).element_id);
        assertTrue(live.schedule.get("201").get(0).program_name.length() > 0);
    }

    @Test
    public void freeChannelPassesAndPaidOnePassesOnlyForVip() throws Exception {
        // The openId that markScanned returns is passed to every authorisation below.
        String openId = server.markScanned("00:11:22:33:44:66");
        ProgramAuthenticationBigBean free = authorise("101", openId);
        assertEquals(0, free.data.code);
        // A passing answer carries an encrypted URL that must decrypt to the requested channel's
        // live path.
        assertTrue(Grtech.decrypt(free.data.url, "0", "0").contains("/live/101"));
        ProgramAuthenticationBigBean paid = authorise("103", openId);
        // The paid channel gets code 1 and no URL until makeVip; after that the same request gets
        // code 0.
        assertEquals(1, paid.data.code);
        assertNull(paid.data.url);
        server.makeVip(openId);
        assertEquals(0, authorise("103", openId).data.code);
    }

    private static ProgramAuthenticationBigBean authorise(String channel, String openId) throws Exception {
        AtomicReference<ProgramAuthenticationBigBean> got = new AtomicReference<>();
        new DataLoader().programAuthenticationBig(channel, openId, "Live", "", "", "", (data, m) -> got.set(data));
        ProgramAuthenticationBigBean bean = await(got);
        // Each answer echoes the requested channel in programeId, which ties the bean to its
        // request.
        assertEquals(channel, bean.programeId);
        return bean;
    }

    @Test
    public void hnPlayUrlReachesTheGateway() throws Exception {
        AtomicReference<String> got = new AtomicReference<>();
        // The reply is split on spaces: its first word must be True, and its last a URL under /hn/
        // named after the requested id.
        new HNDataLoder("http://127.0.0.1:80").playUrl("1", "hn-101", (data, m) -> got.set(data));
        String[] reply = await(got).split(" ");
        assertEquals("True", reply[0]);
        assertTrue(reply[reply.length - 1].startsWith("http://127.0.0.1/hn/hn-101"));
    }
}
