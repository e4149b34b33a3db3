package bratero.henan.yfy.ui.activity.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.open.leanback.widget.HorizontalGridView;
import com.open.leanback.widget.VerticalGridView;
import com.otvcloud.player.OTVPlayer;
import com.otvcloud.tracker.OTVMediaPlayer3;
import bratero.henan.yfy.R;
import bratero.henan.yfy.ui.adapter.LiveOneAdapter;
import bratero.henan.yfy.ui.adapter.LiveThreeAdapter;
import bratero.henan.yfy.ui.adapter.LiveTwoAdapter;
import bratero.henan.yfy.ui.adapter.LiveTwoChannelAdapter;
import bratero.henan.yfy.ui.adapter.PayWayAdapter;
import bratero.henan.yfy.util.AppKeyBoardMgr;
import bratero.henan.yfy.util.LogUtil;
import bratero.henan.yfy.util.TimeUtils;
import bratero.henan.yfy.view.ClickRelativeLayout;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Player screen that routes D-pad key-ups between the live lists, review lists, keypad, VIP, user
 * and seek panels. Focus is tested in a fixed order, so the first matching branch wins.
 */
public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {
    @BindView(R.id.rlIncludeBuyProduct1)
    RelativeLayout rlIncludeBuyProduct;
    @BindView(R.id.etExchange)
    EditText etExchange;
    private CompositeDisposable buyProductExpireDisposable;
    @BindView(R.id.changeSignalSource)
    LinearLayout changeSignalSource;

    @BindView(R.id.rlGuide)
    ClickRelativeLayout rlGuide;
    @BindView(R.id.llUpdateLogResult)
    RelativeLayout llUpdateLogResult;
    @BindView(R.id.rlChannelTips)
    RelativeLayout rlChannelTips;
    /**
     * Used for the hint colours, so it must be set before keys arrive.
     */
    private Context mContext;
    @BindView(R.id.seek_view)
    RelativeLayout mSeekView;

    /**
     * Replaced on every handled D-pad key, then given a new program timer.
     */
    private CompositeDisposable programDisposable;

    @BindView(R.id.ll_add_program)
    LinearLayout mAddProgramLinearLayout;

    private OTVMediaPlayer3 mMediaPlayer;

    @BindView(R.id.btnLive)
    LinearLayout btnLive;
    @BindView(R.id.btnSetting)
    LinearLayout btnSetting;
    @BindView(R.id.btnUser)
    LinearLayout btnUser;
    @BindView(R.id.etExchangeHalfLive)
    EditText etExchangeHalfLive;
    @BindView(R.id.etExchangeHalfReview)
    EditText etExchangeHalfReview;
    @BindView(R.id.etIncludeVipExchange)
    EditText etIncludeVipExchange;
    @BindView(R.id.gvIncludeVipBuyProductPayWay)
    HorizontalGridView gvIncludeVipBuyProductPayWay;
    @BindView(R.id.gvPayWayHalfLive)
    HorizontalGridView gvPayWayHalfLive;
    private LiveOneAdapter liveOneAdapter;
    private LiveThreeAdapter liveThreeAdapter;
    private LiveTwoAdapter liveTwoAdapter;
    private LiveTwoChannelAdapter liveTwoChannelAdapter;
    @BindView(R.id.llCodeExpireHalfReview)
    LinearLayout llCodeExpireHalfReview;
    @BindView(R.id.llFavorites)
    LinearLayout llFavorites;
    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;
    @BindView(R.id.llIcon)
    LinearLayout llIcon;
    @BindView(R.id.llLiveOne)
    LinearLayout llLiveOne;
    @BindView(R.id.llLiveTwo)
    LinearLayout llLiveTwo;
    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.llTwoGoReview)
    LinearLayout llTwoGoReview;
    @BindView(R.id.ll_vip)
    LinearLayout llVip;
    private CompositeDisposable loginExpireDisposable;
    @BindView(R.id.order_list)
    VerticalGridView orderList;
    private PayWayAdapter payWayAdapter;
    @BindView(R.id.recyclerOne)
    VerticalGridView recyclerOne;
    @BindView(R.id.recyclerThree)
    VerticalGridView recyclerThree;
    @BindView(R.id.recyclerTwo)
    VerticalGridView recyclerTwo;
    @BindView(R.id.recyclerTwoChannel)
    VerticalGridView recyclerTwoChannel;
    @BindView(R.id.review_recycler_channel)
    VerticalGridView reviewRecyclerChannel;
    @BindView(R.id.review_recycler_date)
    VerticalGridView reviewRecyclerDate;
    @BindView(R.id.review_recyclerProgram)
    VerticalGridView reviewRecyclerProgram;
    private TimeCount timeCount;
    /**
     * Positions in milliseconds. When the live time-shift window opens, timeShiftPosition is set
     * to six hours and timeShiftStartPosition to six hours less, which is 0.
     */
    private int timeShiftPosition;
    private int timeShiftStartPosition;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // While the update-log result is showing, every key-up is consumed here so nothing behind
        // it moves. Only center, enter or back close it.
        if (llUpdateLogResult.getVisibility() == View.VISIBLE) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_BACK){
                llUpdateLogResult.setVisibility(View.GONE);
            }
            return true;
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // The key is acted on only when less than 500 ms have passed since longTime.
                // Otherwise it breaks out to super.onKeyUp like any unhandled key.
                if (System.currentTimeMillis() - longTime < 500) {
                    //退出响应的页面
                    programDisposable.clear();//重置倒计时事件
                    // The cleared composite is replaced, so every handled key drops the pending
                    // program timer. A new one is added only at the end of the branch.
                    programDisposable = new CompositeDisposable();
                    if (llRv.getVisibility() == View.VISIBLE) {
                        Log.e("bbbbbb", "onKeyUp: "+gvIncludeVipBuyProductPayWay.hasFocus()+","+payWayAdapter.getPayWayFocusePos() );
                        if (recyclerThree.hasFocus()) {
                            recyclerTwoChannel.requestFocus();
                            // The channel column scrolls to the row the third-level list belongs
                            // to.
                            recyclerTwoChannel.scrollToPosition(liveThreeAdapter.getTwoIndex());
                            rlLoginHalfLive.setVisibility(View.GONE);
                            rlLoginHalfReview.setVisibility(View.GONE);
                            rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                            // timeCount may not have been created yet.
                            if (timeCount != null) {
                                timeCount.cancel();
                            }

                            // Pending order and buy-product expiry work is dropped when leaving
                            // the panel, so it cannot act on a closed panel.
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
                            // llGoReview is shown again only when isCanReview is not "1".
                            // isCanReview must not be null here.
                            if(!isCanReview.equals("1")){
                                llGoReview.setVisibility(View.VISIBLE);
                            }
                            llTwoGoReview.setVisibility(View.VISIBLE);
                            if (mHandler != null) {
                                // These five message codes are always removed together when the
                                // half-screen panels reset, so none of their queued work runs
                                // after the panel closes. mHandler may still be null here.
                                mHandler.removeMessages(3000);
                                mHandler.removeMessages(3001);
                                mHandler.removeMessages(3002);
                                mHandler.removeMessages(3003);
                                mHandler.removeMessages(3004);
                            }
                            disposeComposite1(loginExpireDisposable);

                        }else if (recyclerTwoChannel.hasFocus()){
                            // Nothing happens while animator set is still running, so a repeated
                            // press cannot start moveRight twice.
                            if (!set.isRunning()) {
                                moveRight(500);

                                // While favorites are playing, the check flags are left unchanged.
                                if (!isPlayFavorite){
                                    for (int i=0;i<dateList.get(oneIndex).contents.size();i++){
                                        dateList.get(oneIndex).contents.get(i).isCheck=false;
                                        dateList.get(oneIndex).contents.get(i).focusCheck=false;
                                    }
                                    // programIndex is 1-based: entry programIndex - 1 of
                                    // phychannelList holds the indices of the playing channel, and
                                    // 0 would throw. That channel may sit in a different category
                                    // from oneIndex, whose flags were cleared above.
                                    dateList.get(phychannelList.get(programIndex-1).oneIndex).contents.get(phychannelList.get(programIndex-1).twoIndex).isCheck=true;
                                    dateList.get(phychannelList.get(programIndex-1).oneIndex).contents.get(phychannelList.get(programIndex-1).twoIndex).focusCheck=true;
                                }

                                liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                                liveTwoAdapter.notifyDataSetChanged();
                                liveTwoChannelAdapter.setData(dateList.get(oneIndex).contents);
                                liveTwoChannelAdapter.notifyDataSetChanged();
                                recyclerOne.setVisibility(View.VISIBLE);
                                // recyclerOne is shown again because the right key hides it on
                                // type 2 and 4 categories.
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
                                if(!isCanReview.equals("1")){
                                    llGoReview.setVisibility(View.VISIBLE);
                                }
                                llTwoGoReview.setVisibility(View.VISIBLE);
                                if (mHandler != null) {
                                    mHandler.removeMessages(3000);
                                    mHandler.removeMessages(3001);
                                    mHandler.removeMessages(3002);
                                    mHandler.removeMessages(3003);
                                    mHandler.removeMessages(3004);
                                }
                                disposeComposite1(loginExpireDisposable);
                            }
                        } else if (recyclerTwo.hasFocus()) {
                            recyclerOne.setVisibility(View.VISIBLE);
                            recyclerOne.requestFocus();
                            recyclerOne.scrollToPosition(oneIndex);
                            rlLoginHalfLive.setVisibility(View.GONE);
                            rlLoginHalfReview.setVisibility(View.GONE);
                            if (mHandler != null) {
                                mHandler.removeMessages(3000);
                                mHandler.removeMessages(3001);
                                mHandler.removeMessages(3002);
                                mHandler.removeMessages(3003);
                                mHandler.removeMessages(3004);
                            }
                            disposeComposite1(loginExpireDisposable);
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
                            if(!isCanReview.equals("1")){
                                llGoReview.setVisibility(View.VISIBLE);
                            }
                            llTwoGoReview.setVisibility(View.VISIBLE);
                        } else if (recyclerOne.hasFocus()) {
                            // llIcon widens from x169 to x269 over 500 ms. On end, the width is
                            // set from R.dimen.x269 with full height, so the field and the
                            // dimension must agree or the panel jumps on the last frame.
                            ValueAnimator va = ValueAnimator.ofInt(x169, x269).setDuration(500);
                            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    llIcon.getLayoutParams().width = (Integer) animation.getAnimatedValue();
                                    llIcon.requestLayout();
                                }
                            });
                            va.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) llIcon.getLayoutParams());
                                    params.width = getResources().getDimensionPixelSize(R.dimen.x269);
                                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                    llIcon.setLayoutParams(params);
                                }
                            });
                            va.start();
                            resetView(true);
                            resetIconIcon(0);
                            resetIconFocusable(true);
                            btnLive.requestFocus();
                        } else if (rlSequence.hasFocus() || rlUpdate.hasFocus() || rlGuide.hasFocus()) {
                            btnSetting.requestFocus();
                            resetIconIcon(0);
                        }
                        else if (vgIncludeVipBuyProduct.hasFocus() || tvIncludeVipBuyProductGoExchange.hasFocus()
                                ||  etIncludeVipExchange.hasFocus() || (gvIncludeVipBuyProductPayWay.hasFocus() && payWayAdapter.getPayWayFocusePos()==0)) {
                            resetIconFocusable(true);
                            resetIconIcon(0);
                            isRefreshVipOrderAllList =false;
                            llVip.requestFocus();

                        }
                        else if (tvNum1.hasFocus()) {
                            resetIconFocusable(true);
                            mAddProgramLinearLayout.requestFocus();
                        }
                        else if (tvNum4.hasFocus()) {
                            resetIconFocusable(true);
                            mAddProgramLinearLayout.requestFocus();
                        }
                        else if (tvNum7.hasFocus()) {
                            resetIconFocusable(true);
                            mAddProgramLinearLayout.requestFocus();
                        }
                        else if (tvCancel.hasFocus()) {
                            resetIconFocusable(true);
                            mAddProgramLinearLayout.requestFocus();
                        }
                        else if (tvNum2.hasFocus()) {
                            tvNum1.setFocusable(true);
                            tvNum1.setFocusableInTouchMode(true);
                            tvNum1.requestFocus();
                        }
                        else if (tvNum5.hasFocus()) {
                            tvNum4.setFocusable(true);
                            tvNum4.setFocusableInTouchMode(true);
                            tvNum4.requestFocus();
                        }
                        else if (tvNum8.hasFocus()) {
                            tvNum7.setFocusable(true);
                            tvNum7.setFocusableInTouchMode(true);
                            tvNum7.requestFocus();
                            resetIconIcon(3);
                        }
                        else if (tvNum0.hasFocus()) {
                            tvCancel.setFocusable(true);
                            tvCancel.setFocusableInTouchMode(true);
                            tvCancel.requestFocus();
                        }
                        else if (tvNum3.hasFocus()) {
                            tvNum2.setFocusable(true);
                            tvNum2.setFocusableInTouchMode(true);
                            tvNum2.requestFocus();
                        }
                        else if (tvNum6.hasFocus()) {
                            tvNum5.setFocusable(true);
                            tvNum5.setFocusableInTouchMode(true);
                            tvNum5.requestFocus();
                        }
                        else if (tvNum9.hasFocus()) {
                            tvNum8.setFocusable(true);
                            tvNum8.setFocusableInTouchMode(true);
                            tvNum8.requestFocus();
                        }
                        else if (tvCommit.hasFocus()) {
                            tvNum0.setFocusable(true);
                            tvNum0.setFocusableInTouchMode(true);
                            tvNum0.requestFocus();
                        }
                        else if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE) {
                            // In the HalfLive buy panel, left from the confirm button goes back to
                            // the code field. From anywhere else it returns to the list of
                            // whichever live layout is showing. In both cases the go buttons stay
                            // hidden while the panel is up.
                            if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE && tvSureExchangeHalfLive.hasFocus()) {
                                tvSureExchangeHalfLive.clearFocus();
                                etExchangeHalfLive.requestFocus();
                            } else if (llLiveOne.getVisibility() == View.VISIBLE) {
                                recyclerTwo.requestFocus();
                            } else if (llLiveTwo.getVisibility() == View.VISIBLE) {
                                recyclerThree.requestFocus();
                            }
                            llGoLive.setVisibility(View.GONE);
                            llGoReview.setVisibility(View.GONE);
                            llTwoGoReview.setVisibility(View.GONE);
                        }
                        else if (tvLoginOut.hasFocus() || orderList.hasFocus()){
                            resetIconFocusable(true);
                            orderList.setFocusable(false);
                            refreshOrder= false;
                            btnUser.requestFocus();
                            resetIconIcon(0);
                        }
                        else if (tvIncludeVipBuyProductRule.hasFocus()){
                            tvIncludeVipBuyProductGoExchange.requestFocus();
                            tvIncludeVipBuyProductRule.clearFocus();
                        }
                        else if (tvIncludeVipSureExchange.hasFocus()) {
                            tvIncludeVipSureExchange.clearFocus();
                            etIncludeVipExchange.requestFocus();
                        }
                    } else if (llRvReview.getVisibility() == View.VISIBLE) {
                        if (reviewRecyclerProgram.hasFocus()) {
                            rlLoginHalfLive.setVisibility(View.GONE);
                            rlLoginHalfReview.setVisibility(View.GONE);
                            llCodeExpireHalfReview.setVisibility(View.GONE);
                            if (mHandler != null) {
                                mHandler.removeMessages(3000);
                                mHandler.removeMessages(3001);
                                mHandler.removeMessages(3002);
                                mHandler.removeMessages(3003);
                                mHandler.removeMessages(3004);
                            }
                            disposeComposite1(loginExpireDisposable);
                            disposeComposite1(orderDisposable);
                            disposeComposite1(buyProductExpireDisposable);
                            rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                            rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                            if(!isCanReview.equals("1")){
                                llGoReview.setVisibility(View.VISIBLE);
                            }
                            llTwoGoReview.setVisibility(View.VISIBLE);
                            llGoLive.setVisibility(View.VISIBLE);
                            reviewRecyclerDate.requestFocus();
                            reviewRecyclerDate.scrollToPosition(reviewIndex);
                        } else if (reviewRecyclerDate.hasFocus()) {
                            reviewRecyclerChannel.requestFocus();

                            // Category type 2 keeps a third-level position, so the channel list
                            // scrolls to threeFocusIndex. Other types use twoFocusIndex.
                            if (dateList.get(oneFocusIndex).caterender_type == 2) {
                                reviewRecyclerChannel.scrollToPosition(threeFocusIndex);
                            } else {
                                reviewRecyclerChannel.scrollToPosition(twoFocusIndex);
                            }

                        } else if (reviewRecyclerChannel.hasFocus()) {

                            resetIconIcon(1);
                            isStopGetReview = true;
                            levelReview(500);

                            liveOneAdapter.notifyDataSetChanged();
                            liveTwoAdapter.notifyDataSetChanged();
                            liveThreeAdapter.notifyDataSetChanged();
                            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) recyclerTwo.getLayoutParams();
                            // Types 1 and 3 use the two-level list with programs, with recyclerTwo
                            // x453 wide. Other types use the channel column at x270 plus
                            // recyclerThree, and twoFocusIndex must be a valid index in the
                            // category.
                            if (dateList.get(oneFocusIndex).caterender_type == 1 || dateList.get(oneFocusIndex).caterender_type == 3) {
                                liveTwoAdapter.setHasProgram(true);
                                param.width = getResources().getDimensionPixelSize(R.dimen.x453);
                                for (int i = 0; i < dateList.size(); i++) {
                                    dateList.get(i).isFocuseCheck=false;
                                }
                                dateList.get(oneFocusIndex).isFocuseCheck=true;
                                liveOneAdapter.setData(dateList);
                                liveOneAdapter.notifyDataSetChanged();
                                liveTwoAdapter.setData(dateList.get(oneFocusIndex).contents);
                                liveTwoAdapter.notifyDataSetChanged();
                                recyclerTwo.requestFocus();

                                recyclerTwo.scrollToPosition(twoFocusIndex);
                            } else {
                                liveTwoAdapter.setHasProgram(false);
                                param.width = getResources().getDimensionPixelSize(R.dimen.x270);
                                liveTwoChannelAdapter.setData(dateList.get(oneFocusIndex).contents);
                                liveThreeAdapter.setData(dateList.get(oneFocusIndex).contents.get(twoFocusIndex).contents);
                                liveTwoChannelAdapter.notifyDataSetChanged();
                                liveThreeAdapter.notifyDataSetChanged();
                                recyclerThree.requestFocus();
                                recyclerThree.scrollToPosition(threeFocusIndex);
                            }
                            param.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            recyclerTwo.setLayoutParams(param);
                        }

                        else if (rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                            // Same rule for the HalfReview buy panel: confirm goes back to the
                            // code field, anything else returns to the review program list.
                            if (rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE && tvSureExchangeHalfReview.hasFocus()) {
                                tvSureExchangeHalfReview.clearFocus();
                                etExchangeHalfReview.requestFocus();
                            } else {
                                reviewRecyclerProgram.requestFocus();
                                llGoLive.setVisibility(View.GONE);
                                llGoReview.setVisibility(View.GONE);
                                llTwoGoReview.setVisibility(View.GONE);
                            }
                        }
                    } else if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE && tvSureExchange.hasFocus()) {
                        tvSureExchange.clearFocus();
                        etExchange.requestFocus();
                    }


                    // The seek panels open only when every overlay is gone: both list layouts,
                    // signal source, loading, full-screen login and the buy panel.
                    if (llRv.getVisibility() == View.GONE && llRvReview.getVisibility() == View.GONE && changeSignalSource.getVisibility() == View.GONE&& rlProgressLoading.getVisibility() == View.GONE && changeSignalSource.getVisibility() == View.GONE&&rlfullScreenWechatLogin.getVisibility()==View.GONE && rlIncludeBuyProduct.getVisibility() == View.GONE) {
                        rlChannelTips.setVisibility(View.GONE);
                        if (mSeekView.getVisibility() == View.VISIBLE) {
                            // A live channel with isCanTimeShift other than "1" gets time-shift
                            // panel 6. Other content gets panel 4 only when the player reports a
                            // positive duration. The two halves of the outer if differ only in
                            // isSeek, which is true when mSeekView was already showing.
                            if (trueState.equals("live") && !isCanTimeShift.equals("1")) {
                                isSeek=true;
                                if (isLiveBackSeek){
                                    nowDate = TimeUtils.getNowSpTime();
                                    backDate = TimeUtils.getBackTime();

                                    String[] split = backDate.split(":");
                                    Log.e("iiiiiiiii", "onKeyUp: "+backDate );
                                    // backDate must split on ':' into at least three numeric
                                    // parts, hours, minutes and seconds, or parseInt or the array
                                    // index throws. Example: "01:02:03" gives (3600 + 120 + 3) *
                                    // 1000 = 3,723,000 ms. An int holds a full day, 86,400,000 ms,
                                    // with room to spare.
                                    backSpTime=(Integer.parseInt(split[0])*60*60+Integer.parseInt(split[1])*60+Integer.parseInt(split[2]))*1000;
                                    // The time-shift window is six hours, 6 * 60 * 60 * 1000 =
                                    // 21,600,000 ms, and the position starts at its end, so
                                    // timeShiftStartPosition comes out as 0.
                                    mTempPosition=6*60*60*1000;
                                    timeShiftPosition=mTempPosition;
                                    timeShiftStartPosition=timeShiftPosition-6*60*60*1000;
                                    // Clearing isLiveBackSeek makes this set-up run once, so later
                                    // left presses keep the position already reached. The
                                    // right-key path opens panel 5 only after this flag is
                                    // cleared.
                                    isLiveBackSeek=false;
                                }

                                switchPanel(6);

                            } else if (!trueState.equals("live") && mMediaPlayer.getDuration() > 0) {
                                switchPanel(4);
                                return true;
                            }
                        } else {
                            if (trueState.equals("live") && !isCanTimeShift.equals("1")) {
                                isSeek=false;
                                if (isLiveBackSeek){
                                    nowDate = TimeUtils.getNowSpTime();
                                    backDate = TimeUtils.getBackTime();
                                    Log.e("iiiiiiiii", "onKeyUp: "+backDate );
                                    String[] split = backDate.split(":");
                                    backSpTime=(Integer.parseInt(split[0])*60*60+Integer.parseInt(split[1])*60+Integer.parseInt(split[2]))*1000;
                                    mTempPosition=6*60*60*1000;
                                    timeShiftPosition=mTempPosition;
                                    timeShiftStartPosition=timeShiftPosition-6*60*60*1000;
                                    isLiveBackSeek=false;
                                }
                                switchPanel(6);
                            } else if (!trueState.equals("live") && mMediaPlayer.getDuration() > 0) {
                                switchPanel(4);
                                return true;
                            }
                        }


                    }
                    // The program timer is re-armed only on paths that reach this line. The return
                    // after switchPanel(4) leaves the fresh composite empty.
                    programDisposable.add(getProgramDisposable());
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (System.currentTimeMillis() - longTime < 500) {
                    //进入功能页的逻辑处理
                    if (dateList != null && dateList.size() > 0) {
                        programDisposable.clear();//重置倒计时事件
                        programDisposable = new CompositeDisposable();
                        // Focus does not move while the signal source or full-screen login is up,
                        // or before getListFinished is set. The seek check and timer reset below
                        // still run.
                        if (changeSignalSource.getVisibility()==View.GONE&&rlfullScreenWechatLogin.getVisibility()==View.GONE && getListFinished) {
                            if (llRv.getVisibility() == View.GONE) {
                                if (rlIncludeBuyProduct.getVisibility() == View.GONE) {
                                    // Review navigation is deferred by 500 ms, so the focus tests
                                    // inside see whatever holds focus then, not at key time. new
                                    // Handler() binds to the looper of the thread delivering key
                                    // events.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            is_fullScreen = false;
                                            // Both branches move focus the same way. This one
                                            // scrolls programs to reviewProgramIndexing for live
                                            // or dianbo; the other uses reviewProgramIndex.
                                            if (trueState.equals("live") || trueState.equals("dianbo")) {
                                                if (llRvReview.getVisibility() != View.GONE) {
                                                    if (reviewRecyclerChannel.hasFocus()) {
                                                        reviewRecyclerDate.requestFocus();
                                                        reviewRecyclerDate.scrollToPosition(0);
                                                    } else if (reviewRecyclerDate.hasFocus()) {
                                                        // While rlNoReview is showing there is no program
                                                        // list to enter, so focus stays on the dates.
                                                        if (rlNoReview.getVisibility() == View.GONE) {
                                                            reviewRecyclerProgram.requestFocus();
                                                            Log.e("kkkkkkkkk", "run: "+reviewProgramIndexing );
                                                            reviewRecyclerProgram.scrollToPosition(reviewProgramIndexing);
                                                        }
                                                    } else if (reviewRecyclerProgram.hasFocus() && rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                                                        rlIncludeBuyProductHalfReview.requestFocus();
                                                    } else if (etExchangeHalfReview.hasFocus()) {
                                                        tvSureExchangeHalfReview.requestFocus();
                                                    }
                                                }
                                            } else {
                                                if (llRvReview.getVisibility() != View.GONE) {
                                                    if (reviewRecyclerChannel.hasFocus()) {
                                                        reviewRecyclerDate.requestFocus();
                                                        reviewRecyclerDate.scrollToPosition(0);
                                                    } else if (reviewRecyclerDate.hasFocus()) {
                                                        if (rlNoReview.getVisibility() == View.GONE) {
                                                            reviewRecyclerProgram.requestFocus();
                                                            reviewRecyclerProgram.scrollToPosition(reviewProgramIndex);
                                                        }
                                                    } else if (reviewRecyclerProgram.hasFocus() && rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                                                        rlIncludeBuyProductHalfReview.requestFocus();
                                                    } else if (etExchangeHalfReview.hasFocus()) {
                                                        tvSureExchangeHalfReview.requestFocus();
                                                    }
                                                }
                                            }
                                        }
                                    }, 500);
                                } else if (etExchange.hasFocus()) {
                                    tvSureExchange.requestFocus();
                                }
                            } else if (reviewRecyclerChannel.hasFocus()) {
                                recyclerOne.requestFocus();
                                reviewRecyclerDate.scrollToPosition(0);
                                rlLoginHalfLive.setVisibility(View.GONE);
                                rlLoginHalfReview.setVisibility(View.GONE);
                                rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                                if (timeCount != null) {
                                    timeCount.cancel();
                                }

                                disposeComposite1(orderDisposable);
                                disposeComposite1(buyProductExpireDisposable);
                                etExchangeHalfLive.setVisibility(View.VISIBLE);
                                etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                etExchangeHalfLive.getText().clear();
                                tvExchangeHalfLive.setVisibility(View.GONE);

                                rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                                etExchangeHalfReview.setVisibility(View.VISIBLE);
                                etExchangeHalfReview.getText().clear();
                                etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));

                                tvExchangeHalfReview.setVisibility(View.GONE);
                                llGoLive.setVisibility(View.VISIBLE);
                                if(!isCanReview.equals("1")){
                                    llGoReview.setVisibility(View.VISIBLE);
                                }
                                llTwoGoReview.setVisibility(View.VISIBLE);
                                if (mHandler != null) {
                                    mHandler.removeMessages(3000);
                                    mHandler.removeMessages(3001);
                                    mHandler.removeMessages(3002);
                                    mHandler.removeMessages(3003);
                                    mHandler.removeMessages(3004);
                                }
                                disposeComposite1(loginExpireDisposable);
                            } else if (recyclerOne.hasFocus()) {
                                // With favorites showing or recyclerTwo hidden, the key is
                                // consumed and focus stays where it is.
                                if (llFavorites.getVisibility()==View.VISIBLE){
                                    return true;
                                }
                                if (recyclerTwo.getVisibility() == View.GONE) {
                                    return true;
                                }
                                // Empty or null contents leave focus on recyclerOne and skip the
                                // panel resets.
                                if (dateList != null && dateList.size() > 0 && dateList.get(oneIndex).contents != null && dateList.get(oneIndex).contents.size() > 0) {
                                    // Types 2 and 4 use the three-level layout, slid in by
                                    // moveLeft. Other types go straight to recyclerTwo.
                                    if (dateList.get(oneIndex).caterender_type == 2||dateList.get(oneIndex).caterender_type == 4) {
                                        // Same guard as on the left key: while set2 is running,
                                        // the press neither slides nor moves focus, but the panel
                                        // resets below still run.
                                        if (!set2.isRunning()) {
                                            moveLeft(500);
                                            recyclerTwoChannel.requestFocus();
                                            recyclerTwoChannel.scrollToPosition(0);
                                        }
                                    } else {
                                        recyclerTwo.requestFocus();
                                        recyclerTwo.scrollToPosition(0);
                                    }
                                    rlLoginHalfLive.setVisibility(View.GONE);
                                    rlLoginHalfReview.setVisibility(View.GONE);
                                    rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                                    if (timeCount != null) {
                                        timeCount.cancel();
                                    }

                                    disposeComposite1(orderDisposable);
                                    disposeComposite1(buyProductExpireDisposable);
                                    etExchangeHalfLive.setVisibility(View.VISIBLE);
                                    etExchangeHalfLive.getText().clear();
                                    etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                    tvExchangeHalfLive.setVisibility(View.GONE);

                                    rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                                    etExchangeHalfReview.setVisibility(View.VISIBLE);
                                    etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                    etExchangeHalfReview.getText().clear();
                                    tvExchangeHalfReview.setVisibility(View.GONE);
                                    llGoLive.setVisibility(View.VISIBLE);
                                    if(!isCanReview.equals("1")){
                                        llGoReview.setVisibility(View.VISIBLE);
                                    }
                                    llTwoGoReview.setVisibility(View.VISIBLE);
                                    if (mHandler != null) {
                                        mHandler.removeMessages(3000);
                                        mHandler.removeMessages(3001);
                                        mHandler.removeMessages(3002);
                                        mHandler.removeMessages(3003);
                                        mHandler.removeMessages(3004);
                                    }
                                    disposeComposite1(loginExpireDisposable);
                                }


                            } else if (recyclerTwo.hasFocus() && liveTwoAdapter.getUpPos() != -1) {
                                if (dateList.get(oneIndex).caterender_type != 2 &&dateList.get(oneIndex).caterender_type != 4) {
                                    // The review lookup needs canRight set and the buy panel
                                    // closed. With the buy panel open, right enters its pay-way
                                    // grid instead.
                                    if (rlIncludeBuyProductHalfLive.getVisibility() == View.GONE&&canRight) {
                                        for (int i = 0; i < dateList.get(oneIndex).contents.size(); i++) {
                                            dateList.get(oneIndex).contents.get(i).focusCheck = false;
                                        }
                                        // Flags are reset in the category that oneIndex held
                                        // before this key. oneIndex is taken from the adapter only
                                        // afterwards, and the name and programIndex read below use
                                        // the new value.
                                        dateList.get(oneIndex).contents.get(liveTwoAdapter.getFocPos()).focusCheck = true;
                                        twoFocusIndex = liveTwoAdapter.getFocPos();
                                        oneIndex = liveTwoAdapter.getOneIndex();
                                        isStopGetReview = false;
                                        short_channel_title = dateList.get(oneIndex).contents.get(liveTwoAdapter.getFocPos()).element_name;
                                        programShortIndex = dateList.get(oneIndex).contents.get(liveTwoAdapter.getFocPos()).programIndex;
                                        getReview();
                                    } else if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE) {
                                        gvPayWayHalfLive.requestFocus();
                                    } else if (etExchangeHalfLive.hasFocus()) {
                                        tvSureExchangeHalfLive.requestFocus();
                                    }
                                }
                                else {
                                    // For types 2 and 4, recyclerOne is hidden and focus moves to
                                    // the channel column.
                                    recyclerOne.setVisibility(View.GONE);
                                    recyclerTwoChannel.requestFocus();
                                    recyclerTwoChannel.scrollToPosition(0);
                                }
                            }
                            else if (recyclerTwoChannel.hasFocus()) {

                                //跳转界面并定位到二级节目
                                if (llLiveTwo.getVisibility() == View.VISIBLE && dateList.get(oneIndex).contents != null && dateList.get(oneIndex).contents.size() > 0) {
                                    for (int i = 0; i < dateList.get(oneIndex).contents.size(); i++) {
                                        dateList.get(oneIndex).contents.get(i).focusCheck = false;
                                    }
                                    // Only the selected channel keeps focusCheck, which marks the
                                    // row recyclerThree belongs to.
                                    dateList.get(oneIndex).contents.get(recyclerTwoChannel.getSelectedPosition()).focusCheck = true;
                                    recyclerThree.requestFocus();
                                    recyclerThree.scrollToPosition(0);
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
                                    if(!isCanReview.equals("1")){
                                        llGoReview.setVisibility(View.VISIBLE);
                                    }
                                    llTwoGoReview.setVisibility(View.VISIBLE);
                                    liveTwoChannelAdapter.notifyDataSetChanged();
                                    if (mHandler != null) {
                                        mHandler.removeMessages(3000);
                                        mHandler.removeMessages(3001);
                                        mHandler.removeMessages(3002);
                                        mHandler.removeMessages(3003);
                                        mHandler.removeMessages(3004);
                                    }
                                    disposeComposite1(loginExpireDisposable);
                                }



                            } else if (recyclerThree.hasFocus() && liveThreeAdapter.getUpPos() != -1) {
                                // The three focus indices are saved before getThreeReview so it
                                // reads the focused third-level item.
                                if (rlIncludeBuyProductHalfLive.getVisibility() == View.GONE&&canRight) {
                                    isStopGetReview = false;
                                    threeFocusIndex = liveThreeAdapter.getFocPos();
                                    twoFocusIndex = liveThreeAdapter.getTwoIndex();
                                    oneIndex = liveThreeAdapter.getOneIndex();
                                    short_channel_title = dateList.get(oneIndex).contents.get(twoFocusIndex).contents.get(threeFocusIndex).element_name;
                                    programShortIndex = dateList.get(oneIndex).contents.get(twoFocusIndex).contents.get(threeFocusIndex).programIndex;
                                    getThreeReview();
                                } else if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE) {
                                    gvPayWayHalfLive.requestFocus();
                                }
                            }
                            else if (etExchangeHalfLive.hasFocus()) {
                            tvSureExchangeHalfLive.requestFocus();
                        }
                            else if (btnLive.hasFocus()) {
                                // The reverse of the left-key animation: llIcon narrows to x169,
                                // and the end width comes from R.dimen.x169, which must agree with
                                // the field.
                                ValueAnimator va = ValueAnimator.ofInt(x269, x169).setDuration(500);
                                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        llIcon.getLayoutParams().width = (Integer) animation.getAnimatedValue();
                                        llIcon.requestLayout();
                                    }
                                });
                                va.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) llIcon.getLayoutParams());
                                        params.width = getResources().getDimensionPixelSize(R.dimen.x169);
                                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                        llIcon.setLayoutParams(params);
                                    }
                                });
                                va.start();
                                resetView(false);
                                recyclerOne.requestFocus();
                                recyclerOne.scrollToPosition(oneIndex);
                                resetIconFocusable(false);
                                resetIconIcon(1);

                            }
                            else if (btnUser.hasFocus() && rlUserOrder.getVisibility() == View.VISIBLE) {
                                orderList.setFocusable(true);
                                refreshOrder = true;
                                tvLoginOut.requestFocus();
                                resetIconIcon(2);//修改选中图标下标
                                resetIconFocusable(false);
                            }
                            else if (btnSetting.hasFocus()) {
                                rlSequence.requestFocus();
                                resetIconIcon(5);
                            }
                            else if (mAddProgramLinearLayout.hasFocus() && rlUserLogin.getVisibility() == View.GONE) {
                                tvNum1.requestFocus();
                                resetIconIcon(3);
                                resetIconFocusable(false);
                            }
                            else if (tvNum1.hasFocus()) {
                                tvNum2.setFocusable(true);
                                tvNum2.setFocusableInTouchMode(true);
                                tvNum2.requestFocus();
                            }
                            else if (tvNum4.hasFocus()) {
                                tvNum5.setFocusable(true);
                                tvNum5.setFocusableInTouchMode(true);
                                tvNum5.requestFocus();
                            }
                            else if (tvNum7.hasFocus()) {
                                tvNum8.setFocusable(true);
                                tvNum8.setFocusableInTouchMode(true);
                                tvNum8.requestFocus();
                            }
                            else if (tvCancel.hasFocus()) {
                                tvNum0.setFocusable(true);
                                tvNum0.setFocusableInTouchMode(true);
                                tvNum0.requestFocus();
                            }
                            else if (tvNum2.hasFocus()) {
                                tvNum3.setFocusable(true);
                                tvNum3.setFocusableInTouchMode(true);
                                tvNum3.requestFocus();
                            }
                            else if (tvNum5.hasFocus()) {
                                tvNum6.setFocusable(true);
                                tvNum6.setFocusableInTouchMode(true);
                                tvNum6.requestFocus();
                            }
                            else if (tvNum8.hasFocus()) {
                                tvNum9.setFocusable(true);
                                tvNum9.setFocusableInTouchMode(true);
                                tvNum9.requestFocus();
                            }
                            else if (tvNum0.hasFocus()) {
                                tvCommit.setFocusable(true);
                                tvCommit.setFocusableInTouchMode(true);
                                tvCommit.requestFocus();

                            }
                            else if (tvNum1.hasFocus()) {
                                tvNum2.setFocusable(true);
                                tvNum2.setFocusableInTouchMode(true);
                                tvNum2.requestFocus();
                            }
                            else if (tvNum4.hasFocus()) {
                                tvNum5.setFocusable(true);
                                tvNum5.setFocusableInTouchMode(true);
                                tvNum5.requestFocus();
                            }
                            else if (tvNum7.hasFocus()) {
                                tvNum8.setFocusable(true);
                                tvNum8.setFocusableInTouchMode(true);
                                tvNum8.requestFocus();
                            }
                            else if (tvCancel.hasFocus()) {
                                tvNum0.setFocusable(true);
                                tvNum0.setFocusableInTouchMode(true);
                                tvNum0.requestFocus();
                            }
                            else if (llVip.hasFocus() && rlUserLogin.getVisibility() == View.GONE) {
                                resetIconFocusable(false);
                                if (rlIncludeVipExchangeProduct.getVisibility() == View.VISIBLE) {
                                    etIncludeVipExchange.requestFocus();

                                } else {
                                    gvIncludeVipBuyProductPayWay.requestFocus();
                                    gvIncludeVipBuyProductPayWay.scrollToPosition(0);
                                }
                                resetIconIcon(4);
                            }
                            else if (tvIncludeVipBuyProductGoExchange.hasFocus()){
                                tvIncludeVipBuyProductRule.requestFocus();
                                tvIncludeVipBuyProductGoExchange.clearFocus();
                            }
                            else if (etIncludeVipExchange.hasFocus()){
                                etIncludeVipExchange.clearFocus();
                                AppKeyBoardMgr.hideInputMethod(this);
                                tvIncludeVipSureExchange.requestFocus();
                            }
                        }

                        // Right opens live panel 5 only once the left key has set up the
                        // time-shift window, that is, with isLiveBackSeek false. Before that it
                        // falls through and only re-arms the program timer. Other content gets
                        // panel 3 only with a positive duration.
                        if (llRv.getVisibility() == View.GONE && llRvReview.getVisibility() == View.GONE && changeSignalSource.getVisibility() == View.GONE && rlProgressLoading.getVisibility() == View.GONE && changeSignalSource.getVisibility() == View.GONE&&rlfullScreenWechatLogin.getVisibility()==View.GONE&&rlIncludeBuyProduct.getVisibility() == View.GONE) {
                            rlChannelTips.setVisibility(View.GONE);
                            LogUtil.w("mSeekView.getVisibility2()======"+mSeekView.getVisibility());
                            if (mSeekView.getVisibility() == View.VISIBLE) {
                                if (trueState.equals("live") && !isCanTimeShift.equals("1")) {
                                    isSeek=true;
                                    if (!isLiveBackSeek){
                                        switchPanel(5);
                                        return true;
                                    }

                                } else if (!trueState.equals("live") && mMediaPlayer.getDuration() > 0) {
                                    switchPanel(3);
                                    return true;
                                }
                            } else {
                                if (trueState.equals("live") && !isCanTimeShift.equals("1")) {
                                    isSeek=false;
                                    if (!isLiveBackSeek){
                                        switchPanel(5);
                                        return true;
                                    }

                                } else if (!trueState.equals("live") && mMediaPlayer.getDuration() > 0) {
                                    switchPanel(3);
                                    return true;
                                }
                            }


                        }
                        // As on the left key, returns after switchPanel(5) or switchPanel(3), and
                        // the early returns on recyclerOne, leave no program timer armed.
                        programDisposable.add(getProgramDisposable());
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        // Other keys, and D-pad keys outside the 500 ms window, get default handling.
        return super.onKeyUp(keyCode,event);
    }
}
