/*
 * Shows a four-page guide where the left and right D-pad keys step between guide1 and guide4, and
 * the MAC label appears only on the first page. Leaving, by pressing right on the last page or
 * back on any page, either opens the main activity when is_first is true or just finishes. Every
 * key-down restarts a one-second timer in serviceHandler, and when that timer fires ScreenService
 * is started, so the service starts only after a second with no key presses. onDestroy cancels the
 * timer and removes the activity from ActivityStackManager.
 */
package bratero.henan.yfy.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import bratero.henan.yfy.R;
import bratero.henan.yfy.data.TrackerLoader;
import bratero.henan.yfy.service.ScreenService;
import bratero.henan.yfy.util.ActivityIntentUtil;
import bratero.henan.yfy.util.ActivityStackManager;
import bratero.henan.yfy.util.IpUtil;
import bratero.henan.yfy.util.MacKeeper;

public class GuideActivity extends AppCompatActivity {
    @BindView(R.id.iv_big_img)
    ImageView ivBigImg;
    @BindView(R.id.tv_mac)
    TextView tvMac;

    /**
     * Read from the "is_first" extra in onCreate, with true as the default, and decides whether
     * leaving the guide launches the main activity.
     */
    private boolean isFirst = true;
    /**
     * Index of the page on screen, from 0 to 3; it stays in that range because right has no case
     * past 3 and left has no case at 0.
     */
    private int pos = 0;
    /**
     * Opening time of the page; it is reset to 0 after the page record is sent, so the back key
     * sends that record only once.
     */
    private long pageRecordStartTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_img);
        ButterKnife.bind(this);
        ActivityStackManager.getInstance().pushOneActivity(this);

        pageRecordStartTime = System.currentTimeMillis();//开始时间记录

        // MacKeeper is filled from IpUtil only when it holds an empty value, so a MAC that is
        // already stored is reused.
        if (MacKeeper.getMac().equals("")) {
            MacKeeper.setMac(IpUtil.getIptvMacString(this));
        }
        ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide1));
        isFirst = getIntent().getBooleanExtra("is_first", true);

        /**
         * mac地址显示
         */
        tvMac.setVisibility(View.VISIBLE);
        tvMac.setText("Mac地址：" + MacKeeper.getMac());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only key-down events drive paging; key-up events and every event after this block still
        // reach super at the end.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Removing the pending message before posting again keeps a single 10086 message
            // queued, so ScreenService starts one second after the last key-down rather than once
            // per press.
            serviceHandler.removeMessages(10086);
            serviceHandler.sendEmptyMessageDelayed(10086, 1000);

            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                switch (pos) {
                    case 0:
                        pos = 1;
                        ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide2));
                        tvMac.setVisibility(View.GONE);
                        break;
                    case 1:
                        pos = 2;
                        ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide3));
                        tvMac.setVisibility(View.GONE);
                        break;
                    case 2:
                        pos = 3;
                        ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide4));
                        tvMac.setVisibility(View.GONE);
                        break;
                    case 3:
                        // On the last page, right leaves the guide the same way back does, passing
                        // on the "show_token_failed_toast" extra with false as the default.
                        if (isFirst) {
                            ActivityIntentUtil.getInstance().startMainActivity(this, true, getIntent().getBooleanExtra("show_token_failed_toast", false));
                            finish();
                        } else {
                            finish();
                        }
                        break;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                switch (pos) {
                    case 1:
                        pos = 0;
                        ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide1));
                        // Page 0 is the only page with the MAC label, so coming back to it shows
                        // the label again and refreshes its text.
                        tvMac.setVisibility(View.VISIBLE);
                        tvMac.setText("Mac地址：" + MacKeeper.getMac());
                        break;
                    case 2:
                        pos = 1;
                        ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide2));
                        tvMac.setVisibility(View.GONE);
                        break;
                    case 3:
                        pos = 2;
                        ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide3));
                        tvMac.setVisibility(View.GONE);
                        break;
                }
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back logs a button record, leaves the guide, then sends a page record covering
                // pageRecordStartTime up to now.
                TrackerLoader.appButtonRecord("button2-1");
                if (isFirst) {
                    ActivityIntentUtil.getInstance().startMainActivity(this, true, getIntent().getBooleanExtra("show_token_failed_toast", false));
                    finish();
                } else {
                    finish();
                }
                if (pageRecordStartTime != 0) {
                    TrackerLoader.appPageRecord("page1-1",
                            pageRecordStartTime,
                            System.currentTimeMillis());
                    pageRecordStartTime = 0;
                }
            }
        }
        // Returning super's result means handled keys, back included, still get the default
        // activity handling.
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the handler's queue stops a pending 10086 message from starting ScreenService
        // after the activity is gone.
        serviceHandler.removeMessages(10086);
        serviceHandler.removeCallbacksAndMessages(null);
        ActivityStackManager.getInstance().popOneActivity(this);
    }
    Handler serviceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10086) {
                Intent intent = new Intent(GuideActivity.this, ScreenService.class);
                intent.putExtra("type", 0);
                intent.putExtra("time", 0);
                // On Android O and later the service is started with startForegroundService; both
                // extras, type and time, are 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            }
        }
    };
}
