package bratero.henan.yfy.ui.activity.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import com.aliyun.sls.android.sdk.utils.IPService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.open.leanback.widget.HorizontalGridView;
import com.otvcloud.player.OTVPlayer;
import com.otvcloud.tracker.OTVMediaPlayer3;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import bratero.henan.yfy.App;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.TrackerLoader;
import bratero.henan.yfy.data.bean.ADBean;
import bratero.henan.yfy.data.bean.SearchColumnsBean;
import bratero.henan.yfy.data.bean.SearchProgramesBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.data.model.BaseGRRequest;
import bratero.henan.yfy.ui.adapter.SxkFourAdapter;
import bratero.henan.yfy.ui.adapter.SxkOneAdapter;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.IpUtil;
import bratero.henan.yfy.util.MacKeeper;
import bratero.henan.yfy.util.SystemUtils;
import bratero.henan.yfy.util.ThreadUtils;
import bratero.henan.yfy.util.TimeUtils;
import bratero.henan.yfy.util.ToastUtils;
import bratero.henan.yfy.util.UploadKeeper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The activity plays a program while showing a category row, a program row, a login QR overlay and
 * a purchase panel.
 */
public class SxkActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {

    private CompositeDisposable buyProductExpireDisposable;
    @BindView(R.id.channel_name)
    TextView channelName;
    @BindView(R.id.code_image)
    ImageView codeImage;
    @BindView(R.id.etExchange)
    EditText etExchange;
    @BindView(R.id.llBuyProductCodeExpireFullScreen)
    LinearLayout llBuyProductCodeExpireFullScreen;
    @BindView(R.id.llCodeExpire)
    LinearLayout llCodeExpire;
    @BindView(R.id.llSxkNoProgram)
    LinearLayout llSxkNoProgram;
    private DataLoader loader;
    private CompositeDisposable loginExpireDisposable;
    private Context mContext;
    private OTVMediaPlayer3 mMediaPlayer;
    @BindView(R.id.seek_view)
    RelativeLayout mSeekView;
    @BindView(R.id.recyclerSxkFour)
    HorizontalGridView recyclerSxkFour;
    @BindView(R.id.recyclerSxkOne)
    HorizontalGridView recyclerSxkOne;
    @BindView(R.id.sxkLogin)
    RelativeLayout rlActivityWechatLogin;
    @BindView(R.id.rlIncludeBuyProduct1)
    RelativeLayout rlIncludeBuyProduct;
    @BindView(R.id.rlSxk)
    RelativeLayout rlSxk;
    @BindView(R.id.rlSxkGuide)
    RelativeLayout rlSxkGuide;
    private SxkFourAdapter sxkFourAdapter;
    private SxkOneAdapter sxkOneAdapter;
    private TimeCount timeCount;
    @BindView(R.id.tvCurrentTime)
    TextView tvCurrentTime;
    @BindView(R.id.tvExchange)
    TextView tvExchange;
    private boolean isSeekDrag = false;
    private String videoName = "";
    private Handler mHandler = new Handler(this);
    private int mEventId = 0;
    private String onErrorChannelId = "";
    private String onErrorUrl = "";
    private boolean isPlaying = false;
    private boolean isPlayFirst = true;
    public boolean isAsyncGetIp = false;
    public String source_ip = "";
    private List<SearchColumnsBean.Data> sxkClassify = new ArrayList<>();
    private List<SearchProgramesBean.Data> sxkProgrames = new ArrayList<>();
    private int oneFocusePos = 0;
    private int fourFocusePos = 0;
    private int playIndex = 0;
    private int shortPlayIndex = 0;
    private CompositeDisposable programDisposable = new CompositeDisposable();
    private CompositeDisposable shikanDisposable = new CompositeDisposable();
    private boolean isRefreshProgrameList = false;
    private CompositeDisposable orderDisposable = new CompositeDisposable();

    @Override
    public void onCompletion(OTVPlayer otvPlayer) {
        if (mMediaPlayer != null) {
            mMediaPlayer.endEvent(mEventId);
        }
        // Three seconds after a program ends, asc() moves to the next one on the main thread.
        Observable.timer(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        asc();
                    }
                });
    }

    @Override
    public boolean onError(OTVPlayer otvPlayer, int what, int extra, String what_msg) {

        isPlaying = true;
        // The toast is skipped for -38, and also when what and extra are both 9999. A single 9999
        // still shows it.
        if (what != -38) { // -38 不提示错误
            if (what != 9999 || extra != 9999) {
                ToastUtils.shortShow("播放错误");
            }
        }
        // The tracker call skips only the case where both what and extra are 9999. A -38 is still
        // reported.
        if (what != 9999 || extra != 9999) {
            TrackerLoader.appInterface("player-error-0", "0", what_msg);
        }
        // The IP lookup and log upload are handed to ThreadUtils so this callback returns at once.
        // onSuccess is empty, so nothing comes back to the UI.
        ThreadUtils.executeByFixed(3, new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                //获取IP
                if (isAsyncGetIp) {
                    try {
                        IPService.getInstance().asyncGetIp("https://api.ipify.org?format=text", mHandler);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //日志上传
                if (UploadKeeper.getAk() != null && !UploadKeeper.getAk().isEmpty() && UploadKeeper.getSk() != null && !UploadKeeper.getSk().isEmpty()) {
                    App.getInstance().setupSLSClient(UploadKeeper.getAk(), UploadKeeper.getSk());
                    // source_ip is used as it stands now. This task does not wait for the lookup
                    // started above.
                    App.getInstance().asyncUploadLog(source_ip, "player-error-0 openid = " + AcKeeper.getOpenId(App.getInstance()) + ",mac = " + MacKeeper.getMac() + ",ip = " + IpUtil.GetNetIp() + ",channelid=" + onErrorChannelId + ",url=" + onErrorUrl + ",msg = " + what_msg, false);
                }
                return null;
            }

            @Override
            public void onSuccess(Void result) {
            }
        });
        return true;
    }

    @Override
    public boolean onInfo(OTVPlayer otvPlayer, int what, int extra) {
        switch (what) {
            case 701: {
                channelName.setText(videoName == null ? "" : videoName);
                // The flag is cleared at the first 701 and never set back here.
                if (isPlayFirst) {
                    isPlayFirst = false;
                }
                break;
            }
            case 3:
                break;
            case 702: {
                if (otvPlayer != null) {
                    Log.e("OTVPlayeronInfo", "onInfo: " + otvPlayer.isPlaying());
                }
                break;
            }
        }
        return false;
    }

    /**
     * 停止循环
     */
    private void disposeComposite(CompositeDisposable disp) {
        // After dispose() the composite stays disposed, and anything added to it later is disposed
        // at once. A caller that reuses a slot must assign a new CompositeDisposable first, as
        // callMenu and showLoginFull do.
        if (disp != null) {
            disp.dispose();
            disp.clear();
        }
    }

    /**
     * 显示UI
     */
    private void callMenu() {
        mSeekView.setVisibility(View.GONE);

        sxkOneAdapter.setData(sxkClassify);
        sxkOneAdapter.notifyDataSetChanged();
        // The category row reopens at the position it had before the menu was hidden.
        recyclerSxkOne.scrollToPosition(oneFocusePos);
        tvCurrentTime.setText("当前时间：" + TimeUtils.getNowSpTime2());
        // With programs, focus goes to the program row. With none, the no-program panel shows and
        // focus falls back to the category row.
        if (sxkProgrames.size() > 0) {
            sxkFourAdapter.setData(sxkProgrames);
            sxkFourAdapter.notifyDataSetChanged();
            recyclerSxkFour.requestFocus();
            Log.e("111", "callMenu:" + "fourFocusePos= " + fourFocusePos);
            recyclerSxkFour.scrollToPosition(fourFocusePos);
            llSxkNoProgram.setVisibility(View.GONE);
            recyclerSxkFour.setVisibility(View.VISIBLE);
        } else {
            llSxkNoProgram.setVisibility(View.VISIBLE);
            recyclerSxkFour.setVisibility(View.GONE);
            recyclerSxkOne.requestFocus();
        }
        rlSxk.setVisibility(View.VISIBLE);

        // The old auto-hide timer is removed before a new one is added. Each call restarts the
        // 12-second countdown, and at most one timer runs at a time.
        if (programDisposable != null) {
            programDisposable.clear();
            programDisposable = new CompositeDisposable();
        }
        programDisposable.add(getProgramDisposable());
    }

    private Disposable getProgramDisposable() {
        // The first tick comes after 12 seconds and hides the menu and the guide. That tick
        // disposes the composite holding this subscription, so the 5-second repeat never fires.
        return Observable.interval(12, 5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        disposeComposite(programDisposable);
                        rlSxk.setVisibility(View.GONE);
                        rlSxkGuide.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timers are disposed so their main-thread callbacks do not touch views after destroy.
        disposeComposite(shikanDisposable);
        disposeComposite(programDisposable);
        disposeComposite(orderDisposable);
        disposeComposite(buyProductExpireDisposable);
        disposeComposite(loginExpireDisposable);
        if (mHandler != null) {
            mHandler.removeMessages(3000);
            mHandler.removeMessages(3006);
            mHandler.removeMessages(1001);
            mHandler.removeMessages(1002);
            mHandler.removeMessages(1003);
            // removeCallbacksAndMessages(null) also drops every message removed by the calls
            // above, along with any pending callbacks.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 下一个节目
     */
    public void asc() {
        if (sxkProgrames.size() > 0) {
            // With no network nothing happens: there is no toast and no index change.
            if (SystemUtils.isNetworkConnected()) {
                // Stepping starts from playIndex, not from the last shortPlayIndex. After a list
                // refresh it jumps to 0 instead of stepping. For example, playIndex 4 gives 5, but
                // gives 0 once isRefreshProgrameList is set.
                shortPlayIndex = playIndex;
                if (isRefreshProgrameList) {
                    shortPlayIndex = 0;
                } else {
                    shortPlayIndex++;
                }
                Log.e("1111", "asc: " + shortPlayIndex + "," + sxkProgrames.size());
                if (shortPlayIndex < sxkProgrames.size()) {
                    // A program stamped "advance" is not played. The index is moved back to where
                    // it started, or kept at 0 after a refresh, so focus stays put.
                    if ("advance".equals(sxkProgrames.get(shortPlayIndex).stamp)) {
                        ToastUtils.shortShow("该节目未开始");
                        if (isRefreshProgrameList) {
                            shortPlayIndex = 0;
                        } else {
                            shortPlayIndex--;
                        }
                    } else {
                        // Only the item about to be played keeps isFocuseCheck set.
                        for (int i = 0; i < sxkProgrames.size(); i++) {
                            sxkProgrames.get(i).isFocuseCheck = false;
                        }
                        sxkProgrames.get(shortPlayIndex).isFocuseCheck = true;
                        setVideoUrl(sxkProgrames.get(shortPlayIndex).channel_id, sxkProgrames.get(shortPlayIndex).name, sxkProgrames.get(shortPlayIndex).program_name, sxkProgrames.get(shortPlayIndex).stamp, sxkProgrames.get(shortPlayIndex).start_date_time, sxkProgrames.get(shortPlayIndex).end_date_time);
                    }
                } else {
                    // Past the end the index is moved back to the last item and nothing plays.
                    // With 6 items and playIndex 5, it goes to 6 and then back to 5.
                    shortPlayIndex--;
                    ToastUtils.shortShow("已是当前最后一个节目");
                }
                // This is set even when nothing was played, so the menu reopens on the item the
                // index ended at.
                fourFocusePos = shortPlayIndex;
                Log.e("111", "asc: " + "fourFocusePos = " + fourFocusePos);
            }
        } else {
            ToastUtils.shortShow("当前无节目");
        }
    }

    /**
     * 上一个节目
     */
    public void desc() {
        if (sxkProgrames.size() > 0) {
            if (SystemUtils.isNetworkConnected()) {
                // This mirrors asc(). It starts from playIndex, or from 0 after a refresh.
                shortPlayIndex = playIndex;
                if (isRefreshProgrameList) {
                    shortPlayIndex = 0;
                } else {
                    shortPlayIndex--;
                }
                Log.e("1111", "desc: " + shortPlayIndex + "," + sxkProgrames.size());
                if (shortPlayIndex >= 0) {
                    if ("advance".equals(sxkProgrames.get(shortPlayIndex).stamp)) {
                        ToastUtils.shortShow("该节目未开始");
                        if (isRefreshProgrameList) {
                            shortPlayIndex = 0;
                        } else {
                            shortPlayIndex++;
                        }
                    } else {
                        for (int i = 0; i < sxkProgrames.size(); i++) {
                            sxkProgrames.get(i).isFocuseCheck = false;
                        }
                        sxkProgrames.get(shortPlayIndex).isFocuseCheck = true;
                        setVideoUrl(sxkProgrames.get(shortPlayIndex).channel_id, sxkProgrames.get(shortPlayIndex).name, sxkProgrames.get(shortPlayIndex).program_name, sxkProgrames.get(shortPlayIndex).stamp, sxkProgrames.get(shortPlayIndex).start_date_time, sxkProgrames.get(shortPlayIndex).end_date_time);
                    }
                } else {
                    // Before the first item the index is moved back to 0 and nothing plays.
                    shortPlayIndex++;
                    ToastUtils.shortShow("已是当前第一个节目");
                }
                fourFocusePos = shortPlayIndex;
                Log.e("111", "asc: " + "fourFocusePos = " + fourFocusePos);
            }
        } else {
            ToastUtils.shortShow("当前无节目");
        }

    }

    /**
     * 获取节目列表
     */
    private void getProgrameList(String channelId) {
        // sxkClassify must be non-empty and oneFocusePos in range, because get() is called without
        // a check here and in the callback.
        Log.e("1111111", "getProgrameList: " + sxkClassify.get(oneFocusePos).name);
        loader.searchPrograms(channelId, new AsyncDataLoadListener<SearchProgramesBean>() {
            @Override
            public void onDataLoaded(SearchProgramesBean data, String response) {
                Log.e("1111", "onDataLoaded: " + sxkClassify.get(oneFocusePos).name + ",," + data.serachValue);
                // A reply is applied only if its serachValue matches the name of the category
                // focused now, so a late reply for a category the user has already left cannot
                // overwrite the list.
                if (sxkClassify.get(oneFocusePos).name.equals(data.serachValue)) {
                    if (data != null && data.data != null && data.data.Schedule != null && data.data.Schedule.size() > 0) {
                        // An empty or missing schedule clears the list and shows the no-program
                        // panel. The focus position goes back to 0 in every branch.
                        sxkProgrames.clear();
                        sxkProgrames.addAll(data.data.Schedule);
                        if (sxkProgrames != null && sxkProgrames.size() > 0) {
                            sxkFourAdapter.setData(sxkProgrames);
                            sxkFourAdapter.notifyDataSetChanged();
                            llSxkNoProgram.setVisibility(View.GONE);
                            recyclerSxkFour.setVisibility(View.VISIBLE);
                            fourFocusePos = 0;
                            recyclerSxkFour.scrollToPosition(fourFocusePos);
                        } else {
                            sxkProgrames.clear();
                            llSxkNoProgram.setVisibility(View.VISIBLE);
                            recyclerSxkFour.setVisibility(View.GONE);
                            fourFocusePos = 0;
                        }
                    } else {
                        sxkProgrames.clear();
                        llSxkNoProgram.setVisibility(View.VISIBLE);
                        recyclerSxkFour.setVisibility(View.GONE);
                        fourFocusePos = 0;
                    }
                    // This is set only for a reply that matched the focused category. It makes the
                    // next asc() or desc() start from index 0.
                    isRefreshProgrameList = true;
                }
            }
        });
    }

    /**
     * 全屏登录
     */
    private void showLoginFull() {
        rlSxk.setVisibility(View.GONE);
        loader.getAdvertisementsTv("-1", "12", new AsyncDataLoadListener<ADBean>() {
            @Override
            public void onDataLoaded(ADBean adBean, String response) {
                if (adBean != null && adBean.statusCode != null && adBean.data != null && adBean.data.size() > 0 && adBean.data.get(0).adList != null && adBean.data.get(0).adList.size() > 0 && adBean.data.get(0).adList.get(0).image != null) {
                    // The image is only loaded while isDestroy reports the activity as alive.
                    if (!isDestroy(SxkActivity.this)) {
                        Glide.with(mContext).load(adBean.data.get(0).adList.get(0).image).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                                rlActivityWechatLogin.setBackgroundDrawable(drawable);
                            }
                        });
                    }
                }
            }
        });
        rlActivityWechatLogin.setVisibility(View.VISIBLE);
        rlIncludeBuyProduct.setVisibility(View.GONE);
        // The purchase panel is hidden, so its countdown, order polling and expiry timer are all
        // stopped here.
        if (timeCount != null) {
            timeCount.cancel();
        }
        disposeComposite(orderDisposable);
        disposeComposite(buyProductExpireDisposable);
        etExchange.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
        etExchange.setVisibility(View.VISIBLE);
        etExchange.getText().clear();
        tvExchange.setVisibility(View.GONE);
        // An earlier 60-second timer is cancelled before a new code is requested, so it cannot
        // mark the new code as expired.
        disposeComposite(loginExpireDisposable);
        loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
            @Override
            public void onDataLoaded(BaseGRRequest<String> request, String response) {
                llCodeExpire.setVisibility(View.GONE);
                if (request != null && request.data != null && !request.data.isEmpty()) {
                    // The QR code is built from request.data at the x400 by y400 dimension size.
                    final Bitmap bitmap = EncodingUtils.create2DCode(request.data, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                    codeImage.setImageBitmap(bitmap);
                    // Removing first keeps a single pending 3000 message, which is then sent 3000
                    // ms later.
                    if (mHandler != null) {
                        mHandler.removeMessages(3000);
                    }
                    mHandler.sendEmptyMessageDelayed(3000, 3000);//发送轮询
                    disposeComposite(loginExpireDisposable);
                    // A new composite is required because the previous one was disposed and would
                    // discard anything added to it.
                    loginExpireDisposable = new CompositeDisposable();
                    loginExpireDisposable.add(getLoginExpireDisposable());
                }
            }
        });
    }

    private Disposable getLoginExpireDisposable() {
        // This fires once after 60 seconds. It shows the expired-code overlay, stops the pending
        // 3000 message and disposes itself, so it does not repeat.
        return Observable.interval(60, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        llCodeExpire.setVisibility(View.VISIBLE);
                        mHandler.removeMessages(3000);
                        disposeComposite(loginExpireDisposable);
                    }
                });
    }

    private Disposable getBuyProductExpireDisposable() {
        // This fires once after 180 seconds. The expiry overlay is shown only if the purchase
        // panel is still visible. Order polling stops either way, and the timer disposes itself.
        return Observable.interval(3 * 60, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                            llBuyProductCodeExpireFullScreen.setVisibility(View.VISIBLE);
                        }
                        disposeComposite(orderDisposable);
                        disposeComposite(buyProductExpireDisposable);
                    }
                });
    }
}
