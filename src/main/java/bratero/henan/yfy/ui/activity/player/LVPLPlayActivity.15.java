package bratero.henan.yfy.ui.activity.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.open.leanback.widget.VerticalGridView;
import com.otvcloud.player.OTVPlayer;

import bratero.henan.yfy.App;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.bean.LiveBeanNew;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.data.model.live.ReviewBean;
import bratero.henan.yfy.data.model.live.ReviewDateBean;
import bratero.henan.yfy.data.model.live.ReviewItem;
import bratero.henan.yfy.ui.adapter.ChannelProgramReviewAdapter;
import bratero.henan.yfy.ui.adapter.DateReviewAdapterNew;
import bratero.henan.yfy.ui.adapter.LiveThreeAdapter;
import bratero.henan.yfy.ui.adapter.LiveTwoAdapter;
import bratero.henan.yfy.ui.adapter.ProgramReviewAdapterNew;
import bratero.henan.yfy.util.TimeUtils;
import bratero.henan.yfy.util.ToastUtils;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 直播、点播、回看播放界面
 */

public class LVPLPlayActivity extends AppCompatActivity implements SurfaceHolder.Callback, OTVPlayer.OnPreparedListener,
        OTVPlayer.OnCompletionListener, OTVPlayer.OnVideoSizeChangedListener,
        OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnBufferingUpdateListener, Handler.Callback {


    /**
     * 回看预览
     */
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;//回看预览view整体
    @BindView(R.id.llLive)
    LinearLayout llLive;//直播页面整体

    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.review_recycler_channel)
    VerticalGridView reviewRecyclerChannel;
    @BindView(R.id.review_recycler_date)
    VerticalGridView reviewRecyclerDate;
    @BindView(R.id.review_recyclerProgram)
    VerticalGridView reviewRecyclerProgram;


    @BindView(R.id.llTwoGoReview)
    LinearLayout llTwoGoReview;//上
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;//上

    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;//下 该图标只要 回看打开了就显示
    @BindView(R.id.rlNoReview)
    RelativeLayout rlNoReview;//当前无回看节目


    @BindView(R.id.rlLoginHalfLive)
    RelativeLayout rlLoginHalfLive;//直播登陆
    @BindView(R.id.rlIncludeBuyProductHalfLive)
    RelativeLayout rlIncludeBuyProductHalfLive;//直播的包含有用包月产品支持点播的看了一半的商品包
    @BindView(R.id.tvExchangeHalfLive)
    TextView tvExchangeHalfLive;
    @BindView(R.id.etExchangeHalfLive)
    EditText etExchangeHalfLive;


    @BindView(R.id.rlLoginHalfReview)
    RelativeLayout rlLoginHalfReview;//回看登录
    @BindView(R.id.rlIncludeBuyProductHalfReview)
    RelativeLayout rlIncludeBuyProductHalfReview;//回看的包含有用包月产品支持点播的看了一半的商品包
    @BindView(R.id.tvExchangeHalfReview)
    TextView tvExchangeHalfReview;
    @BindView(R.id.etExchangeHalfReview)
    EditText etExchangeHalfReview;

    private CompositeDisposable orderDisposable = new CompositeDisposable();
    private CompositeDisposable buyProductExpireDisposable;
    private CompositeDisposable loginExpireDisposable;
    private TimeCount timeCount;

    private Context mContext;
    private ProgramReviewAdapterNew mReviewAdapter2;
    private ChannelProgramReviewAdapter mReviewAdapter0;
    private DateReviewAdapterNew mReviewAdapter;
    private int x269;

    /**
     * Defaults start the live page on the second first-level entry and the first second-level
     * entry.
     */
    private int oneIndex = 1;//直播界面第一层位置
    private int oneFocusIndex = 1;//直播界面第一层焦点位置
    private int twoIndex = 0;//直播界面第二层位置 只针对于没有 频道节目单的直接点击直接直接播放的那种 因为直接节目单的不需要二层点击事件了
    private int twoFocusIndex = 0;//直播界面第二层焦点位置
    private LiveTwoAdapter liveTwoAdapter;//直播二级adapter 在回看和直播都公用
    private LiveThreeAdapter liveThreeAdapter;//直播三级 在回看和直播都公用
    private boolean isThree;

    private int reviewIndex = 0;//回看界面第一层位置
    /**
     * Records the program on air for the selected date. It stays 0 when no program is on air.
     */
    private int reviewTrueIndex = 0;//回看界面第一层位置 实际进去无回看页面要显示无回看
    private List<ReviewDateBean> reviewDateBeanList = new ArrayList<>();//回看日期集合 后去直接根据日期名称

    private List<ReviewItem.ObjBean> reviewProgramList = new ArrayList<>();//回看节目集合
    private int reviewProgramIndex = 0;

    private DataLoader loader;
    private List<LiveBeanNew.Data> dateList = new ArrayList<>();//日期集合 包含频道
    private List<LiveBeanNew.Contents> phychannelList = new ArrayList<>();

    /**
     * Set true by moveReview and false by levelReview at the start of their animations, not at the
     * end.
     */
    private boolean isShowReview = true;//当前回看展示状态

    private boolean isStopGetReview = false;

    private Map<String, List<ReviewItem.ObjBean>> reviewMap;


    private String isCanReview = "0";
    private int reviewProgramIndexing = 0;

    /**
     * The handler callback is this activity. Messages 3000–3004 are the delayed login and purchase
     * prompts that getReview cancels.
     */
    private Handler mHandler = new Handler(this);

    private void getReview() {
        // A value of "1" in isCanReview turns this method into a no-op, so no review request is
        // sent.
        if (isCanReview.equals("1")) {
            return;
        }

        String contentId = "";


        // With the review panel open, the channel comes from the review channel list's focus.
        // Otherwise it comes from the live two- or three-level lists.
        if (llRvReview.getVisibility() == View.VISIBLE) {
            // Types 1 and 3 hold channels directly under the category. Other types nest them one
            // level deeper under twoIndex.
            if (dateList.get(oneIndex).caterender_type == 1 || dateList.get(oneIndex).caterender_type == 3) {
                int oneFocPos = mReviewAdapter0.getFocPos();
                contentId = dateList.get(oneIndex).contents.get(oneFocPos).element_id;//第二级 根据index
            } else {
                int oneFocPos = mReviewAdapter0.getFocPos();
                contentId = dateList.get(oneIndex).contents.get(twoIndex).contents.get(oneFocPos).element_id;
            }
        } else {
            if (dateList.get(oneIndex).caterender_type == 1 || dateList.get(oneIndex).caterender_type == 3) {
                int oneFocPos = liveTwoAdapter.getFocPos();
                // -1 means no item has focus, so nothing is loaded.
                if (oneFocPos == -1) {
                    return;
                } else {
                    contentId = dateList.get(oneIndex).contents.get(oneFocPos).element_id;//第二级 根据index
                    isThree = false;
                }
            } else {
                int twoFocPos = liveThreeAdapter.getFocPos();
                if (twoFocPos == -1) {
                    return;
                } else {
                    int indexThree = 0;
                    for (int i = 0; i < phychannelList.size(); i++) {
                        // Matches the focused third-level item to its phychannelList entry by
                        // element_id. If nothing matches, indexThree stays 0 and the first entry's
                        // twoIndex is used.
                        if (phychannelList.get(i).element_id.equals(liveThreeAdapter.getFocusPos())) {
                            indexThree = i;
                            break;
                        }
                    }
                    // The stored twoIndex of that entry picks the second-level group, and the
                    // third-level focus picks the channel inside it.
                    contentId = dateList.get(oneIndex).contents.get(phychannelList.get(indexThree).twoIndex).contents.get(twoFocPos).element_id;
                    isThree = true;
                }
            }
        }


        loader.getReview(contentId, new AsyncDataLoadListener<ReviewBean>() {

            @Override
            public void onDataLoaded(ReviewBean bean, String msg) {

                // The flag discards exactly one response and then resets itself, so the next
                // request is handled normally.
                if (isStopGetReview) {
                    isStopGetReview = false;
                    return;
                }
                if (bean.data != null) {


                    //使用 re第二级Adapter适配器
                    for (int i = 0; i < dateList.get(oneIndex).contents.size(); i++) {
                        dateList.get(oneIndex).contents.get(i).focusCheck = false;
                    }
                    // twoFocusIndex must be a valid position in this category's contents, or this
                    // line throws.
                    dateList.get(oneIndex).contents.get(twoFocusIndex).focusCheck = true;
                    mReviewAdapter0.setData(dateList.get(oneIndex).contents);
                    mReviewAdapter0.notifyDataSetChanged();
                    reviewRecyclerChannel.scrollToPosition(twoFocusIndex);
                    oneFocusIndex = oneIndex;


                    reviewRecyclerDate.clearFocus();
                    reviewRecyclerProgram.clearFocus();

                    //第一级回看
                    reviewMap = bean.data;
                    // 取出数据放到List 界面展示
                    reviewDateBeanList.clear();
                    reviewIndex = 0;
                    reviewProgramIndex = 0;
                    // Dates appear in the key order of the returned map. The first one always gets
                    // focus.
                    Iterator iterator = reviewMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        reviewDateBeanList.add(new ReviewDateBean(key));
                    }
                    for (int i = 0; i < reviewDateBeanList.size(); i++) {
                        reviewDateBeanList.get(i).isCheck = false;
                        reviewDateBeanList.get(i).isFocuseCheck = false;
                    }
                    if (reviewDateBeanList.size() > 0) {
                        reviewIndex = 0;
                        //设置第一级焦点状态
                        reviewDateBeanList.get(reviewIndex).isFocuseCheck = true;
                        //焦点改变
                        mReviewAdapter.setFoucus(reviewIndex);
                        mReviewAdapter.setData(reviewDateBeanList);
                        mReviewAdapter.notifyDataSetChanged();
                    }

                    //获得第二级数据

                    if (reviewDateBeanList.size() > 0) {
                        //第二级数据
                        rlNoReview.setVisibility(reviewMap.get(reviewDateBeanList.get(reviewIndex).name) != null &&
                                reviewMap.get(reviewDateBeanList.get(reviewIndex).name).size() > 0 &&
                                reviewMap.get(reviewDateBeanList.get(reviewIndex).name).get(0) != null
                                ? View.GONE : View.VISIBLE);
                        reviewProgramList = reviewMap.get(reviewDateBeanList.get(reviewIndex).name);
                        //设置第二级焦点状态

                        reviewProgramIndex = 0;
                        reviewTrueIndex = 0;
                        for (int i = 0; i < reviewProgramList.size(); i++) {
                            //焦点落在正在播出的节目上：开始时间不晚于当前时间，结束时间晚于当前时间
                            if (TimeUtils.getStringToDate(reviewProgramList.get(i).start_date_time, "yyyy-MM-dd HH:mm:ss") - (System.currentTimeMillis() - App.getInstance().timeCheck) <= 0
                                    && TimeUtils.getStringToDate(reviewProgramList.get(i).end_date_time, "yyyy-MM-dd HH:mm:ss") - (System.currentTimeMillis() - App.getInstance().timeCheck) > 0) {
                                reviewProgramIndex = i;
                                reviewTrueIndex = i;
                                reviewProgramIndexing = i;
                            }
                        }

                        mReviewAdapter2.setData(reviewProgramList);
                        reviewRecyclerProgram.scrollToPosition(reviewProgramIndex);

                        mReviewAdapter2.notifyDataSetChanged();
                    }


                    // Program focus is requested only while the review panel is still hidden. The
                    // block below then opens it.
                    if (llRvReview.getVisibility() == View.GONE) {
                        reviewRecyclerProgram.requestFocus();
                    }


                    llGoLive.setVisibility(View.VISIBLE);

                    if (!isCanReview.equals("1")) {
                        llGoReview.setVisibility(View.VISIBLE);
                    }
                    llTwoGoReview.setVisibility(View.VISIBLE);


                    // 回看
                    if (llRvReview.getVisibility() != View.VISIBLE) {
                        oneFocusIndex = oneIndex;
                        llRvReview.setVisibility(View.VISIBLE);
                        rlLoginHalfLive.setVisibility(View.GONE);
                        rlLoginHalfReview.setVisibility(View.GONE);
                        rlIncludeBuyProductHalfLive.setVisibility(View.GONE);

                        //清理购买计时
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
                        // 取消登录与购买提示的延时消息
                        if (mHandler != null) {
                            mHandler.removeMessages(3000);
                            mHandler.removeMessages(3001);
                            mHandler.removeMessages(3002);
                            mHandler.removeMessages(3003);
                            mHandler.removeMessages(3004);
                        }
                        disposeComposite1(loginExpireDisposable);
                        moveReview(500);
                    }


                } else {
                    ToastUtils.shortShow("当前无回看");
                    rlNoReview.setVisibility(View.VISIBLE);
                    mReviewAdapter2.setData(null);
                    mReviewAdapter2.notifyDataSetChanged();
                    // The map is emptied rather than replaced, so later lookups get null for every
                    // date.
                    if (reviewMap != null && reviewMap.size() > 0) {
                        reviewMap.clear();
                    }

                }


            }


        });
    }


    //设置直播控件显示的长度
    private void setViewRv(int currentNum, int allNum, int allWidth) {
        if (currentNum > 0 && allNum > 0) {
            // Integer scaling with the remainder dropped. For example, 134 of 269 at 1000 px gives
            // 134*1000/269 = 498. A zero or negative count skips the update, so the view keeps its
            // previous width and there is no division by zero.
            int llRvWidth = currentNum * allWidth / allNum;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llRv.getLayoutParams();
            params.width = llRvWidth;
            // -1 is MATCH_PARENT.
            params.height = -1;
            llRv.setLayoutParams(params);
        }
    }

    private void setViewLLRv(int currentNum, int allNum, int allWidth) {
        if (currentNum > 0 && allNum > 0) {
            // Same scaling as setViewRv, applied to the review panel.
            int llRvWidth = currentNum * allWidth / allNum;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llRvReview.getLayoutParams();
            params.width = llRvWidth;
            params.height = -1;
            llRvReview.setLayoutParams(params);
        }
    }

    /**
     * Full width that both panels scale toward during the animations.
     */
    private int llReviewWidth;

    //缩小进入直播
    public void levelReview(int time) {
        // The review panel is hidden right away. The live list slides in from the left and widens
        // as it moves.
        isShowReview = false;
        llRv.setVisibility(View.VISIBLE);
        int llRvWidth = getResources().getDimensionPixelSize(R.dimen.x269);
        llRvReview.setVisibility(View.GONE);

        ObjectAnimator animatorLeft = ObjectAnimator.ofFloat(llRv, "translationX", -llRvWidth, 0);
        animatorLeft.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value runs from -x269 to 0, so the visible part goes from 0 to
                // x269. The first frame computes 0 and is skipped by the guard.
                int moveWidth = Math.abs(((int) (float) animation.getAnimatedValue()));
                setViewRv(llRvWidth - moveWidth, llRvWidth, llReviewWidth);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorLeft);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //隐藏回看的
                llRvReview.setVisibility(View.GONE);
                // Shows the live page again once the slide has finished.
                llLive.setVisibility(View.VISIBLE);
                llRv.setVisibility(View.VISIBLE);


            }
        });
        // The collapse runs three times as long as the argument. For example, levelReview(500)
        // takes 1500 ms.
        set.setDuration(time * 3);
        set.start();
    }

    //放大进入回看
    public void moveReview(int time) {
        isShowReview = true;
        int llRvWidth = getResources().getDimensionPixelSize(R.dimen.x568);
        // The value runs from x568 to 0, so the review panel grows from width 0 to llReviewWidth.
        ObjectAnimator animatorRight = ObjectAnimator.ofFloat(llRvReview, "translationX", llRvWidth, 0);
        animatorRight.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int moveWidth = (int) (float) animation.getAnimatedValue();
                setViewLLRv(Math.abs(llRvWidth - moveWidth), llRvWidth, llReviewWidth);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorRight);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The live list is hidden only after the review panel has finished expanding.
                llRv.setVisibility(View.GONE);
                // Pins the review panel to its full width once the animation ends, whatever the
                // last frame set.
                setViewLLRv(llReviewWidth, llReviewWidth, llReviewWidth);

            }
        });
        set.setDuration(time);
        set.start();
    }
}
