/*
 * Decodes a drawable resource to a bitmap, scales it to an exact pixel size with filtering and
 * wraps it as a BitmapDrawable. The resource must decode to a bitmap, since createScaledBitmap is
 * given the decoded result without a check.
 */
package bratero.henan.yfy.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

/**
 * 图片工具
 */
public class BitmapUtil {

    /**
     * The drawable resource scaled to width x height pixels, for a seek bar thumb.
     */
    public static BitmapDrawable getSeekThumbDrawable(Context context, int resId, int width, int height) {
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), resId);
        // The final size is the width and height given, whatever density scaling decodeResource
        // applied.
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        return new BitmapDrawable(context.getResources(), scaled);
    }
}
