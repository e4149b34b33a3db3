/*
 * Registers the test object on the default EventBus for each test and records every MessageEvent
 * as its type, followed by ':' and the path when one is set. Each test registers a receiver for
 * chosen actions, broadcasts through the application and idles the main looper so that delivery
 * and posting finish. It then compares the recorded list.
 */
package bratero.henan.yfy.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bratero.henan.yfy.data.model.MessageEvent;

/** Voice/remote broadcasts and the home key, their receivers registered as live TV does. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final List<String> events = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        events.add(event.type + (event.path == null ? "" : ":" + event.path));
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        // The default EventBus outlives the test instance; if this one stayed registered, it would
        // also record events from later tests.
        EventBus.getDefault().unregister(this);
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        // Broadcasts are delivered on the main looper, so without idle() the receiver would not
        // yet have run when send returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void voiceActionsBecomeChannelEvents() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.otvcloud.newlive.pre");
        filter.addAction("com.otvcloud.newlive.next");
        filter.addAction("com.otvcloud.newlive.playchannel");
        VoiceReceiver voiceReceiver = new VoiceReceiver();
        app.registerReceiver(voiceReceiver, filter);
        send(new Intent("com.otvcloud.newlive.pre"));
        send(new Intent("com.otvcloud.newlive.next"));
        send(new Intent("com.otvcloud.newlive.playchannel").putExtra("channelId", "102"));
        // The filter lacks this action, so it is never delivered and adds nothing to the list.
        send(new Intent("com.otvcloud.newlive.other"));
        app.unregisterReceiver(voiceReceiver);
        assertEquals("[1000, 1001, 1002:102]", events.toString()); // each once
    }

    @Test
    public void homeKeyPostsTheReleaseEvent() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        HomeReceiver homeReceiver = new HomeReceiver();
        app.registerReceiver(homeReceiver, filter);
        // The recentapps broadcast reaches the receiver but posts nothing; only the homekey reason
        // adds the single 1003.
        send(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        send(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        app.unregisterReceiver(homeReceiver);
        assertEquals("[1003]", events.toString());
    }
}
