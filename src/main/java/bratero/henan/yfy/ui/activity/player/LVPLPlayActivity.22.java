package bratero.henan.yfy.ui.activity.player;
import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.grtech.Grtech;
import com.otvcloud.player.OTVPlayer;
import com.otvcloud.tracker.OTVMediaPlayer3;

import bratero.henan.yfy.App;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.HNDataLoder;
import bratero.henan.yfy.data.bean.AllProductBeanNew;
import bratero.henan.yfy.data.bean.FreeFollowBean;
import bratero.henan.yfy.data.bean.VipInfoBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.data.model.ProgramAuthenticationBigBean;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.ChangeDomainKeeper;
import bratero.henan.yfy.util.LogUtil;
import bratero.henan.yfy.util.MediaPlayerFactory3;
import bratero.henan.yfy.util.TimeUtils;
import bratero.henan.yfy.util.ToastUtils;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.List;

/**
 * 河南播放页
 */

public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {

    private CompositeDisposable buyProductExpireDisposable;
    @BindView(R.id.etExchangeHalfLive)
    EditText etExchangeHalfLive;
    @BindView(R.id.etExchangeHalfReview)
    EditText etExchangeHalfReview;
    private HNDataLoder hnDataLoder;
    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;
    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.llTwoGoReview)
    LinearLayout llTwoGoReview;
    private DataLoader loader;
    private CompositeDisposable loginExpireDisposable;
    private Context mContext;
    @BindView(R.id.current_position_time)
    TextView mCurrentPositionTime;
    @BindView(R.id.duration_time)
    TextView mDurationTime;
    private OTVMediaPlayer3 mMediaPlayer;
    @BindView(R.id.pause_image)
    ImageView mPauseImage;
    @BindView(R.id.seek_bottom_panel)
    RelativeLayout mSeekBottomPanel;
      private String mStartDateTime2;
    @BindView(R.id.rlIncludeBuyProductHalfLive)
    RelativeLayout rlIncludeBuyProductHalfLive;
    @BindView(R.id.rlIncludeBuyProductHalfReview)
    RelativeLayout rlIncludeBuyProductHalfReview;
    @BindView(R.id.rlLoginHalfLive)
    RelativeLayout rlLoginHalfLive;
    @BindView(R.id.rlLoginHalfReview)
    RelativeLayout rlLoginHalfReview;
    private long startTimeShiyi;
    private TimeCount timeCount;
    @BindView(R.id.time_seek_bottom_panel)
    RelativeLayout timeSeekBottomPanel;
    private int timeShiftPosition;
    private int timeShiftStartPosition;
    @BindView(R.id.tvExchangeHalfLive)
    TextView tvExchangeHalfLive;
    @BindView(R.id.tvExchangeHalfReview)
    TextView tvExchangeHalfReview;
    @BindView(R.id.tvSeekTime2)
    TextView tvSeekTime2;
    @BindView(R.id.tvTimeShifting1)
    TextView tvTimeShifting;
    long a = 1L;
    private String mVideoUrl = "";
    private CompositeDisposable orderDisposable = new CompositeDisposable();
    private CompositeDisposable timeShiftDisposable = new CompositeDisposable();
    private String trueState = "live";
    private boolean isShiYi = false;
    private int mTempPosition = 0;
    private boolean isSeek = true;
    private boolean isLiveBackSeek = true;
    private String videoId = "";
    private String channelId = "";
    private String channelType = "Live";
    private String videoName = "";
    private boolean isPause = false;
    private boolean isHome = true;
    private int mEventId = 0;
    private boolean isPlayFirst = true;
    private boolean isPlaying = false;
    private int pos = 0;
    private boolean canGetTimeShiftProgram = true;
    private Handler mHandler = new Handler(this);
    private int loadingtimes = 0;
    private String isCanReview = "0";
    private String sessionId = "0";

    /**
     * Ends a seek or time-shift. Unless paused, it asks for a new stream address and re-runs
     * program authentication, then clears mTempPosition. Nothing here runs when mMediaPlayer is
     * null. Only the 1002 reschedule at the end still applies.
     */
    public void doShiyi() {
        if (mMediaPlayer != null) {
            // After the seek lands, playback resumes or stays paused according to isPause, so a
            // seek made while paused does not start playing.
            mMediaPlayer.setOnSeekCompleteListener(new OTVPlayer.OnSeekCompleteListener() {

                @Override
                public void onSeekComplete(OTVPlayer mp) {
                    if(!isPause) {
                        mp.start();
                    }else{
                        mp.pause();
                    }
                    // Removing the message before re-sending keeps only one 1003 pending, 1.5 s
                    // after the latest seek.
                    mHandler.removeMessages(1003);
                    mHandler.sendEmptyMessageDelayed(1003, 1500);
                }
            });
            LogUtil.w("isSeek-------" + isSeek + "---------" + mMediaPlayer.isPlaying());
            if (!isSeek) {
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    mHandler.sendEmptyMessageDelayed(1007, 5000);
                }
            }
            mHandler.removeMessages(1007);
            mPauseImage.setVisibility(View.GONE);
            // 回看超过 6 小时（毫秒）
            isLiveBackSeek = mTempPosition >= 21600000;
            mSeekBottomPanel.setVisibility(View.GONE);
            timeSeekBottomPanel.setVisibility(View.GONE);
            tvTimeShifting.setVisibility(View.GONE);
            LogUtil.w(timeShiftStartPosition + "SEEK_TIME_END-------222222" + timeShiftPosition);
            if(!isPause){
                // The auth type follows the state. "live" and "dianbo" pass channelType through,
                // "review" sends "Review", and any other state sends "Live".
                String t =trueState.equals("live")||trueState.equals("dianbo")?channelType:trueState.equals("review")?"Review":"Live";
                LogUtil.w("SEEK_TIME_END-------"+"isPause"+isPause);
                // The address lookup and the authentication call below are sent together. Their
                // callbacks can finish in either order. The guard only checks entry 0, while the
                // branches read entry pos.
                loader.freeFollow(channelId, "1", "", "", new AsyncDataLoadListener<FreeFollowBean>() {
                    @Override
                    public void onDataLoaded(FreeFollowBean freeFollowBean, String err) {
                        if (freeFollowBean != null && freeFollowBean.data != null && freeFollowBean.data.size() > 0 && freeFollowBean.data.get(0).url != null && !freeFollowBean.data.get(0).url.isEmpty()) {
                            // Domain 0 with type "2" and a cp_channel_id asks hnDataLoder for a
                            // multicast address. Every other case decrypts the url from the
                            // response.
                            if (ChangeDomainKeeper.getDomain()==0) {
                                if(freeFollowBean.data.get(0).type!=null && freeFollowBean.data.get(0).type.equals("2") && freeFollowBean.data.get(0).cp_channel_id!=null && hnDataLoder!=null) {
                                    LogUtil.e("freeFollow2"+freeFollowBean.data.get(0).type+","+freeFollowBean.data.get(0).cp_channel_id);
                                    hnDataLoder.playUrl("1", freeFollowBean.data.get(0).cp_channel_id, new AsyncDataLoadListener<String>() {
                                        @Override
                                        public void onDataLoaded(String xmlString, String err) {
                                            Log.e("bbbbbb_访问组播地址接口成功", System.currentTimeMillis() + ",channelid = " + channelId);
                                            // A reply containing "True" is split on single spaces.
                                            // The last token becomes the play URL and the second
                                            // token the session id. For example, "True s1 u1"
                                            // gives sessionId "s1" and URL "u1". The reply needs
                                            // at least two tokens.
                                            if (xmlString != null && xmlString.contains("True")) {
                                                LogUtil.e("hnDataLoder.playUrl:" + xmlString);
                                                String[] terminic = xmlString.split(" ");
                                                mVideoUrl = terminic[terminic.length - 1];
                                                sessionId = terminic[1];
                                                playVideo(mVideoUrl, videoId, videoName);
                                            } else if (freeFollowBean.data.get(pos).url != null && !freeFollowBean.data.get(pos).url.isEmpty()) {
                                                mVideoUrl = Grtech.decrypt(freeFollowBean.data.get(pos).url, "0", "0");
                                                sessionId = "0";
                                                playVideo(mVideoUrl, videoId, videoName);
                                            } else {
                                                Log.e("aaaaaaa", "未获取到内网播放地址");
                                            }
                                        }
                                    });
                                }else if (freeFollowBean.data.get(pos).url != null && !freeFollowBean.data.get(pos).url.isEmpty()) {
                                    mVideoUrl = Grtech.decrypt(freeFollowBean.data.get(pos).url, "0", "0");
                                    Log.e("aaaaaaa", "url: " + freeFollowBean.data.get(pos).url + "," + mVideoUrl);
                                    sessionId = "0";
                                    playVideo(mVideoUrl, videoId, videoName);
                                } else {
                                    Log.e("aaaaaaa", "未获取到内网播放地址");
                                }

                            } else {
                                if (freeFollowBean.data.get(pos).url != null && !freeFollowBean.data.get(pos).url.isEmpty()) {
                                    mVideoUrl = Grtech.decrypt(freeFollowBean.data.get(pos).url, "0", "0");
                                    Log.e("aaaaaaa", "url: " + freeFollowBean.data.get(pos).url + "," + mVideoUrl);
                                    sessionId = "0";
                                    playVideo(mVideoUrl, videoId, videoName);
                                } else {
                                    Log.e("aaaaaaa", "未获取到外网播放地址");
                                }
                                // Only this branch clears the time-shift state. Resetting
                                // canGetTimeShiftProgram makes the next live pause fetch the
                                // time-shift program list again.
                                isShiYi = false;
                                isPlayFirst = true;
                                loadingtimes = 0;
                                canGetTimeShiftProgram = true;
                            }
                        }
                    }
                });
                // An empty openId is sent as "0".
                loader.programAuthenticationBig(channelId, AcKeeper.getOpenId(this).isEmpty()?"0":AcKeeper.getOpenId(this), t, "0", "", "", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                    @Override
                    public void onDataLoaded(ProgramAuthenticationBigBean programAuthenticationBigBean, String s) {
                        if (programAuthenticationBigBean.data != null) {
                            // On success, every login and purchase overlay is hidden and both
                            // exchange inputs are reset. The countdown and the order and expiry
                            // subscriptions are stopped, and pending 3000–3004 messages are
                            // dropped, so none of them can reopen an overlay later.
                            if (programAuthenticationBigBean.data.code == 0) {//鉴权成功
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
                                // The review entry appears only when isCanReview is not "1".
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
                            } else {
                                // endEvent runs before the shared player is released. Nulling
                                // mMediaPlayer makes later calls skip it. A player that is not
                                // playing is kept.
                                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                                    mMediaPlayer.endEvent(mEventId);
                                    MediaPlayerFactory3.release();
                                    mMediaPlayer = null;
                                }
                                isHome = false;
                                // The login overlay goes on whichever panel is visible, live
                                // (llRv) before review (llRvReview). If neither is visible,
                                // nothing is shown.
                                if(!AcKeeper.isLogin(mContext)){
                                    if(llRv.getVisibility()==View.VISIBLE){
                                        showLoginLive();
                                    }else if(llRvReview.getVisibility()==View.VISIBLE){
                                        showLoginReview();
                                    }
                                }else{
                                    // The stored VIP flags are refreshed first, and only when both
                                    // isVip and isFree came back. The product list is requested
                                    // either way.
                                    loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                        @Override
                                        public void onDataLoaded(VipInfoBean vipInfoBean, String err) {
                                            if (vipInfoBean != null && vipInfoBean.data != null && vipInfoBean.data.isVip != null && vipInfoBean.data.isFree != null) {
                                                AcKeeper.setUserInfo(App.getInstance(),
                                                        AcKeeper.getUserId(App.getInstance()),
                                                        AcKeeper.getUserName(App.getInstance()),
                                                        AcKeeper.getHeadImg(App.getInstance()),
                                                        AcKeeper.getTel(App.getInstance()),
                                                        AcKeeper.getOpenId(App.getInstance()), vipInfoBean.data.isVip, vipInfoBean.data.isFree);
                                            }
                                            String t = trueState.equals("live") || trueState.equals("dianbo") ? channelType : trueState.equals("review") ? "Review" : "Live";
                                            loader.getAllProductNew(channelId, t, AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<AllProductBeanNew>() {
                                                @Override
                                                public void onDataLoaded(AllProductBeanNew allProductBeanNew, String error) {
                                                    if (allProductBeanNew != null && allProductBeanNew.data != null && allProductBeanNew.data.payconfig != null && allProductBeanNew.data.payconfig.size() > 0) {
                                                        //获取支付方式
                                                        List list = new ArrayList<>();
                                                        List<AllProductBeanNew.PayConfigBean> payConfig = new ArrayList<>();
                                                        // Every pay option is unchecked, then the first one
                                                        // is marked checked as the default. The guard above
                                                        // ensures there is at least one.
                                                        for(int i=0;i<allProductBeanNew.data.payconfig.size();i++){
                                                            allProductBeanNew.data.payconfig.get(i).checked=false;
                                                        }
                                                        allProductBeanNew.data.payconfig.get(0).checked=true;
                                                        payConfig.addAll(allProductBeanNew.data.payconfig);
                                                        // Product lists from all groups are flattened into
                                                        // one list. Groups with a null or empty productlist
                                                        // add nothing.
                                                        for (int i = 0; i < allProductBeanNew.data.product.size(); i++) {
                                                            if (allProductBeanNew.data.product.get(i).productlist != null && allProductBeanNew.data.product.get(i).productlist.size() > 0) {
                                                                for (int j = 0; j < allProductBeanNew.data.product.get(i).productlist.size(); j++) {
                                                                    list.add(allProductBeanNew.data.product.get(i).productlist.get(j));
                                                                }

                                                            }
                                                        }
                                                        // The purchase panel matches the visible panel, live
                                                        // before review.
                                                        if(llRv.getVisibility()==View.VISIBLE) {
                                                            setProductHalfScreenLive(payConfig, list, videoName);
                                                        }else if(llRvReview.getVisibility()==View.VISIBLE) {
                                                            setProductHalfScreenReview(payConfig, list, videoName);
                                                        }
                                                    }
                                                }
                                            });

                                        }
                                    });

                                }

                            }


                        } else {
                            //programAuthenticationBigBean.data为空的情况
                            ToastUtils.shortShow("请求timeout,请切换频道重试");
                        }
                    }
                });
            }
            LogUtil.w("SEEK_TIME_END-------"+"22isPause"+isPause);
            disposeComposite(timeShiftDisposable);
            // This is reset only after isLiveBackSeek has been read from it above. That flag
            // decides which panel playPause shows.
            mTempPosition = 0;

        }
        // Clearing first keeps a single 1002 pending, 4 s after the last seek. A paused player
        // gets none.
        if(!isPause) {
            mHandler.removeMessages(1002);
            mHandler.sendEmptyMessageDelayed(1002, 4000);

        }
    }

    /**
     * Pauses playback and picks the bottom panel. isPause is set even when there is no player or
     * it is not playing, so a later doShiyi skips the reload.
     */
    public void playPause() {
        isPause=true;
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            // Any state other than "live" shows the plain seek panel.
            if(!trueState.equals("live")){
                mSeekBottomPanel.setVisibility(View.VISIBLE);
                timeSeekBottomPanel.setVisibility(View.GONE);
                tvTimeShifting.setVisibility(View.GONE);
            }else {
                // This branch covers a live channel with isLiveBackSeek set, meaning the last seek
                // reached 6 h (21,600,000 ms) or more. It shows the plain seek panel with the
                // player duration.
                if(isLiveBackSeek) {
                    mSeekBottomPanel.setVisibility(View.VISIBLE);
                    timeSeekBottomPanel.setVisibility(View.GONE);
                    tvTimeShifting.setVisibility(View.GONE);
                    mDurationTime.setText(getPlayTime(mMediaPlayer.getDuration()));
                    // For review, the end label is a clock time: startTimeShiyi plus the duration,
                    // formatted. For example, start "2000-01-01 10:00:00" plus 3,600,000 ms shows
                    // "11:00:00".
                    if(trueState.equals("review")){
                        mCurrentPositionTime.setText(mStartDateTime2);
                        String s = TimeUtils.getDateToString(startTimeShiyi + mMediaPlayer.getDuration(), "yyyy-MM-dd HH:mm:ss");
                        String[] split = s.split(" ");
                        // Only the time part after the space is shown. The length check keeps the
                        // duration text if the formatted string has no space.
                        if(split.length>1){
                            mDurationTime.setText(split[1]);
                        }
                        long longStartDate = startTimeShiyi + mMediaPlayer.getDuration();
                        String shijianchuo = TimeUtils.setTime2(longStartDate);
                        tvSeekTime2.setText(shijianchuo);
                    }
                    if(trueState.equals("dianbo")){
                        mCurrentPositionTime.setText("00:00:00");
                    }

                } else {
                    mSeekBottomPanel.setVisibility(View.GONE);
                    // The time-shift program list is fetched only once. doShiyi has to reset
                    // canGetTimeShiftProgram before another pause can fetch it again.
                    if (canGetTimeShiftProgram) {
                        getShiyiProgramList(channelId);
                        canGetTimeShiftProgram = false;
                    }
                    timeSeekBottomPanel.setVisibility(View.VISIBLE);
                    tvTimeShifting.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
