/*
 * Turns the system's close-dialogs broadcast into an EventBus MessageEvent(1003). The event is
 * posted only when the broadcast's reason extra is exactly "homekey"; every other reason is
 * ignored.
 */
package bratero.henan.yfy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import bratero.henan.yfy.data.model.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Home key: the system closes its dialogs with reason "homekey"; the players and the home screen
 * handle event 1003.
 */
public class HomeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            // equals is called on the literal, so a broadcast without a reason extra gives null
            // here and simply fails the test.
            if ("homekey".equals(intent.getStringExtra("reason"))) {
                EventBus.getDefault().post(new MessageEvent(1003));
            }
        }
    }
}
