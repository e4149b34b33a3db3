package bratero.henan.yfy.ui.activity.player;
import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.open.leanback.widget.HorizontalGridView;
import com.otvcloud.player.OTVPlayer;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.bean.SearchColumnsBean;
import bratero.henan.yfy.data.bean.SearchProgramesBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.data.model.ProgramAuthenticationBigBean;
import bratero.henan.yfy.ui.adapter.PayWayAdapter;
import bratero.henan.yfy.ui.adapter.ProductAdapter;
import bratero.henan.yfy.ui.adapter.SxkFourAdapter;
import bratero.henan.yfy.ui.adapter.SxkOneAdapter;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.LogUtil;
import bratero.henan.yfy.util.SkKeeper;
import bratero.henan.yfy.util.SxkSettingKeeper;
import bratero.henan.yfy.util.SystemUtils;
import bratero.henan.yfy.util.TimeUtils;
import bratero.henan.yfy.util.ToastUtils;
import bratero.henan.yfy.view.TvRecyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Full-screen player screen for 随心看. It drives OTVPlayer through the listener interfaces and draws
 * on a SurfaceView, and it also holds the category and program lists, the pay panel and the
 * 10-minute trial.
 */
public class SxkActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {


    private boolean isSKing = false;
    private boolean isSKEnd = false;


    /**
     * Play state passed to the trial re-authorization request.
     */
    private String trueState = "Live";

    //region 时移参数


    private boolean isSeek = true;
    private boolean isSeekTimePlaying = true;
    private boolean isFristSeek = true;
    /**
     * Base time added to time_seek_bar progress for the seek label.
     */
    private long backSpTime = 0;
    private float playingX;
    private int x150, x21, x86;
    private boolean iaPlayingVideo = true;
    // endregion

    private DataLoader loader;

    private Context mContext;


    private String channelId = "";


    /********************** ---------------------------- 随心看start--------------------------**********************/

    private List<SearchColumnsBean.Data> sxkClassify = new ArrayList<>();
    private SxkOneAdapter sxkOneAdapter;
    private List<SearchProgramesBean.Data> sxkProgrames = new ArrayList<>();
    private SxkFourAdapter sxkFourAdapter;

    private int oneFocusePos = 0;
    private int fourFocusePos = 0;
    private int shortPlayIndex = 0;

    /**
     * Holds the trial timer.
     */
    private CompositeDisposable shikanDisposable = new CompositeDisposable();

    private boolean getClassifyListFinished = false;

    /********************** ---------------------------- 随心看end--------------------------**********************/
    private String shortStartTime = "";
    private String shortEndTime = "";

    @BindView(R.id.llSxkNoProgram)
    LinearLayout llSxkNoProgram;
    @BindView(R.id.ll_seek_time2)
    LinearLayout llSeekTime2;
    @BindView(R.id.tvSeekTime2)
    TextView tvSeekTime2;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.time_seek_bar)
    SeekBar timeSeekBar;

    @BindView(R.id.video_view)
    SurfaceView mMediaSurfaceView;


    @BindView(R.id.ll_seek_time)
    LinearLayout mSeekTimeLinearLayout;

    @BindView(R.id.ll_playing_circle)
    LinearLayout mPlayingCircleLinearLayout;
    @BindView(R.id.ll_playing_circle2)
    LinearLayout llPlayingCircle2;
    @BindView(R.id.tvSeekTime)
    TextView tvSeekTime;

    @BindView(R.id.ivSetting)
    ImageView ivSetting;
    @BindView(R.id.tvSKRight)
    TextView tvSKRight;

    @BindView(R.id.rlSxk)
    RelativeLayout rlSxk;
    @BindView(R.id.recyclerSxkOne)
    HorizontalGridView recyclerSxkOne;
    @BindView(R.id.recyclerSxkFour)
    HorizontalGridView recyclerSxkFour;

    @BindView(R.id.rlSKEnd)
    RelativeLayout rlSKEnd;
    @BindView(R.id.gvPayWay)
    HorizontalGridView gvPayWay;
    @BindView(R.id.vgProduct)
    TvRecyclerView vgProduct;
    private PayWayAdapter payWayFullScreenAdapter;
    private ProductAdapter productAdapter;


    private void initView() {

        ivSetting.setImageDrawable(mContext.getResources().getDrawable(SxkSettingKeeper.getToken()?
                R.drawable.icon_sxk_checked_unfocuse:R.drawable.icon_sxk_unchecked_unfocuse));


        // 获取频道分类信息
        loader.searchColumns(new AsyncDataLoadListener<SearchColumnsBean>() {
            @Override
            public void onDataLoaded(SearchColumnsBean data, String error) {
                // A null or empty category list does nothing. getClassifyListFinished stays false
                // and no program request is made.
                if (data != null && data.data != null && data.data.size() > 0) {
                    getClassifyListFinished = true;
                    sxkClassify.addAll(data.data);
                    Log.e("1111", "onDataLoaded: " + getIntent().getStringExtra("sxk_classify_id") + "," + getIntent().getStringExtra("sxk_schedule_id"));
                    if (sxkClassify.size() > 0) {
                        if (getIntent().getStringExtra("sxk_classify_id") != null && !getIntent().getStringExtra("sxk_classify_id").isEmpty()) {
                            for (int i = 0; i < sxkClassify.size(); i++) {
                                if (sxkClassify.get(i).id.equals(getIntent().getStringExtra("sxk_classify_id"))) {
                                    oneFocusePos = i;
                                    break;
                                }
                            }
                        }
                        // If no category matches sxk_classify_id, or the extra is absent or empty,
                        // oneFocusePos keeps its prior value (0 on first load), so the first
                        // category is selected.
                        sxkClassify.get(oneFocusePos).isCheck = true;
                        sxkClassify.get(oneFocusePos).isFocuseCheck = true;
                        sxkOneAdapter.setotherPos(oneFocusePos);
                        loader.searchPrograms(sxkClassify.get(oneFocusePos).name, new AsyncDataLoadListener<SearchProgramesBean>() {
                            @Override
                            public void onDataLoaded(SearchProgramesBean data, String error) {

                                if (data != null && data.data != null && data.data.Schedule != null && data.data.Schedule.size() > 0) {
                                    // The schedule is appended, not replaced, so sxkProgrames must
                                    // be empty before this load.
                                    sxkProgrames.addAll(data.data.Schedule);
                                    if (!AcKeeper.isLogin(mContext)) {
                                        //未登录授权
                                        showLoginFull();
                                    } else {
                                        if (sxkProgrames != null && sxkProgrames.size() > 0) {

                                            // If no schedule matches sxk_schedule_id,
                                            // shortPlayIndex and fourFocusePos keep their prior
                                            // values (0 on first load). Focus flags are reset only
                                            // when the extra is given.
                                            if (getIntent().getStringExtra("sxk_schedule_id") != null && !getIntent().getStringExtra("sxk_schedule_id").isEmpty()) {
                                                for (int i = 0; i < sxkProgrames.size(); i++) {
                                                    if (getIntent().getStringExtra("sxk_schedule_id").equals(sxkProgrames.get(i).id)) {
                                                        shortPlayIndex = i;
                                                        fourFocusePos = i;
                                                        break;
                                                    }
                                                }
                                                // 列表和休播时的焦点位置
                                                for (int i = 0; i < sxkProgrames.size(); i++) {
                                                    sxkProgrames.get(i).isFocuseCheck = false;
                                                }
                                                sxkProgrames.get(fourFocusePos).isFocuseCheck = true;
                                            }


                                            // Programs stamped "advance" have not started, so they
                                            // are listed but never auto-played. This matches the
                                            // "该节目未开始" toast in click().
                                            if (!"advance".equals(sxkProgrames.get(shortPlayIndex).stamp)) {
                                                setVideoUrl(sxkProgrames.get(shortPlayIndex).channel_id, sxkProgrames.get(shortPlayIndex).name, sxkProgrames.get(shortPlayIndex).program_name, sxkProgrames.get(shortPlayIndex).stamp, sxkProgrames.get(shortPlayIndex).start_date_time, sxkProgrames.get(shortPlayIndex).end_date_time);
                                            }
                                        }
                                    }
                                } else {
                                    // An empty schedule shows the no-program view in place of the
                                    // list and resets the focus to 0.
                                    sxkProgrames.clear();
                                    llSxkNoProgram.setVisibility(View.VISIBLE);
                                    recyclerSxkFour.setVisibility(View.GONE);
                                    fourFocusePos = 0;
                                    if (!AcKeeper.isLogin(mContext)) {
                                        showLoginFull();
                                    }
                                }
                                // The menu opens for any logged-in user, whether or not programs
                                // were found.
                                if (AcKeeper.isLogin(mContext)) {
                                    callMenu();
                                }
                            }
                        });
                    }
                }
            }
        });


        // The adapters must exist before any load callback above runs, because those callbacks
        // call sxkOneAdapter and read the lists the adapters show.
        sxkOneAdapter = new SxkOneAdapter(mContext);
        recyclerSxkOne.setAdapter(sxkOneAdapter);
        sxkFourAdapter = new SxkFourAdapter(mContext);
        recyclerSxkFour.setAdapter(sxkFourAdapter);

        payWayFullScreenAdapter = new PayWayAdapter(R.layout.item_pay_way);
        gvPayWay.setAdapter(payWayFullScreenAdapter);
        productAdapter = new ProductAdapter(R.layout.item_product);
        vgProduct.setLayoutManager(new LinearLayoutManager(mContext));
        vgProduct.setAdapter(productAdapter);


        /**
         * 频道分类点击事件
         */
        sxkOneAdapter.setSxkOneCallback(new SxkOneAdapter.SxkOneCallback() {
            @Override
            public void refresh(int position) {
                // Moving focus in the category list reloads programs by category name, not by id.
                oneFocusePos = position;
                for (int i = 0; i < sxkClassify.size(); i++) {
                    sxkClassify.get(i).isFocuseCheck = false;
                }
                sxkClassify.get(position).isFocuseCheck = true;
                sxkOneAdapter.notifyDataSetChanged();
                getProgrameList(sxkClassify.get(oneFocusePos).name);
            }


        });

        sxkFourAdapter.setSxkFourCallback(new SxkFourAdapter.SxkProgrameCallback() {
            @Override
            public void refresh(int i) {
                // Focus changes only record the index. Playback starts only in click().
                fourFocusePos = i;
                Log.e("111", "refresh: " + fourFocusePos);

            }

            @Override
            public void click(int i, boolean isAdvanced) {
                if (!isAdvanced) {
                    // 列表和休播时的焦点位置
                    for (int k = 0; k < sxkProgrames.size(); k++) {
                        sxkProgrames.get(k).isFocuseCheck = false;
                    }
                    // Only one program carries isFocuseCheck at a time, so all flags are cleared
                    // first.
                    sxkProgrames.get(i).isFocuseCheck = true;
                    sxkFourAdapter.notifyDataSetChanged();

                    for (int j = 0; j < sxkClassify.size(); j++) {
                        sxkClassify.get(j).isFocuseCheck = false;
                    }
                    // The category highlight is put back on oneFocusePos, the category whose
                    // programs are listed.
                    sxkClassify.get(oneFocusePos).isFocuseCheck = true;
                    sxkOneAdapter.notifyDataSetChanged();

                    setVideoUrl(sxkProgrames.get(i).channel_id, sxkProgrames.get(i).name, sxkProgrames.get(i).program_name, sxkProgrames.get(i).stamp, sxkProgrames.get(i).start_date_time, sxkProgrames.get(i).end_date_time);
                    fourFocusePos = i;
                    shortPlayIndex = i;
                    // The panel is hidden only when a playable program is chosen. Not-started
                    // programs leave it open.
                    rlSxk.setVisibility(View.GONE);
                } else {
                    ToastUtils.shortShow("该节目未开始");
                }
            }
        });


    }


    private void initSeekBar() {

        timeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is an offset added to backSpTime, so the label shows an absolute time.
                tvSeekTime.setText(TimeUtils.formatSpTime(backSpTime + progress));

                float offSetMax = Math.abs(seekBar.getMax());

                SystemUtils.dp2px(SxkActivity.this, 24.0F);
                // The track is the surface width less an x86 margin on each side. itemWidth is
                // pixels per progress unit. For example, with width 1920, x86 = 80, max 100: 1760
                // / 100 = 17.6 px. At progress 50 with x150 = 150, cc = 80 - 75 + 880 = 885.
                float width = mMediaSurfaceView.getWidth() - x86 - x86;
                float itemWidth = width / offSetMax;

                float cc = x86 - x150 / 2 + itemWidth * progress;
                mSeekTimeLinearLayout.setX(cc);
                LogUtil.w("------mPlayingCircleLinearLayout00000++++++" + cc);
                // The playing circle is placed only once, on the first positive position, and
                // iaPlayingVideo is then cleared. After that it follows the thumb only while
                // isSeek is false.
                if (iaPlayingVideo && cc > 0) {
                    // x21 / 3 is integer division, so it truncates. For example, 22 / 3 adds 7.
                    float circleX = cc + x21 / 3;
                    LogUtil.w("------mPlayingCircleLinearLayout11111++++++" + circleX);
                    mPlayingCircleLinearLayout.setX(circleX);
                    iaPlayingVideo = false;
                } else if (!isSeek) {
                    float circleX = cc + x21 / 3;
                    mPlayingCircleLinearLayout.setX(circleX);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float toX = tvSeekTime2.getWidth();
                float leftX = seekBar.getLeft();
                float offSetMax = Math.abs(seekBar.getMax());

                // The label is centred on the thumb. For example, with left 100, label width 80,
                // bar width 1000, max 200, progress 50: 100 - 40 + 1000 / 200 * 50 = 310.
                float cc = leftX - toX / 2 + seekBar.getWidth() / offSetMax * progress;
                llSeekTime2.setX(cc);
                LogUtil.w("------mPlayingCircleLinearLayout111++++++" + cc);
                if (cc > 0) {
                    // playingX keeps the last label position that lay inside the screen.
                    playingX = cc;
                    if (isSeekTimePlaying) {
                        if (cc > 0) {
                            LogUtil.w("------mPlayingCircleLinearLayout22++++++" + cc);
                        } else {
                            if (!isFristSeek) {
                                LogUtil.w("------mPlayingCircleLinearLayout23++++++" + cc);
                            }
                            llPlayingCircle2.setX(x21);
                            isFristSeek = false;
                        }
                        // Cleared on the first positive position, so this block runs only once.
                        isSeekTimePlaying = false;
                    }
                } else {
                    LogUtil.w("------mPlayingCircleLinearLayout00++++++" + cc);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }


    /********************** ---------------------------- 随心看start--------------------------**********************/

    /**
     * 试看10分钟，到时后重新请求授权，授权失败则弹出试看结束框
     */
    private void shikan() {
        // isSKing marks a running trial. The timer goes into shikanDisposable so clearing that
        // composite cancels it.
        isSKing = true;
        tvSKRight.setVisibility(View.VISIBLE);
        // The timer waits on the io scheduler and fires on the main thread, because the callback
        // changes views.
        shikanDisposable.add(Observable
                .timer(10, TimeUnit.MINUTES).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // isSKEnd is set when the 10 minutes pass, whatever the re-authorization
                        // returns.
                        isSKEnd = true;
                        isSKing = false;
                        // An empty open id is sent as "0". Start and end times are converted with
                        // resetTimeStyle before the request.
                        loader.programAuthenticationFollow(channelId, AcKeeper.getOpenId(mContext).isEmpty() ? "0" : AcKeeper.getOpenId(mContext), trueState, TimeUtils.resetTimeStyle(shortStartTime),
                                TimeUtils.resetTimeStyle(shortEndTime), new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
                                    @Override
                                    public void onDataLoaded(ProgramAuthenticationBigBean data, String error) {
                                        // Any non-zero code, or missing data, ends the trial. The
                                        // badge is hidden, the end panel is shown, and
                                        // SkKeeper.setOneSk() is called. A zero code only hides
                                        // the badge.
                                        if (data.data == null || data.data.code != 0) {
                                            tvSKRight.setVisibility(View.GONE);
                                            rlSKEnd.setVisibility(View.VISIBLE);
                                            SkKeeper.setOneSk();
                                        } else {
                                            tvSKRight.setVisibility(View.GONE);
                                        }
                                    }
                                });
                    }
                }));
    }


    /********************** ---------------------------- 随心看end--------------------------**********************/
}
