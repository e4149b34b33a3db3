/*
 * Glide bitmap transformation that draws the source as a rounded rectangle and squares off any
 * corner that is switched off. The radius and the corner flags also form the key Glide uses to
 * tell transformations apart in its memory and disk caches. The constructor fixes the radius,
 * setNeedCorner picks the corners, and transform paints the output onto a pooled bitmap.
 */
package bratero.henan.yfy.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角变换，可分别指定四个角是否圆角
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "bratero.henan.yfy.util.GlideRoundTransform";
    /**
     * Corner radius in pixels, converted from the dp value given to the constructor.
     */
    private final float radius;
    /**
     * All four corners are rounded unless setNeedCorner says otherwise; the key is built from
     * these fields on each call, so changing them changes the cache identity.
     */
    private boolean leftTop = true;
    private boolean rightTop = true;
    private boolean rightBottom = true;
    private boolean leftBottom = true;

    public GlideRoundTransform(Context context, float dp) {
        // For example, 5 dp on a density-2 screen gives a 10 px radius.
        radius = context.getResources().getDisplayMetrics().density * dp;
    }

    /**
     * Picks the corners to round, in the order left-top, right-top, right-bottom, left-bottom.
     */
    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean rightBottom, boolean leftBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.rightBottom = rightBottom;
        this.leftBottom = leftBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output keeps the source's size; outWidth and outHeight are not used.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The CLAMP shader paints the source's own pixels wherever this paint draws, so the corner
        // rectangles below restore the original image rather than a flat colour.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // Corners that stay square are painted over with plain rectangles.
        if (!leftTop) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (!rightTop) {
            canvas.drawRect(width - radius, 0, width, radius, paint);
        }
        if (!rightBottom) {
            canvas.drawRect(width - radius, height - radius, width, height, paint);
        }
        if (!leftBottom) {
            canvas.drawRect(0, height - radius, radius, height, paint);
        }
        return result;
    }

    private String key() {
        // Joins ID, radius and the four flags, so equals, hashCode and the disk cache key all
        // change together when any of them differs.
        return ID + radius + leftTop + rightTop + rightBottom + leftBottom;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }
}
