/*
 * Builds a settings page driven by remote-control focus. Its rows show playback order, decoding
 * mode, signal source and app version, read from SettingKeeper, DecodingKeeper, SignalSourceKeeper
 * and ApkUtil. onCreateView fills the labels and starts two async requests: one for a background
 * ad image and one for the update config that sets update and updateBean. The right key on the
 * order or decoding row toggles and saves that setting, and the centre key on the update or guide
 * row opens another screen. The fragment registers with EventBus when its view is created and
 * unregisters when it is destroyed. It also times each visible period for TrackerLoader.
 */
package bratero.henan.yfy.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnFocusChange;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.otvcloud.player.OTVPlayer;

import bratero.henan.yfy.App;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.TrackerLoader;
import bratero.henan.yfy.data.bean.ADBean;
import bratero.henan.yfy.data.bean.KeyValueBean;
import bratero.henan.yfy.data.bean.UpdateBeanNew;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.data.model.BaseGRRequest;
import bratero.henan.yfy.data.model.MessageEvent;
import bratero.henan.yfy.ui.activity.download.ForceUpdateActivityNew;
import bratero.henan.yfy.ui.activity.user.UserActivityNew;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.ActivityIntentUtil;
import bratero.henan.yfy.util.ApkUtil;
import bratero.henan.yfy.util.DecodingKeeper;
import bratero.henan.yfy.util.FragmentKeyeventListener3;
import bratero.henan.yfy.util.JsonUtils;
import bratero.henan.yfy.util.SettingKeeper;
import bratero.henan.yfy.util.SignalSourceKeeper;
import bratero.henan.yfy.util.ToastUtils;
import bratero.henan.yfy.view.ClickRelativeLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingCenterFragment extends BaseFragment implements FragmentKeyeventListener3 {
    @BindView(R.id.rlGuide)
    ClickRelativeLayout rlGuide;
    @BindView(R.id.rlSequence)
    ClickRelativeLayout rlSequence;
    @BindView(R.id.tvSequence)
    TextView tvSequence;
    @BindView(R.id.rlDecode)
    ClickRelativeLayout rlDecode;
    @BindView(R.id.tvDecode)
    TextView tvDecode;
    @BindView(R.id.llFragmentCenter)
    LinearLayout llFragmentCenter;
    @BindView(R.id.imgDot)
    ImageView imgDot;
    @BindView(R.id.rlUpdate)
    ClickRelativeLayout rlUpdate;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.rlSignalSource)
    ClickRelativeLayout rlSignalSource;
    @BindView(R.id.tvSignalSource)
    TextView tvSignalSource;


    /**
     * Used when the stored order is empty, and the toggle below only recognises "asc" and "desc".
     */
    private String sequence = "asc";
    /**
     * 1 shows the software-decoding label, and any other value shows the smart-decoding label.
     */
    private int decode = 0;
    private int signalSource = 0;

    /**
     * Set only by the checkVersion callback. Until that reply arrives, a centre press on rlUpdate
     * shows the already-latest toast.
     */
    private Boolean update = false;
    private UpdateBeanNew updateBean;

    private DataLoader loader;

    /**
     * 0 means no visit is being timed. onHiddenChanged(false) sets it, and hiding or destroying
     * the view records the period and resets it to 0.
     */
    private long pageRecordStartTime = 0;

    /**
     * True only while rlGuide has focus. A handled left key also clears it.
     */
    public boolean isDown = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_setting_center_older, container, false);
        ButterKnife.bind(this, layout);
        loader = new DataLoader();
        // Runs every time a view is created and is paired with the unregister in onDestroyView.
        // Without that pair, a second register call would fail.
        EventBus.getDefault().register(this);

        // A stored value replaces the default only when it is non-empty. For example, stored
        // "desc" gives the label 反向, and any value other than "asc" or "desc" leaves the label
        // from the layout.
        if (!SettingKeeper.getSequence().isEmpty())
            sequence = SettingKeeper.getSequence();
        if (sequence.equals("asc"))
            tvSequence.setText("正向");
        else if (sequence.equals("desc"))
            tvSequence.setText("反向");

        decode = DecodingKeeper.getDecoding();
        if (decode == 1)
            tvDecode.setText("软解码");
        else
            tvDecode.setText("智能解码");

        signalSource = SignalSourceKeeper.getSignalSource();
        if (signalSource == 1)
            tvSignalSource.setText("信源2");
        else
            tvSignalSource.setText("信源1");

        tvVersion.setText("版本  " + ApkUtil.getAPPVersionName(getContext()));
        // The reply comes later and may overwrite the version text set just above.
        checkVersion();

        loader.getAdvertisementsTv("-1", "15", new AsyncDataLoadListener<ADBean>() {
            @Override
            public void onDataLoaded(ADBean data, String msg) {
                // Every level is checked before the first ad's image is read, so an empty or
                // partial reply just leaves the background as it was.
                if (data != null && data.statusCode != null && data.data != null && data.data.size() > 0 && data.data.get(0).adList != null && data.data.get(0).adList.size() > 0 && data.data.get(0).adList.get(0).image != null) {
                    // Checked because Glide refuses to start a load for a finishing or destroyed
                    // activity.
                    if (!isDestroy(getActivity())) {
                        Glide.with(getContext()).load(data.data.get(0).adList.get(0).image).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                llFragmentCenter.setBackgroundDrawable(resource);
                            }
                        });
                    }
                }
            }
        });
        rlSequence.setOnRigthActionListener(new ClickRelativeLayout.OnRigthActionListener() {
            @Override
            public void OnRigth() {
                // Acts only while the row has focus. The stored value is re-read first so the
                // toggle follows what was saved: for example, stored "asc" saves "desc" and shows
                // 反向.
                if (rlSequence.hasFocus()) {
                    if (!SettingKeeper.getSequence().isEmpty())
                        sequence = SettingKeeper.getSequence();
                    if (sequence.equals("asc")) {
                        sequence = "desc";
                        SettingKeeper.setSequence("desc");
                        tvSequence.setText("反向");
                    } else if (sequence.equals("desc")) {
                        sequence = "asc";
                        SettingKeeper.setSequence("asc");
                        tvSequence.setText("正向");
                    }
                }

            }
        });
        rlDecode.setOnRigthActionListener(new ClickRelativeLayout.OnRigthActionListener() {
            @Override
            public void OnRigth() {
                if (rlDecode.hasFocus()) {
                    // The stored mode decides the direction: 1 switches to 0, and any other value
                    // switches to 1. Event 7001 is posted only when leaving mode 1.
                    decode = DecodingKeeper.getDecoding();
                    if (decode == 1) {
                        EventBus.getDefault().post(new MessageEvent(7001));
                        decode = 0;
                        DecodingKeeper.setDecoding(0);
                        tvDecode.setText("智能解码");
                        // When the app-wide isTCLDecoding flag is set, the player is not forced
                        // either way, but the stored setting and label still change.
                        if (!App.getInstance().isTCLDecoding) {
                            OTVPlayer.forceUseSoftware(false);
                        }
                        // The choice is sent to the server only for a logged-in user, and the
                        // reply is ignored.
                        if (AcKeeper.isLogin(getContext())) {
                            loader.saveDecoding(AcKeeper.getOpenId(getContext()), "0", new AsyncDataLoadListener<BaseGRRequest>() {
                                @Override
                                public void onDataLoaded(BaseGRRequest data, String msg) {

                                }
                            });
                        }
                    } else {
                        decode = 1;
                        DecodingKeeper.setDecoding(1);
                        tvDecode.setText("软解码");
                        if (!App.getInstance().isTCLDecoding) {
                            OTVPlayer.forceUseSoftware(true);
                        }
                        if (AcKeeper.isLogin(getContext())) {
                            loader.saveDecoding(AcKeeper.getOpenId(getContext()), "1", new AsyncDataLoadListener<BaseGRRequest>() {
                                @Override
                                public void onDataLoaded(BaseGRRequest data, String msg) {

                                }
                            });
                        }
                    }
                }
            }
        });
        rlUpdate.setOnCenterActionListener(new ClickRelativeLayout.OnCenterActionListener() {
            @Override
            public void onCenter() {
                // Records the press before acting, whether or not an update exists.
                TrackerLoader.appButtonRecord("button4-1");
                // true only after checkVersion found a higher versionCode, so updateBean is set
                // here. Its fields go to the update screen with forceUpgrade 0.
                if (update) {
                    Intent updateIntent = new Intent(getContext(), ForceUpdateActivityNew.class);
                    updateIntent.putExtra("downloadUrl", updateBean.apkUrl);
                    updateIntent.putExtra("forceUpgrade", 0);
                    updateIntent.putExtra("description", updateBean.des);
                    updateIntent.putExtra("code", updateBean.versionCode);
                    updateIntent.putExtra("pac", updateBean.packageName);
                    updateIntent.putExtra("number", updateBean.versionNumber);
                    startActivity(updateIntent);
                } else {
                    ToastUtils.shortShow("当前已是最新版本");
                }

            }
        });
        rlGuide.setOnCenterActionListener(new ClickRelativeLayout.OnCenterActionListener() {
            @Override
            public void onCenter() {
                TrackerLoader.appButtonRecord("button4-2");
                // Opens the guide screen; both boolean flags are passed as false.
                ActivityIntentUtil.getInstance().startGuideActivity(getActivity(), false, false);
            }
        });

        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onCreateView.
        EventBus.getDefault().unregister(this);
        // Closes a visit still open when the view goes away, then resets it so onHiddenChanged
        // cannot record the same visit again.
        if (pageRecordStartTime != 0) {
            TrackerLoader.appPageRecord("page3-5", pageRecordStartTime, System.currentTimeMillis());
            pageRecordStartTime = 0;
        }
    }

    /**
     * Each listed row swaps its background between the focused drawable and the plain colour as
     * focus moves.
     */
    @OnFocusChange({R.id.rlGuide, R.id.rlSequence, R.id.rlDecode, R.id.rlUpdate, R.id.rlSignalSource})
    public void onFocusChange(View v) {
        switch (v.getId()) {
            case R.id.rlGuide:
                // isDown mirrors rlGuide's focus state.
                if (rlGuide.hasFocus()) {
                    isDown = true;
                } else {
                    isDown = false;
                }
                rlGuide.setBackgroundResource(rlGuide.hasFocus() ? R.drawable.bg_live_icon : R.color.color_0029BAFE);
                break;
            case R.id.rlSequence:
                rlSequence.setBackgroundResource(rlSequence.hasFocus() ? R.drawable.bg_live_icon : R.color.color_0029BAFE);
                break;
            case R.id.rlDecode:
                rlDecode.setBackgroundResource(rlDecode.hasFocus() ? R.drawable.bg_live_icon : R.color.color_0029BAFE);
                break;
            case R.id.rlUpdate:
                rlUpdate.setBackgroundResource(rlUpdate.hasFocus() ? R.drawable.bg_live_icon : R.color.color_0029BAFE);
                break;
            case R.id.rlSignalSource:
                rlSignalSource.setBackgroundResource(rlSignalSource.hasFocus() ? R.drawable.bg_live_icon : R.color.color_0029BAFE);
                break;
        }

    }

    private void checkVersion() {
        loader.getAutonomyUpdateKeyValue("tv_apkUpdate_manual", new AsyncDataLoadListener<KeyValueBean>() {
            @Override
            public void onDataLoaded(KeyValueBean data, String msg) {
                // The reply is parsed only when keyValue is a non-empty JSON object. Otherwise
                // update, the dot and the label stay as they were.
                if (data != null && data.data != null && data.data.keyValue != null && !data.data.keyValue.isEmpty() && JsonUtils.IsJSONObject(data.data.keyValue)) {
                    Gson gson = new Gson();
                    updateBean = gson.fromJson(data.data.keyValue, UpdateBeanNew.class);
                    // Compares the parsed versionCode string as an int with the installed code.
                    // For example, "12" against installed 11 shows the dot, prefixes the label and
                    // sets update to true. A null versionCode takes the else branch.
                    if (updateBean.versionCode != null && Integer.parseInt(updateBean.versionCode) > ApkUtil.getAPPVersionCodeFromAPP(getContext())) {
                        imgDot.setVisibility(View.VISIBLE);
                        tvVersion.setText("[ 新版本上线 ]   版本  " + ApkUtil.getAPPVersionName(getContext()));
                        update = true;
                    } else {
                        imgDot.setVisibility(View.GONE);
                        tvVersion.setText("版本  " + ApkUtil.getAPPVersionName(getContext()));
                        update = false;
                    }
                }
            }
        });
    }
    public static boolean isDestroy(Activity mActivity) {
        // The API level check is needed because Activity.isDestroyed exists only from API 17. On
        // older systems only null and isFinishing count.
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding closes the open visit with the current time as its end. Showing starts a new
        // visit.
        if (hidden) {
            if (pageRecordStartTime != 0) {
                TrackerLoader.appPageRecord("page3-5", pageRecordStartTime, System.currentTimeMillis());
                pageRecordStartTime = 0;
            }
        } else {
            pageRecordStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((UserActivityNew) context).setFragmentKeyeventListener3(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only type 9003 is handled, and it moves focus to the order row. Every other event type
        // is ignored.
        switch (event.type) {
            case 9003:
                Log.e("qqqq","onMessageEvent:9003 ");
                rlSequence.requestFocus();
                break;
        }
    }

    @Override
    public boolean onFragmentKeyEvent(KeyEvent event, int keyCode) {
        Log.e("qqqq0","onFragmentKeyEvent:90033 ");
        // Acts only on an ACTION_DOWN of DPAD_LEFT when the host passes keyCode 3. It clears focus
        // from all five rows, posts event 90033 and returns true to consume the key. Every other
        // key returns false and is left to the host.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == 3 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            isDown = false;
            rlSequence.clearFocus();
            rlUpdate.clearFocus();
            rlGuide.clearFocus();
            rlDecode.clearFocus();
            rlSignalSource.clearFocus();
            EventBus.getDefault().post(new MessageEvent(90033));
            Log.e("qqqq","onFragmentKeyEvent:90033 ");
            return true;
        } return false;
    }
}
