package bratero.henan.yfy.ui.activity.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.open.leanback.widget.VerticalGridView;
import com.otvcloud.player.OTVPlayer;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.TrackerLoader;
import bratero.henan.yfy.data.bean.LiveBeanNew;
import bratero.henan.yfy.data.model.live.ReviewDateBean;
import bratero.henan.yfy.data.model.live.ReviewItem;
import bratero.henan.yfy.ui.adapter.DateReviewAdapterNew;
import bratero.henan.yfy.ui.adapter.LiveOneAdapter;
import bratero.henan.yfy.ui.adapter.LiveThreeAdapter;
import bratero.henan.yfy.ui.adapter.LiveTwoAdapter;
import bratero.henan.yfy.ui.adapter.LiveTwoChannelAdapter;
import bratero.henan.yfy.ui.adapter.ProgramReviewAdapterNew;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Player screen with a live/on-demand channel menu and a review menu. It receives surface and
 * OTVPlayer callbacks.
 */
public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {
    private int x169;
    private int x269;
    @BindView(R.id.btnLive)
    LinearLayout btnLive;
    private int oneIndex = 1;//当前正在播放的栏目
    private int oneFocusIndex = 1;//菜单当前焦点栏目
    private int twoIndex = 0;
    private int twoFocusIndex = 0;
    private int threeIndex = 0;//当前三级菜单焦点
    private int reviewIndex = 0;//回看日期菜单光标位置
    private int reviewTrueIndex = 0;//真实回看日期
    /**
     * Selects the menu callMenu opens: "live" or "dianbo" give the channel menu, anything else the
     * review menu.
     */
    private String trueState = "live";
    private List<ReviewDateBean> reviewDateBeanList = new ArrayList();
    /**
     * Keyed by ReviewDateBean.name, so each date's programs are looked up by that name.
     */
    private Map<String, List<ReviewItem.ObjBean>> reviewMap;
    private int reviewProgramIndex = 0;
    @BindView(R.id.recyclerTwo)
    VerticalGridView recyclerTwo;
    private List<LiveBeanNew.Data> dateList = new ArrayList<>();
    @BindView(R.id.recyclerThree)
    VerticalGridView recyclerThree;
    @BindView(R.id.review_recyclerProgram)
    VerticalGridView reviewRecyclerProgram;
    @BindView(R.id.llLive)
    LinearLayout llLive;
    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.llLiveOne)
    LinearLayout llLiveOne;
    @BindView(R.id.llLiveTwo)
    LinearLayout llLiveTwo;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.llFavorites)
    LinearLayout llFavorites;
    @BindView(R.id.llIcon)
    LinearLayout llIcon;
    @BindView(R.id.seek_view)
    RelativeLayout mSeekView;
    private LiveTwoAdapter liveTwoAdapter;
    private LiveOneAdapter liveOneAdapter;
    private LiveTwoChannelAdapter liveTwoChannelAdapter;
    private LiveThreeAdapter liveThreeAdapter;
    private DateReviewAdapterNew mReviewAdapter;
    private ProgramReviewAdapterNew mReviewAdapter2;
    /**
     * One-based: programIndex 1 maps to phychannelList.get(0), so every lookup subtracts 1.
     */
    private int programIndex = 1;
    private Boolean is_fullScreen = false;
    @BindView(R.id.fullScreenWechatLogin)
    RelativeLayout rlfullScreenWechatLogin;
    @BindView(R.id.changeSignalSource)
    LinearLayout changeSignalSource;
    private List<LiveBeanNew.Contents> phychannelList = new ArrayList<>();
    @BindView(R.id.rlIncludeBuyProduct1)
    RelativeLayout rlIncludeBuyProduct;
    @BindView(R.id.rlChannelTips)
    RelativeLayout rlChannelTips;
    @BindView(R.id.rl_add_noprogram)
    LinearLayout rlAddNoprogram;
    /**
     * Set by callMenu: false for category types 1 and 3, true for the rest.
     */
    private boolean isThree;
    private boolean isLiveOneRight = true;
    private boolean isShowReview = true;
    /**
     * Must be true before callMenu will open the menu.
     */
    private boolean getListFinished = false;
    private boolean isPlayFavorite = false;
    /**
     * Row that the second-level list scrolls to when the menu opens while a favorite plays.
     */
    private int favoritesProgramIndex = 0;
    private long trackerMenuTime;
    private long trackPlayStartTime = 0L;
    /**
     * Replaced on every callMenu call after the old one is cleared.
     */
    private CompositeDisposable programDisposable;

    /**
     * Opens the channel or review menu 500 ms later, focused on what is playing. It does so only
     * when no signal-source, login or purchase overlay is visible and the channel data has loaded.
     */
    private void callMenu() {
        rlAddNoprogram.setVisibility(View.GONE);
        mSeekView.setVisibility(View.GONE);
        programDisposable.clear();//清空之前的订阅
        programDisposable = new CompositeDisposable();
        if (changeSignalSource.getVisibility() == View.GONE && rlfullScreenWechatLogin.getVisibility() == View.GONE && rlIncludeBuyProduct.getVisibility() == View.GONE) {
            // The menu opens only when dateList and phychannelList are non-empty, getListFinished
            // is set and the channel menu is hidden.
            if (dateList != null && dateList.size() > 0 && getListFinished && phychannelList.size() > 0
                    && llRv.getVisibility() == View.GONE && rlIncludeBuyProduct.getVisibility() == View.GONE) {
                //延迟500毫秒打开菜单，进入后定位到正在播放的栏目
                Handler handler = new Handler();
                // Which branch runs is decided only after the 500 ms delay. The overlay and list
                // checks above are not repeated then; only llRvReview visibility is.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Both stamps are taken when the delayed body starts, so the reported menu
                        // response time leaves out the 500 ms delay.
                        trackerMenuTime = System.currentTimeMillis();
                        trackPlayStartTime = System.currentTimeMillis();
                        is_fullScreen = false;
                        // "live" and "dianbo" open the channel menu. Every other state opens the
                        // review menu.
                        if (trueState.equals("live") || trueState.equals("dianbo")) {
                            if (llRvReview.getVisibility() == View.GONE) {
                                llLive.setVisibility(View.VISIBLE);
                                llRv.setVisibility(View.VISIBLE);
                                llLiveOne.setVisibility(View.VISIBLE);
                                recyclerTwo.setVisibility(View.VISIBLE);
                                rlChannelTips.setVisibility(View.GONE);
                                llFavorites.setVisibility(View.GONE);
                                oneIndex = oneFocusIndex;
                                btnLive.clearFocus();
                                // While a favorite plays, the menu always opens on the first
                                // category.
                                oneIndex = isPlayFavorite ? 0 : findOneIndex(programIndex);
                                oneFocusIndex = oneIndex;
                                // A negative result from findOneIndex is clamped to 0 for the
                                // focus index only.
                                oneFocusIndex = oneFocusIndex < 0 ? 0 : oneFocusIndex;
                                twoIndex = findTwoIndex(programIndex);
                                // Types 1 and 3 use the two-level menu (categories, then
                                // channels). Any other type adds a third level.
                                if (dateList.get(oneIndex).caterender_type == 1 ||
                                        dateList.get(oneIndex).caterender_type == 3) {
                                    isThree = false;
                                } else {
                                    threeIndex = findThreeIndex(programIndex);
                                    isThree = true;
                                }

                                if (isThree) {
                                    // All level-one and level-two flags are cleared first, so only
                                    // the playing entry shows as selected.
                                    for (int i = 0; i < dateList.size(); i++) {
                                        dateList.get(i).isCheck = false;
                                        dateList.get(i).isFocuseCheck = false;
                                        for (int j = 0; j < dateList.get(i).contents.size(); j++) {
                                            dateList.get(i).contents.get(j).isCheck = false;
                                            dateList.get(i).contents.get(j).focusCheck = false;
                                        }
                                    }
                                    //设置一级为定位选中，二级定位焦点选中特效
                                    dateList.get(oneFocusIndex).isCheck = true;
                                    dateList.get(oneFocusIndex).isFocuseCheck = true;
                                    liveOneAdapter.setData(dateList);
                                    liveOneAdapter.notifyDataSetChanged();
                                    //二级赋值数据
                                    liveTwoChannelAdapter.setData(dateList.get(oneFocusIndex).contents);
                                    // Level two and three are marked only when the playing
                                    // channel's twoIndex lies inside this category and that entry
                                    // has a non-empty third level. Otherwise liveThreeAdapter
                                    // keeps whatever data it last had.
                                    if (oneFocusIndex < dateList.size() && programIndex - 1 < phychannelList.size()) {
                                        if (phychannelList.get(programIndex - 1).twoIndex < dateList.get(oneFocusIndex).contents.size() &&
                                                dateList.get(oneFocusIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).contents != null &&
                                                dateList.get(oneFocusIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).contents.size() > 0) {
                                            //定位栏目二级菜单
                                            dateList.get(oneFocusIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).isCheck = true;
                                            dateList.get(oneFocusIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).focusCheck = true;
                                            twoFocusIndex = phychannelList.get(programIndex - 1).twoIndex;

                                            dateList.get(oneFocusIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).contents.get(threeIndex).isCheck = true;
                                            liveThreeAdapter.setData(dateList.get(oneFocusIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).contents);
                                        }
                                    }
                                    liveThreeAdapter.notifyDataSetChanged();
                                    liveTwoChannelAdapter.notifyDataSetChanged();
                                    // Level three replaces level one on screen, so the first
                                    // column is hidden here.
                                    llLiveOne.setVisibility(View.GONE);
                                    llLiveTwo.setVisibility(View.VISIBLE);
                                    recyclerThree.requestFocus();
                                    recyclerThree.scrollToPosition(threeIndex);
                                    // In three-level mode the second column is narrowed to x270.
                                    // The two-level branch widens it to x453.
                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerTwo.getLayoutParams();
                                    layoutParams.width = getResources().getDimensionPixelSize(R.dimen.x270);
                                    layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                                    recyclerTwo.setLayoutParams(layoutParams);
                                } else {
                                    //立即把图标栏宽度收缩到x169
                                    if (!isLiveOneRight)
                                        moveRight(0);
                                    // A zero duration makes the icon bar jump straight from x269
                                    // to x169. onAnimationEnd then pins the width to the x169
                                    // dimension.
                                    ValueAnimator animator = ValueAnimator.ofInt(x269, x169).setDuration(0);
                                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {

                                            llIcon.getLayoutParams().width = (int) animation.getAnimatedValue();

                                            llIcon.requestLayout();
                                        }
                                    });
                                    animator.addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llIcon.getLayoutParams();
                                            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.x169);
                                            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                            llIcon.setLayoutParams(layoutParams);
                                        }
                                    });
                                    animator.start();

                                    // In two-level mode only the level-one flags are reset here.
                                    resetView(false);
                                    for (int i = 0; i < dateList.size(); i++) {
                                        dateList.get(i).isCheck = false;
                                        dateList.get(i).isFocuseCheck = false;
                                    }
                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerTwo.getLayoutParams();
                                    layoutParams.width = getResources().getDimensionPixelSize(R.dimen.x453);
                                    layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                                    recyclerTwo.setLayoutParams(layoutParams);

                                    //设置一级为定位选中，二级定位焦点选中特效
                                    dateList.get(oneFocusIndex).isCheck = true;
                                    dateList.get(oneFocusIndex).isFocuseCheck = true;
                                    liveOneAdapter.setData(dateList);
                                    liveOneAdapter.notifyDataSetChanged();

                                    liveTwoAdapter.setHasProgram(true);
                                    liveTwoAdapter.notifyDataSetChanged();
                                    //定位正在播放的二级菜单
                                    recyclerTwo.requestFocus();
                                    // For a favorite, the list scrolls to favoritesProgramIndex
                                    // and no channel is marked checked. Otherwise the playing
                                    // channel's twoIndex is both checked and scrolled to.
                                    if (isPlayFavorite) {
                                        //设置二级栏目列表数据
                                        liveTwoAdapter.setData(dateList.get(oneFocusIndex).contents);
                                        liveTwoAdapter.notifyDataSetChanged();
                                        recyclerTwo.scrollToPosition(favoritesProgramIndex);
                                    } else {
                                        //设置已选中效果
                                        dateList.get(oneFocusIndex).contents.get(phychannelList.get(programIndex - 1).twoIndex).isCheck = true;
                                        //设置二级栏目列表数据
                                        liveTwoAdapter.setData(dateList.get(oneFocusIndex).contents);
                                        liveTwoAdapter.notifyDataSetChanged();
                                        recyclerTwo.scrollToPosition(phychannelList.get(programIndex - 1).twoIndex);
                                    }

                                    llLiveOne.setVisibility(View.VISIBLE);
                                    llLiveTwo.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if (llRvReview.getVisibility() == View.GONE) {
                                if (!isShowReview) {
                                    moveReview(0);
                                }
                                llLive.setVisibility(View.VISIBLE);
                                llRvReview.setVisibility(View.VISIBLE);
                                oneIndex = oneFocusIndex;

                                rlChannelTips.setVisibility(View.GONE);

                                // Categories of type 1 or 3 also reset the level-one column with
                                // moveRight(0) before the review panel is shown.
                                if (dateList.get(oneIndex).caterender_type == 1 ||
                                        dateList.get(oneIndex).caterender_type == 3) {

                                    moveRight(0);
                                }
                                //定位日期和正在回看的节目
                                if (reviewDateBeanList != null && reviewDateBeanList.size() > 0) {
                                    reviewIndex = reviewTrueIndex;
                                    for (int i = 0; i < reviewDateBeanList.size(); i++) {
                                        reviewDateBeanList.get(i).isCheck = false;
                                        reviewDateBeanList.get(i).isFocuseCheck = false;
                                    }
                                    // The first date is marked checked only if one of its programs
                                    // is checked. Any other date is marked unconditionally,
                                    // because the review being played lies on it.
                                    if (reviewTrueIndex == 0) {
                                        if (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name) != null) {
                                            for (int k = 0; k < reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size(); k++) {
                                                if (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).get(k).isCheck) {
                                                    reviewDateBeanList.get(reviewTrueIndex).isCheck = true;
                                                    break;
                                                }
                                            }
                                        }
                                    } else {
                                        reviewDateBeanList.get(reviewTrueIndex).isCheck = true;
                                    }

                                    // The focus highlight always goes to the date being played,
                                    // whether or not it is marked checked.
                                    reviewDateBeanList.get(reviewTrueIndex).isFocuseCheck = true;
                                    mReviewAdapter.setData(reviewDateBeanList);
                                    mReviewAdapter.notifyDataSetChanged();


                                    // The program list comes from reviewMap under the date's name,
                                    // so names must match map keys.
                                    mReviewAdapter2.setData(reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
                                    mReviewAdapter2.notifyDataSetChanged();
                                    reviewRecyclerProgram.scrollToPosition(reviewProgramIndex);
                                    reviewRecyclerProgram.requestFocus();
                                }
                            }
                        }
                        // This and the timing report run in both branches, even when nothing was
                        // shown because a panel was already visible.
                        resetIconFocusable(false);
                        resetIconIcon(1);
                        //菜单响应时长统计
                        TrackerLoader.loadingTime(System.currentTimeMillis() - trackerMenuTime, "菜单响应时长");
                    }
                }, 500);
            }
        }
        programDisposable.add(getProgramDisposable());
    }
}
