/*
 * Binds the activity's four views: the constructors look each id up under a root view, the
 * window's decor view by default, and assign it to the matching field, and a view that is missing
 * or of the wrong type makes the lookup fail. unbind clears the fields once.
 */
package bratero.henan.yfy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CountDownADActivity_ViewBinding implements Unbinder {
    private CountDownADActivity target;

    @UiThread
    public CountDownADActivity_ViewBinding(CountDownADActivity target) {
        // The decor view is the root, so setContentView must already have run, as it does in
        // onCreate before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CountDownADActivity_ViewBinding(CountDownADActivity target, View source) {
        this.target = target;

        target.mPlayHome = Utils.findRequiredViewAsType(source, R.id.play_home, "field 'mPlayHome'", FrameLayout.class);
        target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tvCountDown, "field 'tvCountDown'", TextView.class);
        target.rlCountDownAD = Utils.findRequiredViewAsType(source, R.id.rlCountDownAD, "field 'rlCountDownAD'", RelativeLayout.class);
        target.ivAd = Utils.findRequiredViewAsType(source, R.id.ivAd, "field 'ivAd'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CountDownADActivity target = this.target;
        // Since target is cleared on the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPlayHome = null;
        target.tvCountDown = null;
        target.rlCountDownAD = null;
        target.ivAd = null;
    }
}
