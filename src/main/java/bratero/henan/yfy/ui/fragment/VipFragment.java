/*
 * Shows the user's invitation code in a TextView drawn with an Impact font loaded from the app
 * assets. Once the view exists, it starts a visible-time interval and requests the code from
 * DataLoader, and the callback writes the code into tvCode. The interval is reported as page3-2
 * when the fragment is hidden or its view is destroyed, and it restarts when the fragment is shown
 * again.
 */
package bratero.henan.yfy.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.TrackerLoader;
import bratero.henan.yfy.data.bean.CreateCodeBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;

/**
 * 成为vip
 */

public class VipFragment extends BaseFragment {

    @BindView(R.id.tvCode)
    TextView tvCode;
    /**
     * Zero means no open interval; the reporting paths check it and reset it, so each interval is
     * recorded once.
     */
    private long pageRecordStartTime = 0;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_be_vip, container, false);
        ButterKnife.bind(this, rootView);
        //创建字体实例
        Typeface mtypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/impact.ttf");
//将字体应用到tv中
        tvCode.setTypeface(mtypeface);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pageRecordStartTime != 0) {
            TrackerLoader.appPageRecord("page3-2", pageRecordStartTime, System.currentTimeMillis());
            pageRecordStartTime = 0;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The first interval starts with the view, not in onHiddenChanged.
        pageRecordStartTime = System.currentTimeMillis();

        DataLoader dataLoader = new DataLoader();
        dataLoader.invitationSave(new AsyncDataLoadListener<CreateCodeBean>() {
            @Override
            public void onDataLoaded(CreateCodeBean object, String message) {
                // The result arrives later, so getActivity may be null by then; the update is
                // skipped in that case and when the response carries no data.
                if (object != null && object.data != null && getActivity() != null) {
                    //创建字体实例
                    try {
                        // A font that fails to load is ignored, and the code is still shown in the
                        // current typeface.
                        Typeface mtypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/impact.ttf");
//将字体应用到tv中
                        tvCode.setTypeface(mtypeface);
                    } catch (Exception e) {

                    }

                    tvCode.setText(object.data.code);
                }
            }
        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (pageRecordStartTime != 0) {
                TrackerLoader.appPageRecord("page3-2", pageRecordStartTime, System.currentTimeMillis());
                pageRecordStartTime = 0;
            }
        } else {
            pageRecordStartTime = System.currentTimeMillis();
        }

    }
}
