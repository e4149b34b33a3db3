package bratero.henan.yfy.ui.activity.player;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.open.leanback.widget.HorizontalGridView;
import com.open.leanback.widget.VerticalGridView;
import com.otvcloud.player.OTVPlayer;
import com.otvcloud.tracker.OTVMediaPlayer3;
import bratero.henan.yfy.R;
import bratero.henan.yfy.ui.adapter.PayWayAdapter;
import bratero.henan.yfy.util.ClickUtils1;
import bratero.henan.yfy.util.LogUtil;
import bratero.henan.yfy.util.TimeUtils;
import bratero.henan.yfy.util.ToastUtils;
import bratero.henan.yfy.view.WheelView;

/**
 * Player screen that also serves as its own surface, handler and OTVPlayer listener;
 * dispatchKeyEvent below decides which overlay, list or player action receives each remote-control
 * key.
 */
public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback,SurfaceHolder.Callback ,OTVPlayer.OnBufferingUpdateListener,
        OTVPlayer.OnCompletionListener,OTVPlayer.OnErrorListener,OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener,OTVPlayer.OnVideoSizeChangedListener {

    /**
     * There is one pay-way adapter per purchase panel: the VIP include panel, half-screen live,
     * half-screen review and full screen. Enter and Left read the focused position or channel from
     * the adapter paired with the visible grid, so each adapter must stay bound to its own grid.
     */
    private PayWayAdapter payWayAdapter;
    private PayWayAdapter payWayHalfLiveAdapter;
    private PayWayAdapter payWayHalfReviewAdapter;
    private PayWayAdapter payWayFullScreenAdapter;
    @BindView(R.id.recyclerThree)
    VerticalGridView recyclerThree;
    @BindView(R.id.changeSignalSource)
    LinearLayout changeSignalSource;
    @BindView(R.id.playerRv)
    WheelView playerRv;
    @BindView(R.id.feedBackRv)
    WheelView feedBackRv;
    @BindView(R.id.ll_vip)
    LinearLayout llVip;
    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.recyclerTwo)
    VerticalGridView recyclerTwo;
    @BindView(R.id.llLiveOne)
    LinearLayout llLiveOne;
    @BindView(R.id.llTwoGoReview)
    LinearLayout llTwoGoReview;
    @BindView(R.id.review_recyclerProgram)
    VerticalGridView reviewRecyclerProgram;
    @BindView(R.id.llLiveTwo)
    LinearLayout llLiveTwo;
    @BindView(R.id.llSetting)
    LinearLayout llSetting;
    @BindView(R.id.ll_add_program)
    LinearLayout mAddProgramLinearLayout;
    @BindView(R.id.rl_add_program)
    LinearLayout mAddProgramRelative;
    @BindView(R.id.rlUser)
    RelativeLayout rlUser;
    @BindView(R.id.btnUser)
    LinearLayout btnUser;
    @BindView(R.id.iv_big_img)
    ImageView ivBigImg;
    @BindView(R.id.rlContact)
    RelativeLayout rlContact;
    @BindView(R.id.llCodeExpireHalf)
    LinearLayout llCodeExpireHalfLive;
    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;
    @BindView(R.id.llRenewDatail)
    LinearLayout llRenewDatail;
    @BindView(R.id.seek_view)
    RelativeLayout mSeekView;
    private OTVMediaPlayer3 mMediaPlayer;
    @BindView(R.id.llBuyProductCodeExpireFullScreen)
    LinearLayout llBuyProductCodeExpireFullScreen;
    @BindView(R.id.llCodeExpire)
    LinearLayout llCodeExpireFullScreen;
    @BindView(R.id.llCodeUserExpire)
    LinearLayout llCodeExpireUser;
    @BindView(R.id.llIncludeVipBuyProductCodeExpire)
    LinearLayout llIncludeVipBuyProductCodeExpire;
    @BindView(R.id.gvIncludeVipBuyProductPayWay)
    HorizontalGridView gvIncludeVipBuyProductPayWay;
    @BindView(R.id.gvPayWay)
    HorizontalGridView gvPayWayFullScreen;
    @BindView(R.id.gvPayWayHalfLive)
    HorizontalGridView gvPayWayHalfLive;
    @BindView(R.id.gvPayWayHalfReview)
    HorizontalGridView gvPayWayHalfReview;
    @BindView(R.id.llBuyProductCodeExpireHalfReview)
    LinearLayout llBuyProductCodeExpireHalfReview;
    @BindView(R.id.llCodeExpireHalfReview)
    LinearLayout llCodeExpireHalfReview;
    @BindView(R.id.llBuyProductCodeExpireHalfLive)
    LinearLayout llBuyProductCodeExpireHalfLive;
    @BindView(R.id.llUpdateLogResult)
    RelativeLayout llUpdateLogResult;

    /**
     * Runs before any focused view sees the key. A branch that returns true or false skips super,
     * so the focused view never receives that key; only a break reaches the normal dispatch at the
     * end.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // While the update-log result is visible it is modal. Every key and every action is
        // swallowed, and only Center, Enter or Back closes it.
        if (llUpdateLogResult.getVisibility() == View.VISIBLE) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_BACK) {
                llUpdateLogResult.setVisibility(View.GONE);
            }
            return true;
        }
        // Only ACTION_DOWN is handled here. Long presses arrive as repeated ACTION_DOWN events
        // with getRepeatCount() above 0, which the seek branches rely on. Key-ups go straight to
        // super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Removing before re-sending keeps a single pending 2001. It therefore fires 1000 ms
            // after the last key press, not the first.
            mHandler.removeMessages(2001);
            mHandler.sendEmptyMessageDelayed(2001, 1000);
            switch (keyCode) {
                // Menu is always consumed here, whatever panel is open.
                case KeyEvent.KEYCODE_MENU:
                    callKeycodeMenu();
                    return true;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // With the renew detail open, Up and Down scroll it by 300 px instead of
                    // changing channel.
                    if (llRenewDatail.getVisibility() == View.VISIBLE) {
                        scrollView.smoothScrollBy(0, -300);
                        return true;
                    } else if (rlfullScreenWechatLogin.getVisibility() == View.GONE &&
                            rlIncludeBuyProduct.getVisibility() == View.GONE &&
                            llRenewDatail.getVisibility() == View.GONE &&
                            llUpdateLogResult.getVisibility() != View.VISIBLE &&
                            rlIncludeVipBuyProduct.getVisibility() == View.GONE &&
                            rlIncludeBuyProductHalfLive.getVisibility() == View.GONE &&
                            rlIncludeBuyProductHalfReview.getVisibility() == View.GONE) {
                        // Channel switching is throttled by ClickUtils1.isFastClick. The direction
                        // depends on sequence: with "asc", Up calls asc and Down calls desc, and
                        // "desc" swaps them. Any other value switches nothing, and sequence must
                        // not be null.
                        if (!ClickUtils1.isFastClick()) {
                            Log.e("bbbbbb_开始上下键切台",System.currentTimeMillis()+",channelid = "+ channelId );
                            if (sequence.equals("asc")) {
                                asc(true);
                            } else if (sequence.equals("desc")) {
                                if (llRenewDatail.getVisibility() == View.VISIBLE && scrollY < 5) {
                                    return true;
                                }
                                desc(true);
                            }
                        }
                        // Wheel stepping runs whether or not the channel switch was throttled. The
                        // selection stops at 0 at the top.
                        if (signalRv.hasFocus()) {
                            if (mSeletion > 0) {
                                mSeletion--;
                                signalRv.setSelectedItemPosition(mSeletion);
                            } else {
                                mSeletion = 0;
                            }
                        } else if (playerRv.hasFocus()) {
                            if (mSeletion2 > 0) {
                                mSeletion2--;
                                playerRv.setSelectedItemPosition(mSeletion2);
                            } else {
                                mSeletion2 = 0;
                            }
                        } else if (feedBackRv.hasFocus()) {
                            if (mSeletion3 > 0) {
                                mSeletion3--;
                                feedBackRv.setSelectedItemPosition(mSeletion3);
                            } else {
                                mSeletion3 = 0;
                            }
                        }
                    } else {
                        // When a login or purchase overlay is open, Up is reported as handled only
                        // for the two half-screen pay-way grids.
                        return gvPayWayHalfLive.hasFocus() || gvPayWayHalfReview.hasFocus();
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // The guide has pages pos 0..3, shown as guide1..guide4. Left steps back and
                    // stays at 0, and Right from page 3 closes the guide. Every Left or Right is
                    // consumed while the guide is visible.
                    if (rlGuideLayout.getVisibility() == View.VISIBLE) {
                        if (pos == 1) {
                            pos = 0;
                            ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide1));
                        } else if (pos == 2) {
                            pos = 1;
                            ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide2));
                        } else if (pos == 3) {
                            pos = 2;
                            ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide3));
                            tvMac.setVisibility(View.GONE);
                        }
                        return true;
                    }
                    // Seeking is allowed only when no program list, loading view, signal-source
                    // panel, full-screen login or buy panel is showing.
                    if (llRv.getVisibility() == View.GONE && llRvReview.getVisibility() == View.GONE &&
                            rlProgressLoading.getVisibility() == View.GONE && changeSignalSource.getVisibility() == View.GONE &&
                            rlfullScreenWechatLogin.getVisibility() == View.GONE && rlIncludeBuyProduct.getVisibility() == View.GONE
                    ) {
                        // Pending 1007 and 1009 messages are dropped on every seek-key press, so
                        // none scheduled earlier runs during the seek.
                        mHandler.removeMessages(1007);
                        mHandler.removeMessages(1009);
                        isSeek = true;
                        // isSeektime records whether the seek bar was already showing when this
                        // press arrived.
                        if (mSeekView.getVisibility() == View.VISIBLE) {
                            isSeektime = true;
                            LogUtil.i("--------------------------------------!55isSeektime:" + isSeektime);
                        } else {
                            isSeektime = false;
                            LogUtil.i("--------------------------------------!55isSeektime:" + isSeektime);
                        }
                        Log.e("hhhh", "dispatchKeyEvent: " + event.getRepeatCount() + mMediaPlayer.getDuration());
                        // A long press on live with no duration and isCanTimeShift not "1" enters
                        // live-back seeking (panel 10). trueState and isCanTimeShift must not be
                        // null.
                        if (event.getRepeatCount() > 0 && trueState.equals("live") && mMediaPlayer != null && mMediaPlayer.getDuration() <= 0 && !isCanTimeShift.equals("1")) {
                            if (isLiveBackSeek) {
                                //用来初始化时间
                                nowDate = TimeUtils.getNowSpTime();
                                //这里获取时间来计算
                                backDate = TimeUtils.getBackTime();
                                // backDate is parsed as "HH:mm:ss". For example, "01:30:15" gives
                                // (3600 + 1800 + 15) * 1000 = 5,415,000 ms. Fewer than three parts
                                // throws ArrayIndexOutOfBoundsException, and a non-numeric part
                                // throws NumberFormatException.
                                String[] ss = backDate.split(":");
                                backSpTime = (Integer.parseInt(ss[0]) * 60 * 60 +
                                        Integer.parseInt(ss[1]) * 60 +
                                        Integer.parseInt(ss[2])) * 1000;
                                //默认定位6个小时
                                mTempPosition = 1000 * 60 * 60 * 6;
                                LogUtil.w("isSeektime312111-" + mTempPosition);
                                // Clearing the flag makes only the first long-press repeat
                                // initialise the window. Later repeats keep the current position.
                                isLiveBackSeek = false;
                                // The position starts at 6 h = 21,600,000 ms, so
                                // timeShiftStartPosition is 21,600,000 - 21,600,000 = 0.
                                timeShiftPosition = mTempPosition;
                                //内容开始时间 = 当前进度时间 - 6小时
                                timeShiftStartPosition = timeShiftPosition - (1000 * 60 * 60 * 6);
                            }
                            switchPanel(10);
                            return true;
                        }
                        // On-demand content (not live, duration above 0) uses panel 8 for a long
                        // Left press and panel 7 for a long Right press.
                        if (event.getRepeatCount() > 0 && !trueState.equals("live") && mMediaPlayer.getDuration() > 0) {
                            switchPanel(8);
                            return true;
                        }
                    }
                    // The settings focus chain runs tvFavorite, signalRv, playerRv, feedBackRv.
                    // Left moves one step toward tvFavorite, and each move restarts the settings
                    // display time.
                    if (signalRv.hasFocus()) {
                        tvFavorite.requestFocus();
                        resetSettingShowTime();
                        break;
                    } else if (feedBackRv.hasFocus()) {
                        playerRv.requestFocus();
                        resetSettingShowTime();
                        break;
                    } else if (playerRv.hasFocus()) {
                        signalRv.requestFocus();
                        resetSettingShowTime();
                        break;
                    }else if (gvIncludeVipBuyProductPayWay.hasFocus()){
                        // At the first pay way, Left hands focus back to llVip with the icons made
                        // focusable again.
                        if (payWayAdapter.getPayWayFocusePos() == 0) {
                            resetIconFocusable(true);
                            resetIconIcon(0);
                            llVip.requestFocus();
                        }
                        return false;
                    }else if (gvPayWayHalfLive.hasFocus()){
                        // At the first pay way, focus returns to the program list of whichever
                        // live layout is visible: llLiveOne goes to recyclerTwo and llLiveTwo goes
                        // to recyclerThree. The three go-live and go-review hints are hidden.
                        if (payWayHalfLiveAdapter.getPayWayFocusePos() == 0) {
                            gvPayWayHalfLive.clearFocus();
                            if (llLiveOne.getVisibility() == View.VISIBLE) {
                                recyclerTwo.requestFocus();
                            } else if (llLiveTwo.getVisibility() == View.VISIBLE) {
                                recyclerThree.requestFocus();
                            }
                            llGoLive.setVisibility(View.GONE);
                            llGoReview.setVisibility(View.GONE);
                            llTwoGoReview.setVisibility(View.GONE);
                            return true;
                        }
                        return false;
                    }else if(gvPayWayHalfReview.hasFocus()){
                        // Same as the half-live grid, but focus always returns to the review
                        // program list.
                        if(payWayHalfReviewAdapter.getPayWayFocusePos() == 0){
                            gvPayWayHalfReview.clearFocus();
                            reviewRecyclerProgram.requestFocus();
                            llGoLive.setVisibility(View.GONE);
                            llGoReview.setVisibility(View.GONE);
                            llTwoGoReview.setVisibility(View.GONE);
                            return true;
                        }
                        return false;
                    }else if(gvPayWayFullScreen.hasFocus()){
                        return false;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (llRenewDatail.getVisibility() == View.VISIBLE) {
                        scrollView.smoothScrollBy(0, 300);
                        return true;
                    } else if (tvRenewTip.hasFocus()) {
                        return true;
                    } else if (rlfullScreenWechatLogin.getVisibility() == View.GONE &&
                            rlIncludeBuyProduct.getVisibility() == View.GONE &&
                            llRenewDatail.getVisibility() == View.GONE &&
                            llUpdateLogResult.getVisibility() != View.VISIBLE &&
                            rlIncludeVipBuyProduct.getVisibility() == View.GONE &&
                            rlIncludeBuyProductHalfLive.getVisibility() == View.GONE &&
                            rlIncludeBuyProductHalfReview.getVisibility() == View.GONE) {
                        if (!ClickUtils1.isFastClick()) {
                            Log.e("bbbbbb_开始上下键切台",System.currentTimeMillis()+",channelid = "+ channelId );
                            if (sequence.equals("asc")) {
                                if (llRenewDatail.getVisibility() == View.VISIBLE && scrollY < 5) {
                                    return true;
                                }
                                desc(true);
                            } else if (sequence.equals("desc")) {
                                asc(true);
                            }
                        }
                    }else if(gvPayWayHalfLive.hasFocus()){
                        vgProductHalfLive.requestFocus();
                        vgProductHalfLive.scrollToPosition(0);
                        return true;
                    }
                    // Downward stepping stops at the last index. With an empty list the stored
                    // index becomes size - 1, which is -1.
                    if (signalRv.hasFocus()) {
                        if (mSeletion < signalList.size() - 1) {
                            mSeletion++;
                            signalRv.setSelectedItemPosition(mSeletion);
                        } else {
                            mSeletion = signalList.size() - 1;
                        }
                    } else if (playerRv.hasFocus()) {
                        if (mSeletion2 < playerList.size() - 1) {
                            mSeletion2++;
                            playerRv.setSelectedItemPosition(mSeletion2);
                        } else {
                            mSeletion2 = playerList.size() - 1;
                        }
                    } else if (feedBackRv.hasFocus()) {
                        if (mSeletion3 < feedBackList.size() - 1) {
                            mSeletion3++;
                            feedBackRv.setSelectedItemPosition(mSeletion3);
                        } else {
                            mSeletion3 = feedBackList.size() - 1;
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // A Right press on the last guide page hides the guide instead of advancing.
                    if (rlGuideLayout.getVisibility() == View.VISIBLE) {
                        if (pos == 0) {
                            pos = 1;
                            ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide2));
                            tvMac.setVisibility(View.GONE);
                        } else if (pos == 1) {
                            pos = 2;
                            ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide3));
                            tvMac.setVisibility(View.GONE);
                        } else if (pos == 2) {
                            pos = 3;
                            ivBigImg.setImageDrawable(getResources().getDrawable(R.drawable.guide4));
                            tvMac.setVisibility(View.GONE);
                        } else if (pos == 3) {
                            rlGuideLayout.setVisibility(View.GONE);
                        }
                        return true;
                    }
                    // Same gating as Left, but the player must also exist.
                    if (mMediaPlayer != null && llRv.getVisibility() == View.GONE && llRvReview.getVisibility() == View.GONE &&
                            rlProgressLoading.getVisibility() == View.GONE && changeSignalSource.getVisibility() == View.GONE &&
                            rlfullScreenWechatLogin.getVisibility() == View.GONE && rlIncludeBuyProduct.getVisibility() == View.GONE
                    ) {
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
                        Log.e("hhhhh", "dispatchKeyEvent: " + event.getRepeatCount());
                        if (event.getRepeatCount() > 0 && trueState.equals("live") && mMediaPlayer.getDuration() <= 0 && !isCanTimeShift.equals("1")) {
                            // A long Right press on live opens panel 9 only after a long Left
                            // press has cleared isLiveBackSeek, that is, once the time-shift
                            // window has been initialised.
                            if (!isLiveBackSeek) {
                                switchPanel(9);
                                return true;
                            }
                        } else if (event.getRepeatCount() > 0 && !trueState.equals("live") && mMediaPlayer.getDuration() > 0) {
                            switchPanel(7);
                            return true;
                        }
                    }
                    // This is the reverse of the Left chain.
                    if (tvFavorite.hasFocus()) {
                        signalRv.requestFocus();
                        resetSettingShowTime();
                        break;
                    } else if (signalRv.hasFocus()) {
                        playerRv.requestFocus();
                        resetSettingShowTime();
                        break;
                    } else if (playerRv.hasFocus()) {
                        feedBackRv.requestFocus();
                        resetSettingShowTime();
                        break;
                    }else if (gvIncludeVipBuyProductPayWay.hasFocus() ||
                            gvPayWayFullScreen.hasFocus() ||
                            gvPayWayHalfLive.hasFocus() ||
                            gvPayWayHalfReview.hasFocus()) {
                        // On any pay-way grid, Right is reported unhandled.
                        return false;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    //全屏登录界面选中状态
                    if (rlfullScreenWechatLogin.getVisibility() == View.VISIBLE && llCodeExpireFullScreen.getVisibility() == View.VISIBLE) {
                        if (isFavoritesLogin) {
                            showLoginFull(1);
                        } else {
                            showLoginFull(0);
                        }
                    }
                    //半屏登录：直播回播
                    else if (rlLoginHalfLive.getVisibility() == View.VISIBLE && llCodeExpireHalfLive.getVisibility() == View.VISIBLE) {
                        showLoginLive();
                    } else if (rlLoginHalfReview.getVisibility() == View.VISIBLE && llCodeExpireHalfReview.getVisibility() == View.VISIBLE) {
                        showLoginReview();
                    } else if (rlUserLogin.getVisibility() == View.VISIBLE && llCodeExpireUser.getVisibility() == View.VISIBLE) {
                        // loginUser gets 3, 4 or 5 depending on whether the user button,
                        // add-program or VIP entry has focus.
                        if (btnUser.hasFocus()) {
                            loginUser(3);
                        } else if (mAddProgramLinearLayout.hasFocus()) {
                            loginUser(4);
                        } else if (llVip.hasFocus()) {
                            loginUser(5);
                        }
                    }
                    //全屏模式下购买服务
                    else if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE && llBuyProductCodeExpireFullScreen.getVisibility() == View.VISIBLE &&
                            (vgProduct.hasFocus() || gvPayWayFullScreen.hasFocus())) {
                        // chargeCreate's second argument marks the panel: 0 full screen, 1 half
                        // live, 2 half review, 3 VIP. The pay channel comes from that panel's
                        // adapter.
                        chargeCreate(expireId, 0, payWayFullScreenAdapter.getPayWayFocuseChannel());
                    }
                    //半屏模式下购买服务：直播
                    else if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE && llBuyProductCodeExpireHalfLive.getVisibility() == View.VISIBLE &&
                            (vgProductHalfLive.hasFocus() || gvPayWayHalfLive.hasFocus())) {
                        chargeCreate(expireId, 1, payWayHalfLiveAdapter.getPayWayFocuseChannel());
                    } else if (rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE && llBuyProductCodeExpireHalfReview.getVisibility() == View.VISIBLE
                            && (vgProductHalfReview.hasFocus() || gvPayWayHalfReview.hasFocus())) {
                        chargeCreate(expireId, 2, payWayHalfReviewAdapter.getPayWayFocuseChannel());
                    } else if (rlIncludeVipBuyProduct.getVisibility() == View.VISIBLE && llIncludeVipBuyProductCodeExpire.getVisibility() == View.VISIBLE
                            && (vgIncludeVipBuyProduct.hasFocus() || gvIncludeVipBuyProductPayWay.hasFocus())) {
                        chargeCreate(expireId, 3, payWayAdapter.getPayWayFocuseChannel());
                    }
                    // This is not part of the chain above, so typed channel digits are handled
                    // even after a login or charge call.
                    if (tvNumber.getVisibility() == View.VISIBLE) {
                        if (!TextUtils.isEmpty(tvNumber.getText().toString())) {
                            disposeComposite(jumpDisposable);
                            // jumpDisposable is disposed before the typed number is looked up.
                            if (channelIdInProgram(jumpNumber)) {
                                is_fullScreen = true;
                                tvNumber.setVisibility(View.GONE);
                                //设置播放地址
                                setVideoUrl((phychannelList.get(programShortIndex -
                                                1).caterender_type ==
                                        2) || (phychannelList.get(programShortIndex -
                                        1).caterender_type ==
                                        4), phychannelList.get(programShortIndex - 1), shortSource);
                            } else {
                                ToastUtils.shortShow("无此频道编号，请重新输入");
                                tvNumber.setVisibility(View.GONE);
                            }
                            // The typed number is cleared whether or not the channel was found, so
                            // the next digit starts a new number.
                            jumpNumber = "";
                            tvNumber.setText(jumpNumber);
                            return true;
                        }
                    }
                    // Enter opens the menu only when no list, settings, add-program, contact,
                    // user, signal, buy, exchange or VIP panel is visible and the seek bar is
                    // GONE, not merely invisible.
                    if (((llRv.getVisibility() != View.VISIBLE) && (llRvReview.getVisibility() != View.VISIBLE) &&
                            (llSetting.getVisibility() != View.VISIBLE) && (mAddProgramRelative.getVisibility() != View.VISIBLE) &&
                            (rlContact.getVisibility() != View.VISIBLE) && (rlUser.getVisibility() != View.VISIBLE) &&
                            (changeSignalSource.getVisibility() != View.VISIBLE) && (rlIncludeBuyProduct.getVisibility() != View.VISIBLE) &&
                            mSeekView.getVisibility() == View.GONE) &&
                            (rlIncludeVipExchangeProduct.getVisibility() != View.VISIBLE) &&
                            (rlIncludeVipBuyProduct.getVisibility() != View.VISIBLE)
                    ) {
                        callMenu();
                        return true;
                    }
                    break;
            }
        }
        // Every key not consumed above, including all key-ups, goes through the normal dispatch.
        return super.dispatchKeyEvent(event);
    }
}
