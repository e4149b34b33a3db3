package bratero.henan.yfy.ui.activity.player;
import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.grtech.Grtech;
import com.otvcloud.player.OTVPlayer;

import bratero.henan.yfy.App;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.bean.AllProductBeanNew;
import bratero.henan.yfy.data.bean.FreeFollowBean;
import bratero.henan.yfy.data.bean.LiveBeanNew;
import bratero.henan.yfy.data.bean.VideoUrlBean;
import bratero.henan.yfy.data.bean.VipInfoBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.data.model.ProgramAuthenticationBigBean;
import bratero.henan.yfy.data.model.live.ReviewDateBean;
import bratero.henan.yfy.data.model.live.ReviewItem;
import bratero.henan.yfy.ui.adapter.ChannelProgramReviewAdapter;
import bratero.henan.yfy.ui.adapter.LiveThreeAdapter;
import bratero.henan.yfy.ui.adapter.LiveTwoAdapter;
import bratero.henan.yfy.ui.adapter.LiveTwoChannelAdapter;
import bratero.henan.yfy.ui.adapter.ProgramReviewAdapterNew;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.SignalSourceKeeper;
import bratero.henan.yfy.util.TimeUtils;
import bratero.henan.yfy.util.ToastUtils;
import bratero.henan.yfy.util.VideoKeeper;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Player screen for live, time-shift and review programs. It receives player events, surface
 * changes and handler messages itself.
 */
public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback,
        OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener,
        OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {
    private CompositeDisposable buyProductExpireDisposable;
    private long duration;
    @BindView(R.id.etExchangeHalfReview)
    EditText etExchangeHalfReview;
    private LiveThreeAdapter liveThreeAdapter;
    private LiveTwoAdapter liveTwoAdapter;
    private LiveTwoChannelAdapter liveTwoChannelAdapter;
    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.llSetting)
    LinearLayout llSetting;
    private CompositeDisposable loginExpireDisposable;
    @BindView(R.id.rl_activity)
    RelativeLayout mActivityRelative;
    @BindView(R.id.rl_add_program)
    LinearLayout mAddProgramRelative;
    private Context mContext;
    private ChannelProgramReviewAdapter mReviewAdapter0;
    private ProgramReviewAdapterNew mReviewAdapter2;
    private String mStartDateTime;
    private String mStartDateTime2;
    private String prevVideoUrl;
    private Map<String, List<ReviewItem.ObjBean>> reviewMap;
    @BindView(R.id.rl_add_noprogram)
    LinearLayout rlAddNoprogram;
    @BindView(R.id.rlContact)
    RelativeLayout rlContact;
    @BindView(R.id.rlIncludeBuyProduct1)
    RelativeLayout rlIncludeBuyProduct;
    @BindView(R.id.rlIncludeBuyProductHalfLive)
    RelativeLayout rlIncludeBuyProductHalfLive;
    @BindView(R.id.rlIncludeBuyProductHalfReview)
    RelativeLayout rlIncludeBuyProductHalfReview;
    @BindView(R.id.rlIncludeVipBuyProduct)
    RelativeLayout rlIncludeVipBuyProduct;
    @BindView(R.id.rlIncludeVipExchangeProduct)
    RelativeLayout rlIncludeVipExchangeProduct;
    @BindView(R.id.rlLoginHalfLive)
    RelativeLayout rlLoginHalfLive;
    @BindView(R.id.rlLoginHalfReview)
    RelativeLayout rlLoginHalfReview;
    @BindView(R.id.rlUser)
    RelativeLayout rlUser;
    @BindView(R.id.rlUserLogin)
    RelativeLayout rlUserLogin;
    @BindView(R.id.fullScreenWechatLogin)
    RelativeLayout rlfullScreenWechatLogin;
    /**
     * Wall-clock millis. duration is measured from startTimePlay.
     */
    private long startTimePlay;
    private long startTimeShiyi;
    private TimeCount timeCount;
    private long trackerPlayTime;
    @BindView(R.id.tvExchangeHalfReview)
    TextView tvExchangeHalfReview;
    @BindView(R.id.tvReviewing1)
    TextView tvReviewing;
    @BindView(R.id.tvTimeShifting1)
    TextView tvTimeShifting;


    // ---- 播放流 ----
    private VideoUrlBean urlBean;
    long a = 1L;
    // ---- 加载 ----
    private DataLoader loader;
    // ---- 其它 ----
    private String mVideoUrl = "";
    /**
     * Secondary stream URL, empty when the server gives none.
     */
    private String mVideoUrl2 = "";
    private CompositeDisposable orderDisposable = new CompositeDisposable();
    private CompositeDisposable timeShiftDisposable = new CompositeDisposable();
    /**
     * Each menu level keeps three positions: committed (Index), focused (FocusIndex) and the
     * committed copy saved at the last authorized play (Rember).
     */
    private int oneIndex = 1;
    private int oneFocusIndex = 1;
    private int twoIndex = 0;
    private int twoFocusIndex = 0;
    private int threeIndex = 0;
    private int threeFocusIndex = 0;
    private int oneIndexRember = 0;
    private int twoIndexRember = 0;
    private int threeIndexRember = 0;
    private int reviewIndex = 0;
    private int reviewTrueIndex = 0;
    /**
     * trueState changes once stream URLs arrive, while playStateTemp changes as soon as a switch
     * is requested.
     */
    private String trueState = "live";
    private String playStateTemp = "live";
    private boolean isShiYi = false;
    private List<ReviewDateBean> reviewDateBeanList = new ArrayList<>();
    private String programId = "1";
    private int reviewProgramIndex = 0;
    /**
     * Set to true again after every authorized review play.
     */
    private boolean isLiveBackSeek = true;
    private List<LiveBeanNew.Data> dateList = new ArrayList<>();
    private String originalUrl = "";
    private String videoId = "";
    private String channelId = "";
    private String shortChannelId = "";
    private String channelType = "Live";
    private String videoName = "";
    private String videoShortName = "";
    private boolean isPause = false;
    private int programIndex = 1;
    private int programShortIndex = 1;
    private boolean isHome = true;


    // Switches the player to a review (replay) program: fetches the stream URLs, checks
    // authorization, updates the program lists, or shows login / product offers.
    private void setReviewVideoUrl(int position, List<ReviewItem.ObjBean> beanList) {
        // The requested mode is set here, before any response. trueState only changes once the
        // stream URLs arrive.
        playStateTemp = "review";
        // Stops pending time-shift work so it cannot act on the player after the switch to review.
        disposeComposite(timeShiftDisposable);
        // When the list is empty or position is past its end, nothing is fetched. The review state
        // and the disposed time-shift work above still apply.
        if (beanList.size() > 0 && position < beanList.size()) {
            videoShortName = beanList.get(position).program_name;
            mStartDateTime = beanList.get(position).start_date_time;

            // Start time of the chosen program as a timestamp, kept in startTimeShiyi.
            startTimeShiyi = TimeUtils.date2TimeStamp(mStartDateTime, "yyy-MM-dd HH:mm:ss");

            //获取天的时分秒
            String[] times = mStartDateTime.split(" ");
            // Keeps only the time-of-day part after the space. With no space in the value,
            // mStartDateTime2 keeps its previous value.
            if (times.length > 1)
                mStartDateTime2 = times[1];


            // Start and end are reformatted by resetTimeStyle before being sent.
            loader.freeFollow(beanList.get(position).channel_id,
                    "2", TimeUtils.resetTimeStyle(beanList.get(position).start_date_time),
                    TimeUtils.resetTimeStyle(beanList.get(position).end_date_time)
                    , new AsyncDataLoadListener<FreeFollowBean>() {
                        @Override
                        public void onDataLoaded(final FreeFollowBean bean, String message) {
                            if (bean != null) {
                                if (bean.data != null) {
                                    // Only the first entry of data is read.
                                    if (bean.data.get(0).url != null && !bean.data.get(0).url.isEmpty()) {
                                        // mVideoUrl is replaced only when a non-empty url arrives,
                                        // so it can keep the previous program's URL.
                                        mVideoUrl = Grtech.decrypt(bean.data.get(0).url, "0", "0");
                                    }
                                    if (bean.data.get(0).sourceurl != null && !bean.data.get(0).sourceurl.isEmpty()) {
                                        // The secondary URL is cleared when absent, so a stale one
                                        // is never chosen on the signal-source branch.
                                        mVideoUrl2 = Grtech.decrypt(bean.data.get(0).sourceurl, "0", "0");
                                    } else {
                                        mVideoUrl2 = "";
                                    }
                                    videoId = beanList.get(position).id;
                                    channelType = "Review";
                                    videoName = beanList.get(position).program_name;
                                    originalUrl = mVideoUrl;
                                    trueState = "review";
                                    // The signal list is rebuilt for every program. Source 1 is
                                    // listed only when the primary URL is non-empty.
                                    signalList.clear();
                                    if (mVideoUrl != null && !mVideoUrl.isEmpty()) {
                                        signalList.add("信号源1");
                                    }
                                    // Signal source 1 prefers the secondary URL when one was
                                    // returned. The chosen path is recorded in check ("2"
                                    // secondary, "0" primary) and copied into urlBean.
                                    if (SignalSourceKeeper.getSignalSource() == 1 && (mVideoUrl2 != null && !mVideoUrl2.isEmpty())) {
                                        bean.data.get(0).check = "2";
                                        playVideo(mVideoUrl2, videoId, videoName);
                                    } else {
                                        bean.data.get(0).check = "0";
                                        playVideo(mVideoUrl, videoId, videoName);
                                    }
                                    // The session is reset to "0" on every new fetch. Only an
                                    // authorized play copies it into preSessionId.
                                    sessionId = "0";
                                    urlBean.check = bean.data.get(0).check;
                                    urlBean.url = bean.data.get(0).url;
                                    urlBean.sourceurl = bean.data.get(0).sourceurl;
                                }
                            }
                            // Authentication runs even when the stream request returned no bean.
                            // In that case mVideoUrl and the other fields keep their earlier
                            // values. An empty openId is sent as "0".
                            loader.programAuthenticationBig(beanList.get(position).channel_id, AcKeeper.getOpenId(LVPLPlayActivity.this).isEmpty() ? "0" :
                                    AcKeeper.getOpenId(LVPLPlayActivity.this), "Review", "0",
                                    TimeUtils.resetTimeStyle(beanList.get(position).start_date_time),
                                    TimeUtils.resetTimeStyle(beanList.get(position).end_date_time), new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                                        @Override
                                        public void onDataLoaded(final ProgramAuthenticationBigBean bean, String message) {
                                            // A response with no data goes to the timeout branch
                                            // below, whatever code would have said.
                                            if (bean.data != null) {
                                                // Code 0 means the program may be played. Any other
                                                // code leads to login or purchase.
                                                if (bean.data.code == 0) {
                                                    tvReviewing.setVisibility(View.VISIBLE);
                                                    tvTimeShifting.setVisibility(View.GONE);
                                                    // Saves the session and the URL actually playing, so
                                                    // a later refused or timed-out request can fall back
                                                    // to them.
                                                    preSessionId = sessionId;
                                                    if (SignalSourceKeeper.getSignalSource() == 1 && (mVideoUrl2 != null && !mVideoUrl2.isEmpty())) {
                                                        prevVideoUrl = mVideoUrl2;
                                                        Log.e("aaaaaaaaa_rev_2", prevVideoUrl);
                                                    } else {
                                                        prevVideoUrl = mVideoUrl;
                                                        Log.e("aaaaaaaaa_rev_1", prevVideoUrl);
                                                    }
                                                    source = shortSource;
                                                    isNormalPlay = true;
                                                    trackerPlayTime = System.currentTimeMillis();
                                                    // Seconds since startTimePlay, truncated by integer
                                                    // division. For example, 90,500 ms gives 90.
                                                    duration = (System.currentTimeMillis() - startTimePlay) / 1000L;
                                                    channelId = beanList.get(position).channel_id;
                                                    programIndex = programShortIndex;
                                                    channel_title = short_channel_title;
                                                    // Focused positions become the committed selection.
                                                    // The Rember copies hold what to restore when the
                                                    // menu is reopened.
                                                    twoIndex = twoFocusIndex;
                                                    threeIndex = threeFocusIndex;
                                                    oneFocusIndex = oneIndex;
                                                    oneIndexRember = oneIndex;
                                                    threeIndexRember = threeIndex;
                                                    twoIndexRember = twoIndex;
                                                    rlLoginHalfLive.setVisibility(View.GONE);
                                                    rlLoginHalfReview.setVisibility(View.GONE);
                                                    rlfullScreenWechatLogin.setVisibility(View.GONE);
                                                    rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                                                    rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                                                    rlIncludeBuyProduct.setVisibility(View.GONE);
                                                    // Cancels the purchase countdown, the order and
                                                    // expiry subscriptions and the handler messages
                                                    // below. Without this, login or purchase overlays
                                                    // could reappear over the authorized program.
                                                    if (timeCount != null)
                                                        timeCount.cancel();
                                                    disposeComposite1(orderDisposable);
                                                    disposeComposite1(buyProductExpireDisposable);
                                                    // Resets the half-screen exchange field to its empty
                                                    // hint state for the next refusal.
                                                    etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                                                    etExchangeHalfReview.setVisibility(View.VISIBLE);
                                                    etExchangeHalfReview.getText().clear();
                                                    tvExchangeHalfReview.setVisibility(View.GONE);
                                                    if (mHandler != null) {
                                                        mHandler.removeMessages(3000);
                                                        mHandler.removeMessages(3001);
                                                        mHandler.removeMessages(3002);
                                                        mHandler.removeMessages(3003);
                                                        mHandler.removeMessages(3004);
                                                    }
                                                    disposeComposite1(loginExpireDisposable);
                                                    programId = beanList.get(position).channel_id;
                                                    channelType = "Review";
                                                    reviewProgramIndex = position;
                                                    isPause = false;


                                                    reviewTrueIndex = reviewIndex;
                                                    isLiveBackSeek = true;

                                                    // Marks are cleared first, so only the path to the
                                                    // playing item stays checked.
                                                    clearCheck();
                                                    // caterender_type 2 marks a three-level menu
                                                    // (category, channel, item). Other types stop at two
                                                    // levels. The indices must be in range for the level
                                                    // they address.
                                                    if (dateList.get(oneIndex).caterender_type == 2) {
                                                        dateList.get(oneIndex).isCheck = true;
                                                        dateList.get(oneIndex).isFocuseCheck = true;
                                                        dateList.get(oneIndex).contents.get(twoIndex).isCheck = true;
                                                        dateList.get(oneIndex).contents.get(twoIndex).focusCheck = true;
                                                        liveTwoChannelAdapter.setData(dateList.get(oneIndex).contents);
                                                        liveTwoChannelAdapter.notifyDataSetChanged();
                                                        dateList.get(oneIndex).contents.get(twoIndex).contents.get(threeIndex).isCheck = true;
                                                        dateList.get(oneIndex).contents.get(twoIndex).contents.get(threeIndex).focusCheck = true;
                                                        liveThreeAdapter.notifyDataSetChanged();
                                                    } else {
                                                        dateList.get(oneIndex).contents.get(twoIndex).isCheck = true;
                                                        dateList.get(oneIndex).contents.get(twoIndex).focusCheck = true;
                                                        dateList.get(oneIndex).isCheck = true;
                                                        dateList.get(oneIndex).isFocuseCheck = true;
                                                        liveTwoAdapter.notifyDataSetChanged();
                                                    }
                                                    // reviewTrueIndex must be a valid index into
                                                    // reviewDateBeanList.
                                                    reviewDateBeanList.get(reviewTrueIndex).isCheck = true;
                                                    reviewDateBeanList.get(reviewTrueIndex).isFocuseCheck = true;

                                                    beanList.get(position).isCheck = true;
                                                    // The adapter receives this date's list with the
                                                    // chosen program checked.
                                                    mReviewAdapter2.setData(beanList);

                                                    originalUrl = mVideoUrl;
                                                    videoId = beanList.get(position).id;
                                                    channelId = beanList.get(position).channel_id;
                                                    channelType = "Review";
                                                    videoName = beanList.get(position).program_name;
                                                    programName = beanList.get(position).program_name;
                                                    trueState = "review";
                                                    // Stores the playing program so it is known outside
                                                    // this screen.
                                                    VideoKeeper.setVideoInfo(videoId, videoName, channelId);
                                                    isShiYi = false;
                                                    // When the live menu is open, it and every overlay
                                                    // beside it are hidden, with a track event for each
                                                    // hidden panel. Otherwise only the review menu is
                                                    // closed.
                                                    if (llRv.getVisibility() == View.VISIBLE) {
                                                        llRv.setVisibility(View.GONE);
                                                        rlContact.setVisibility(View.GONE);
                                                        sendTrack(7);
                                                        llSetting.setVisibility(View.GONE);
                                                        rlUser.setVisibility(View.GONE);
                                                        sendTrack(8);
                                                        rlUserLogin.setVisibility(View.GONE);
                                                        mAddProgramRelative.setVisibility(View.GONE);
                                                        sendTrack(6);
                                                        rlAddNoprogram.setVisibility(View.GONE);
                                                        mActivityRelative.setVisibility(View.GONE);
                                                        sendTrack(0);
                                                        rlIncludeVipExchangeProduct.setVisibility(View.GONE);
                                                        sendTrack(2);
                                                        rlIncludeVipBuyProduct.setVisibility(View.GONE);
                                                        sendTrack(1);
                                                    } else if (llRvReview.getVisibility() == View.VISIBLE) {
                                                        llRvReview.setVisibility(View.GONE);
                                                    }
                                                    // Resets first-play state so loading is counted
                                                    // afresh for the new program.
                                                    isPlayFirst = true;
                                                    loadingtimes = 0;
                                                    mReviewAdapter0.notifyDataSetChanged();
                                                    mReviewAdapter2.notifyDataSetChanged();

                                                } else {// 回看 未购买
                                                    // Not authorized. The tapped program is remembered
                                                    // as the short selection, while playback reverts to
                                                    // the previous stream.
                                                    isNormalPlay = false;
                                                    short_channel_title = beanList.get(position).program_name;
                                                    shortChannelId = beanList.get(position).id;

                                                    Log.e("aaaaaaaa", "rev");

                                                    // Restores the session saved at the last authorized
                                                    // play, so a refused program falls back to the
                                                    // stream that was already allowed instead of the one
                                                    // just fetched.
                                                    sessionId = preSessionId;
                                                    playVideo(prevVideoUrl, shortChannelId, short_channel_title);


                                                    // Unchecks every program of every date. Each date
                                                    // name must have an entry in reviewMap.
                                                    if (reviewDateBeanList != null) {
                                                        for (int i = 0; i < reviewDateBeanList.size(); i++) {
                                                            for (int j = 0; j < reviewMap.get(reviewDateBeanList.get(i).name).size(); j++) {
                                                                reviewMap.get(reviewDateBeanList.get(i).name).get(j).isCheck = false;
                                                            }
                                                        }
                                                    }
                                                    mReviewAdapter2.notifyDataSetChanged();
                                                    // From here, shortChannelId holds the channel id
                                                    // rather than the program id passed to playVideo
                                                    // just above.
                                                    shortChannelId = beanList.get(position).channel_id;
                                                    isHome = false;
                                                    // A logged-out user gets the login overlay, half or
                                                    // full screen. A logged-in user gets the VIP state
                                                    // refreshed and then the product offers.
                                                    if (!AcKeeper.isLogin(mContext)) {
                                                        if (!is_fullScreen) {
                                                            showLoginReview();//半屏
                                                        } else
                                                        {
                                                            showLoginFull(0);//全屏
                                                       isFavoritesLogin = false;
                                                        }
                                                    } else {
                                                        loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                                            @Override
                                                            public void onDataLoaded(VipInfoBean bean, String message) {
                                                                // Stored user info is updated only when both flags
                                                                // are present. Products are requested either way.
                                                                if (bean != null && bean.data != null)
                                                                    if (bean.data.isVip != null && bean.data.isFree != null) {
                                                                        AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance())
                                                                                , AcKeeper.getHeadImg(App.getInstance()), AcKeeper.getTel(App.getInstance()), AcKeeper.getOpenId(App.getInstance())
                                                                                , bean.data.isVip, bean.data.isFree);
                                                                    }
                                                                loader.getAllProductNew(beanList.get(position).id, "Review", AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<AllProductBeanNew>() {
                                                                    @Override
                                                                    public void onDataLoaded(AllProductBeanNew bean, String message) {
                                                                        // Offers are shown only when at least one pay option
                                                                        // exists.
                                                                        if (bean != null)
                                                                            if (bean.data != null)
                                                                                if (bean.data.payconfig != null && bean.data.payconfig.size() > 0) {
                                                                                    List productBeanList = new ArrayList<>();
                                                                                    List<AllProductBeanNew.PayConfigBean> payConfigBeanList = new ArrayList<>();
                                                                                    for (int i = 0; i < bean.data.payconfig.size(); i++) {
                                                                                        bean.data.payconfig.get(i).checked = false;
                                                                                    }
                                                                                    // The first pay option is preselected, and all
                                                                                    // others are unchecked.
                                                                                    bean.data.payconfig.get(0).checked = true;
                                                                                    payConfigBeanList.addAll(bean.data.payconfig);
                                                                                    // All products' entries are flattened into one list.
                                                                                    // Products with a null or empty list add nothing.
                                                                                    for (int i = 0; i < bean.data.product.size(); i++) {
                                                                                        if (bean.data.product.get(i).productlist != null && bean.data.product.get(i).productlist.size() > 0) {
                                                                                            for (int j = 0; j < bean.data.product.get(i).productlist.size(); j++) {
                                                                                                productBeanList.add(bean.data.product.get(i).productlist.get(j));
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                    // Half-screen and full-screen layouts each get their
                                                                                    // own offer panel with the same data.
                                                                                    if (!is_fullScreen) {
                                                                                        setProductHalfScreenReview(payConfigBeanList, productBeanList,
                                                                                                short_channel_title);
                                                                                    } else {
                                                                                        Log.e("ppp", "onDataLoaded: ");
                                                                                        setProductFullScreen(payConfigBeanList, productBeanList
                                                                                                , short_channel_title);
                                                                                    }
                                                                                }
                                                                    }
                                                                });
                                                            }
                                                        });
                                                    }
                                                }

                                            } else {
                                                // No data from authentication is treated as a
                                                // timeout, and playback reverts to the last
                                                // authorized stream.
                                                ToastUtils.shortShow("请求timeout,请切换频道重试");
                                                short_channel_title = beanList.get(position).program_name;
                                                shortChannelId = beanList.get(position).id;
                                                playVideo(prevVideoUrl, shortChannelId, short_channel_title);
                                            }
                                        }
                                    });
                        }
                    });
        }
    }

}
