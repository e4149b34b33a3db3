/*
 * Grows a view when it takes focus and shrinks it back when it loses focus, using a 150 ms
 * animation on both axes. The two-argument form grows the view to 1.1 times its size.
 */
package bratero.henan.yfy.util;

import android.view.View;

/**
 * description：焦点放大
 */

public class ViewUtils {

    private static final float DEFAULT_SCALE = 1.1f;

    public static void scaleView(View view, boolean focus) {
        scaleView(view, DEFAULT_SCALE, focus);
    }

    /**
     * Scales the view to scale when it gains focus and back to its normal size when it loses it.
     */
    public static void scaleView(View view, float scale, boolean focus) {
        // Losing focus always returns the view to 1.0, whatever scale was used to grow it.
        float to = focus ? scale : 1.0f;
        view.animate().scaleX(to).scaleY(to).setDuration(150).start();
    }
}
