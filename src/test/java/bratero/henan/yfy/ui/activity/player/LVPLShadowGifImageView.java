package bratero.henan.yfy.ui.activity.player;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;

import pl.droidsonroids.gif.GifImageView;

/**
 * The host's part for live TV's tests: Robolectric cannot load the GIF library's native code, so a
 * GifImageView given a resource shows it as a plain ImageView does (on a device the GIF animates).
 */
@Implements(GifImageView.class)
public class LVPLShadowGifImageView extends ShadowView {
    @RealObject
    private GifImageView real;

    @Implementation
    protected void setImageResource(int resId) {
        real.setImageDrawable(resId == 0 ? null : real.getContext().getDrawable(resId));
    }
}
