/*
 * Hides the soft keyboard for an activity, using the window token of the focused view or, when
 * nothing has focus, of the decor view, so there is always a token to pass.
 */
package bratero.henan.yfy.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘管理
 */
public class AppKeyBoardMgr {

    /**
     * Hides the soft keyboard of the activity, whichever view holds it.
     */
    public static void hideInputMethod(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
