package bratero.henan.yfy.ui.activity.player;

import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.open.leanback.widget.HorizontalGridView;
import com.otvcloud.player.OTVPlayer;
import com.otvcloud.tracker.OTVMediaPlayer3;

import bratero.henan.yfy.App;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.bean.AllProductBeanNew;
import bratero.henan.yfy.data.bean.VipInfoBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.ui.adapter.PayWayAdapter;
import bratero.henan.yfy.ui.adapter.ProductAdapter;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.ClickUtils1;
import bratero.henan.yfy.util.LogUtil;
import bratero.henan.yfy.util.MediaPlayerFactory3;
import bratero.henan.yfy.util.SettingKeeper;
import bratero.henan.yfy.util.SxkSettingKeeper;
import bratero.henan.yfy.util.TimeUtils;
import bratero.henan.yfy.util.ToastUtils;
import bratero.henan.yfy.view.TvRecyclerView;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播/回看播放界面
 */
public class SxkActivity extends AppCompatActivity implements Handler.Callback,
        SurfaceHolder.Callback,
        OTVPlayer.OnBufferingUpdateListener,
        OTVPlayer.OnCompletionListener,
        OTVPlayer.OnErrorListener,
        OTVPlayer.OnInfoListener,
        OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {
    /**
     * The code compares this against "Live" and "Review".
     */
    private String trueState = "Live";
    private OTVMediaPlayer3 mMediaPlayer;
    /**
     * This value is in milliseconds. Both seek setup and leaving time-shift reset it to 7,200,000.
     */
    private int mTempPosition = 0;//快进的时间
    private int timeShiftPosition;
    private int timeShiftStartPosition;
    private boolean isSeek = true;
    private boolean isSeektime = true;
    private boolean isLiveBackSeek = true;
    private String nowDate = "";
    private String backDate = "";
    private boolean isPause = false;
    private long exitTime = 0;
    private long backSpTime = 0;
    private Context mContext;
    //是否处于时移
    private boolean isShiYi = false;
    private String channelId = "", short_channel_title = "";
    /**
     * Messages sent here are handled by this activity's Handler.Callback on the thread that built
     * it.
     */
    private Handler mHandler = new Handler(this);
    private int mEventId = 0;
    private boolean isPlaying = false;
    @BindView(R.id.rlSxk)
    RelativeLayout rlSxk;//四象空台界面
    @BindView(R.id.recyclerSxkOne)
    HorizontalGridView recyclerSxkOne;
    @BindView(R.id.recyclerSxkFour)
    HorizontalGridView recyclerSxkFour;
    @BindView(R.id.time_seek_bottom_panel)
    RelativeLayout timeSeekBottomPanel;//进度条显示界面
    @BindView(R.id.seek_bottom_panel)
    RelativeLayout mSeekBottomPanel;//直播快进快退面板
    @BindView(R.id.seek_view)
    RelativeLayout mSeekView;
    @BindView(R.id.llSxkNoProgram)
    LinearLayout llSxkNoProgram;
    @BindView(R.id.ivSetting)
    ImageView ivSetting;
    //登录布局
    @BindView(R.id.sxkLogin)
    RelativeLayout rlActivityWechatLogin;
    //分栏浮层（价格和包月微旬码）
    @BindView(R.id.rlIncludeBuyProduct1)
    RelativeLayout rlIncludeBuyProduct;
    @BindView(R.id.llCodeExpire)
    LinearLayout llCodeExpire;
    @BindView(R.id.llBuyProductCodeExpireFullScreen)
    LinearLayout llBuyProductCodeExpireFullScreen;
    @BindView(R.id.tvRenewTip)
    TextView tvRenewTip;
    @BindView(R.id.llRenewDatail)
    LinearLayout llRenewDatail;
    @BindView(R.id.vgProduct)
    TvRecyclerView vgProduct;
    private ProductAdapter productAdapter;
    @BindView(R.id.gvPayWay)
    HorizontalGridView gvPayWay;
    private PayWayAdapter payWayFullScreenAdapter;
    @BindView(R.id.tvSureExchange)
    TextView tvSureExchange;
    @BindView(R.id.etExchange)
    EditText etExchange;
    //结束页面
    @BindView(R.id.rlSKEnd)
    RelativeLayout rlSKEnd;
    @BindView(R.id.rlSxkGuide)
    RelativeLayout rlSxkGuide;
    private int oneFocusePos = 0;
    private int fourFocusePos = 0;
    private int playIndex = 0;
    /**
     * This is replaced with a new instance after every clear, and it holds at most the one program
     * subscription.
     */
    private CompositeDisposable programDisposable = new CompositeDisposable();
    private DataLoader loader;
    private boolean getClassifyListFinished = false;
    private String expireId = "";
    private long longTime = 0;

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        final int keyCode = event.getKeyCode();
        // While the guide is shown, any key event, down or up, only hides it and is consumed.
        if (rlSxkGuide.getVisibility() == View.VISIBLE) {
            rlSxkGuide.setVisibility(View.GONE);
            return true;
        }
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                switch (keyCode) {
                    //上
                    case KeyEvent.KEYCODE_DPAD_UP:
                        //播放界面：上下键切台
                        if (rlSxk.getVisibility() == View.GONE && rlActivityWechatLogin.getVisibility() != View.VISIBLE &&
                                rlIncludeBuyProduct.getVisibility() != View.VISIBLE) {
                            // The debounce drops presses that come too quickly, so holding the key
                            // does not switch channels on every repeat.
                            if (!ClickUtils1.isFastClick()) {
                                Log.e("bbbbbb_开始上下键切台up", System.currentTimeMillis() + "");
                                // Up and down swap asc()/desc() depending on the stored sequence.
                                // With "asc", up calls asc() and down calls desc(). Any other
                                // value makes the key do nothing here.
                                if (SettingKeeper.getSequence().equals("asc")) {
                                    asc();
                                } else if (SettingKeeper.getSequence().equals("desc")) {
                                    desc();
                                }
                            }
                        } else {
                            if (rlSxk.getVisibility() == View.VISIBLE && recyclerSxkFour.hasFocus()) {
                                //空台1、4栏上键
                                recyclerSxkFour.clearFocus();
                                recyclerSxkOne.requestFocus();
                                recyclerSxkOne.scrollToPosition(oneFocusePos);
                            } else if (rlSxk.getVisibility() == View.VISIBLE && ivSetting.hasFocus()) {
                                //设置上键
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ivSetting.clearFocus();
                                        ivSetting.setFocusable(false);
                                        if (llSxkNoProgram.getVisibility() == View.VISIBLE) {
                                            recyclerSxkOne.requestFocus();
                                            recyclerSxkOne.scrollToPosition(oneFocusePos);
                                        } else {
                                            recyclerSxkFour.requestFocus();
                                            recyclerSxkFour.scrollToPosition(fourFocusePos);
                                        }
                                    }
                                }, 200);
                            }
                        }
                        //价格浮层界面：上键从产品列表切到支付方式
                        if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE && vgProduct.hasFocus() && productAdapter.lastone == 0) {
                            vgProduct.clearFocus();
                            gvPayWay.requestFocus();
                        }
                        break;
                    //下
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        //播放界面：上下键切台
                        if (rlSxk.getVisibility() == View.GONE && rlActivityWechatLogin.getVisibility() != View.VISIBLE &&
                                rlIncludeBuyProduct.getVisibility() != View.VISIBLE) {
                            if (!ClickUtils1.isFastClick()) {
                                Log.e("bbbbbb_开始上下键切台down", System.currentTimeMillis() + "");
                                // This is the mirror of the up-key mapping. With "asc", down calls
                                // desc().
                                if (SettingKeeper.getSequence().equals("asc")) {
                                    desc();
                                } else if (SettingKeeper.getSequence().equals("desc")) {
                                    asc();
                                }
                            }
                        } else {
                            if (rlSxk.getVisibility() == View.VISIBLE && recyclerSxkOne.hasFocus()) {
                                //空台1、4栏下键
                                recyclerSxkOne.clearFocus();
                                if (llSxkNoProgram.getVisibility() == View.VISIBLE) {
                                    ivSetting.setFocusable(true);
                                    ivSetting.requestFocus();
                                } else {
                                    recyclerSxkFour.requestFocus();
                                    recyclerSxkFour.scrollToPosition(fourFocusePos);
                                }
                            } else if (rlSxk.getVisibility() == View.VISIBLE && recyclerSxkFour.hasFocus()) {
                                //空台1、4栏下键
                                recyclerSxkFour.clearFocus();
                                ivSetting.setFocusable(true);
                                ivSetting.requestFocus();
                            } else if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE && tvRenewTip.hasFocus()) {
                                //价格浮层界面：续费提示获得焦点时拦截下键
                                return true;
                            }
                        }
                        break;
                    //左
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        //播放界面：左键快退
                        if (rlSxk.getVisibility() != View.VISIBLE && rlActivityWechatLogin.getVisibility() != View.VISIBLE &&
                                rlIncludeBuyProduct.getVisibility() != View.VISIBLE) {
                            // Pending 1007 and 1009 messages are removed on every press so they
                            // cannot run while the key is held.
                            mHandler.removeMessages(1007);
                            mHandler.removeMessages(1009);
                            isSeek = true;
                            // isSeektime records whether the seek view was already visible when
                            // this key arrived.
                            if (mSeekView.getVisibility() == View.VISIBLE) {
                                isSeektime = true;
                                LogUtil.i("--------------------------------------!55isSeektime:" + isSeektime);
                            } else {
                                isSeektime = false;
                                LogUtil.i("--------------------------------------!55isSeektime:" + isSeektime);
                            }
                            // Only auto-repeated key events, from holding the key, drive seeking.
                            // A single press falls through to the default dispatch.
                            if (event.getRepeatCount() > 0) {
                                if (trueState.equals("Live")) {
                                    // In the "Live" state, a duration of zero or less takes the
                                    // live seek path. A positive duration in any other state takes
                                    // the review/time-shift path below.
                                    if (mMediaPlayer != null && mMediaPlayer.getDuration() <= 0) {
                                        // This setup runs only on the first held left press in
                                        // live mode. It then clears isLiveBackSeek, and the
                                        // right-key branch needs that flag cleared before it shows
                                        // its panel. So a forward seek on live only works after a
                                        // backward seek has set the window.
                                        if (isLiveBackSeek) {
                                            nowDate = TimeUtils.getNowSpTime();
                                            backDate = TimeUtils.getBackTime();
                                            String[] array = backDate.split(":");
                                            // Converts the "HH:MM:SS" string from
                                            // TimeUtils.getBackTime() to milliseconds. For
                                            // example, "01:02:03" gives (3600 + 120 + 3) * 1000 =
                                            // 3,723,000. The string must have three
                                            // colon-separated integer parts, otherwise split or
                                            // parseInt throws.
                                            backSpTime = ((Integer.parseInt(array[0]) * 60 * 60 + Integer.parseInt(array[1]) * 60 + Integer.parseInt(array[2])) * 1000);
                                            // The position is set to 7,200,000 ms, which is 1000 *
                                            // 60 * 60 * 2, or two hours.
                                            mTempPosition = 1000 * 60 * 60 * 2;
                                            LogUtil.w("isSeektime312111-" + mTempPosition);
                                            timeShiftPosition = mTempPosition;
                                            // The start is always two hours before the position,
                                            // so here it is 7,200,000 - 7,200,000 = 0. The seek
                                            // window runs from 0 to 7,200,000 ms.
                                            timeShiftStartPosition = timeShiftPosition - (1000 * 60 * 60 * 2);
                                            isLiveBackSeek = false;
                                        }
                                        switchPanel(10);
                                        return true;
                                    }
                                }
                                //回看或者时移
                                else if (mMediaPlayer.getDuration() > 0) {
                                    switchPanel(8);
                                    return true;
                                }
                            }
                        } else if (ivSetting.hasFocus() && SxkSettingKeeper.getToken()) {
                            //设置界面切换设置
                            SxkSettingKeeper.setToken(false);
                            ivSetting.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_sxk_unchecked_unfocuse));
                            // CompositeDisposable.clear() disposes the old subscription before a
                            // new one is added, so only one timer runs at a time.
                            if (programDisposable != null) {
                                programDisposable.clear();
                                programDisposable = new CompositeDisposable();
                            }
                            programDisposable.add(getProgramDisposable());
                            return true;
                        } else if (gvPayWay.hasFocus()) {
                            // Returning false without calling super means horizontal keys are not
                            // dispatched further while the pay-way grid has focus.
                            return false;
                        }
                        break;
                    //右
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        //播放界面：右键快进
                        if (mMediaPlayer != null && rlSxk.getVisibility() != View.VISIBLE && rlActivityWechatLogin.getVisibility() != View.VISIBLE&&
                                rlIncludeBuyProduct.getVisibility() != View.VISIBLE) {
                            mHandler.removeMessages(1007);
                            mHandler.removeMessages(1009);
                            isSeek = true;
                            if (mSeekView.getVisibility() == View.VISIBLE) {
                                isSeektime = true;
                                LogUtil.i("--------------------------------------!44isSeektime:" + isSeektime);
                            } else {
                                isSeektime = false;
                                LogUtil.i("--------------------------------------!44isSeektime:" + isSeektime);
                            }
                            if (event.getRepeatCount() > 0) {
                                if (trueState.equals("Live")) {
                                    if (mMediaPlayer.getDuration() <= 0) {
                                        if (!isLiveBackSeek) {
                                            switchPanel(9);
                                            return true;
                                        }
                                    }
                                }
                                //回看和时移
                                else if (mMediaPlayer.getDuration() > 0) {
                                    switchPanel(7);
                                    return true;
                                }
                            }
                        } else if (ivSetting.hasFocus() && !SxkSettingKeeper.getToken()) {
                            //设置界面切换设置
                            SxkSettingKeeper.setToken(true);
                            ivSetting.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_sxk_checked_unfocuse));
                            if (programDisposable != null) {
                                programDisposable.clear();
                                programDisposable = new CompositeDisposable();
                            }
                            programDisposable.add(getProgramDisposable());
                            return true;
                        } else if (gvPayWay.hasFocus()) {
                            // This mirrors the left-key case: the key is not dispatched further
                            // from the pay-way grid.
                            return false;
                        }
                        break;
                    //中
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        //遥控器确定键
                        Log.e("lllllllll", "dispatchKeyEvent: ");
                        //登录二维码过期，重新生成
                        if (rlActivityWechatLogin.getVisibility() == View.VISIBLE && llCodeExpire.getVisibility() == View.VISIBLE) {
                            showLoginFull();
                            //价格浮层界面：支付二维码过期，重新下单
                        } else if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE && llBuyProductCodeExpireFullScreen.getVisibility() == View.VISIBLE && (vgProduct.hasFocus() || gvPayWay.hasFocus())) {
                            // The order is placed again with the stored expireId and the pay
                            // channel that currently has focus.
                            chargeCreate(expireId, 0, payWayFullScreenAdapter.getPayWayFocuseChannel());
                        } else {
                            // Only the first, non-repeated, debounced press acts on the end page.
                            // Holding the key cannot fire the VIP and product requests more than
                            // once.
                            if (rlSKEnd.getVisibility() == View.VISIBLE && event.getRepeatCount() == 0 && !ClickUtils1.isFastClick()) {
                                Log.e("orderall111", "dispatchKeyEvent: ");
                                // The fourth row restores its focus to the item that was playing.
                                fourFocusePos = playIndex;
                                rlSKEnd.setVisibility(View.GONE);
                                rlSxk.setVisibility(View.GONE);
                                if (!AcKeeper.isLogin(mContext)) {
                                    showLoginFull();
                                } else {
                                    loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                        @Override
                                        public void onDataLoaded(VipInfoBean bean, String code) {
                                            // Stored user info is updated only when isVip and
                                            // isFree are both present. The product request runs
                                            // either way.
                                            if (bean != null && bean.data != null && bean.data.isVip != null && bean.data.isFree != null) {
                                                AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()),
                                                        AcKeeper.getHeadImg(App.getInstance()), AcKeeper.getTel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()), bean.data.isVip,
                                                        bean.data.isFree);
                                            }
                                            loader.getSxkProductNew(channelId, trueState, AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<AllProductBeanNew>() {
                                                @Override
                                                public void onDataLoaded(AllProductBeanNew apbn, String message) {
                                                    if (apbn != null && apbn.data != null && apbn.data.payconfig != null && apbn.data.payconfig.size() > 0) {
                                                        List<AllProductBeanNew.PayConfigBean> payConfigs = new ArrayList<>();
                                                        List productBeans = new ArrayList<>();
                                                        for (int i = 0; i < apbn.data.payconfig.size(); i++) {
                                                            apbn.data.payconfig.get(i).checked = false;
                                                        }
                                                        // Exactly one pay option ends up checked: all are
                                                        // cleared first, then the first one is checked. The
                                                        // size() > 0 check above guarantees index 0 exists.
                                                        apbn.data.payconfig.get(0).checked = true;
                                                        payConfigs.addAll(apbn.data.payconfig);
                                                        // Products from every group are flattened into one
                                                        // list. Groups with a null or empty productlist are
                                                        // skipped.
                                                        for (int i = 0; i < apbn.data.product.size(); i++) {
                                                            if (apbn.data.product.get(i).productlist != null && apbn.data.product.get(i).productlist.size() > 0) {
                                                                for (int j = 0; j < apbn.data.product.get(i).productlist.size(); j++) {
                                                                    productBeans.add(apbn.data.product.get(i).productlist.get(j));
                                                                }
                                                            }
                                                        }
                                                        setProductFullScreen(payConfigs, productBeans, short_channel_title);
                                                    } else {
                                                        if (mMediaPlayer != null) {
                                                            // The teardown order is the same everywhere in this
                                                            // class: end the tracking event, release the factory
                                                            // player, then null the field so later null checks
                                                            // skip it.
                                                            mMediaPlayer.endEvent(mEventId);
                                                            MediaPlayerFactory3.release();
                                                            mMediaPlayer = null;
                                                        }
                                                        if (trueState.equals("Review")) {
                                                            // The track call with 5 is sent only when the state
                                                            // is "Review".
                                                            sendTrack(5);
                                                        }
                                                        finish();
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                                return true;
                            }
                            //播放界面
                            if (mSeekView.getVisibility() != View.VISIBLE && rlSxk.getVisibility() != View.VISIBLE &&
                                    rlActivityWechatLogin.getVisibility() != View.VISIBLE&&
                                    rlIncludeBuyProduct.getVisibility() != View.VISIBLE && rlSKEnd.getVisibility() != View.VISIBLE &&
                                    rlSKEnd.getVisibility() != View.VISIBLE) {
                                // The menu opens only after the classify list has loaded. Before
                                // that, the press falls through to the pause/play toggle below.
                                if (getClassifyListFinished) {
                                    Log.e("callMenu", "dispatchKeyEvent: ");
                                    callMenu();
                                    return true;
                                }
                            }
                            //播放中则暂停，否则开始播放
                            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                                Log.e("aaaaaaaaaaaa", "switchPanel(STATE_PAUSE)");
                                switchPanel(1);
                            } else {
                                Log.e("aaaaaaaaaaaa", "playStart()");
                                playStart();
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
        // Key-up events and unhandled keys reach the default dispatch, and through it onKeyDown.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Key code 4 is KEYCODE_BACK. Back is always consumed here.
            case 4://返回键
                // The renew detail closes first and gives focus back to the tip, before any other
                // overlay is checked.
                if (llRenewDatail.getVisibility() == View.VISIBLE) {
                    llRenewDatail.setVisibility(View.GONE);
                    tvRenewTip.requestFocus();
                    return true;
                }
                // On any of these overlays, back leaves the screen straight away, with no
                // confirmation.
                if (rlSKEnd.getVisibility() == View.VISIBLE ||
                        rlActivityWechatLogin.getVisibility() == View.VISIBLE||
                        rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.endEvent(mEventId);
                        MediaPlayerFactory3.release();
                        mMediaPlayer = null;
                    }
                    if (trueState.equals("Review")) {
                        sendTrack(5);
                    }
                    finish();
                } else if (rlSxk.getVisibility() != View.VISIBLE) {
                    // Back during time-shift hides the seek panels, cancels pending 1002 and 1005
                    // messages, and switches back to live instead of leaving.
                    if (isShiYi) {
                        mSeekView.setVisibility(View.GONE);
                        mSeekBottomPanel.setVisibility(View.GONE);
                        timeSeekBottomPanel.setVisibility(View.GONE);
                        // Leaving time-shift puts the position back at 7,200,000 ms, the end of
                        // the two-hour window, before doShiyi() runs.
                        mTempPosition = 1000 * 60 * 60 * 2;
                        refreshTimeSeekBar(1000 * 60 * 60 * 2);
                        mHandler.removeMessages(1002);
                        mHandler.removeMessages(1005);
                        ToastUtils.shortShow("您已退出时移，正在进入直播");
                        isShiYi = false;
                        sendTrack(4);
                        doShiyi();
                    } else {
                        if (mSeekView.getVisibility() == View.GONE) {
                            // Back must be pressed twice within 2000 ms to leave. For example, a
                            // second press 1500 ms after the first exits. A press 2500 ms later
                            // only shows the toast again and resets exitTime.
                            if (System.currentTimeMillis() - exitTime > 2000) {
                                ToastUtils.shortShow("再按一次返回首页");
                                exitTime = System.currentTimeMillis();
                            } else {
                                if (mMediaPlayer != null) {
                                    mMediaPlayer.endEvent(mEventId);
                                    MediaPlayerFactory3.release();
                                    mMediaPlayer = null;
                                }
                                if (trueState.equals("Review")) {
                                    sendTrack(5);
                                }
                                finish();
                            }
                        } else if (mSeekView.getVisibility() == View.VISIBLE) {
                            mSeekView.setVisibility(View.GONE);
                            mSeekBottomPanel.setVisibility(View.GONE);
                            timeSeekBottomPanel.setVisibility(View.GONE);
                            //从暂停的状态进入
                            if (isPause) {
                                playStart();
                            }
                        }
                    }
                } else {
                    // Hiding the empty-channel screen also disposes its timer.
                    rlSxk.setVisibility(View.GONE);
                    disposeComposite(programDisposable);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_UP://上
                if (rlSxk.getVisibility() == View.VISIBLE) {
                    //空台设置界面重新开始定时器
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    programDisposable.add(getProgramDisposable());
                    return false;
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_DOWN://下
                if (rlSxk.getVisibility() == View.VISIBLE) {
                    //空台设置界面重新开始定时器
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    programDisposable.add(getProgramDisposable());
                    return false;
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_LEFT://左
                //空台设置界面重新开始定时器
                if (rlSxk.getVisibility() == View.VISIBLE) {
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    programDisposable.add(getProgramDisposable());
                    // In either list on this screen, left is left unhandled so the list can move
                    // focus itself.
                    if (recyclerSxkOne.hasFocus()) {
                        return false;
                    }
                    if (recyclerSxkFour.hasFocus()) {
                        return false;
                    }
                }
                //支付的时候从右往左
                else if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                    // On the payment layer, left moves focus from the confirm button back to the
                    // input field.
                    if (tvSureExchange.hasFocus()) {
                        etExchange.requestFocus();
                    }
                }
                //记录按下的时间
                if (event.getRepeatCount() == 0) {
                    longTime = System.currentTimeMillis();
                }
                // In all other cases left and right are consumed here.
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT://右
                //空台设置界面重新开始定时器
                if (rlSxk.getVisibility() == View.VISIBLE) {
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    programDisposable.add(getProgramDisposable());
                    if (recyclerSxkOne.hasFocus()) {
                        return false;
                    }
                    if (recyclerSxkFour.hasFocus()) {
                        return false;
                    }
                }
                //支付的时候从左往右
                else if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                    // On the payment layer, right moves focus from the input field to the confirm
                    // button.
                    if (etExchange.hasFocus()) {
                        tvSureExchange.requestFocus();
                    }
                }
                //记录按下的时间
                if (event.getRepeatCount() == 0) {
                    longTime = System.currentTimeMillis();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
