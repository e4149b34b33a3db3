/*
 * Static helpers that hand an image URL or resource id to Glide and bind the result to an
 * ImageView, each with a different set of request options (plain, placeholder and error drawable,
 * cross-fade, rounded corners, circle crop, default screen image). Every method first checks the
 * Context and does nothing when it is null, so callers get no load and no exception in that case.
 */
package bratero.henan.yfy.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import bratero.henan.yfy.R;

/**
 * Glide 图片加载工具类
 */

public class GlideUtils {

    /**
     * 加载图片
     */
    public static void loadImage(String url, Context context, ImageView imageView) {
        // A null Context skips the load entirely, leaving whatever the ImageView already shows.
        if (context != null) {
            Glide.with(context)
                    .load(url)
                    .into(imageView);
        }
    }


    /**
     * 加载图片
     */
    public static void loadImageNoBg(String url, Context context, ImageView imageView) {
        if (context != null) {
            Glide.with(context)
                    .load(url)
                    .into(imageView);
        }
    }

    /**
     * 加载图片
     */
    public static void loadImage(String url, Context context, ImageView imageView, int transformsId) {
        // The same drawable id serves as both placeholder and error image, so the view shows it
        // while loading and keeps it if the load fails; ALL caches both the source data and the
        // transformed result on disk.
        if (context != null) {
            Glide.with(context)
                    .load(url)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(transformsId)
                            .error(transformsId)
                            .centerCrop())
                    .into(imageView);
        }
    }


    /**
     * 加载本地图片
     */
    public static void loadLocalImage(final int res, Context context, ImageView imageView) {
        // Loads a drawable resource id instead of a URL, centre-cropped and faded in over 500 ms.
        if (context != null) {
            Glide.with(context)
                    .load(res)
                    .apply(new RequestOptions().centerCrop())
                    .transition(new DrawableTransitionOptions().crossFade(500)).into(imageView);
        }
    }

    /**
     * 加载原生图片
     */
    public static void loadOriginImage(String url, Context context, ImageView imageView) {
        if (context != null) {
            Glide.with(context)
                    .load(url)
                    .into(imageView);
        }
    }


    /**
     * 加载圆角图片
     */
    public static void loadCornerImage(String url, Context context, ImageView imageView,
                                       float radius, boolean needCornerLeftTop, boolean needCornerRightTop, boolean isNeedCornerRightBottom, boolean isNeedCornerLeftBottom) {
        if (context != null) {
            // The transform is built per call from the radius, and its four flags are passed in
            // the order left-top, right-top, right-bottom, left-bottom.
            GlideRoundTransform transform = new GlideRoundTransform(context, radius);
            transform.setNeedCorner(needCornerLeftTop, needCornerRightTop, isNeedCornerRightBottom, isNeedCornerLeftBottom);
            RequestOptions requestOptions = new RequestOptions().transform(transform);
            // asBitmap makes Glide decode to a Bitmap, so the transform set on requestOptions is
            // applied to that bitmap.
            Glide.with(context).asBitmap()
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }

    /**
     * load video screen image
     */
    public static void loadScreenImage(String url, Context context, ImageView imageView) {
        // A null URL is replaced by an empty string so a string model is always passed; a failed
        // load falls back to bg_default_screen.
        if (context != null) {
            Glide.with(context)
                    .load(url == null ? "" : url)
                    .apply(new RequestOptions().centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.bg_default_screen))
                    .into(imageView);
        }
    }


    public static void downLoadCircleImage(String avatarposterUrl, Context context, ImageView iv_userIcon, int placeholder) {
        if(context != null){
            // circleCropTransform crops the image to a circle, and the placeholder id is reused as
            // the error image.
            Glide.with(context).load(avatarposterUrl).apply(RequestOptions.circleCropTransform().
                    diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(placeholder)
                    .error(placeholder))
                    .into(iv_userIcon);
        }

    }
}
