/*
 * Runs a user centre screen: six focusable tab TextViews on one side and five fragments stacked in
 * one container, where giving a tab focus shows its fragment by hiding the others. onCreate binds
 * the views, registers the activity in ActivityStackManager, adds every fragment once, shows the
 * avatar and name from AcKeeper, fetches VIP info asynchronously and picks the starting tab from
 * the "NUM" extra. While started, EventBus events can refresh VIP info, finish the screen or pull
 * focus back to a tab. dispatchKeyEvent steers D-pad keys into the fragments, either by posting
 * events or through listeners the fragments register, and tells them apart by the shared check
 * index. Each key-down also pushes back a delayed message that starts ScreenService one second
 * after the last key press.
 */
package bratero.henan.yfy.ui.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.umeng.analytics.MobclickAgent;

import bratero.henan.yfy.App;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.bean.VipInfoBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.data.model.MessageEvent;
import bratero.henan.yfy.service.ScreenService;
import bratero.henan.yfy.ui.activity.OrderAllActivity;
import bratero.henan.yfy.ui.fragment.ContactFragment;
import bratero.henan.yfy.ui.fragment.MemberExchangeFragment;
import bratero.henan.yfy.ui.fragment.SettingCenterFragment;
import bratero.henan.yfy.ui.fragment.UserFragment;
import bratero.henan.yfy.ui.fragment.VipFragment;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.ActivityStackManager;
import bratero.henan.yfy.util.FragmentKeyeventListener1;
import bratero.henan.yfy.util.FragmentKeyeventListener2;
import bratero.henan.yfy.util.FragmentKeyeventListener3;
import bratero.henan.yfy.util.GlideUtils;
import bratero.henan.yfy.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tab views and fragments are created once per activity instance and only shown or hidden
 * afterwards, so each fragment keeps its state while the user moves between tabs.
 */
public class UserActivityNew extends AppCompatActivity {
    @BindView(R.id.tv_tab_vip)
    TextView tvTabVip;
    @BindView(R.id.tv_tab_exchange)
    TextView tvTabExchange;
    @BindView(R.id.tv_tab_user)
    TextView tvTabUser;
    @BindView(R.id.tv_tab_set)
    TextView tvTabSet;
    @BindView(R.id.tv_tab_contact)
    TextView tvTabContact;
    @BindView(R.id.tvLoginOut)
    TextView tvLoginOut;
    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.imgVip)
    ImageView imgVip;
    @BindView(R.id.header_name)
    TextView headerName;
    @BindView(R.id.tvVipDate)
    TextView tvVipDate;
    @BindView(R.id.fragments_contain)
    FrameLayout fragmentsContain;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    private Context mContext;
    private VipFragment vipFragment;
    private MemberExchangeFragment memberExchangeFragment;
    private UserFragment userFragment;
    private SettingCenterFragment settingCenterFragment;
    private ContactFragment contactFragment;
    /**
     * Read from the "NUM" intent extra, defaulting to 0; initData acts only on 0, 1 and 2.
     */
    int initialTab = 0;
    /**
     * Index of the last tab that gained focus (0 to 5), written by onFocusChange and read by
     * dispatchKeyEvent to choose which fragment listener gets DPAD_LEFT.
     */
    private int check = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        mContext = this;
        // Keeps the display on for as long as this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must follow setContentView, because the bound fields are looked up in that layout, and
        // must come before initData, which uses them straight away.
        ButterKnife.bind(this);
        // Registered here and removed in onDestroy; onViewClicked walks this same stack to finish
        // order screens.
        ActivityStackManager.getInstance().pushOneActivity(this);
        initialTab = getIntent().getIntExtra("NUM", 0);
        Log.e("mum", "onCreate: " + initialTab);
        // initFragment has to run first, because initData calls switchFragment, which hides and
        // shows the fragment fields created there; in the other order those fields would still be
        // null.
        initFragment();
        initData();
    }

    private void initData() {
        // Skips the Glide load when the activity is null, finishing or already destroyed.
        if (!isDestroy(this)) {
            GlideUtils.loadImage(AcKeeper.getHeadImg(mContext), mContext, ivHeader, R.drawable.icon_ours);
        }
        headerName.setText(AcKeeper.getUserName(mContext));
        //获取会员信息
        new DataLoader().getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
            @Override
            public void onDataLoaded(VipInfoBean vipInfoBean, String errorMsg) {
                // All four fields are checked because isVip and isFree are written to storage and
                // isVip.equals is called below; anything missing shows the failure toast instead.
                if (vipInfoBean != null && vipInfoBean.data != null && vipInfoBean.data.isVip != null && vipInfoBean.data.isFree != null) {
                    // Rewrites the stored user record with every existing field read back from
                    // AcKeeper, so only the VIP and free flags change.
                    AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()), AcKeeper.getHeadImg(App.getInstance()), AcKeeper.getTel(App.getInstance()),
                            AcKeeper.getOpenId(App.getInstance()), vipInfoBean.data.isVip, vipInfoBean.data.isFree);
                    // Posted after storage is updated, so subscribers that read AcKeeper see the
                    // new flags; this activity's own onMessageEvent ignores type 173.
                    EventBus.getDefault().post(new MessageEvent(173));
                    imgVip.setVisibility(vipInfoBean.data.isVip.equals("1") ? View.VISIBLE : View.GONE);
                    // The expiry line is filled only for VIP users with a non-empty list, and only
                    // from the first entry whose type is 1 and whose expire_time has at least 10
                    // characters, e.g. "YYYY-MM-DD hh:mm:ss" becomes "YYYY/MM/DD" after
                    // substring(0, 10) and the dash replacement; if no entry matches, tvVipDate
                    // keeps its layout text.
                    if (vipInfoBean.data.isVip.equals("1") && null != vipInfoBean.data.list && vipInfoBean.data.list.size() > 0) {
                        for (int i = 0; i < vipInfoBean.data.list.size(); i++) {
                            if (vipInfoBean.data.list.get(i).type == 1 && vipInfoBean.data.list.get(i).expire_time.length() >= 10) {
                                tvVipDate.setText("会员到期时间:" + vipInfoBean.data.list.get(i).expire_time.substring(0, 10).replace("-", "/"));
                                break;
                            }
                        }
                    }
                } else {
                    ToastUtils.shortShow("用户信息获取失败，请退回首页重新进入");
                }
            }
        });
        // Tab 0 is shown without moving focus. For 1 and 2 the requested focus can also fire
        // onFocusChange, which sets check, and the direct switchFragment call shows the page in
        // either case. Any other value selects no page here.
        if (initialTab == 0) {
            switchFragment(0);
            Log.e("mum", "onCreate0: ");
        } else if (initialTab == 1) {
            tvTabExchange.requestFocus();
            tvTabVip.clearFocus();
            switchFragment(1);
            Log.e("mum", "onCreate1: ");
        } else if (initialTab == 2) {
            tvTabUser.requestFocus();
            tvTabVip.clearFocus();
            switchFragment(2);
            Log.e("mum", "onCreate2: ");
        }
    }

    /**
     * Adds all five fragments to the same container in a single transaction, so later switches
     * only toggle visibility; commitAllowingStateLoss commits without throwing if the state was
     * already saved.
     */
    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        vipFragment = new VipFragment();
        memberExchangeFragment = new MemberExchangeFragment();
        userFragment = new UserFragment();
        settingCenterFragment = new SettingCenterFragment();
        contactFragment = new ContactFragment();
        transaction.add(R.id.fragments_contain, vipFragment);
        transaction.add(R.id.fragments_contain, memberExchangeFragment);
        transaction.add(R.id.fragments_contain, userFragment);
        transaction.add(R.id.fragments_contain, contactFragment);
        transaction.add(R.id.fragments_contain, settingCenterFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Focus changes fire on both gain and loss; only a gain acts, and it maps each tab to its
     * index for switchFragment and check, with tvLoginOut as index 5.
     */
    @OnFocusChange({R.id.tv_tab_vip, R.id.tv_tab_exchange, R.id.tv_tab_user, R.id.tv_tab_set, R.id.tv_tab_contact, R.id.tvLoginOut})
    public void onFocusChange(View view) {
        if (view.hasFocus()) {
            switch (view.getId()) {
                case R.id.tv_tab_vip:
                    switchFragment(0);
                    check = 0;
                    break;
                case R.id.tv_tab_exchange:
                    switchFragment(1);
                    check = 1;
                    break;
                case R.id.tv_tab_user:
                    switchFragment(2);
                    check = 2;
                    break;
                case R.id.tv_tab_set:
                    switchFragment(3);
                    check = 3;
                    break;
                case R.id.tv_tab_contact:
                    switchFragment(4);
                    check = 4;
                    break;
                case R.id.tvLoginOut:
                    switchFragment(5);
                    check = 5;
                    break;
            }
        }
    }

    /**
     * Each case from 0 to 4 hides four fragments, shows the one for that index, and highlights the
     * matching tab with bg_live_icon and white text while every other tab gets bg_user_normal and
     * white_50. An index outside 0 to 5 changes nothing.
     */
    private void switchFragment(int index) {
        switch (index) {
            case 0:
                // Every case must name all four other fragments in its hide calls, or two
                // fragments would stay visible in the shared container at the same time.
                getSupportFragmentManager().beginTransaction().hide(memberExchangeFragment).hide(userFragment).hide(settingCenterFragment).hide(contactFragment).show(vipFragment).commitAllowingStateLoss();
                tvTabVip.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_live_icon));
                tvTabExchange.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabUser.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabSet.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabContact.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvLoginOut.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabVip.setTextColor(getResources().getColor(R.color.white));
                tvTabExchange.setTextColor(getResources().getColor(R.color.white_50));
                tvTabUser.setTextColor(getResources().getColor(R.color.white_50));
                tvTabSet.setTextColor(getResources().getColor(R.color.white_50));
                tvTabContact.setTextColor(getResources().getColor(R.color.white_50));
                tvLoginOut.setTextColor(getResources().getColor(R.color.white_50));
                break;
            case 1:
                getSupportFragmentManager().beginTransaction().hide(vipFragment).hide(userFragment).hide(settingCenterFragment).hide(contactFragment).show(memberExchangeFragment).commitAllowingStateLoss();
                tvTabVip.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabExchange.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_live_icon));
                tvTabUser.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabSet.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabContact.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvLoginOut.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabVip.setTextColor(getResources().getColor(R.color.white_50));
                tvTabExchange.setTextColor(getResources().getColor(R.color.white));
                tvTabUser.setTextColor(getResources().getColor(R.color.white_50));
                tvTabSet.setTextColor(getResources().getColor(R.color.white_50));
                tvTabContact.setTextColor(getResources().getColor(R.color.white_50));
                tvLoginOut.setTextColor(getResources().getColor(R.color.white_50));
                break;
            case 2:
                getSupportFragmentManager().beginTransaction().hide(vipFragment).hide(memberExchangeFragment).hide(settingCenterFragment).hide(contactFragment).show(userFragment).commitAllowingStateLoss();
                tvTabVip.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabExchange.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabUser.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_live_icon));
                tvTabSet.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabContact.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvLoginOut.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabVip.setTextColor(getResources().getColor(R.color.white_50));
                tvTabExchange.setTextColor(getResources().getColor(R.color.white_50));
                tvTabUser.setTextColor(getResources().getColor(R.color.white));
                tvTabSet.setTextColor(getResources().getColor(R.color.white_50));
                tvTabContact.setTextColor(getResources().getColor(R.color.white_50));
                tvLoginOut.setTextColor(getResources().getColor(R.color.white_50));
                break;
            case 3:
                getSupportFragmentManager().beginTransaction().hide(vipFragment).hide(memberExchangeFragment).hide(userFragment).hide(contactFragment).show(settingCenterFragment).commitAllowingStateLoss();
                tvTabVip.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabExchange.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabUser.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabSet.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_live_icon));
                tvTabContact.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvLoginOut.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabVip.setTextColor(getResources().getColor(R.color.white_50));
                tvTabExchange.setTextColor(getResources().getColor(R.color.white_50));
                tvTabUser.setTextColor(getResources().getColor(R.color.white_50));
                tvTabSet.setTextColor(getResources().getColor(R.color.white));
                tvTabContact.setTextColor(getResources().getColor(R.color.white_50));
                tvLoginOut.setTextColor(getResources().getColor(R.color.white_50));
                break;
            case 4:
                getSupportFragmentManager().beginTransaction().hide(vipFragment).hide(memberExchangeFragment).hide(userFragment).hide(settingCenterFragment).show(contactFragment).commitAllowingStateLoss();
                tvTabVip.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabExchange.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabUser.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabSet.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabContact.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_live_icon));
                tvLoginOut.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabVip.setTextColor(getResources().getColor(R.color.white_50));
                tvTabExchange.setTextColor(getResources().getColor(R.color.white_50));
                tvTabUser.setTextColor(getResources().getColor(R.color.white_50));
                tvTabSet.setTextColor(getResources().getColor(R.color.white_50));
                tvTabContact.setTextColor(getResources().getColor(R.color.white));
                tvLoginOut.setTextColor(getResources().getColor(R.color.white_50));
                break;
            // Index 5 runs no fragment transaction, so whichever fragment was showing stays
            // visible while only the logout tab is highlighted.
            case 5:
                tvTabVip.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabExchange.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabUser.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabSet.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvTabContact.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                tvLoginOut.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_live_icon));
                tvTabVip.setTextColor(getResources().getColor(R.color.white_50));
                tvTabExchange.setTextColor(getResources().getColor(R.color.white_50));
                tvTabUser.setTextColor(getResources().getColor(R.color.white_50));
                tvTabSet.setTextColor(getResources().getColor(R.color.white_50));
                tvTabContact.setTextColor(getResources().getColor(R.color.white_50));
                tvLoginOut.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }


    /**
     * Finishes every stacked activity whose class is exactly OrderAllActivity (subclasses are not
     * matched by ==), then opens RealLoginOutActivity.
     */
    @OnClick(R.id.tvLoginOut)
    public void onViewClicked() {
        for (int i = 0; i < ActivityStackManager.getInstance().activityStack.size(); i++) {
            if (ActivityStackManager.getInstance().activityStack.get(i).getClass() == OrderAllActivity.class) {
                ActivityStackManager.getInstance().activityStack.get(i).finish();
            }
        }
        startActivity(new Intent(mContext, RealLoginOutActivity.class));
    }

    /**
     * Analytics resume is skipped when the isTCL flag is set; onPause checks the same flag so the
     * resume and pause calls stay paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!App.getInstance().isTCL) {
            MobclickAgent.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!App.getInstance().isTCL) {
            MobclickAgent.onPause(this);
        }
    }

    /**
     * Subscribes only between onStart and onStop, so events posted while this screen is stopped,
     * such as a type 18 refresh, never reach it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the handlers can touch views directly. Type 20 finishes the
     * screen and 0 is ignored. 18 repeats the VIP fetch from initData, and 90011, 90022 and 90033
     * move focus back to the exchange, user and settings tabs. Any other type, including 173, does
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.type == 20) {
            finish();
        } else if (event.type != 0) {
            if (event.type == 18) {
                // Same request and handling as initData, so the VIP icon, stored flags and expiry
                // label are refreshed together.
                new DataLoader().getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                    @Override
                    public void onDataLoaded(VipInfoBean vipInfoBean, String errorMsg) {
                        if (vipInfoBean != null && vipInfoBean.data != null && vipInfoBean.data.isVip != null && vipInfoBean.data.isFree != null) {
                            AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()), AcKeeper.getHeadImg(App.getInstance()), AcKeeper.getTel(App.getInstance()),
                                    AcKeeper.getOpenId(App.getInstance()), vipInfoBean.data.isVip, vipInfoBean.data.isFree);
                            EventBus.getDefault().post(new MessageEvent(173));
                            imgVip.setVisibility(vipInfoBean.data.isVip.equals("1") ? View.VISIBLE : View.GONE);
                            if (vipInfoBean.data.isVip.equals("1") && null != vipInfoBean.data.list && vipInfoBean.data.list.size() > 0) {
                                for (int i = 0; i < vipInfoBean.data.list.size(); i++) {
                                    if (vipInfoBean.data.list.get(i).type == 1 && vipInfoBean.data.list.get(i).expire_time.length() >= 10) {
                                        tvVipDate.setText("会员到期时间:" + vipInfoBean.data.list.get(i).expire_time.substring(0, 10).replace("-", "/"));
                                        break;
                                    }
                                }
                            }
                        } else {
                            ToastUtils.shortShow("用户信息获取失败，请退回首页重新进入");
                        }
                    }
                });
            } else if (event.type == 90011) {
                Log.e("qqqq", "onMessageEvent: 90011");
                // Every tab is made focusable again first, since requestFocus has no effect on a
                // view that cannot take focus; once the tab takes focus, onFocusChange shows its
                // page and updates check.
                setFocusable(true);
                tvTabExchange.setFocusable(true);
                tvTabExchange.requestFocus();
            } else if (event.type == 90022) {
                Log.e("qqqq", "onMessageEvent: 90022");
                setFocusable(true);
                tvTabUser.setFocusable(true);
                tvTabUser.requestFocus();
            } else if (event.type == 90033) {
                Log.e("qqqq", "onMessageEvent: 90033");
                setFocusable(true);
                tvTabSet.setFocusable(true);
                tvTabSet.requestFocus();
            }
        }
    }

    /**
     * Returns true for a null activity, one that is finishing, or on API 17 and above one already
     * destroyed; isDestroyed is only called where that level allows it.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so it runs on the
     * main looper. Message 10086 starts ScreenService with "type" and "time" extras of 0.
     */
    Handler screenServiceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10086) {
                Intent intent = new Intent(mContext, ScreenService.class);
                intent.putExtra("type", 0);
                intent.putExtra("time", 0);
                // From API 26 the service is started with startForegroundService, which requires
                // the service to call startForeground soon after it starts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }

            }
        }
    };

    /**
     * Every key-down removes any pending 10086 message and posts a new one after 1000 ms, so the
     * service starts one second after the last key press; e.g. presses at 0 ms and 600 ms start it
     * at 1600 ms.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            screenServiceHandler.removeMessages(10086);
            screenServiceHandler.sendEmptyMessageDelayed(10086, 1000);
        }

        // DPAD_RIGHT on the exchange, user or settings tab restyles that tab with the normal
        // background and color_1CB1FF text, posts 9001, 9002 or 9003 for its fragment, and
        // consumes the key so the default focus search does not run. Other tabs fall through to
        // the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                Log.e("qqqq", "dispatchKeyEvent:check =  " + check);
                if (tvTabExchange.hasFocus()) {
                    tvTabExchange.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                    tvTabExchange.setTextColor(getResources().getColor(R.color.color_1CB1FF));
                    EventBus.getDefault().post(new MessageEvent(9001));
                    return true;
                } else if (tvTabUser.hasFocus()) {
                    // The user tab hands off only when userFragment.hasList is set, but the key is
                    // consumed either way, so focus stays on the tab.
                    if (userFragment.hasList) {
                        tvTabUser.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                        tvTabUser.setTextColor(getResources().getColor(R.color.color_1CB1FF));
                        EventBus.getDefault().post(new MessageEvent(9002));
                    }
                    return true;
                } else if (tvTabSet.hasFocus()) {
                    tvTabSet.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_user_normal));
                    tvTabSet.setTextColor(getResources().getColor(R.color.color_1CB1FF));
                    EventBus.getDefault().post(new MessageEvent(9003));
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                // DPAD_LEFT goes to the listener matching check (1, 2 or 3) when that listener has
                // been registered, and is then consumed; otherwise the default handling runs.
                if (fragmentKeyeventListener1 != null) {
                    if (check == 1) {
                        fragmentKeyeventListener1.onFragmentKeyEvent(event, check);
                        return true;
                    }
                }
                if (fragmentKeyeventListener2 != null) {
                    if (check == 2) {
                        fragmentKeyeventListener2.onFragmentKeyEvent(event, check);
                        return true;
                    }
                }
                if (fragmentKeyeventListener3 != null) {
                    if (check == 3) {
                        fragmentKeyeventListener3.onFragmentKeyEvent(event, check);
                        return true;
                    }
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                // DPAD_DOWN is swallowed while any of the three fragments reports isDown, which
                // blocks the default focus move.
                if (settingCenterFragment.isDown || memberExchangeFragment.isDown || userFragment.isDown) {
                    return true;
                }
            }


        }
        // Key-ups, other keys, and the cases above that were not consumed go through the normal
        // dispatch.
        return super.dispatchKeyEvent(event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing every pending message stops the delayed ScreenService start from firing after
        // the activity is gone; removeCallbacksAndMessages(null) also drops any runnables.
        if (screenServiceHandler != null) {
            screenServiceHandler.removeMessages(10086);
            screenServiceHandler.removeCallbacksAndMessages(null);
        }
        ActivityStackManager.getInstance().popOneActivity(this);
    }

    /**
     * Set by the fragments through the setters below and kept until replaced; they are read only
     * for DPAD_LEFT, each with its own check value.
     */
    private FragmentKeyeventListener1 fragmentKeyeventListener1;
    private FragmentKeyeventListener2 fragmentKeyeventListener2;
    private FragmentKeyeventListener3 fragmentKeyeventListener3;

    public void setFragmentKeyeventListener1(FragmentKeyeventListener1 fragmentKeyeventListener) {
        this.fragmentKeyeventListener1 = fragmentKeyeventListener;
    }

    public void setFragmentKeyeventListener2(FragmentKeyeventListener2 fragmentKeyeventListener) {
        this.fragmentKeyeventListener2 = fragmentKeyeventListener;
    }

    public void setFragmentKeyeventListener3(FragmentKeyeventListener3 fragmentKeyeventListener) {
        this.fragmentKeyeventListener3 = fragmentKeyeventListener;
    }

    /**
     * Sets the same focusable state on all six tabs; the event handlers call it with true before
     * they request focus.
     */
    private void setFocusable(boolean focusable) {
        tvTabVip.setFocusable(focusable);
        tvTabExchange.setFocusable(focusable);
        tvTabUser.setFocusable(focusable);
        tvTabSet.setFocusable(focusable);
        tvTabContact.setFocusable(focusable);
        tvLoginOut.setFocusable(focusable);
    }


    /**
     * Clears focus from all six tabs.
     */
    private void clearFocus() {
        tvTabVip.clearFocus();
        tvTabExchange.clearFocus();
        tvTabUser.clearFocus();
        tvTabSet.clearFocus();
        tvTabContact.clearFocus();
        tvLoginOut.clearFocus();
    }
}
