/*
 * Debounces taps with a single static timestamp shared by every caller.
 */
package bratero.henan.yfy.util;

import android.util.Log;

/**
 * 防止多次点击
 */

public class ClickUtils1 {
    // 两次点击按钮之间的点击间隔不能少于200毫秒
    private static final int MIN_CLICK_DELAY_TIME = 200;
    /**
     * Starts at 0, so the first call is never treated as a fast click.
     */
    private static long lastClickTime;
    /**
     * 防止多次点击
     *
     * @return 是否为快速点击
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        Log.e("111111", "isFastClick: " + lastClickTime);
        // Only accepted taps move the baseline: with a tap accepted at 1000, a tap at 1150 returns
        // true, and one at 1250 returns false and becomes the new baseline.
        if (currentTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = currentTime;
        Log.e("111112", "isFastClick: " + lastClickTime);
        return false;
    }
}
