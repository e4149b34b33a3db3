/*
 * Lets a logged-in user enter a redemption code and shows the result in place of the input. On
 * creation it registers with EventBus and loads an advertisement image as the page background. It
 * also receives key events from UserActivityNew through FragmentKeyeventListener1. Clicking tvSure
 * with non-empty text sends createTicketOrder; the reply hides the input, shows a success or
 * failure panel, and starts a TimeCount that restores the input when it ends. onDestroyView
 * unregisters, cancels the timer and reports viewing time under "page3-3".
 */
package bratero.henan.yfy.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import bratero.henan.yfy.App;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.TrackerLoader;
import bratero.henan.yfy.data.bean.ADBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.data.model.MessageEvent;
import bratero.henan.yfy.data.model.TicketOrderBean;
import bratero.henan.yfy.ui.activity.user.UserActivityNew;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.FragmentKeyeventListener1;
import bratero.henan.yfy.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 兑换码兑换
 */
public class MemberExchangeFragment extends BaseFragment implements FragmentKeyeventListener1 {
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvSure)
    TextView tvSure;
    @BindView(R.id.rl_fragment_member_exchange)
    RelativeLayout rlFragmentMemberExchange;
    @BindView(R.id.tvExchangeDilogTitle)
    TextView tvExchangeDilogTitle;
    @BindView(R.id.tvExchangeDilogSubTitle)
    TextView tvExchangeDilogSubTitle;
    @BindView(R.id.ivExchangeDialogIcon)
    ImageView ivExchangeDialogIcon;
    private int count = 0;
    /**
     * Read by TimeCount.onTick to choose between the success and failure countdown text.
     */
    private boolean isSuccess = true;
    /**
     * Held so onDestroyView can cancel a running countdown before the views are released.
     */
    private TimeCount timeCount;
    DataLoader dataLoader = new DataLoader();
    /**
     * Set only when the fragment is shown through onHiddenChanged(false); 0 means no viewing span
     * is open.
     */
    private long pageRecordStartTime = 0;
    /**
     * True while tvSure has focus, and false otherwise or after a D-pad left press.
     */
    public boolean isDown = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_exchange, container, false);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so each created view pairs one
        // register with one unregister.
        EventBus.getDefault().register(this);
        initView();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((UserActivityNew) context).setFragmentKeyeventListener1(this);
    }

    private void initView() {
        etCode.setSingleLine(true);
        // Sets the initial button background from the current focus, because onFocusChange runs
        // only when focus changes.
        tvSure.setBackgroundDrawable((tvSure.hasFocus()) ? (getResources().getDrawable(R.drawable.bg_exchange_btn_focus)) : (getResources().getDrawable(R.drawable.bg_exchange_btn_normal)));
        // Requests advertisements with arguments "-1" and "20"; only the image of the first ad in
        // the first data entry is used.
        dataLoader.getAdvertisementsTv("-1", "20", new AsyncDataLoadListener<ADBean>() {
            @Override
            public void onDataLoaded(ADBean adb, String msg) {
                if (adb != null && adb.statusCode != null&&
                        adb.data!=null&& adb.data.size()>0&&
                        adb.data.get(0).adList!=null&&adb.data.get(0).adList.size()>0&&
                        adb.data.get(0).adList.get(0).image!=null) {
                    // The reply can arrive after the activity is finishing or destroyed, and the
                    // image load is skipped in that case.
                    if (isDestroy(getActivity())){
                        return;
                    }
                    // Glide is bound to the application instance rather than to the fragment, and
                    // the loaded drawable becomes the root layout's background.
                    Glide.with(App.getInstance()).load(adb.data.get(0).adList.get(0).image).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            rlFragmentMemberExchange.setBackgroundDrawable(resource);
                        }
                    });
                }
            }
        });

    }

    /**
     * Only tvSure is handled; focus changes on etCode also arrive here but match no case.
     */
    @OnFocusChange({R.id.tvSure, R.id.etCode})
    public void onFocusChange(View view) {
        switch (view.getId()) {
            case R.id.tvSure:
                if (tvSure.hasFocus()) {
                    isDown = true;
                } else {
                    isDown = false;
                }
                tvSure.setBackgroundDrawable((tvSure.hasFocus()) ? (getResources().getDrawable(R.drawable.bg_exchange_btn_focus)) : (getResources().getDrawable(R.drawable.bg_exchange_btn_normal)));
                break;
        }
    }

    @OnClick(R.id.tvSure)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSure:
                // Empty input shows a toast; with text entered but no login, the click does
                // nothing.
                if (etCode.getText().toString().length() > 0) {
                    Log.e("click", "onViewClicked: " + AcKeeper.isLogin(getContext()));
                    if (AcKeeper.isLogin(getContext())) {
                        AcKeeper.getUserId(App.getInstance());
                        dataLoader.createTicketOrder(etCode.getText().toString(), new AsyncDataLoadListener<TicketOrderBean>() {
                            @Override
                            public void onDataLoaded(TicketOrderBean ticketOrderBean, String msg) {
                                // A reply is shown only when statusCode and msg are both non-null;
                                // otherwise the input form stays as it was.
                                if (ticketOrderBean != null && ticketOrderBean.statusCode != null && ticketOrderBean.msg != null) {
                                    tvExchangeDilogTitle.setVisibility(View.VISIBLE);
                                    // Focus moves to the title so that the input and button, which
                                    // are about to be hidden, no longer hold it.
                                    tvExchangeDilogTitle.requestFocus();
                                    etCode.setVisibility(View.GONE);
                                    tvSure.setVisibility(View.GONE);
                                    ivExchangeDialogIcon.setVisibility(View.VISIBLE);
                                    tvExchangeDilogSubTitle.setVisibility(View.VISIBLE);
                                    // A data value of "1" means success: events 100001 and 18 are
                                    // posted and the result stays for 3 seconds. Any other value
                                    // shows failure for 5 seconds.
                                    if ("1".equals(ticketOrderBean.data)) {
                                        EventBus.getDefault().post(new MessageEvent(100001));
                                        EventBus.getDefault().post(new MessageEvent(18));
                                        ivExchangeDialogIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_exchange_success));
                                        tvExchangeDilogTitle.setText("兑换成功");
                                        isSuccess = true;
                                        timeCount = new TimeCount(3000, 1000);
                                    } else {
                                        ivExchangeDialogIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_exchange_failed));
                                        tvExchangeDilogTitle.setText("兑换失败");
                                        isSuccess = false;
                                        timeCount = new TimeCount(5000, 1000);
                                    }
                                    // Ticks arrive about once per second to update the subtitle,
                                    // and onFinish restores the input form.
                                    timeCount.start();
                                }
                            }
                        });
                    }
                } else {
                    ToastUtils.shortShow("请输入兑换码");
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Event 9001 returns focus to the code field; other event types are ignored.
        if (messageEvent.type == 9001) {
            Log.e("qqqq", "onMessageEvent: 9001");
            etCode.requestFocus();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Cancelling stops onTick and onFinish from touching views after they are destroyed.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        if (pageRecordStartTime != 0) {
            TrackerLoader.appPageRecord("page3-3", pageRecordStartTime, System.currentTimeMillis());
            pageRecordStartTime = 0;
        }
    }

    /**
     * Treats a null, finishing or destroyed activity as gone. isDestroyed exists only from API 17,
     * so older versions rely on the other checks alone.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing()
                || (android.os.Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment closes an open viewing span, and showing it opens a new one.
        if (hidden) {
            if (pageRecordStartTime != 0) {
                TrackerLoader.appPageRecord("page3-3", pageRecordStartTime, System.currentTimeMillis());
                pageRecordStartTime = 0;
            }
        } else {
            pageRecordStartTime = System.currentTimeMillis();
        }
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            etCode.setVisibility(View.VISIBLE);
            etCode.setText("");
            etCode.requestFocus();
            tvSure.setVisibility(View.VISIBLE);
            ivExchangeDialogIcon.setVisibility(View.GONE);
            tvExchangeDilogTitle.setVisibility(View.GONE);
            tvExchangeDilogSubTitle.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 2999 ms left shows "2".
            String time = String.valueOf((int) (millisUntilFinished / 1000));
            if (isSuccess) {
                tvExchangeDilogSubTitle.setText("兑换成功【" + time + "】");
            } else {
                tvExchangeDilogSubTitle.setText("兑换失败，请输入正确的兑换码【" + time + "】");
            }
        }
    }

    @Override
    public boolean onFragmentKeyEvent(KeyEvent keyEvent, int fragmentPos) {
        Log.e("qqqq0", "onFragmentKeyEvent:90011 " );
        // Only ACTION_DOWN events while fragmentPos is 1 are considered, so key-up events and
        // other positions pass through with false.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && fragmentPos == 1) {
            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    isDown = false;
                    etCode.clearFocus();
                    tvSure.clearFocus();
                    // After clearing focus from both fields, posts 90011 and returns true to
                    // consume the left press; all other keys fall through and return false.
                    EventBus.getDefault().post(new MessageEvent(90011));
                    Log.e("qqqq", "onFragmentKeyEvent:90011 " );
                    return true;
            }
        }
        return false;
    }
}
