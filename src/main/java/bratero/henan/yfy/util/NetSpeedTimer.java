/*
 * Samples NetSpeed on a java.util.Timer and posts each result text to the caller's Handler as a
 * NET_SPEED_TIMER_DEFAULT message. Delay and period are set through the chained setters before
 * startSpeedTimer is called. startSpeedTimer replaces any running timer, and stopSpeedTimer
 * cancels it.
 */
package bratero.henan.yfy.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时采样网速，以消息 NET_SPEED_TIMER_DEFAULT（obj 为网速文字）发给调用方的 Handler
 */
public class NetSpeedTimer {
    public static final int NET_SPEED_TIMER_DEFAULT = 101010;

    private final Context context;
    private final NetSpeed netSpeed;
    private final Handler handler;
    private long delayTime = 1000;
    private long periodTime = 1000;
    private Timer timer;

    public NetSpeedTimer(Context context, NetSpeed netSpeed, Handler handler) {
        this.context = context.getApplicationContext();
        this.netSpeed = netSpeed;
        this.handler = handler;
    }

    public NetSpeedTimer setDelayTime(long delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public NetSpeedTimer setPeriodTime(long periodTime) {
        this.periodTime = periodTime;
        return this;
    }

    public void startSpeedTimer() {
        stopSpeedTimer();
        // A cancelled Timer cannot be scheduled again, so each start creates a new one.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the timer's thread, so the speed is sampled there, and the Handler
                // delivers the message on its own looper's thread.
                Message msg = handler.obtainMessage(NET_SPEED_TIMER_DEFAULT, netSpeed.getNetSpeed(context.getApplicationInfo().uid));
                handler.sendMessage(msg);
            }
        }, delayTime, periodTime);
    }

    public void stopSpeedTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
