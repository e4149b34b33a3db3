/*
 * A Robolectric shadow that moves every requested child index into range before passing it to
 * Robolectric's own ViewAnimator shadow. showNext and showPrevious step the index by one through
 * the same check, so they wrap instead of dividing by the child count.
 */
package bratero.henan.yfy;

import android.view.ViewGroup;
import android.widget.ViewAnimator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewAnimator;

/**
 * The host's part, for the start and every test (robolectric.properties): stands in for the
 * device's ViewAnimator, whose showNext/showPrevious wrap the index (to 0 past the end, to the last
 * child before 0), also with no children. Robolectric's shadow divides by the child count, so a
 * ViewFlipper flipping before it has lines would throw ArithmeticException.
 */
@Implements(ViewAnimator.class)
public class ShadowWrappingViewAnimator extends ShadowViewAnimator {
    @RealObject
    private ViewGroup real;

    @Implementation
    @Override
    protected void setDisplayedChild(int which) {
        int n = real.getChildCount();
        // With 3 children, 3 becomes 0 and -1 becomes 2. With no children, any index of 0 or more
        // becomes 0.
        super.setDisplayedChild(which >= n ? 0 : which < 0 ? n - 1 : which);
    }

    @Implementation
    @Override
    protected void showNext() {
        setDisplayedChild(getDisplayedChild() + 1);
    }

    @Implementation
    @Override
    protected void showPrevious() {
        setDisplayedChild(getDisplayedChild() - 1);
    }
}
