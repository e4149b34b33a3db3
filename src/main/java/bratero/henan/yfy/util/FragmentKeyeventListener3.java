/*
 * Declares the same key-event callback as FragmentKeyeventListener1, as a separate type.
 */
package bratero.henan.yfy.util;

import android.view.KeyEvent;

/**
 * Key events that UserActivityNew hands on to one of its fragments.
 */
public interface FragmentKeyeventListener3 {
    boolean onFragmentKeyEvent(KeyEvent event, int fragmentPos);
}
