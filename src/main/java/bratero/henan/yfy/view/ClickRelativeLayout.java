/*
 * Lets a whole layout act as one remote-control target. It makes itself focusable and turns the
 * Center, Enter and Right keys into calls on whichever listener is set. Only key-down is handled
 * here. A key with no listener goes to RelativeLayout's own handling, so Right then moves focus as
 * usual.
 */
package bratero.henan.yfy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

/**
 * A focusable settings row: the centre (or Enter) key calls OnCenterActionListener and the right key
 * calls OnRigthActionListener. A key with a listener is consumed here, so focus stays on the row.
 */
public class ClickRelativeLayout extends RelativeLayout {

    private OnCenterActionListener centerListener;
    private OnRigthActionListener rigthListener;

    public ClickRelativeLayout(Context context) {
        this(context, null);
    }

    public ClickRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the focused view gets key events, so without this onKeyDown below would never run.
        setFocusable(true);
    }

    public void setOnCenterActionListener(OnCenterActionListener listener) {
        this.centerListener = listener;
    }

    public void setOnRigthActionListener(OnRigthActionListener listener) {
        this.rigthListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && centerListener != null) {
            // A held key sends repeats with counts 1, 2 and so on. Only the first press calls the
            // listener, but every repeat is still consumed.
            if (event.getRepeatCount() == 0) {
                centerListener.onCenter();
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && rigthListener != null) {
            if (event.getRepeatCount() == 0) {
                rigthListener.OnRigth();
            }
            return true;
        }
        // Keys with no listener, and all other keys, go on to the default handling, so focus
        // search can still move away.
        return super.onKeyDown(keyCode, event);
    }

    public interface OnCenterActionListener {
        void onCenter();
    }

    public interface OnRigthActionListener {
        void OnRigth();
    }
}
