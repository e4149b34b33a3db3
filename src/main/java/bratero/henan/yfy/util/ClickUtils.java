/*
 * Rate-limits clicks across the whole app with one static timestamp. A click is taken only when at
 * least 1000 ms have passed since the last taken one, e.g. clicks at 5000, 5600 and 6000 ms give
 * true, false, true.
 */
package bratero.henan.yfy.util;

/**
 * 防止多次点击
 */

public class ClickUtils {
    // 两次点击按钮之间的点击间隔不能少于1000毫秒
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starts at 0, so the first click is always taken; only taken clicks update it.
     */
    private static long lastClickTime;

    /**
     * @return true when the click is taken: at least MIN_CLICK_DELAY_TIME since the last taken one
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }
}
