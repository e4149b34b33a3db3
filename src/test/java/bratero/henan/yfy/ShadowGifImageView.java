/*
 * A Robolectric shadow that replaces GifImageView's setImageResource, the only method it changes,
 * so setting a resource never reaches native code.
 */
package bratero.henan.yfy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;

import pl.droidsonroids.gif.GifImageView;

/**
 * The host's part, for the start and every test (robolectric.properties): stands in for the
 * device's native GIF decoder (libpl_droidsonroids_gif.so), which Robolectric cannot load. A
 * GifImageView given a resource shows it as a plain ImageView does (on a device the GIF animates).
 */
@Implements(GifImageView.class)
public class ShadowGifImageView extends ShadowView {
    @RealObject
    private GifImageView real;

    @Implementation
    protected void setImageResource(int resId) {
        // Resource id 0 clears the image; any other id is loaded through the context as a still
        // drawable.
        real.setImageDrawable(resId == 0 ? null : real.getContext().getDrawable(resId));
    }
}
