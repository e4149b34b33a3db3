package bratero.henan.yfy.ui.activity.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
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
import com.open.leanback.widget.VerticalGridView;
import com.otvcloud.player.OTVPlayer;
import com.otvcloud.tracker.OTVMediaPlayer3;

import bratero.henan.yfy.App;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.HNDataLoder;
import bratero.henan.yfy.data.bean.ADBean;
import bratero.henan.yfy.data.bean.AllProductBeanNew;
import bratero.henan.yfy.data.bean.FreeFollowBean;
import bratero.henan.yfy.data.bean.KeyValueBean;
import bratero.henan.yfy.data.bean.LiveBeanNew;
import bratero.henan.yfy.data.bean.NoticeBean;
import bratero.henan.yfy.data.bean.VipInfoBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.data.model.ProgramAuthenticationBigBean;
import bratero.henan.yfy.ui.adapter.ChannelProgramReviewAdapter;
import bratero.henan.yfy.ui.adapter.LiveOneAdapter;
import bratero.henan.yfy.ui.adapter.LiveThreeAdapter;
import bratero.henan.yfy.ui.adapter.LiveTwoAdapter;
import bratero.henan.yfy.ui.adapter.LiveTwoChannelAdapter;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.ChangeDomainKeeper;
import bratero.henan.yfy.util.GlideUtils;
import bratero.henan.yfy.util.JsonUtils;
import bratero.henan.yfy.util.LogUtil;
import bratero.henan.yfy.util.MainLogoKeeper;
import bratero.henan.yfy.util.MediaPlayerFactory3;
import bratero.henan.yfy.util.ToastUtils;
import bratero.henan.yfy.util.VideoKeeper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

/**
 * Playback screen. It receives Handler messages, surface lifecycle events and OTVPlayer buffering,
 * completion, error, info, prepared and size callbacks.
 */
public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback,
        OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener,
        OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {
    private CompositeDisposable buyProductExpireDisposable;
    /**
     * Seconds between startTimePlay and the last successful authorisation.
     */
    private long duration;
    @BindView(bratero.henan.yfy.R.id.etExchangeHalfLive)
    EditText etExchangeHalfLive;
    @BindView(bratero.henan.yfy.R.id.etExchangeHalfReview)
    EditText etExchangeHalfReview;
    private HNDataLoder hnDataLoder;
    @BindView(bratero.henan.yfy.R.id.imgIcon)
    ImageView imgIcon;
    private boolean isThree;
    @BindView(bratero.henan.yfy.R.id.ivAd)
    ImageView ivAd;
    private LiveOneAdapter liveOneAdapter;
    private LiveThreeAdapter liveThreeAdapter;
    private LiveTwoAdapter liveTwoAdapter;
    private LiveTwoChannelAdapter liveTwoChannelAdapter;
    @BindView(bratero.henan.yfy.R.id.llGoLive)
    LinearLayout llGoLive;
    @BindView(bratero.henan.yfy.R.id.llGoReview)
    LinearLayout llGoReview;
    @BindView(bratero.henan.yfy.R.id.llIcon)
    LinearLayout llIcon;
    @BindView(bratero.henan.yfy.R.id.ll_playing_circle2)
    LinearLayout llPlayingCircle2;
    @BindView(bratero.henan.yfy.R.id.llRv)
    LinearLayout llRv;
    @BindView(bratero.henan.yfy.R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(bratero.henan.yfy.R.id.llSetting)
    LinearLayout llSetting;
    @BindView(bratero.henan.yfy.R.id.llTwoGoReview)
    LinearLayout llTwoGoReview;
    private DataLoader loader;
    private CompositeDisposable loginExpireDisposable;
    @BindView(bratero.henan.yfy.R.id.rl_activity)
    RelativeLayout mActivityRelative;
    @BindView(bratero.henan.yfy.R.id.rl_add_program)
    LinearLayout mAddProgramRelative;
    private Context mContext;
    private OTVMediaPlayer3 mMediaPlayer;
    private ChannelProgramReviewAdapter mReviewAdapter0;
    private float playingX;
    /**
     * Stream URL of the last authorised channel. When authorisation for a new channel fails, it is
     * replayed, or the player is released if it is empty.
     */
    private String prevVideoUrl;
    @BindView(bratero.henan.yfy.R.id.recyclerOne)
    VerticalGridView recyclerOne;
    @BindView(bratero.henan.yfy.R.id.recyclerThree)
    VerticalGridView recyclerThree;
    @BindView(bratero.henan.yfy.R.id.recyclerTwo)
    VerticalGridView recyclerTwo;
    @BindView(bratero.henan.yfy.R.id.recyclerTwoChannel)
    VerticalGridView recyclerTwoChannel;
    @BindView(bratero.henan.yfy.R.id.rl_add_noprogram)
    LinearLayout rlAddNoprogram;
    @BindView(bratero.henan.yfy.R.id.rlChannelTips)
    RelativeLayout rlChannelTips;
    @BindView(bratero.henan.yfy.R.id.rlContact)
    RelativeLayout rlContact;
    @BindView(bratero.henan.yfy.R.id.rlIncludeBuyProduct1)
    RelativeLayout rlIncludeBuyProduct;
    @BindView(bratero.henan.yfy.R.id.rlIncludeBuyProductHalfLive)
    RelativeLayout rlIncludeBuyProductHalfLive;
    @BindView(bratero.henan.yfy.R.id.rlIncludeBuyProductHalfReview)
    RelativeLayout rlIncludeBuyProductHalfReview;
    @BindView(bratero.henan.yfy.R.id.rlIncludeVipBuyProduct)
    RelativeLayout rlIncludeVipBuyProduct;
    @BindView(bratero.henan.yfy.R.id.rlIncludeVipExchangeProduct)
    RelativeLayout rlIncludeVipExchangeProduct;
    @BindView(bratero.henan.yfy.R.id.rlLoginHalfLive)
    RelativeLayout rlLoginHalfLive;
    @BindView(bratero.henan.yfy.R.id.rlLoginHalfReview)
    RelativeLayout rlLoginHalfReview;
    @BindView(bratero.henan.yfy.R.id.rlUser)
    RelativeLayout rlUser;
    @BindView(bratero.henan.yfy.R.id.rlUserLogin)
    RelativeLayout rlUserLogin;
    @BindView(bratero.henan.yfy.R.id.fullScreenWechatLogin)
    RelativeLayout rlfullScreenWechatLogin;
    private long startTimePlay;
    private TimeCount timeCount;
    public Timer timer;
    /**
     * Set to the current time when an authorised switch takes effect.
     */
    private long trackerPlayTime;
    @BindView(bratero.henan.yfy.R.id.tvChannelId)
    TextView tvChannelId;
    @BindView(bratero.henan.yfy.R.id.tvName)
    TextView tvName;

    // After the given delay, checks the live programme's authorisation; on success switches to the channel,
    // otherwise falls back to the previous stream and shows the login or purchase prompt.
    private void authLiveProgram(boolean threeLevel, LiveBeanNew.Contents content, String programId, int delayMs) {
        Log.e("bbbbbb_开始访问鉴权接口", System.currentTimeMillis() + ",programId = " + programId);
        // The check starts after delayMs and its callback runs on the main thread, so every view
        // change below happens on the UI thread.
        Observable.timer(delayMs, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // An empty openId is sent as "0", so a guest user still gets an authorisation
                // answer.
                loader.programAuthenticationBig(programId, AcKeeper.getOpenId(LVPLPlayActivity.this).isEmpty() ? "0" : AcKeeper.getOpenId(LVPLPlayActivity.this), "Live", "0", "", "", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                    @Override
                    public void onDataLoaded(ProgramAuthenticationBigBean data, String url) {
                        Log.e("bbbbbb_鉴权接口访问成功", phychannelList.get(programShortIndex - 1).element_id + ",,," + data.programeId);
                        // Drops a stale reply: the result is used only when its programeId matches
                        // the element_id of the channel at programShortIndex - 1
                        // (programShortIndex is 1-based). If the user zaps again while this
                        // request is in flight, the older answer is ignored and no UI state
                        // changes.
                        if (data == null || data.programeId == null || !phychannelList.get(programShortIndex - 1).element_id.equals(data.programeId)) {
                            return;
                        }
                        // A reply without a data body takes the timeout branch at the bottom: the
                        // previous stream is replayed and a toast is shown.
                        if (data.data != null) {
                            Log.e("bbbbbb_鉴权接口访问成功", System.currentTimeMillis() + ",programId = " + programId);
                            // Only code 0 counts as authorised. Any other code takes the login or
                            // purchase path.
                            if (data.data.code == 0) {
                                tvReviewing.setVisibility(View.GONE);
                                tvTimeShifting.setVisibility(View.GONE);
                                if (programId != null) {
                                    if (urlMap.containsKey(programId)) {
                                        FreeFollowBean.FreeFollowData freeFollowData = (FreeFollowBean.FreeFollowData) urlMap.get(programId);
                                        if (freeFollowData != null) {
                                            LogUtil.e("freeFollow1:App.getInstance().hnUrl=" + App.getInstance().hnUrl + ",ChangeDomainKeeper.getDomain()=" + ChangeDomainKeeper.getDomain());
                                            // Domain 0 with a type "2" free-follow entry and a
                                            // cp_channel_id asks hnDataLoder for the URL. Other
                                            // entries decrypt freeFollowData.url with Grtech
                                            // directly and use "0" as the session id.
                                            if (ChangeDomainKeeper.getDomain() == 0) {
                                                if (freeFollowData.type != null && freeFollowData.type.equals("2") && freeFollowData.cp_channel_id != null && hnDataLoder != null) {
                                                    LogUtil.e("freeFollow2" + freeFollowData.type + "," + freeFollowData.cp_channel_id);
                                                    Log.e("bbbbbb_开始访问组播地址接口", System.currentTimeMillis() + ",channelid = " + channelId);
                                                    // This reply arrives asynchronously, so the
                                                    // assignments inside it land after the code below
                                                    // has already copied sessionId into preSessionId and
                                                    // gone on with the switch.
                                                    hnDataLoder.playUrl("1", freeFollowData.cp_channel_id, new AsyncDataLoadListener<String>() {
                                                        @Override
                                                        public void onDataLoaded(String data, String url) {
                                                            Log.e("bbbbbb_访问组播地址接口成功", System.currentTimeMillis() + ",channelid = " + channelId);
                                                            // A reply containing "True" is split on single
                                                            // spaces. The second token becomes sessionId and the
                                                            // last token becomes the stream URL, so it needs at
                                                            // least two tokens. Example: "True S1 X" gives
                                                            // sessionId "S1" and prevVideoUrl "X".
                                                            if (data != null && data.contains("True")) {
                                                                LogUtil.e("hnDataLoder.playUrl:" + data);
                                                                String[] dataArray = data.split(" ");
                                                                // The last token becomes the URL to fall back on if
                                                                // a later channel switch is refused.
                                                                prevVideoUrl = dataArray[dataArray.length - 1];
                                                                sessionId = dataArray[1];
                                                            } else if (freeFollowData.url != null && !freeFollowData.url.isEmpty()) {
                                                                prevVideoUrl = Grtech.decrypt(freeFollowData.url, "0", "0");
                                                                sessionId = "0";
                                                            } else {
                                                                Log.e("aaaaaaa", "未获取到内网播放地址");
                                                            }
                                                        }
                                                    });
                                                } else if (freeFollowData.url != null && !freeFollowData.url.isEmpty()) {
                                                    prevVideoUrl = Grtech.decrypt(freeFollowData.url, "0", "0");
                                                    sessionId = "0";
                                                    Log.e("bbbbbb_鉴权通过", "prevVideoUrl= " + prevVideoUrl);
                                                } else {
                                                    Log.e("aaaaaaa", "未获取到内网播放地址");
                                                }
                                            } else if (freeFollowData.url != null && !freeFollowData.url.isEmpty()) {
                                                prevVideoUrl = Grtech.decrypt(freeFollowData.url, "0", "0");
                                                sessionId = "0";
                                            } else {
                                                Log.e("aaaaaaa", "未获取到外网播放地址");
                                            }
                                        }
                                    }
                                }
                                // Saves the session of the channel that now plays. A later refused
                                // or failed authorisation puts it back into sessionId before
                                // replaying prevVideoUrl.
                                preSessionId = sessionId;
                                if (isPlayFavorite) {
                                    favoritesProgramIndex = favoritesProgramIndexShort;
                                }
                                // Coming from on-demand or review playback, isFirstSeek is set
                                // again. The playing marker is repositioned only if it had been
                                // moved (playingX > 0).
                                if (trueState.equals("dianbo") || trueState.equals("review")) {
                                    isFirstSeek = true;
                                    if (playingX > 0) {
                                        llPlayingCircle2.setX(x21 / 3 + 11.0F);
                                    }
                                }
                                source = shortSource;
                                isNormalPlay = true;
                                trackerPlayTime = System.currentTimeMillis();
                                // Elapsed time since startTimePlay, in whole seconds after integer
                                // division. Example: 125,400 ms gives 125.
                                duration = (System.currentTimeMillis() - startTimePlay) / 1000;
                                programIndex = programShortIndex;
                                oneFocusIndex = isPlayFavorite ? 0 : phychannelList.get(programIndex - 1).oneIndex;
                                rlLoginHalfLive.setVisibility(View.GONE);
                                rlLoginHalfReview.setVisibility(View.GONE);
                                rlfullScreenWechatLogin.setVisibility(View.GONE);
                                rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                                rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                                rlIncludeBuyProduct.setVisibility(View.GONE);
                                // Cancels the countdown and the order and buy-expiry subscriptions
                                // left by the previous channel, so their prompts cannot reappear
                                // over the newly authorised one.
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
                                if (!isCanReview.equals("1")) {
                                    llGoReview.setVisibility(View.VISIBLE);
                                }
                                llTwoGoReview.setVisibility(View.VISIBLE);
                                // Removes pending messages 3000 to 3004 so delayed work queued for
                                // the previous channel does not run after the switch.
                                if (mHandler != null) {
                                    mHandler.removeMessages(3000);
                                    mHandler.removeMessages(3001);
                                    mHandler.removeMessages(3002);
                                    mHandler.removeMessages(3003);
                                    mHandler.removeMessages(3004);
                                }
                                // The login-expiry subscription is also disposed, for the same
                                // reason as the purchase timers above.
                                disposeComposite1(loginExpireDisposable);
                                // isThree records which level the current channel was chosen from.
                                // Later adapter refreshes read it.
                                isThree = threeLevel;
                                oneFocusIndex = oneIndex;
                                if (threeLevel) {
                                    threeIndex = content.threeIndex;
                                    threeFocusIndex = content.threeIndex;
                                } else {
                                    twoIndex = content.twoIndex;
                                    twoFocusIndex = content.twoIndex;
                                    liveTwoChannelAdapter.otherPos = -1;
                                }
                                isLiveBackSeek = true;
                                // The check flags are set only after clearCheck, so they are not
                                // wiped by it.
                                clearCheck();
                                dateList.get(oneIndex).isCheck = true;
                                dateList.get(oneIndex).isFocuseCheck = true;
                                content.isCheck = true;
                                content.focusCheck = true;
                                videoId = content.element_id;
                                channelId = content.element_id;
                                channelType = content.element_type;
                                videoName = content.element_name;
                                channel_title = content.element_name;
                                VideoKeeper.setVideoInfo(videoId, videoName, channelId);
                                // isLiveBackSeek was set to true just above, so on every
                                // successful live switch mTempPosition is 6 * 60 * 60 * 1000 =
                                // 21,600,000 ms, i.e. six hours.
                                if (isLiveBackSeek) {
                                    mTempPosition = 6 * 60 * 60 * 1000;
                                }
                                // A successful switch always leaves time-shift and review mode and
                                // starts a fresh live play with loadingtimes reset to 0.
                                trueState = "live";
                                isShiYi = false;
                                isPlayFirst = true;
                                loadingtimes = 0;
                                liveOneAdapter.setData(dateList);
                                liveOneAdapter.notifyDataSetChanged();
                                if (!isThree) {
                                    liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                                    liveTwoAdapter.setFocPos(content.twoIndex);
                                    liveTwoAdapter.notifyDataSetChanged();
                                    liveTwoChannelAdapter.notifyDataSetChanged();
                                    mReviewAdapter0.setData(dateList.get(oneIndex).contents);
                                } else {
                                    // In three-level mode every second-level entry is unchecked
                                    // first. Then only the parent found through
                                    // phychannelList.get(programIndex - 1).twoIndex is marked.
                                    for (int i = 0; i < dateList.get(oneIndex).contents.size(); i++) {
                                        dateList.get(oneIndex).contents.get(i).isCheck = false;
                                        dateList.get(oneIndex).contents.get(i).focusCheck = false;
                                    }
                                    dateList.get(oneIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).isCheck = true;
                                    dateList.get(oneIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).focusCheck = true;
                                    liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                                    liveTwoAdapter.notifyDataSetChanged();
                                    liveTwoChannelAdapter.setData(dateList.get(oneIndex).contents);
                                    liveTwoChannelAdapter.notifyDataSetChanged();
                                    // The third-level list and the review adapter read
                                    // contents.get(twoIndex), so twoIndex must already point at
                                    // the parent of this channel.
                                    liveThreeAdapter.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                    liveThreeAdapter.notifyDataSetChanged();
                                    mReviewAdapter0.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                }
                                mReviewAdapter0.notifyDataSetChanged();
                                if (threeLevel) {
                                    moveLeft(0);
                                } else {
                                    moveRight(0);
                                }
                                // When the menu panel is open, it and every overlay on it are
                                // hidden. Each hide is followed by its own sendTrack code, so the
                                // calls should stay paired if this list changes.
                                if (llRv.getVisibility() == View.VISIBLE) {
                                    llRv.setVisibility(View.GONE);
                                    sendTrack(9);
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
                                // The time-shift programme list is requested for the new channel,
                                // and time-shift lookups are enabled from here on.
                                getShiyiProgramList(channelId);
                                canGetTimeShiftProgram = true;
                                Log.e("bbbbbb_开始访问节目预告接口", System.currentTimeMillis() + ",channelid = " + channelId);
                                loader.getnotice(channelId, new AsyncDataLoadListener<NoticeBean>() {
                                    @Override
                                    public void onDataLoaded(NoticeBean data, String url) {

                                        Log.e("bbbbbb_节目预告接口访问完毕", System.currentTimeMillis() + ",channelid = " + channelId);
                                        // A programme-guide reply is used only if it is for the
                                        // channel that is current now. The user may have switched
                                        // again before it arrived.
                                        if (channelId.equals(data.channel_id)) {
                                            tvChannelName.setText(videoName);
                                            tvChannelId.setText(channelId);
                                            // The logo is loaded only when MainLogoKeeper holds a
                                            // non-empty JSON object. The isDestroy check keeps
                                            // Glide from loading into a finished activity.
                                            if (!MainLogoKeeper.getData().isEmpty() && JsonUtils.IsJSONObject(MainLogoKeeper.getData())) {

                                                final KeyValueBean keyValueBean = JsonUtils.fromJson(MainLogoKeeper.getData(), KeyValueBean.class);
                                                if (keyValueBean != null && keyValueBean.data != null && !isDestroy(LVPLPlayActivity.this)) {
                                                    GlideUtils.loadImage(keyValueBean.data.keyValue == null ? "" : keyValueBean.data.keyValue, mContext, imgIcon, R.drawable.ic_launcher);

                                                    // The remark is cut at the first ASCII '(' or
                                                    // full-width '（'. Example: "Name(HD)" shows as
                                                    // "Name". A null remark shows an empty name.
                                                    if (keyValueBean.data.remark == null) {
                                                        tvName.setText("");
                                                    } else if (keyValueBean.data.remark.contains("(")) {
                                                        tvName.setText(keyValueBean.data.remark.substring(0, keyValueBean.data.remark.indexOf("(")));
                                                    } else if (keyValueBean.data.remark.contains("（")) {
                                                        tvName.setText(keyValueBean.data.remark.substring(0, keyValueBean.data.remark.indexOf("（")));
                                                    } else {
                                                        tvName.setText(keyValueBean.data.remark);
                                                    }
                                                }
                                            }
                                            rlChannelTips.setVisibility(View.VISIBLE);
                                            // Only the first two guide entries are read, and they
                                            // may come in either order. Status "1" fills the
                                            // now-playing field and "2" fills the next field.
                                            // programName always comes from entry 0, whatever its
                                            // status.
                                            if (data.data != null && data.data.size() > 0) {
                                                programName = data.data.get(0).program_name;
                                                if (data.data.size() > 1) {
                                                    if (data.data.get(0).status.equals("1")) {
                                                        tvNowProgram.setText(data.data.get(0).program_name);
                                                        if (data.data.get(1).status.equals("2")) {
                                                            tvNextProgram.setText(data.data.get(1).program_name);
                                                        }
                                                    } else if (data.data.get(0).status.equals("2")) {
                                                        tvNextProgram.setText(data.data.get(0).program_name);
                                                        if (data.data.get(1).status.equals("1")) {
                                                            tvNowProgram.setText(data.data.get(1).program_name);
                                                        }
                                                    }
                                                } else if (data.data.size() == 1) {
                                                    if (data.data.get(0).status.equals("1")) {
                                                        tvNowProgram.setText(data.data.get(0).program_name);
                                                        tvNextProgram.setText("暂无节目信息");
                                                    } else if (data.data.get(0).status.equals("2")) {
                                                        tvNowProgram.setText("暂无节目信息");
                                                        tvNextProgram.setText(data.data.get(0).program_name);
                                                    }
                                                }
                                            } else {
                                                programName = "";
                                                tvNowProgram.setText("暂无节目信息");
                                                tvNextProgram.setText("暂无节目信息");
                                            }
                                            loader.getAdvertisementsTv(channelId, "1", new AsyncDataLoadListener<ADBean>() {
                                                @Override
                                                public void onDataLoaded(ADBean adBean, String url) {
                                                    // The first image of the first ad group is shown.
                                                    // When there is none, the same call runs with an
                                                    // empty path, so both branches use the same corner
                                                    // arguments and differ only in the source.
                                                    if (adBean != null && adBean.statusCode != null && adBean.data != null && adBean.data.size() > 0 && adBean.data.get(0).adList != null && adBean.data.get(0).adList.size() > 0) {
                                                        if (!isDestroy(LVPLPlayActivity.this))
                                                            GlideUtils.loadCornerImage(adBean.data.get(0).adList.get(0).image, LVPLPlayActivity.this, ivAd, 29, false, true, false, true);
                                                    } else {
                                                        if (!isDestroy(LVPLPlayActivity.this))
                                                            GlideUtils.loadCornerImage("", LVPLPlayActivity.this, ivAd, 29, false, true, false, true);
                                                    }
                                                }
                                            });
                                            // The channel tips banner hides 10 seconds after the
                                            // most recent switch. Any earlier timer is disposed
                                            // first, so it cannot hide the banner of a newer
                                            // switch early.
                                            disposeComposite1(channelTipsDisposable);
                                            channelTipsDisposable = new CompositeDisposable();
                                            channelTipsDisposable.add(Observable.timer(10, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                                        @Override
                                                        public void accept(Long aLong) {
                                                            rlChannelTips.setVisibility(View.GONE);
                                                            disposeComposite1(channelTipsDisposable);
                                                        }
                                                    }));
                                        }
                                    }
                                });
                            } else {
                                // Refused: the channel is remembered as the short channel and the
                                // previous session is restored. The last authorised stream keeps
                                // playing.
                                isNormalPlay = false;
                                short_channel_title = content.element_name;
                                shortChannelId = content.element_id;
                                sessionId = preSessionId;
                                if (prevVideoUrl != null && !prevVideoUrl.isEmpty()) {
                                    Log.e("bbbbbb_鉴权接口不通过，开始播放前一频道", "prevVideoUrl = " + prevVideoUrl);
                                    playVideo(prevVideoUrl, shortChannelId, short_channel_title);
                                } else {
                                    // With no earlier stream, the tracker event is ended before
                                    // the player factory is released. The field is then nulled so
                                    // later checks skip the player.
                                    if (mMediaPlayer != null) {
                                        mMediaPlayer.endEvent(mEventId);
                                        MediaPlayerFactory3.release();
                                        mMediaPlayer = null;
                                    }
                                }
                                if (!threeLevel) {
                                    liveTwoChannelAdapter.otherPos = -1;
                                }
                                liveOneAdapter.setData(dateList);
                                liveOneAdapter.notifyDataSetChanged();
                                // caterender_type 1 or 3 refreshes the second-level list. Any
                                // other type refreshes the third-level list under
                                // contents.get(twoIndex).
                                if (content.caterender_type == 1 || content.caterender_type == 3) {
                                    liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                                    liveTwoAdapter.notifyDataSetChanged();
                                } else {
                                    liveThreeAdapter.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                                    liveThreeAdapter.notifyDataSetChanged();
                                }
                                if (threeLevel) {
                                    moveLeft(0);
                                } else {
                                    moveRight(0);
                                }
                                canRight = true;
                                liveTwoChannelAdapter.setData(dateList.get(oneIndex).contents);
                                liveTwoChannelAdapter.notifyDataSetChanged();
                                isHome = false;
                                // A guest gets the login prompt, half-screen or full-screen. A
                                // logged-in user gets the purchase options after the VIP state has
                                // been refreshed.
                                if (!AcKeeper.isLogin(mContext)) {
                                    if (!is_fullScreen) {
                                        // With a duration of 0, the width jumps from x269 to x169
                                        // in one step. The end listener then fixes the width to
                                        // the x169 dimension and the height to -1, which is
                                        // MATCH_PARENT.
                                        ValueAnimator va = ValueAnimator.ofInt(x269, x169).setDuration(0);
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
                                                LinearLayout.LayoutParams linearLayoutParam = (LinearLayout.LayoutParams) llIcon.getLayoutParams();
                                                linearLayoutParam.width = getResources().getDimensionPixelSize(R.dimen.x169);
                                                linearLayoutParam.height = -1;
                                                llIcon.setLayoutParams(linearLayoutParam);
                                            }
                                        });
                                        va.start();
                                        resetView(false);
                                        Log.e("ppppp111", "onDataLoaded:showLoginLive " + System.currentTimeMillis());
                                        showLoginLive();
                                    } else {
                                        Log.e("ppppp111", "onDataLoaded: showLoginFull" + System.currentTimeMillis());
                                        showLoginFull(0);
                                        isFavoritesLogin = false;
                                    }
                                } else {
                                    // The stored user info is updated only when both isVip and
                                    // isFree are present. The product request runs whatever this
                                    // reply contains.
                                    loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                        @Override
                                        public void onDataLoaded(VipInfoBean data, String message) {
                                            if (data != null && data.data != null && data.data.isVip != null && data.data.isFree != null) {
                                                AcKeeper.setUserInfo(App.getInstance(),
                                                        AcKeeper.getUserId(App.getInstance()),
                                                        AcKeeper.getUserName(App.getInstance()),
                                                        AcKeeper.getHeadImg(App.getInstance()),
                                                        AcKeeper.getTel(App.getInstance()),
                                                        AcKeeper.getOpenId(App.getInstance()),
                                                        data.data.isVip,
                                                        data.data.isFree);
                                            }
                                            // Uses the activity's programId field, not the
                                            // programId parameter of this method.
                                            loader.getAllProductNew(LVPLPlayActivity.this.programId, "Live", AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<AllProductBeanNew>() {
                                                @Override
                                                public void onDataLoaded(AllProductBeanNew data, String message) {
                                                    // With no pay options, nothing is shown and no
                                                    // layout change is made.
                                                    if (data != null && data.data != null && data.data.payconfig != null && data.data.payconfig.size() > 0) {
                                                        List productLists = new ArrayList<>();
                                                        List payConfigList = new ArrayList<>();
                                                        // Every pay option is unchecked, then the first is
                                                        // preselected. Products from all groups are
                                                        // flattened into one list, and groups that are null
                                                        // or empty are skipped.
                                                        for (int i = 0; i < data.data.payconfig.size(); i++) {
                                                            data.data.payconfig.get(i).checked = false;
                                                        }
                                                        data.data.payconfig.get(0).checked = true;
                                                        payConfigList.addAll(data.data.payconfig);
                                                        for (int i = 0; i < data.data.product.size(); i++) {
                                                            if (data.data.product.get(i).productlist != null && data.data.product.get(i).productlist.size() > 0) {
                                                                for (int j = 0; j < data.data.product.get(i).productlist.size(); j++) {
                                                                    productLists.add(data.data.product.get(i).productlist.get(j));
                                                                }
                                                            }
                                                        }
                                                        if (!is_fullScreen) {
                                                            ValueAnimator va = ValueAnimator.ofInt(x269, x169).setDuration(0);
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
                                                                    LinearLayout.LayoutParams linearLayoutParam = (LinearLayout.LayoutParams) llIcon.getLayoutParams();
                                                                    linearLayoutParam.width = getResources().getDimensionPixelSize(R.dimen.x169);
                                                                    linearLayoutParam.height = -1;
                                                                    llIcon.setLayoutParams(linearLayoutParam);
                                                                }
                                                            });
                                                            va.start();
                                                            resetView(false);
                                                            setProductHalfScreenLive(payConfigList, productLists, short_channel_title);
                                                        } else {
                                                            Log.e("ppp1", "onDataLoaded: ");
                                                            setProductFullScreen(payConfigList, productLists, short_channel_title);
                                                        }

                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        } else {
                            // Same restore as a refused check: previous session and previous
                            // stream. canRight is re-enabled so navigation continues, and the user
                            // is told to switch channels to retry.
                            canRight = true;
                            short_channel_title = content.element_name;
                            shortChannelId = content.element_id;
                            sessionId = preSessionId;
                            playVideo(prevVideoUrl, shortChannelId, short_channel_title);
                            ToastUtils.shortShow("请求timeout,请切换频道重试");
                        }
                        // 500 ms after any answer that gets past the stale-reply check, focus is
                        // taken from all four grids unless the menu panel is showing. This way no
                        // hidden list keeps key focus while a video plays.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (llRv.getVisibility() != View.VISIBLE) {
                                    recyclerOne.clearFocus();
                                    recyclerTwo.clearFocus();
                                    recyclerTwoChannel.clearFocus();
                                    recyclerThree.clearFocus();
                                }
                            }
                        }, 500);
                    }
                });
            }
        });
    }
}
