/*
 * Shows one image, loaded from the img_url extra, and keeps itself in ActivityStackManager's stack
 * for its lifetime. Each key press restarts a one-second timer; when it fires, ScreenService is
 * started with mode 0 and count 0, restarting its screensaver countdown. Analytics session calls
 * are skipped when App reports isTCL.
 */
package bratero.henan.yfy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import bratero.henan.yfy.App;
import bratero.henan.yfy.R;
import bratero.henan.yfy.service.ScreenService;
import bratero.henan.yfy.util.ActivityStackManager;
import bratero.henan.yfy.util.GlideUtils;

public class BigImageActivity extends AppCompatActivity {

    @BindView(R.id.iv_big_img)
    ImageView ivBigImg;

    private String imgUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_img);
        ButterKnife.bind(this);
        // Paired with popOneActivity in onDestroy so the stack ScreenService inspects matches this
        // activity's lifetime.
        ActivityStackManager.getInstance().pushOneActivity(this);

        imgUrl = getIntent().getStringExtra("img_url");
        // Without img_url the image view is left empty.
        if (imgUrl != null) {
            if (isDestroy(this)) return;
            GlideUtils.loadImageNoBg(imgUrl, BigImageActivity.this, ivBigImg);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!App.getInstance().isTCL) {
            MobclickAgent.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!App.getInstance().isTCL) {
            MobclickAgent.onPause(this);
        }
    }

    /**
     * Treats a null, finishing, or destroyed activity as unusable; isDestroyed only exists from
     * API 17, hence the version check before calling it.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down counts; removing the pending message first means a burst of presses starts
        // the service once, one second after the last press.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            idleTimeoutHandler.removeMessages(10086);
            idleTimeoutHandler.sendEmptyMessageDelayed(10086, 1000);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Built on the main thread with no looper argument, so messages are handled on the main
     * looper.
     */
    Handler idleTimeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10086) {
                Intent intent = new Intent(BigImageActivity.this, ScreenService.class);
                // Mode 0 with count 0 puts the service back on the short countdown from zero.
                intent.putExtra("type", 0);
                intent.putExtra("time", 0);
                //startForegroundService之后，一定要在5秒钟以内设置为前台Service
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        idleTimeoutHandler.removeMessages(10086);
        // Clears every pending message and callback so no service start fires after the activity
        // is gone.
        idleTimeoutHandler.removeCallbacksAndMessages(null);

        ActivityStackManager.getInstance().popOneActivity(this);
    }
}
