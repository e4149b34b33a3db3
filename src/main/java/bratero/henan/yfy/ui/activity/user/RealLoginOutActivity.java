/*
 * Shows a confirmation screen with cancel and quit buttons: cancel just closes it, while quit
 * clears state through AcKeeper, posts a MessageEvent(20) on the default EventBus and closes.
 * While the screen is open, every key press restarts a one-second countdown that launches
 * ScreenService. The activity registers itself with ActivityStackManager on create and removes
 * itself on destroy.
 */
package bratero.henan.yfy.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import bratero.henan.yfy.R;
import bratero.henan.yfy.data.model.MessageEvent;
import bratero.henan.yfy.service.ScreenService;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.ActivityStackManager;

import org.greenrobot.eventbus.EventBus;

public class RealLoginOutActivity extends Activity {

    // Starts the screen service once no key has been pressed for a second
    Handler startServiceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10086) {
                Intent intent = new Intent(RealLoginOutActivity.this, ScreenService.class);
                intent.putExtra("type", 0);
                intent.putExtra("time", 0);
                // From API 26 a background app cannot use startService, so the foreground variant
                // is used there.
                if (Build.VERSION.SDK_INT >= 26) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_out_real);
        ButterKnife.bind(this);
        ActivityStackManager.getInstance().pushOneActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @OnClick({R.id.btnQuite, R.id.btnCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                finish();
                break;

            case R.id.btnQuite:
                // State is cleared before the event is posted, so subscribers handling it run
                // after the clear.
                AcKeeper.clear(this);
                EventBus.getDefault().post(new MessageEvent(20));

                finish();
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Dropping the pending message first makes the delay count from the latest key: key
            // downs at 0 ms and 600 ms start the service at 1600 ms, not 1000 ms.
            startServiceHandler.removeMessages(10086);
            startServiceHandler.sendEmptyMessageDelayed(10086, 1000);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing queued messages keeps a finished activity from starting the service.
        if (startServiceHandler != null) {
            startServiceHandler.removeMessages(10086);
            startServiceHandler.removeCallbacksAndMessages(null);
        }
        ActivityStackManager.getInstance().popOneActivity(this);
    }
}
