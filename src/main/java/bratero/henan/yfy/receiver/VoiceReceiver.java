/*
 * Turns three broadcast actions into EventBus MessageEvents: the pre action posts code 1000, next
 * posts 1001, and playchannel posts 1002 with the channelId extra. A null intent, a missing action
 * or any other action posts nothing.
 */
package bratero.henan.yfy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import bratero.henan.yfy.data.model.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class VoiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Checked first because calling equals on a null action would throw.
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals("com.otvcloud.newlive.pre")) {
                EventBus.getDefault().post(new MessageEvent(1000));
            } else if (intent.getAction().equals("com.otvcloud.newlive.next")) {
                EventBus.getDefault().post(new MessageEvent(1001));
            } else if (intent.getAction().equals("com.otvcloud.newlive.playchannel")) {
                // Null when the sender left the extra out; it is passed on unchanged.
                String channelId = intent.getStringExtra("channelId");
                EventBus.getDefault().post(new MessageEvent(1002, channelId));
            }
        }
    }
}
