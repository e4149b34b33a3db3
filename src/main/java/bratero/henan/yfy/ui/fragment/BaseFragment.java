/*
 * Fragment base class that supplies a context: getContext returns the activity field when it is
 * set and otherwise the application instance from App.getInstance.
 */
package bratero.henan.yfy.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import bratero.henan.yfy.App;
import bratero.henan.yfy.util.FragmentKeyeventListener1;

public class BaseFragment extends Fragment {
    private Activity activity;
    private FragmentKeyeventListener1 fragmentKeyEventListener;

    @Override
    public Context getContext() {
        if (activity == null) {
            return App.getInstance();
        } else {
            return activity;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
