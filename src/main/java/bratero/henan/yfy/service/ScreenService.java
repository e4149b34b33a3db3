/*
 * Counts minutes and opens ScreenImgActivity once the count reaches a limit. onStartCommand sets
 * the mode and starting count from the intent extras, and a one-minute timer started in onCreate
 * advances the count on the main thread. The count resets to zero while ScreenImgActivity is on
 * top, and on reaching 120 in mode 0 or 480 in mode 1. The activity is launched only if the app is
 * in the foreground, and onDestroy disposes the timer.
 */
package bratero.henan.yfy.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import bratero.henan.yfy.data.bean.LiveBeanNew;
import bratero.henan.yfy.ui.activity.ScreenImgActivity;
import bratero.henan.yfy.util.ActivityStackManager;
import bratero.henan.yfy.util.ApkUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ScreenService extends Service {
    /**
     * Minutes counted since the last reset; a new start command can overwrite it, which is how
     * callers restart the countdown.
     */
    private int time = 0;
    public static boolean isOpFavorite;
    private int type = 0;//0短屏保//1长屏保
    public static LiveBeanNew bean;
    public static long getLiveTime;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Each start command replaces mode and count; an intent with no extras sets both to 0,
            // meaning the short mode counting from zero.
            type = intent.getIntExtra("type", 0);
            time = intent.getIntExtra("time", 0);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // From API 26 a service launched with startForegroundService must call startForeground
        // promptly, so a channel and a bare notification are created here.
        if (Build.VERSION.SDK_INT >= 26) {
            // The remainder keeps the id within 0 to 9999.
            int notificationId = (int) (System.currentTimeMillis() % 10000);
            NotificationChannel channel = new NotificationChannel("yxds", "yxds", NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(getApplicationContext(), "yxds").build();
            startForeground(notificationId, notification);
        }

        // First tick after one minute, then every minute; ticks are observed on the main thread,
        // the same thread as onStartCommand, so time is only changed there.
        timeDisposable.add(Observable.interval(1, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        time += 1;

                        // With a null or empty stack no branch runs, so the count keeps growing
                        // and nothing is launched.
                        if (ActivityStackManager.getInstance().activityStack != null && ActivityStackManager.getInstance().activityStack.size() > 0) {
                            // While the screensaver itself is on top the count is held at zero, so
                            // a fresh period starts after it closes.
                            if (ActivityStackManager.getInstance().getLastActivity().getClass() == ScreenImgActivity.class) {
                                time = 0;
                            } else {
                                if (type == 1) {
                                    // Exact match on the 480th tick, 8 hours from a zero count;
                                    // e.g. a count set to 0 reaches 480 after 480 one-minute
                                    // ticks, then resets and launches.
                                    if (time == 480) {
                                        time = 0;
                                        // The reset above happens even in the background, so a
                                        // full period must pass again before the next attempt.
                                        if (ApkUtil.isAppForeground()) {
                                            Intent intent = new Intent(ScreenService.this, ScreenImgActivity.class);
                                            // Starting an activity from a service context requires
                                            // a new task.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        }
                                    }
                                } else {
                                    // Short mode fires on the 120th tick, 2 hours from a zero
                                    // count.
                                    if (time == 120) {
                                        time = 0;
                                        if (ApkUtil.isAppForeground()) {
                                            Intent intent = new Intent(ScreenService.this, ScreenImgActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * Initialized with the instance, before onCreate runs, so it exists when the timer is added to
     * it.
     */
    private CompositeDisposable timeDisposable = new CompositeDisposable();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timeDisposable != null) {
            // Stops the timer so no ticks run after the service ends.
            timeDisposable.dispose();
        }
    }
}
