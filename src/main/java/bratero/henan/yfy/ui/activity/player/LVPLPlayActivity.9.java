package bratero.henan.yfy.ui.activity.player;
import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.open.leanback.widget.HorizontalGridView;
import com.open.leanback.widget.VerticalGridView;
import com.otvcloud.player.OTVPlayer;
import com.otvcloud.tracker.OTVMediaPlayer3;
import bratero.henan.yfy.R;
import bratero.henan.yfy.ui.adapter.ChannelProgramReviewAdapter;
import bratero.henan.yfy.ui.adapter.LiveOneAdapter;
import bratero.henan.yfy.ui.adapter.LiveThreeAdapter;
import bratero.henan.yfy.ui.adapter.LiveTwoAdapter;
import bratero.henan.yfy.ui.adapter.LiveTwoChannelAdapter;
import bratero.henan.yfy.ui.adapter.OrderListAdapterNew;
import bratero.henan.yfy.ui.adapter.PayWayAdapter;
import bratero.henan.yfy.ui.adapter.ProductAdapterHalf;
import bratero.henan.yfy.ui.adapter.ProductAdapterVip;
import bratero.henan.yfy.util.ActivityIntentUtil;
import bratero.henan.yfy.util.AppKeyBoardMgr;
import bratero.henan.yfy.util.MediaPlayerFactory3;
import bratero.henan.yfy.util.ToastUtils;
import io.reactivex.disposables.CompositeDisposable;

/**
 * This is the playback screen for live, review and time shift. It also hosts the login, buy, order
 * and settings panels over the video. Panel visibility decides how each remote key is routed in
 * onKeyDown.
 */
public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback,
        OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener,
        OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {

    @BindView(R.id.rl_activity)
    RelativeLayout mActivityRelative;

    @BindView(R.id.rl_add_program)
    LinearLayout mAddProgramRelative;


    @BindView(R.id.changeSignalSource)
    LinearLayout changeSignalSource;

    @BindView(R.id.btnLive)
    LinearLayout btnLive;
    @BindView(R.id.btnUser)
    LinearLayout btnUser;
    @BindView(R.id.llSetting)
    LinearLayout llSetting;
    @BindView(R.id.recyclerOne)
    VerticalGridView recyclerOne;
    @BindView(R.id.recyclerTwo)
    VerticalGridView recyclerTwo;
    @BindView(R.id.recyclerThree)
    VerticalGridView recyclerThree;

    private LiveTwoAdapter liveTwoAdapter;
    private LiveOneAdapter liveOneAdapter;
    private LiveThreeAdapter liveThreeAdapter;
    @BindView(R.id.etExchange)
    EditText etExchange;
    @BindView(R.id.etExchangeHalfLive)
    EditText etExchangeHalfLive;
    @BindView(R.id.etExchangeHalfReview)
    EditText etExchangeHalfReview;
    @BindView(R.id.gvPayWayHalfLive)
    HorizontalGridView gvPayWayHalfLive;
    @BindView(R.id.gvPayWayHalfReview)
    HorizontalGridView gvPayWayHalfReview;
    @BindView(R.id.etIncludeVipExchange)
    EditText etIncludeVipExchange;
    @BindView(R.id.gvIncludeVipBuyProductPayWay)
    HorizontalGridView gvIncludeVipBuyProductPayWay;
    @BindView(R.id.loginOutSure)
    TextView loginOutSure;
    @BindView(R.id.loginOutCancel)
    TextView loginOutCancel;
    @BindView(R.id.recyclerTwoChannel)
    VerticalGridView recyclerTwoChannel;
    @BindView(R.id.order_list)
    VerticalGridView orderList;
    @BindView(R.id.review_recyclerProgram)
    VerticalGridView reviewRecyclerProgram;
    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.rlContact)
    RelativeLayout rlContact;
    @BindView(R.id.rlChannelTips)
    RelativeLayout rlChannelTips;
    @BindView(R.id.seek_bottom_panel)
    RelativeLayout mSeekBottomPanel;
    @BindView(R.id.seek_view)
    RelativeLayout mSeekView;

    @BindView(R.id.llLiveOne)
    LinearLayout llLiveOne;

    @BindView(R.id.llLiveTwo)
    LinearLayout llLiveTwo;

    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;

    @BindView(R.id.llTwoGoReview)
    LinearLayout llTwoGoReview;

    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;

    @BindView(R.id.llUpdateLogResult)
    RelativeLayout llUpdateLogResult;
    @BindView(R.id.llRenewDatail)
    LinearLayout llRenewDatail;



    private Context mContext;


    /**
     * When set and layout one is showing, closing the live list also runs moveLeft.
     */
    private boolean isThree;


    private OTVMediaPlayer3 mMediaPlayer;

    private ChannelProgramReviewAdapter mReviewAdapter0;
    private PayWayAdapter payWayAdapter;

    private ProductAdapterHalf productAdapterHalf;
    private ProductAdapterVip productIncludeVipAdapter;


    private LiveTwoChannelAdapter liveTwoChannelAdapter;



    private OrderListAdapterNew orderListAdapter;




    /**
     * This subscription is replaced each time the lists are navigated or closed, so only the
     * latest program request stays subscribed.
     */
    private CompositeDisposable programDisposable;
    /**
     * This is disposed whenever a buy panel closes, together with the order subscription and the
     * countdown.
     */
    private CompositeDisposable buyProductExpireDisposable;
    /**
     * This is disposed whenever a login panel closes, together with handler messages 3000 to 3004.
     */
    private CompositeDisposable loginExpireDisposable;



    /**
     * Returning true consumes the key. Overlays are checked first, then the time-shift double
     * press, and then the per-key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the update log result is shown, every key is consumed. Only centre, Enter and Back
        // close it, so no other handling below runs until it is gone.
        if(llUpdateLogResult.getVisibility()==View.VISIBLE){
            if(keyCode==KeyEvent.KEYCODE_DPAD_CENTER||keyCode==KeyEvent.KEYCODE_ENTER||keyCode==KeyEvent.KEYCODE_BACK) {
                llUpdateLogResult.setVisibility(View.GONE);
            }
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Leaving time shift takes two Back presses within 2000 ms, and only while isShiYi is
            // set and neither list panel is open. For example, a first press at 10000 shows the
            // toast and stores 10000. A press at 11500 (1500 apart) exits. A press at 12100 (2100
            // apart) only shows the toast again and restarts the window.
            if (llRv.getVisibility() != View.VISIBLE && llRvReview.getVisibility() != View.VISIBLE && isShiYi) {
                if (System.currentTimeMillis() - exitShiyiTime > 2000) {
                    ToastUtils.shortShow("再按一次退出时移");
                    exitShiyiTime = System.currentTimeMillis();
                } else {
                    /*退出时移*/
                    mSeekView.setVisibility(View.GONE);
                    mSeekBottomPanel.setVisibility(View.GONE);
                    timeSeekBottomPanel.setVisibility(View.GONE);
                    tvTimeShifting.setVisibility(View.GONE);
                    // The seek position is reset and refreshed, and pending messages 1002 and 1005
                    // are dropped, before doShiyi runs. The seek bar and queued updates then no
                    // longer carry the time-shift position into live playback.
                    mTempPosition = 21600000;
                    refreshTimeSeekBar(mTempPosition);
                    mHandler.removeMessages(1002);
                    mHandler.removeMessages(1005);
                    ToastUtils.shortShow("您已退出时移，正在进入直播");
                    isShiYi = false;
                    sendTrack(4);
                    doShiyi();
                }

                return true;
            }
        }
        switch (keyCode) {
            // Back closes only the topmost panel, checked in this fixed order. Panels lower in the
            // chain stay open until a later press.
            case KeyEvent.KEYCODE_BACK:
                if (llUpdateLogResult.getVisibility() == View.VISIBLE) {
                    llUpdateLogResult.setVisibility(View.GONE);
                } else if (rlGuideLayout.getVisibility() == View.VISIBLE) {
                    rlGuideLayout.setVisibility(View.GONE);
                } else if (rlfullScreenWechatLogin.getVisibility() == View.VISIBLE) {
                    rlfullScreenWechatLogin.setVisibility(View.GONE);
                    rlChannelTips.setVisibility(View.GONE);
                    // The same five handler messages are dropped wherever a login panel closes.
                    // This stops none of them from firing after the panel is gone.
                    if (mHandler != null) {
                        mHandler.removeMessages(3000);
                        mHandler.removeMessages(3001);
                        mHandler.removeMessages(3002);
                        mHandler.removeMessages(3003);
                        mHandler.removeMessages(3004);
                    }
                    disposeComposite1(loginExpireDisposable);
                    // When the activity was opened with isRecomend, closing the login panel ends
                    // the activity. A session in review is tracked with code 5 first.
                    if (isRecomend) {
                        if (trueState.equals("review")) {
                            sendTrack(5);
                        }
                        finish();
                    }
                } else if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                    // While the renewal detail is open over the buy panel, Back closes only the
                    // detail and restores focus to the renewal tip. A second Back closes the panel
                    // itself.
                    if (llRenewDatail.getVisibility() == View.VISIBLE) {
                        llRenewDatail.setVisibility(View.GONE);
                        sendTrack(3);
                        setViewFocusable(true);
                        tvRenewTip.requestFocus();
                    } else {
                        if (isRecomend) {
                            if (trueState.equals("review")) {
                                sendTrack(5);
                            }
                            finish();

                        } else {
                            // The exchange field loses focus and the keyboard is hidden before the
                            // panel goes. The countdown and the order and expiry subscriptions are
                            // stopped, and the field is reset to its hint colour and empty text,
                            // so the panel reopens clean.
                            etExchange.setFocusable(false);
                            AppKeyBoardMgr.hideInputMethod(LVPLPlayActivity.this);
                            rlIncludeBuyProduct.setVisibility(View.GONE);
                            rlChannelTips.setVisibility(View.GONE);
                            if (timeCount != null) {
                                timeCount.cancel();
                            }

                            disposeComposite1(orderDisposable);
                            disposeComposite1(buyProductExpireDisposable);

                            etExchange.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                            etExchange.setVisibility(View.VISIBLE);
                            etExchange.getText().clear();
                            tvExchange.setVisibility(View.GONE);
                        }

                    }
                } else if (rlLoginHalfLive.getVisibility() == View.VISIBLE) {
                    recyclerTwo.setVisibility(View.VISIBLE);
                    rlLoginHalfLive.setVisibility(View.GONE);
                    // llGoReview is shown again only when isCanReview is not "1". isCanReview and
                    // trueState must be non-null wherever equals is called on them.
                    if(!isCanReview.equals("1")) {
                        llGoReview.setVisibility(View.VISIBLE);
                    }
                    llTwoGoReview.setVisibility(View.VISIBLE);
                    llGoLive.setVisibility(View.VISIBLE);
                    if (mHandler != null) {
                        mHandler.removeMessages(3000);
                        mHandler.removeMessages(3001);
                        mHandler.removeMessages(3002);
                        mHandler.removeMessages(3003);
                        mHandler.removeMessages(3004);
                    }
                    disposeComposite1(loginExpireDisposable);
                } else if (rlLoginHalfReview.getVisibility() == View.VISIBLE) {
                    rlLoginHalfReview.setVisibility(View.GONE);
                    if(!isCanReview.equals("1")) {
                        llGoReview.setVisibility(View.VISIBLE);
                    }
                    llTwoGoReview.setVisibility(View.VISIBLE);
                    llGoLive.setVisibility(View.VISIBLE);
                    if (mHandler != null) {
                        mHandler.removeMessages(3000);
                        mHandler.removeMessages(3001);
                        mHandler.removeMessages(3002);
                        mHandler.removeMessages(3003);
                        mHandler.removeMessages(3004);
                    }
                    disposeComposite1(loginExpireDisposable);
                } else if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE) {
                    if (llRenewDatail.getVisibility() == View.VISIBLE) {
                        llRenewDatail.setVisibility(View.GONE);
                        sendTrack(3);
                        setViewFocusable(true);
                        tvRenewTipHalfLive.requestFocus();
                    } else {
                        rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                        if (timeCount != null) {
                            timeCount.cancel();
                        }

                        disposeComposite1(orderDisposable);
                        disposeComposite1(buyProductExpireDisposable);

                        etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                        etExchangeHalfLive.setVisibility(View.VISIBLE);
                        etExchangeHalfLive.getText().clear();
                        tvExchangeHalfLive.setVisibility(View.GONE);
                        if(!isCanReview.equals("1")) {
                            llGoReview.setVisibility(View.VISIBLE);
                        }
                        llTwoGoReview.setVisibility(View.VISIBLE);
                        llGoLive.setVisibility(View.VISIBLE);
                        // Focus goes back to the list of whichever live layout is visible: the
                        // second list for layout one and the third list for layout two.
                        if (llLiveOne.getVisibility() == View.VISIBLE) {
                            recyclerTwo.requestFocus();
                        }
                        if (llLiveTwo.getVisibility() == View.VISIBLE) {
                            recyclerThree.requestFocus();
                        }
                    }
                } else if (rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                    if (llRenewDatail.getVisibility() == View.VISIBLE) {
                        llRenewDatail.setVisibility(View.GONE);
                        sendTrack(3);
                        setViewFocusable(true);
                        tvRenewTipHalfReview.requestFocus();
                    } else {
                        rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                        if (timeCount != null) {
                            timeCount.cancel();
                        }

                        disposeComposite1(orderDisposable);
                        disposeComposite1(buyProductExpireDisposable);

                        etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                        etExchangeHalfReview.setVisibility(View.VISIBLE);
                        etExchangeHalfReview.getText().clear();
                        tvExchangeHalfReview.setVisibility(View.GONE);
                        if(!isCanReview.equals("1")) {
                            llGoReview.setVisibility(View.VISIBLE);
                        }
                        llTwoGoReview.setVisibility(View.VISIBLE);
                        llGoLive.setVisibility(View.VISIBLE);
                        reviewRecyclerProgram.requestFocus();
                    }
                } else if (rlIncludeVipExchangeProduct.getVisibility() == View.VISIBLE) {
                    // Back from the VIP exchange screen returns to the VIP buy screen rather than
                    // closing it. It tracks the exchange view with code 2 and restarts the VIP
                    // view timer.
                    rlIncludeVipExchangeProduct.setVisibility(View.GONE);
                    sendTrack(2);
                    rlIncludeVipBuyProduct.setVisibility(View.VISIBLE);
                    trackVipStartTime = System.currentTimeMillis();
                    etIncludeVipExchange.clearFocus();
                    tvIncludeVipSureExchange.clearFocus();
                    tvIncludeVipBuyProductGoExchange.requestFocus();
                    vgIncludeVipBuyProduct.setFocusable(true);
                } else if (llRenewDatail.getVisibility() == View.VISIBLE) {
                    llRenewDatail.setVisibility(View.GONE);
                    sendTrack(3);
                    if (rlIncludeVipBuyProduct.getVisibility() == View.VISIBLE) {
                        tvIncludeVipBuyProductRule.requestFocus();
                    }
                } else if (llRv.getVisibility() == View.GONE && llRvReview.getVisibility() == View.GONE && changeSignalSource.getVisibility() == View.GONE && mSeekView.getVisibility() == View.GONE) {
                    if (trueState.equals("review")) {
                        if (System.currentTimeMillis() - exitReviewTime > 2000) {
                            ToastUtils.shortShow("再按一次返回直播");
                            exitReviewTime = System.currentTimeMillis();
                        } else {
                            // trueState becomes "live" before doShiyi, so the switch back to live
                            // runs with the live state already set.
                            tvReviewing.setVisibility(View.GONE);
                            trueState = "live";
                            mTempPosition = 21600000;
                            refreshTimeSeekBar(mTempPosition);
                            mHandler.removeMessages(1002);
                            mHandler.removeMessages(1005);
                            doShiyi();
                        }
                    } else {
                        if (System.currentTimeMillis() - exitTime > 2000) {
                            ToastUtils.shortShow("再按一次返回首页");
                            exitTime = System.currentTimeMillis();
                        } else {
                            mHandler.removeMessages(3000);
                            mHandler.removeMessages(3001);
                            mHandler.removeMessages(3002);
                            mHandler.removeMessages(3003);
                            mHandler.removeMessages(3004);
                            disposeComposite1(loginExpireDisposable);
                            // The player's end event is sent before the shared player is released.
                            // The field is then set to null so later null checks in this class
                            // skip it.
                            if (mMediaPlayer != null) {


                                mMediaPlayer.endEvent(mEventId);
                                MediaPlayerFactory3.release();
                                mMediaPlayer = null;
                            }
                            // The main activity is started only when the extra is present and
                            // false. If the extra is missing, the default of true means this
                            // activity just finishes.
                            if (!(getIntent().getBooleanExtra("mainactivity_exist", true))) {
                                ActivityIntentUtil.getInstance().startMainActivity(this, false, false);
                            }
                            if (trueState.equals("review")) {
                                sendTrack(5);
                            }
                            finish();
                        }
                    }
                } else if (mSeekView.getVisibility() == View.VISIBLE) {
                    mSeekView.setVisibility(View.GONE);
                    mSeekBottomPanel.setVisibility(View.GONE);
                    timeSeekBottomPanel.setVisibility(View.GONE);
                    tvTimeShifting.setVisibility(View.GONE);
                    if (isPause) {
                        playStart();
                    }
                } else {
                    /*关闭换台提示界面*/
                    if (changeSignalSource.getVisibility() == View.VISIBLE) {
                        changeSignalSource.setVisibility(View.GONE);
                    }
                    // The pending program subscription is dropped and replaced. The new container
                    // gets its subscription at the end of this branch, whichever list panel was
                    // closed.
                    programDisposable.clear();
                    programDisposable = new CompositeDisposable();
                    if (llRv.getVisibility() == View.VISIBLE) {
                        if (llLiveTwo.getVisibility() == View.VISIBLE) {
                            // Back is ignored for the second live layout while the animation set
                            // is still running. This keeps a second moveRight from starting over
                            // the first.
                            if (!set.isRunning()) {
                                moveRight(500);
                                for (int i = 0; i < dateList.size(); i++) {
                                    for (int j = 0; j < dateList.get(i).contents.size(); j++) {
                                        dateList.get(i).contents.get(j).isCheck = false;
                                        dateList.get(i).contents.get(j).focusCheck = false;
                                    }
                                }

                                // The playing entry is marked with isCheck and focusCheck after
                                // every entry is cleared. For favourites it is group 0 at
                                // favoritesProgramIndex. Otherwise it comes from phychannelList at
                                // programIndex - 1, so programIndex counts from 1 and must be at
                                // least 1 here. For example, programIndex 3 reads
                                // phychannelList.get(2) and then its oneIndex group and twoIndex
                                // entry.
                                dateList.get(isPlayFavorite ? 0 : phychannelList.get(programIndex - 1).oneIndex)
                                        .contents.get(isPlayFavorite?favoritesProgramIndex:phychannelList.get(programIndex - 1).twoIndex).isCheck = true;

                                dateList.get(isPlayFavorite ? 0 : phychannelList.get(programIndex - 1).oneIndex)
                                        .contents.get(isPlayFavorite?favoritesProgramIndex:phychannelList.get(programIndex - 1).twoIndex).focusCheck = true;

                                // The second list is refilled from the oneIndex group, which is
                                // the browsed group. It is not necessarily the group that holds
                                // the playing entry marked above.
                                liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                                liveTwoAdapter.notifyDataSetChanged();

                                recyclerOne.setVisibility(View.VISIBLE);
                                recyclerOne.requestFocus();
                                recyclerOne.scrollToPosition(oneIndex);
                                rlLoginHalfLive.setVisibility(View.GONE);
                                rlLoginHalfReview.setVisibility(View.GONE);
                                rlIncludeBuyProductHalfLive.setVisibility(View.GONE);

                                if (timeCount != null) {
                                    timeCount.cancel();
                                }

                                disposeComposite1(orderDisposable);
                                disposeComposite1(buyProductExpireDisposable);


                                etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                etExchangeHalfLive.setVisibility(View.VISIBLE);
                                etExchangeHalfLive.getText().clear();
                                tvExchangeHalfLive.setVisibility(View.GONE);


                                rlIncludeBuyProductHalfReview.setVisibility(View.GONE);

                                etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                etExchangeHalfReview.setVisibility(View.VISIBLE);
                                etExchangeHalfReview.getText().clear();
                                tvExchangeHalfReview.setVisibility(View.GONE);
                                llGoLive.setVisibility(View.VISIBLE);
                                if(!isCanReview.equals("1")) {
                                    llGoReview.setVisibility(View.VISIBLE);
                                }
                                llTwoGoReview.setVisibility(View.VISIBLE);
                                resetIconIcon(1);
                                if (mHandler != null) {
                                    mHandler.removeMessages(3000);
                                    mHandler.removeMessages(3001);
                                    mHandler.removeMessages(3002);
                                    mHandler.removeMessages(3003);
                                    mHandler.removeMessages(3004);
                                    mHandler.removeMessages(3006);
                                }
                                disposeComposite1(loginExpireDisposable);
                            }
                        } else {
                            // An open logout dialog is closed alone and focus returns to the
                            // logout button. The key is consumed before any other panel is
                            // touched.
                            if (rlLoginOut.getVisibility() == View.VISIBLE) {
                                rlLoginOut.setVisibility(View.GONE);
                                btnUser.requestFocus();
                                tvLoginOut.requestFocus();
                                return true;
                            }
                            if (isThree && llLiveOne.getVisibility() == View.VISIBLE) {
                                moveLeft(500);
                            }
                            // Closing the live list hides every side panel it can hold. Each hide
                            // is followed by its own sendTrack code, and isStopGetReview is
                            // cleared.
                            isStopGetReview = false;
                            llRv.setVisibility(View.GONE);
                            sendTrack(9);
                            btnLive.clearFocus();
                            rlContact.setVisibility(View.GONE);
                            sendTrack(7);
                            llSetting.setVisibility(View.GONE);
                            mAddProgramRelative.setVisibility(View.GONE);
                            sendTrack(6);
                            rlIncludeVipExchangeProduct.setVisibility(View.GONE);
                            sendTrack(2);
                            rlIncludeVipBuyProduct.setVisibility(View.GONE);
                            sendTrack(1);
                            mActivityRelative.setVisibility(View.GONE);
                            sendTrack(0);
                            rlUser.setVisibility(View.GONE);
                            sendTrack(8);
                            rlUserLogin.setVisibility(View.GONE);
                            orderList.clearFocus();
                            if (mHandler != null) {
                                mHandler.removeMessages(3000);
                                mHandler.removeMessages(3001);
                                mHandler.removeMessages(3002);
                                mHandler.removeMessages(3003);
                                mHandler.removeMessages(3004);
                                mHandler.removeMessages(3006);
                            }
                            disposeComposite1(loginExpireDisposable);
                            disposeComposite1(orderDisposable);
                            disposeComposite1(buyProductExpireDisposable);

                        }
                    } else if (llRvReview.getVisibility() == View.VISIBLE) {
                        // Closing the review list sets isStopGetReview. It then restores the live
                        // lists to the remembered oneFocusIndex, twoFocusIndex and
                        // threeFocusIndex, on whichever live layout is visible.
                        isStopGetReview = true;
                        levelReview(500);
                        if (llLiveOne.getVisibility() == View.VISIBLE) {
                            for (int i = 0; i < dateList.size(); i++) {
                                dateList.get(i).isFocuseCheck = false;
                            }
                            dateList.get(oneFocusIndex).isFocuseCheck = true;
                            liveOneAdapter.setData(dateList);
                            liveOneAdapter.notifyDataSetChanged();

                            liveTwoAdapter.setData(dateList.get(oneFocusIndex).contents);
                            liveTwoAdapter.notifyDataSetChanged();
                            recyclerTwo.requestFocus();
                            recyclerTwo.scrollToPosition(twoFocusIndex);
                        } else if (recyclerTwoChannel.getVisibility() == View.VISIBLE) {
                            liveTwoChannelAdapter.setData(dateList.get(oneFocusIndex).contents);
                            liveThreeAdapter.setData(dateList.get(oneFocusIndex).contents.get(twoFocusIndex).contents);
                            liveTwoChannelAdapter.notifyDataSetChanged();
                            liveThreeAdapter.notifyDataSetChanged();
                            recyclerThree.requestFocus();
                            recyclerThree.scrollToPosition(threeFocusIndex);
                        }
                    }
                    programDisposable.add(getProgramDisposable());
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                // The logout dialog keeps focus while it is open. Vertical keys are consumed
                // without moving.
                if ((loginOutSure.hasFocus() || loginOutCancel.hasFocus()) && rlLoginOut.getVisibility() == View.VISIBLE) {
                    return true;
                }


                // Up from the first order row jumps to the logout button above the order list.
                if (orderList.hasFocus() && orderListAdapter.getFocus() == 0) {
                    tvLoginOut.requestFocus();
                    return true;
                }
                if (tvLoginOut.hasFocus() || rlSequence.hasFocus() || llRenewDatail.getVisibility() == View.VISIBLE) {
                    return true;
                }
                if (tvRenewTip.hasFocus()) {
                    tvRenewTip.clearFocus();
                    etExchange.requestFocus();
                    return true;
                }
                if (tvRenewTipHalfLive.hasFocus()) {
                    tvRenewTipHalfLive.clearFocus();
                    etExchangeHalfLive.requestFocus();
                    return true;
                }
                if (tvRenewTipHalfReview.hasFocus()) {
                    tvRenewTipHalfReview.clearFocus();
                    etExchangeHalfReview.requestFocus();
                    return true;
                }
                // Up from the exchange field or its confirm button goes back to the product grid,
                // not to the list behind the panel.
                if (etExchangeHalfLive.hasFocus() || tvSureExchangeHalfLive.hasFocus()) {

                    vgProductHalfLive.requestFocus();
                    return true;
                }
                Log.e("111", "onKeyDown: " + vgIncludeVipBuyProduct.hasFocus() + "," + productIncludeVipAdapter.lastone);
                // Up from the first VIP product moves to the pay way grid and scrolls it to the
                // pay way remembered by payWayAdapter.
                if ((vgIncludeVipBuyProduct.hasFocus() && productIncludeVipAdapter.lastone == 0)) {
                    Log.e("111", "onKeyDown: ");
                    vgIncludeVipBuyProduct.clearFocus();
                    gvIncludeVipBuyProductPayWay.requestFocus();
                    gvIncludeVipBuyProductPayWay.scrollToPosition(payWayAdapter.getPayWayFocusePos());
                    return true;
                }
                if (changeSignalSource.getVisibility() == View.GONE) {
                    if (!rlIncludeBuyProductHalfLive.hasFocus() && !rlIncludeBuyProductHalfReview.hasFocus() && !gvPayWayHalfLive.hasFocus() && !gvPayWayHalfReview.hasFocus()) {
                        if (llRv.getVisibility() == View.VISIBLE) {
                            is_fullScreen = false;
                            rlfullScreenWechatLogin.setVisibility(View.GONE);
                            // At the top row of the second list, passUpThree looks for the
                            // previous group through orderIndex. Only on success does oneIndex
                            // move there, with focus on that group's last entry. orderIndex is
                            // then set back to 0.
                            if (liveTwoAdapter.getFocPos() == 0 && recyclerTwo.hasFocus()) {
                                orderIndex = oneIndex;
                                if (passUpThree()) {
                                    oneIndex = orderIndex;
                                    orderIndex = 0;
                                    liveOneAdapter.setFocus(oneIndex);
                                    for (int i = 0; i < dateList.size(); i++) {
                                        dateList.get(i).isFocuseCheck = false;
                                    }
                                    dateList.get(oneIndex).isFocuseCheck = true;
                                    liveOneAdapter.notifyDataSetChanged();
                                    liveTwoAdapter.setData(null);
                                    liveTwoAdapter.notifyDataSetChanged();
                                    liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                                    liveTwoAdapter.setFocPos(dateList.get(oneIndex).contents.size() - 1);
                                    liveTwoAdapter.notifyDataSetChanged();
                                    mReviewAdapter0.setData(dateList.get(oneIndex).contents);
                                    mReviewAdapter0.setFocPos(liveTwoAdapter.getFocPos());
                                    mReviewAdapter0.notifyDataSetChanged();
                                    // Selection is posted 10 ms later so that it is applied after
                                    // the adapter has rebound the new group's rows.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            recyclerTwo.setSelectedPosition(liveTwoAdapter.getItemCount());
                                        }
                                    }, 10);
                                }
                            } else if (liveThreeAdapter.getFocPos() == 0 && recyclerThree.hasFocus()) {
                                // At the top of the third list, focus first steps back within the
                                // current group by lowering twoIndex and landing on that entry's
                                // last item. Only at twoIndex 0 does it move to a previous group.
                                if (twoIndex > 0) {
                                    twoIndex = twoIndex - 1;
                                    for (int i = 0; i < dateList.get(oneIndex).contents.size(); i++) {
                                        dateList.get(oneIndex).contents.get(i).focusCheck = false;
                                    }
                                    dateList.get(oneIndex).contents.get(twoIndex).focusCheck = true;
                                    liveThreeAdapter.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                    liveThreeAdapter.setFocPos(dateList.get(oneIndex).contents.get(twoIndex).contents.size() - 1);
                                    mReviewAdapter0.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                    mReviewAdapter0.setFocPos(liveThreeAdapter.getFocPos());
                                    liveTwoChannelAdapter.notifyDataSetChanged();
                                    recyclerTwoChannel.setSelectedPosition(twoIndex);
                                    liveThreeAdapter.notifyDataSetChanged();
                                    mReviewAdapter0.notifyDataSetChanged();

                                    recyclerThree.setSelectedPosition(liveThreeAdapter.getItemCount());
                                } else {
                                    orderCount = oneIndex;
                                    // The group picked by passUpTwo is used only if its contents
                                    // list is non-null and non-empty, because twoIndex becomes
                                    // size - 1 and is then indexed.
                                    if (passUpTwo() && dateList.get(orderCount).contents != null && dateList.get(orderCount).contents.size() > 0) {
                                        oneIndex = orderCount;
                                        orderCount = 0;
                                        liveOneAdapter.setFocus(oneIndex);
                                        for (int i = 0; i < dateList.size(); i++) {
                                            dateList.get(i).isFocuseCheck = false;
                                            for (int j = 0; j < dateList.get(i).contents.size(); j++) {
                                                dateList.get(i).contents.get(j).focusCheck = false;
                                            }
                                        }
                                        // twoIndex must point at the new group's last entry before
                                        // focusCheck is set on it.
                                        twoIndex = dateList.get(oneIndex).contents.size() - 1;
                                        dateList.get(oneIndex).isFocuseCheck = true;
                                        dateList.get(oneIndex).contents.get(twoIndex).focusCheck = true;
                                        twoIndex = dateList.get(oneIndex).contents.size() - 1;
                                        liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                                        liveTwoAdapter.setFocPos(dateList.get(oneIndex).contents.size() - 1);
                                        liveTwoChannelAdapter.setData(dateList.get(oneIndex).contents);
                                        liveThreeAdapter.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                        liveThreeAdapter.setFocPos(dateList.get(oneIndex).contents.get(twoIndex).contents.size() - 1);
                                        mReviewAdapter0.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                        mReviewAdapter0.setFocPos(liveThreeAdapter.getFocPos());

                                        recyclerTwoChannel.setSelectedPosition(twoIndex);
                                        liveOneAdapter.notifyDataSetChanged();
                                        liveTwoAdapter.notifyDataSetChanged();
                                        liveTwoChannelAdapter.notifyDataSetChanged();
                                        liveThreeAdapter.notifyDataSetChanged();
                                        mReviewAdapter0.notifyDataSetChanged();
                                        recyclerThree.setSelectedPosition(liveThreeAdapter.getItemCount());
                                    }
                                }

                            }
                        }
                        programDisposable.clear();
                        programDisposable = new CompositeDisposable();
                        programDisposable.add(getProgramDisposable());
                    } else if (llRvReview.getVisibility() == View.VISIBLE) {
                        if (etExchangeHalfReview.hasFocus() || tvSureExchangeHalfReview.hasFocus()) {
                            vgProductHalfReview.requestFocus();
                            return true;
                        }
                        is_fullScreen = false;
                        rlfullScreenWechatLogin.setVisibility(View.GONE);
                        programDisposable.clear();
                        programDisposable = new CompositeDisposable();
                        programDisposable.add(getProgramDisposable());
                    }
                }
                // Returning false here lets the default focus search still move focus between
                // rows. Only the cases above that return true stop it.
                return false;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if ((loginOutSure.hasFocus() || loginOutCancel.hasFocus()) && rlLoginOut.getVisibility() == View.VISIBLE) {
                    return true;
                }
                if (rlGuide.hasFocus() || llRenewDatail.getVisibility() == View.VISIBLE) {
                    return true;
                }
                // Moving down from the logout button only goes on when orders are listed below it
                if (tvLoginOut.hasFocus() && orderItemList.size() == 0) {
                    return true;
                }
                if (tvIncludeVipBuyProductGoExchange.hasFocus() || tvIncludeVipBuyProductRule.hasFocus()) {
                    return true;
                }
                // Down from the last VIP product goes to the exchange button. The exchange and
                // rule buttons are the bottom edge, so Down stops there.
                if ((vgIncludeVipBuyProduct.hasFocus() && productIncludeVipAdapter.lastone == productIncludeVipAdapter.getItemCount() - 1)) {
                    tvIncludeVipBuyProductGoExchange.requestFocus();
                    vgIncludeVipBuyProduct.clearFocus();
                    return true;
                }
                if (changeSignalSource.getVisibility() == View.GONE) {
                    if (llRv.getVisibility() == View.VISIBLE) {
                        // Down from the last half-screen product goes to the exchange field. From
                        // the field or its confirm button it goes to the renewal tip.
                        if (vgProductHalfLive.hasFocus() && productAdapterHalf.lastone == productsize - 1) {
                            etExchangeHalfLive.requestFocus();
                            return true;
                        }
                        if (etExchangeHalfLive.hasFocus() || tvSureExchangeHalfLive.hasFocus()) {
                            tvRenewTipHalfLive.requestFocus();
                            return true;
                        }
                        is_fullScreen = false;
                        rlfullScreenWechatLogin.setVisibility(View.GONE);
                        // This guard keeps dateList.get(oneIndex) in range. If oneIndex is past
                        // the end, no page change is attempted and only the program subscription
                        // is renewed.
                        if (oneIndex < dateList.size()) {
                            if (liveTwoAdapter.getFocPos() == dateList.get(oneIndex).contents.size() - 1 && recyclerTwo.hasFocus()) {
                                orderIndex = oneIndex;
                                // At the bottom row of the second list, passDownThree picks the
                                // next group through orderIndex. Focus then lands on row 0 of that
                                // group, also posted 10 ms later so it follows the rebind.
                                if (passDownThree()) {
                                    oneIndex = orderIndex;
                                    orderIndex = 0;
                                    liveOneAdapter.setFocus(oneIndex);
                                    for (int i = 0; i < dateList.size(); i++) {
                                        dateList.get(i).isFocuseCheck = false;
                                    }
                                    dateList.get(oneIndex).isFocuseCheck = true;
                                    liveOneAdapter.notifyDataSetChanged();
                                    liveTwoAdapter.setData(null);
                                    liveTwoAdapter.notifyDataSetChanged();
                                    liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                                    liveTwoAdapter.notifyDataSetChanged();
                                    mReviewAdapter0.setFocPos(liveTwoAdapter.getFocPos());
                                    mReviewAdapter0.setData(dateList.get(oneIndex).contents);
                                    mReviewAdapter0.notifyDataSetChanged();

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            recyclerTwo.setSelectedPosition(0);
                                        }
                                    }, 10);
                                }
                            } else if (recyclerThree.hasFocus() && liveThreeAdapter.getFocPos() == dateList.get(oneIndex).contents.get(twoIndex).contents.size() - 1 && dateList.get(oneIndex).contents.get(twoIndex).contents != null) {
                                if (twoIndex < dateList.get(oneIndex).contents.size() - 1) {
                                    twoIndex = twoIndex + 1;
                                    for (int i = 0; i < dateList.get(oneIndex).contents.size(); i++) {
                                        dateList.get(oneIndex).contents.get(i).focusCheck = false;
                                    }
                                    dateList.get(oneIndex).contents.get(twoIndex).focusCheck = true;
                                    liveTwoChannelAdapter.notifyDataSetChanged();

                                    liveThreeAdapter.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                    liveThreeAdapter.setFocPos(0);
                                    liveThreeAdapter.notifyDataSetChanged();
                                    mReviewAdapter0.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                    mReviewAdapter0.setFocPos(liveThreeAdapter.getFocPos());
                                    mReviewAdapter0.notifyDataSetChanged();

                                    recyclerTwoChannel.setSelectedPosition(twoIndex);
                                    recyclerThree.setSelectedPosition(0);
                                } else {
                                    orderCount = oneIndex;
                                    if (passDownTwo() && dateList.get(orderCount).contents != null && dateList.get(orderCount).contents.size() > 0) {
                                        oneIndex = orderCount;
                                        orderCount = 0;
                                        liveOneAdapter.setFocus(oneIndex);
                                        for (int i = 0; i < dateList.size(); i++) {
                                            dateList.get(i).isFocuseCheck = false;
                                            for (int j = 0; j < dateList.get(i).contents.size(); j++) {
                                                dateList.get(i).contents.get(j).focusCheck = false;
                                            }
                                        }
                                        // twoIndex is reset to 0 before the first entry of the new
                                        // group is marked.
                                        twoIndex = 0;
                                        dateList.get(oneIndex).isFocuseCheck = true;
                                        dateList.get(oneIndex).contents.get(twoIndex).focusCheck = true;
                                        liveOneAdapter.notifyDataSetChanged();
                                        liveTwoAdapter.setFocPos(0);
                                        liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                                        liveTwoAdapter.notifyDataSetChanged();
                                        liveTwoChannelAdapter.setData(dateList.get(oneIndex).contents);
                                        liveTwoChannelAdapter.notifyDataSetChanged();
                                        liveThreeAdapter.setFocPos(0);
                                        liveThreeAdapter.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                        liveThreeAdapter.notifyDataSetChanged();

                                        mReviewAdapter0.setFocPos(liveThreeAdapter.getFocPos());
                                        mReviewAdapter0.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                        mReviewAdapter0.notifyDataSetChanged();

                                        recyclerTwoChannel.setSelectedPosition(twoIndex);
                                        recyclerThree.setSelectedPosition(0);
                                    }
                                }

                            }

                        }
                        programDisposable.clear();
                        programDisposable = new CompositeDisposable();
                        programDisposable.add(getProgramDisposable());
                    } else if (llRvReview.getVisibility() == View.VISIBLE) {
                        if (vgProductHalfReview.hasFocus() && productAdapterHalf.lastone == productsize - 1) {
                            etExchangeHalfReview.requestFocus();
                            return true;
                        }
                        if (etExchangeHalfReview.hasFocus() || tvSureExchangeHalfReview.hasFocus()) {
                            tvRenewTipHalfReview.requestFocus();
                            return true;
                        }
                        is_fullScreen = false;
                        rlfullScreenWechatLogin.setVisibility(View.GONE);
                        programDisposable.clear();
                        programDisposable = new CompositeDisposable();
                        programDisposable.add(getProgramDisposable());
                    }
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                Log.e("11111111112", "onKeyDown: ");
                if (llRenewDatail.getVisibility() == View.VISIBLE) {
                    return true;
                }

                // In the logout dialog, Left and Right move only between its two buttons and stop
                // at either end.
                if (loginOutCancel.hasFocus()) {
                    loginOutSure.requestFocus();
                    return true;
                }
                if (loginOutSure.hasFocus()) {
                    return true;
                }
                if (gvIncludeVipBuyProductPayWay.hasFocus()) {
                    return false;
                }
                // Only the first event of a press (repeat count 0) stores longTime. Held-key
                // repeats leave it unchanged, so it keeps the moment the press began. Left and
                // Right are consumed in every case except Left on the VIP pay way grid.
                if (event.getRepeatCount() == 0) {
                    longTime = System.currentTimeMillis();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (llRenewDatail.getVisibility() == View.VISIBLE) {
                    return true;
                }
                if (loginOutSure.hasFocus()) {
                    loginOutCancel.requestFocus();
                    return true;
                }
                if (loginOutCancel.hasFocus()) {
                    return true;
                }
                if (event.getRepeatCount() == 0) {
                    longTime = System.currentTimeMillis();
                }
                return true;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER: {
                // With any panel or the seek view showing, centre and Enter pause through
                // switchPanel(1) while the player is playing, and otherwise resume. With nothing
                // showing, they open the menu.
                if (llRv.getVisibility() == View.VISIBLE || llRvReview.getVisibility() == View.VISIBLE
                        || llSetting.getVisibility() == View.VISIBLE || mAddProgramRelative.getVisibility() == View.VISIBLE
                        || rlContact.getVisibility() == View.VISIBLE || rlUser.getVisibility() == View.VISIBLE
                        || changeSignalSource.getVisibility() == View.VISIBLE || rlIncludeBuyProduct.getVisibility() == View.VISIBLE
                        || mSeekView.getVisibility() != View.GONE) {
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        switchPanel(1);
                    } else {
                        playStart();
                    }
                } else {
                    callMenu();
                }
            }
            return true;
            // Digit keys pass their own digit to jumpProgram.
            case KeyEvent.KEYCODE_0: {
                jumpProgram(0);
            }
            return true;
            case KeyEvent.KEYCODE_1:
                jumpProgram(1);
                return true;
            case KeyEvent.KEYCODE_2:
                jumpProgram(2);
                return true;
            case KeyEvent.KEYCODE_3:
                jumpProgram(3);
                return true;
            case KeyEvent.KEYCODE_4:
                jumpProgram(4);
                return true;
            case KeyEvent.KEYCODE_5:
                jumpProgram(5);
                return true;
            case KeyEvent.KEYCODE_6:

                jumpProgram(6);
                return true;
            case KeyEvent.KEYCODE_7:

                jumpProgram(7);
                return true;
            case KeyEvent.KEYCODE_8:
                jumpProgram(8);
                return true;
            case KeyEvent.KEYCODE_9:
                jumpProgram(9);
                return true;
        }
        // Keys not handled above fall back to the default activity handling.
        return super.onKeyDown(keyCode, event);
    }

}
