package bratero.henan.yfy.ui.activity.player;
import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback,
        SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener,
        OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener,
        OTVPlayer.OnVideoSizeChangedListener {

    @BindView(R.id.etExchangeHalfLive)
    EditText etExchangeHalfLive;
    @BindView(R.id.tvExchangeHalfLive)
    TextView tvExchangeHalfLive;
    @BindView(R.id.rlIncludeBuyProductHalfLive)
    RelativeLayout rlIncludeBuyProductHalfLive;
    @BindView(R.id.etExchangeHalfReview)
    EditText etExchangeHalfReview;
    @BindView(R.id.tvExchangeHalfReview)
    TextView tvExchangeHalfReview;
    @BindView(R.id.rlIncludeBuyProductHalfReview)
    RelativeLayout rlIncludeBuyProductHalfReview;
    @BindView(R.id.viewOne)
    View viewOne;
    @BindView(R.id.viewTwo)
    View viewTwo;
    @BindView(R.id.viewThree)
    View viewThree;
    @BindView(R.id.viewFour)
    View viewFour;
    @BindView(R.id.view_activity)
    View viewActivity;
    @BindView(R.id.view_vip)
    View viewVip;
    @BindView(R.id.view_add_program)
    View viewAddProgram;
    @BindView(R.id.btnLive)
    LinearLayout btnLive;
    @BindView(R.id.btnUser)
    LinearLayout btnUser;
    @BindView(R.id.ll_add_program)
    LinearLayout mAddProgramLinearLayout;
    @BindView(R.id.llTwoGoReview)
    LinearLayout llTwoGoReview;
    @BindView(R.id.btnSetting)
    LinearLayout btnSetting;
    @BindView(R.id.ll_activity)
    LinearLayout mActivityLinearLayout;
    @BindView(R.id.btnContact)
    LinearLayout btnContact;
    @BindView(R.id.ll_vip)
    LinearLayout llVip;
    @BindView(R.id.ivIconLive)
    ImageView ivIconLive;
    @BindView(R.id.ivIconUser)
    ImageView ivIconUser;
    @BindView(R.id.iv_add_program)
    ImageView ivAddProgram;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.ivIconSetting)
    ImageView ivIconSetting;
    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;
    @BindView(R.id.review_recycler_date)
    VerticalGridView reviewRecyclerDate;
    @BindView(R.id.review_recycler_channel)
    VerticalGridView reviewRecyclerChannel;
    @BindView(R.id.review_recyclerProgram)
    VerticalGridView reviewRecyclerProgram;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.rlNoReview)
    RelativeLayout rlNoReview;
    @BindView(R.id.rlLoginHalfLive)
    RelativeLayout rlLoginHalfLive;
    @BindView(R.id.rlLoginHalfReview)
    RelativeLayout rlLoginHalfReview;
    private DataLoader loader;
    private Map<String, List<ReviewItem.ObjBean>> reviewMap;
    private DateReviewAdapterNew mReviewAdapter;
    private ChannelProgramReviewAdapter mReviewAdapter0;
    private ProgramReviewAdapterNew mReviewAdapter2;
    private LiveThreeAdapter liveThreeAdapter;
    private LiveTwoAdapter liveTwoAdapter;
    private Context mContext;
    private boolean isThree;
    private TimeCount timeCount;
    private CompositeDisposable buyProductExpireDisposable;
    private CompositeDisposable loginExpireDisposable;
    private CompositeDisposable orderDisposable = new CompositeDisposable();
    private int oneIndex = 1;
    private int oneFocusIndex = 1;
    private int twoIndex = 0;

    /**
     * Turns focusability on or off for all seven menu entries together, so D-pad navigation either
     * reaches all of them or none.
     */
    private void resetIconFocusable(boolean b) {
        btnLive.setFocusable(b);
        btnSetting.setFocusable(b);
        btnUser.setFocusable(b);
        mAddProgramLinearLayout.setFocusable(b);
        mActivityLinearLayout.setFocusable(b);
        btnContact.setFocusable(b);
        llVip.setFocusable(b);
    }

    /**
     * Exactly one icon gets its focused image. Any type outside 1–5 leaves every icon normal.
     */
    private void resetIconIcon(int type) {
        //1 直播  2 用户  3 添加节目  4 VIP会员  5 设置
        ivIconLive.setImageResource(type == 1 ? R.drawable.icon_live_focus : R.drawable.icon_live_normal);
        ivIconUser.setImageResource(type == 2 ? R.drawable.icon_user_focus : R.drawable.icon_user_normal);
        ivAddProgram.setImageResource(type == 3 ? R.drawable.yf_ivpdao : R.drawable.icon_add_program_uncheck);
        ivVip.setImageResource(type == 4 ? R.drawable.icon_vip_checked : R.drawable.icon_vip_uncheck);
        ivIconSetting.setImageResource(type == 5 ? R.drawable.icon_setting_focus : R.drawable.icon_setting_normal);
    }

    /**
     * Sets the width of all seven spacer views at once: x180 when true, x140 when false.
     */
    private void resetView(boolean b) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewOne.getLayoutParams();
        layoutParams.width = getResources().getDimensionPixelSize(b ? R.dimen.x180 : R.dimen.x140);
        viewOne.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) viewTwo.getLayoutParams();
        layoutParams1.width = getResources().getDimensionPixelSize(b ? R.dimen.x180 : R.dimen.x140);
        viewTwo.setLayoutParams(layoutParams1);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) viewThree.getLayoutParams();
        layoutParams2.width = getResources().getDimensionPixelSize(b ? R.dimen.x180 : R.dimen.x140);
        viewThree.setLayoutParams(layoutParams2);
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) viewFour.getLayoutParams();
        layoutParams3.width = getResources().getDimensionPixelSize(b ? R.dimen.x180 : R.dimen.x140);
        viewFour.setLayoutParams(layoutParams3);
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) viewActivity.getLayoutParams();
        layoutParams4.width = getResources().getDimensionPixelSize(b ? R.dimen.x180 : R.dimen.x140);
        viewActivity.setLayoutParams(layoutParams4);
        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) viewVip.getLayoutParams();
        layoutParams5.width = getResources().getDimensionPixelSize(b ? R.dimen.x180 : R.dimen.x140);
        viewVip.setLayoutParams(layoutParams5);
        LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) viewAddProgram.getLayoutParams();
        layoutParams6.width = getResources().getDimensionPixelSize(b ? R.dimen.x180 : R.dimen.x140);
        viewAddProgram.setLayoutParams(layoutParams6);
    }

    // Loads the review schedule of the focused channel and shows the review panel.
    private void getThreeReview() {
        // isCanReview must not be null here. Equal to "1" means nothing is loaded at all.
        if (!isCanReview.equals("1")) {
            String elementId = "";
            String elementType = "";
            // With the review panel open, the channel comes from the review channel list's focus
            // and twoIndex. Otherwise it comes from the live lists' focus and twoFocusIndex.
            if (llRvReview.getVisibility() == View.VISIBLE) {
                // Types 1 and 3 keep channels directly in contents. Any other type nests them one
                // level deeper under the second-level index.
                if (dateList.get(oneIndex).caterender_type == 1 || dateList.get(oneIndex).caterender_type == 3) {
                    int position = mReviewAdapter0.getFocPos();
                    elementId = dateList.get(oneIndex).contents.get(position).element_id;
                    elementType = dateList.get(oneIndex).contents.get(position).element_type;
                } else {
                    int position = mReviewAdapter0.getFocPos();
                    elementId = dateList.get(oneIndex).contents.get(twoIndex).contents.get(position).element_id;
                    elementType = dateList.get(oneIndex).contents.get(twoIndex).contents.get(position).element_type;
                }
            } else {
                if (dateList.get(oneIndex).caterender_type == 1 || dateList.get(oneIndex).caterender_type == 3) {
                    int position = liveTwoAdapter.getFocPos();
                    // -1 means no row has focus, so no request is sent.
                    if (position == -1) {
                        return;
                    }
                    elementId = dateList.get(oneIndex).contents.get(position).element_id;
                    elementType = dateList.get(oneIndex).contents.get(position).element_type;
                } else {
                    int position = liveThreeAdapter.getFocPos();
                    if (position == -1) {
                        return;
                    }
                    elementId = dateList.get(oneIndex).contents.get(twoFocusIndex).contents.get(position).element_id;
                    elementType = dateList.get(oneIndex).contents.get(twoFocusIndex).contents.get(position).element_type;
                }
            }
            loader.getReview(elementId, new AsyncDataLoadListener<ReviewBean>() {
                @Override
                public void onDataLoaded(ReviewBean bean, String text) {
                    // The flag drops exactly one response and then resets, so the next request is
                    // shown again.
                    if (isStopGetReview) {
                        isStopGetReview = false;
                        return;
                    }
                    // With no schedule data, the placeholder is shown and the program list and
                    // cached map are emptied, so the previous channel's schedule is not left on
                    // screen.
                    if (bean.data == null) {
                        ToastUtils.shortShow("当前无回看");
                        rlNoReview.setVisibility(View.VISIBLE);
                        mReviewAdapter2.setData(null);
                        mReviewAdapter2.notifyDataSetChanged();
                        if (reviewMap != null && reviewMap.size() > 0) {
                            reviewMap.clear();
                        }
                        return;
                    }
                    isThree = true;
                    // Remembers which first-level category the loaded review belongs to.
                    oneFocusIndex = oneIndex;
                    for (int i = 0; i < dateList.get(oneIndex).contents.get(twoFocusIndex).contents.size(); i++) {
                        dateList.get(oneIndex).contents.get(twoFocusIndex).contents.get(i).focusCheck = false;
                    }
                    // Only the focused channel carries focusCheck, so exactly one row is
                    // highlighted after the reload.
                    dateList.get(oneIndex).contents.get(twoFocusIndex).contents.get(threeFocusIndex).focusCheck = true;
                    mReviewAdapter0.setData(dateList.get(oneIndex).contents.get(twoFocusIndex).contents);
                    mReviewAdapter0.notifyDataSetChanged();
                    // Keeps the highlighted channel on screen after the list data is replaced.
                    reviewRecyclerChannel.scrollToPosition(threeFocusIndex);
                    reviewRecyclerDate.clearFocus();
                    reviewRecyclerProgram.clearFocus();
                    reviewMap = bean.data;
                    // All review indexes restart at 0 for the new channel before the dates are
                    // rebuilt.
                    reviewDateBeanList.clear();
                    reviewIndex = 0;
                    reviewProgramIndex = 0;
                    reviewTrueIndex = 0;
                    // Date rows follow the iteration order of the returned map's keys.
                    Set<String> strings = reviewMap.keySet();
                    Iterator<String> iterator = strings.iterator();
                    while (iterator.hasNext()) {
                        reviewDateBeanList.add(new ReviewDateBean(iterator.next()));
                    }
                    for (int i = 0; i < reviewDateBeanList.size(); i++) {
                        reviewDateBeanList.get(i).isCheck = false;
                        reviewDateBeanList.get(i).isFocuseCheck = false;
                    }
                    // The date adapter is refreshed only when at least one date exists.
                    if (reviewDateBeanList.size() > 0) {
                        reviewIndex = 0;
                        reviewDateBeanList.get(0).isFocuseCheck = true;
                        mReviewAdapter.setFoucus(0);
                        mReviewAdapter.setData(reviewDateBeanList);
                        mReviewAdapter.notifyDataSetChanged();
                    }
                    if (reviewDateBeanList.size() > 0) {
                        // The placeholder shows when the first date has a null list, an empty list
                        // or a null first entry.
                        rlNoReview.setVisibility(reviewMap.get(reviewDateBeanList.get(0).name) == null || reviewMap.get(reviewDateBeanList.get(0).name).size() <= 0 || reviewMap.get(reviewDateBeanList.get(0).name).get(0) == null ? View.VISIBLE : View.GONE);
                        reviewProgramList = reviewMap.get(reviewDateBeanList.get(0).name);
                        reviewProgramIndex = 0;
                        for (int i = 0; i < reviewProgramList.size(); i++) {
                            // The "now" here is the device clock minus App.timeCheck. A program is
                            // current when its start is at or before that time and its end is
                            // after it, e.g. 20:00–20:30 matches at 20:15. If several programs
                            // match, the last one wins. If none matches, index 0 is kept.
                            if (TimeUtils.getStringToDate(reviewProgramList.get(i).start_date_time, "yyyy-MM-dd HH:mm:ss") - (System.currentTimeMillis() - App.getInstance().timeCheck) <= 0 && TimeUtils.getStringToDate(reviewProgramList.get(i).end_date_time, "yyyy-MM-dd HH:mm:ss") - (System.currentTimeMillis() - App.getInstance().timeCheck) > 0) {
                                reviewProgramIndex = i;
                                reviewProgramIndexing = i;
                            }
                        }
                        mReviewAdapter2.setData(reviewProgramList);
                        reviewRecyclerProgram.scrollToPosition(reviewProgramIndex);
                        mReviewAdapter2.notifyDataSetChanged();
                    }
                    // Focus moves to the program list only when the panel is being opened. If it
                    // is already open, focus stays where the user is.
                    if (llRvReview.getVisibility() == View.GONE) {
                        reviewRecyclerProgram.requestFocus();
                    }
                    llGoLive.setVisibility(View.VISIBLE);
                    if (!isCanReview.equals("1")) {
                        llGoReview.setVisibility(View.VISIBLE);
                    }
                    llTwoGoReview.setVisibility(View.VISIBLE);
                    // This block runs only on the first opening of the panel. It hides the login
                    // and purchase overlays, stops their timer and subscriptions, and then calls
                    // moveReview.
                    if (llRvReview.getVisibility() != View.VISIBLE) {
                        oneFocusIndex = oneIndex;
                        llRvReview.setVisibility(View.VISIBLE);
                        rlLoginHalfLive.setVisibility(View.GONE);
                        rlLoginHalfReview.setVisibility(View.GONE);
                        rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                        if (timeCount != null)
                            timeCount.cancel();
                        disposeComposite1(orderDisposable);
                        disposeComposite1(buyProductExpireDisposable);
                        // The exchange inputs are returned to their empty state: hint colour
                        // restored, text cleared, and the entered-code label hidden.
                        etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                        etExchangeHalfLive.setVisibility(View.VISIBLE);
                        etExchangeHalfLive.getText().clear();
                        tvExchangeHalfLive.setVisibility(View.GONE);
                        rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
                        etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                        etExchangeHalfReview.setVisibility(View.VISIBLE);
                        etExchangeHalfReview.getText().clear();
                        tvExchangeHalfReview.setVisibility(View.GONE);
                        // Pending messages 3000 to 3004 are removed so delayed work queued for the
                        // overlays does not run after the switch.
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
                }
            });
        }
    }
}
