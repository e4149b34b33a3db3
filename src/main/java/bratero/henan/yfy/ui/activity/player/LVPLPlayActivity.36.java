package bratero.henan.yfy.ui.activity.player;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.otvcloud.player.OTVPlayer;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.bean.LiveBeanNew;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.data.model.live.ReviewDateBean;
import bratero.henan.yfy.data.model.live.ReviewItem;
import bratero.henan.yfy.ui.adapter.LiveThreeAdapter;
import bratero.henan.yfy.ui.adapter.LiveTwoAdapter;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.AppKeyBoardMgr;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 播放页面
 */
public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {

    @BindView(R.id.rlIncludeBuyProduct1)
    RelativeLayout rlIncludeBuyProduct;
    @BindView(R.id.tvExchange)
    TextView tvExchange;
    @BindView(R.id.etExchange)
    EditText etExchange;

    @BindView(R.id.rlIncludeBuyProductHalfLive)
    RelativeLayout rlIncludeBuyProductHalfLive;
    @BindView(R.id.tvExchangeHalfLive)
    TextView tvExchangeHalfLive;
    @BindView(R.id.etExchangeHalfLive)
    EditText etExchangeHalfLive;

    @BindView(R.id.rlIncludeBuyProductHalfReview)
    RelativeLayout rlIncludeBuyProductHalfReview;
    @BindView(R.id.tvExchangeHalfReview)
    TextView tvExchangeHalfReview;
    @BindView(R.id.etExchangeHalfReview)
    EditText etExchangeHalfReview;

    @BindView(R.id.rlIncludeVipExchangeProduct)
    RelativeLayout rlIncludeVipExchangeProduct;
    @BindView(R.id.tvIncludeVipExchange)
    TextView tvIncludeVipExchange;
    @BindView(R.id.etIncludeVipExchange)
    EditText etIncludeVipExchange;

    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;

    private LiveTwoAdapter liveTwoAdapter;
    private LiveThreeAdapter liveThreeAdapter;

    private int reviewProgramIndex = 0;// 显示、选择的item

    private List<LiveBeanNew.Data> dateList = new ArrayList<>();

    //播放器――短视频
    private int programShortIndex = 1;//显示、选择的item
    private List<LiveBeanNew.Contents> phychannelList = new ArrayList<>();

    /**
     * Chooses between the success and failure text and decides whether the panel closes when the
     * countdown ends.
     */
    private boolean isSuccess = true;// 兑换成功->倒计时

    /**
     * Key is the channel element_id; index 0 of each list is shown as the current program name.
     */
    public Map<String, List<LiveBeanNew.Program>> schedule;//直播的台内节目钱对，根据台ID获取台内节目单

    private Map<String, List<ReviewItem.ObjBean>> reviewMap;//回看播放

    private DataLoader loader;

    /**
     * Passed as the source argument when playback resumes after a successful exchange.
     */
    private String shortSource = "push-button";

    /** 60分钟一次刷新schedule */
    private Disposable getBlocksVodsTvNewDisposable() {

        // The first tick comes 60 minutes after subscribing, not at once. The timer keeps firing
        // until the returned Disposable is disposed.
        return Observable.interval(60, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        loader.blocksVodsTvNew("live", AcKeeper.getOpenId(LVPLPlayActivity.this.getApplicationContext()), new AsyncDataLoadListener<LiveBeanNew>() {
                            @Override
                            public void onDataLoaded(LiveBeanNew result, String from) {
                                // The stored schedule is replaced only by a non-empty map. A null
                                // or empty result keeps the previous one.
                                if (result != null && result.schedule != null && result.schedule.size() > 0) {
                                    schedule = result.schedule;
                                }

                                // With an empty dateList nothing is updated and neither adapter is
                                // notified.
                                if (dateList.size() > 0) {
                                    // The first row is forced to type 1 before the loop. It is
                                    // therefore always handled as a single-level container below.
                                    dateList.get(0).caterender_type = 1;

                                    for (int i = 0; i < dateList.size(); i++) {
                                        if (dateList.get(i).contents != null && dateList.get(i).contents.size() > 0) {
                                            //一级容器
                                            for (int j = 0; j < dateList.get(i).contents.size(); j++) {
                                                // Types 2 and 4 hold a second level of items, so
                                                // names are written to the nested contents. Every
                                                // other type is written at the first level.
                                                if (dateList.get(i).caterender_type == 2 || dateList.get(i).caterender_type == 4) {
                                                    //二级容器
                                                    if (dateList.get(i).contents.get(j).contents != null && dateList.get(i).contents.get(j).contents.size() > 0) {

                                                        for (int k = 0; k < dateList.get(i).contents.get(j).contents.size(); k++) {
                                                            // The first entry in a channel's schedule list is
                                                            // taken as its current program. A missing
                                                            // element_id, a missing key or an empty list leaves
                                                            // the old program_name unchanged.
                                                            if (result != null && result.schedule != null && result.schedule.size() > 0 && dateList.get(i).contents.get(j).contents.get(k).element_id != null
                                                                    && result.schedule.get(dateList.get(i).contents.get(j).contents.get(k).element_id) != null && result.schedule.get(dateList.get(i).contents.get(j).contents.get(k).element_id).size() > 0
                                                                    && result.schedule.get(dateList.get(i).contents.get(j).contents.get(k).element_id).get(0) != null) {
                                                                dateList.get(i).contents.get(j).contents.get(k).program_name = result.schedule.get(dateList.get(i).contents.get(j).contents.get(k).element_id).get(0).program_name;
                                                            }
                                                        }
                                                    }

                                                } else {
                                                    if (result != null && result.schedule != null && result.schedule.size() > 0 && dateList.get(i).contents.get(j).element_id != null
                                                            && result.schedule.get(dateList.get(i).contents.get(j).element_id) != null && result.schedule.get(dateList.get(i).contents.get(j).element_id).size() > 0
                                                            && result.schedule.get(dateList.get(i).contents.get(j).element_id).get(0) != null) {
                                                        dateList.get(i).contents.get(j).program_name = result.schedule.get(dateList.get(i).contents.get(j).element_id).get(0).program_name;
                                                    }
                                                }
                                            }

                                        }
                                    }
                                    // Both adapters are refreshed once, after every row has been
                                    // updated.
                                    liveTwoAdapter.notifyDataSetChanged();
                                    liveThreeAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void onVideoSizeChanged(OTVPlayer mp, int width, int height) {

    }

    @Override
    public void onBufferingUpdate(OTVPlayer mp, int percent) {

    }

    /**
     * Countdown shown after an exchange attempt. onTick writes the status text and onFinish
     * restores the input field of the visible panel.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Never changed in this method, so only caterender_type 2 or 4 makes the call below
            // pass true.
            boolean isShortThree = false;

            // Only the first visible panel in this order is reset. If several are visible, the
            // later ones keep showing their status text.
            if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                etExchange.setVisibility(View.VISIBLE);
                etExchange.getText().clear();
                etExchange.requestFocus();
                tvExchange.setVisibility(View.GONE);
            } else if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE) {
                etExchangeHalfLive.setVisibility(View.VISIBLE);
                etExchangeHalfLive.getText().clear();
                etExchangeHalfLive.requestFocus();
                tvExchangeHalfLive.setVisibility(View.GONE);
            } else if (rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                etExchangeHalfReview.setVisibility(View.VISIBLE);
                etExchangeHalfReview.getText().clear();
                etExchangeHalfReview.requestFocus();
                tvExchangeHalfReview.setVisibility(View.GONE);
            } else if (rlIncludeVipExchangeProduct.getVisibility() == View.VISIBLE) {
                etIncludeVipExchange.setVisibility(View.VISIBLE);
                etIncludeVipExchange.getText().clear();
                etIncludeVipExchange.requestFocus();
                tvIncludeVipExchange.setVisibility(View.GONE);
            }

            // Only a successful exchange outside the VIP panel closes the three buy panels, hides
            // the keyboard and resumes playback. On failure, or when the VIP panel is showing, the
            // panel stays open with its input field reset.
            if (isSuccess && !(rlIncludeVipExchangeProduct.getVisibility() == View.VISIBLE)) {
                AppKeyBoardMgr.hideInputMethod(LVPLPlayActivity.this);
                rlIncludeBuyProduct.setVisibility(View.GONE);
                rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
                rlIncludeBuyProductHalfReview.setVisibility(View.GONE);

                if (llRvReview.getVisibility() == View.VISIBLE) {
                    // reviewTrueIndex selects the date entry, and that entry's name is the key
                    // into reviewMap. reviewProgramIndex then picks the program within that day.
                    setReviewVideoUrl(reviewProgramIndex, reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
                } else {
                    // programShortIndex counts from 1, so the item is read at programShortIndex -
                    // 1. For caterender_type 2 or 4 this passes true; for any other type it passes
                    // isShortThree, which is always false here.
                    setVideoUrl(phychannelList.get(programShortIndex - 1).caterender_type == 2 || phychannelList.get(programShortIndex - 1).caterender_type == 4 ? true : isShortThree, phychannelList.get(programShortIndex - 1), shortSource);
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Seconds are truncated, not rounded. For example, 4999 ms shows as "4".
            String value = String.valueOf((int) (millisUntilFinished / 1000));

            // The success text has no countdown; only the failure text shows the remaining
            // seconds.
            if (isSuccess) {
                if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                    tvExchange.setText("兑换成功");
                } else if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE) {
                    tvExchangeHalfLive.setText("兑换成功");
                } else if (rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                    tvExchangeHalfReview.setText("兑换成功");
                } else if (rlIncludeVipExchangeProduct.getVisibility() == View.VISIBLE) {
                    tvIncludeVipExchange.setText("兑换成功");
                }

            } else {
                if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                    tvExchange.setText("兑换失败[" + value + "]");
                } else if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE) {
                    tvExchangeHalfLive.setText("兑换失败[" + value + "]");
                } else if (rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                    tvExchangeHalfReview.setText("兑换失败[" + value + "]");
                } else if (rlIncludeVipExchangeProduct.getVisibility() == View.VISIBLE) {
                    tvIncludeVipExchange.setText("兑换失败[" + value + "]");
                }
            }
        }
    }

    /**
     * Index into reviewDateBeanList; that entry's name is the key into reviewMap.
     */
    private int reviewTrueIndex = 0;
    private List<ReviewDateBean> reviewDateBeanList = new ArrayList<>();
}
