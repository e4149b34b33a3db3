/*
 * Shows a static contact page and reports its viewing time to TrackerLoader under "page3-6".
 * pageRecordStartTime holds the start of the current viewing span, with 0 meaning no span is open.
 * The lifecycle and hidden-state callbacks either open a span or close it by sending the start and
 * end times and resetting the field to 0.
 */
package bratero.henan.yfy.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import bratero.henan.yfy.R;
import bratero.henan.yfy.data.TrackerLoader;

/**
 * 联系我们
 */
public class ContactFragment extends BaseFragment {

    private long pageRecordStartTime = 0;
    /**
     * Starts as true, so an onPause before any onHiddenChanged(false) leaves the span open; it is
     * then reported when the fragment is hidden or by onDestroyView.
     */
    private boolean isHidden = true;

    public ContactFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pageRecordStartTime != 0) {
            TrackerLoader.appPageRecord("page3-6", pageRecordStartTime, System.currentTimeMillis());
            pageRecordStartTime = 0;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (pageRecordStartTime != 0) {
                TrackerLoader.appPageRecord("page3-6", pageRecordStartTime, System.currentTimeMillis());
                pageRecordStartTime = 0;
                isHidden = true;
            }
        } else {
            pageRecordStartTime = System.currentTimeMillis();
            isHidden = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skipped while hidden, because hiding the fragment already closed the span.
        if (pageRecordStartTime != 0 && !isHidden) {
            TrackerLoader.appPageRecord("page3-6", pageRecordStartTime, System.currentTimeMillis());
            pageRecordStartTime = 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a new span and overwrites any start that was left open.
        pageRecordStartTime = System.currentTimeMillis();
    }

}
