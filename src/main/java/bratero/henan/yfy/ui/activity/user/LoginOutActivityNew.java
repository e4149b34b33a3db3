/*
 * Shows a TV app's exit-confirmation screen. For a logged-out user it first fetches an exit-reason
 * survey and, if one with options arrives, swaps the plain confirm panel (llOne) for the survey
 * panel (llTwo); otherwise llOne stays. For every user it loads an advertisement set that either
 * paints one background image or fills a three-column grid whose items can start an APK download
 * and install. Confirming exit, directly or after the chosen reason is saved, reports page time,
 * releases the player, stops ScreenService, finishes all activities and kills the process. Each
 * key press reschedules a message that starts ScreenService one second later.
 */
package bratero.henan.yfy.ui.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.open.leanback.widget.VerticalGridView;
import com.umeng.analytics.MobclickAgent;

import bratero.henan.yfy.App;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.TrackerLoader;
import bratero.henan.yfy.data.bean.ADBean;
import bratero.henan.yfy.data.bean.LoginOutQustionBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.data.model.BaseGRRequest;
import bratero.henan.yfy.service.ScreenService;
import bratero.henan.yfy.ui.adapter.LoginOutADAdapter;
import bratero.henan.yfy.ui.adapter.UnLoginReasonOptionAdapter;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.ActivityStackManager;
import bratero.henan.yfy.util.ApkUtil;
import bratero.henan.yfy.util.DownLoadManager;
import bratero.henan.yfy.util.GlideUtils;
import bratero.henan.yfy.util.IpUtil;
import bratero.henan.yfy.util.LogUtil;
import bratero.henan.yfy.util.MacKeeper;
import bratero.henan.yfy.util.MediaPlayerFactory3;
import bratero.henan.yfy.util.SystemUtils;
import bratero.henan.yfy.util.ToastUtils;
import bratero.henan.yfy.util.UiUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：退出提示页
 */
public class LoginOutActivityNew extends Activity {

    /**
     * What code sent through screenHandler; dispatchKeyEvent schedules it and onDestroy removes
     * it.
     */
    private static final int MSG_SCREENSAVER = 10086;

    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnQuite)
    Button btnQuite;
    @BindView(R.id.btnUnLoginCancel)
    Button btnUnLoginCancel;
    @BindView(R.id.btnUnLoginQuite)
    Button btnUnLoginQuite;
    @BindView(R.id.gvAd)
    VerticalGridView gvAd;
    @BindView(R.id.bigImg)
    ImageView bigImg;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;
    @BindView(R.id.tv_seek_progress)
    TextView tvSeekProgress;
    @BindView(R.id.rlDownload)
    RelativeLayout rlDownload;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.vgOption)
    VerticalGridView vgOption;
    @BindView(R.id.llOne)
    LinearLayout llOne;
    @BindView(R.id.llTwo)
    LinearLayout llTwo;

    /**
     * Created in onCreate before any request, so initData and the click handlers can rely on it
     * being non-null.
     */
    private DataLoader loader;
    private LoginOutADAdapter loginOutGridADAdapter;

    private UnLoginReasonOptionAdapter unLoginReasonOptionAdapter;

    private Context mContext;

    /**
     * Starts empty and is replaced by the server's option list, so size() > 0 tells the exit
     * button whether a survey is on screen.
     */
    private List<LoginOutQustionBean.Option> optionList = new ArrayList<>();

    private boolean showQuestion = false;

    /**
     * Set once FileDownloader reports the task pending and cleared on completion or error;
     * showDownApk uses it to refuse a second concurrent download.
     */
    private BaseDownloadTask baseDownloadTask;

    /**
     * Start time of the page visit; reset to 0 after it is reported so onPause and the exit paths
     * send the record at most once.
     */
    private long pageRecordStartTime = 0;

    //API 26 及以上透明或浮动窗口设置方向会崩溃，此时跳过
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Leaves the orientation unchanged on API 26 and above when the window is translucent or
        // floating, and passes the request through otherwise.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !UiUtils.isTranslucentOrFloating(this)) {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must run before super.onCreate so the orientation is adjusted before the platform
        // applies it for a translucent window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && UiUtils.isTranslucentOrFloating(this)) {
            Log.e("aaaaaaaa", "api 26 全屏横竖屏切换 crash");
            UiUtils.fixOrientation(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_out_new);
        ButterKnife.bind(this);
        mContext = this;
        // Registered here and removed in onDestroy; the exit path uses this stack to finish
        // everything on API levels below 16.
        ActivityStackManager.getInstance().pushOneActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        pageRecordStartTime = System.currentTimeMillis();
        loader = new DataLoader();
        // Only a logged-out user is asked why they leave; a logged-in user sees the plain confirm
        // panel straight away.
        if (!AcKeeper.isLogin(mContext)) {
            //未登录时请求退出原因问卷
            loader.getQuestionInfo(new AsyncDataLoadListener<LoginOutQustionBean>() {
                @Override
                public void onDataLoaded(LoginOutQustionBean obj, String message) {
                    // The survey is used only when its type is 0 and it has at least one option;
                    // any other reply, including null, falls back to llOne with focus on the quit
                    // button.
                    if (obj != null && obj.data != null && obj.data.type == 0 && obj.data.option != null && obj.data.option.size() > 0) {
                        llOne.setVisibility(View.GONE);
                        llTwo.setVisibility(View.VISIBLE);
                        btnUnLoginCancel.requestFocus();
                        tvTitle.setText(obj.data.title);
                        unLoginReasonOptionAdapter = new UnLoginReasonOptionAdapter(R.layout.item_unlogin_reason_option);
                        vgOption.setAdapter(unLoginReasonOptionAdapter);
                        // The adapter and optionList share the same list, so the check flags set
                        // in select are what the adapter draws and what the exit button later
                        // reads.
                        optionList = obj.data.option;
                        unLoginReasonOptionAdapter.setNewData(obj.data.option);
                        vgOption.setVisibility(View.VISIBLE);
                        unLoginReasonOptionAdapter.setCallback(new UnLoginReasonOptionAdapter.Callback() {
                            @Override
                            public void select(int position) {
                                // Clears every flag and then sets the chosen one, so at most one
                                // reason is checked, as in a radio group.
                                for (int i = 0; i < optionList.size(); i++) {
                                    optionList.get(i).check = false;
                                }
                                optionList.get(position).check = true;
                                unLoginReasonOptionAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        llOne.setVisibility(View.VISIBLE);
                        llTwo.setVisibility(View.GONE);
                        btnQuite.requestFocus();
                    }
                }
            });
        } else {
            llOne.setVisibility(View.VISIBLE);
            llTwo.setVisibility(View.GONE);
            btnQuite.requestFocus();
        }
        // The grid is prepared even when no ads arrive; initData decides later whether it or
        // bigImg is shown.
        loginOutGridADAdapter = new LoginOutADAdapter(R.layout.item_login_out_ad);
        gvAd.setNumColumns(3);
        gvAd.setAdapter(loginOutGridADAdapter);
        // Fills in the stored MAC only when none has been saved yet.
        if (MacKeeper.getMac().equals("")) {
            MacKeeper.setMac(IpUtil.getIptvMacString(this));
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //定位计算 设置圆点的最大移动范围 去除圆点宽度一半，再加上圆点到图片边缘的距离 就是使两端都不超过 图片两端
                float ivContentWitdh = rlProgress.getWidth();
                // Centres the label above the thumb. Start at the bar's left edge, subtract half
                // the label width, add the 15dp inset, then move across the bar's width minus both
                // insets in proportion to progress. With left 100px, label 60px, inset 30px, width
                // 600px, max 100 and progress 50: 100 - 30 + 30 + 540/100 * 50 = 370px.
                float maxLeft = seekBar.getLeft() - ivContentWitdh / 2 + SystemUtils.dp2px(LoginOutActivityNew.this, 15.0F) +
                        (seekBar.getWidth() - (2 * SystemUtils.dp2px(LoginOutActivityNew.this, 15.0F))) / (float) Math.abs(seekBar.getMax()) * progress;
                rlProgress.setX(maxLeft);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Runs after the views and adapters exist, because the ad callback writes into gvAd,
        // bigImg and the seek bar.
        initData();
    }

    private void initData() {
        // Only the first entry of data is used, and its first ad's ad_type chooses the layout: 2
        // for a single background image, 3 for the grid; other values change nothing.
        loader.getAdvertisementsTv("-1", "3", new AsyncDataLoadListener<ADBean>() {
            @Override
            public void onDataLoaded(ADBean obj, String message) {
                if (obj != null && obj.statusCode != null) {
                    if (obj.data != null && obj.data.size() > 0) {
                        if (obj.data.get(0).adList != null && obj.data.get(0).adList.size() > 0) {
                            if (obj.data.get(0).adList.get(0).ad_type == 2) {
                                gvAd.setVisibility(View.GONE);
                                String img = "";
                                String imgLogOut = "";
                                // Walks the whole list and keeps the last image whose display is
                                // "1" for logged-in users and the last with "0" for logged-out
                                // users.
                                for (int i = 0; i < obj.data.get(0).adList.size(); i++) {
                                    if ("1".equals(obj.data.get(0).adList.get(i).display)) {
                                        img = obj.data.get(0).adList.get(i).image;
                                    } else if ("0".equals(obj.data.get(0).adList.get(i).display)) {
                                        imgLogOut = obj.data.get(0).adList.get(i).image;
                                    }
                                }
                                // Login state is read again here rather than reused from onCreate,
                                // and the image is only loaded while the activity is still alive.
                                if (AcKeeper.isLogin(mContext)) {
                                     //登陆后的背景
                                    if (img != null && !img.isEmpty()) {
                                        bigImg.setVisibility(View.VISIBLE);
                                        if (!isDestroy(LoginOutActivityNew.this))
                                            GlideUtils.loadImageNoBg(img, LoginOutActivityNew.this, bigImg);
                                    }
                                } else {
                                     //未登陆后的背景
                                    if (imgLogOut != null && !imgLogOut.isEmpty()) {
                                        bigImg.setVisibility(View.VISIBLE);
                                        if (!isDestroy(LoginOutActivityNew.this))
                                            GlideUtils.loadImageNoBg(imgLogOut, LoginOutActivityNew.this, bigImg);
                                    }
                                }
                            } else if (obj.data.get(0).adList.get(0).ad_type == 3) {
                                bigImg.setVisibility(View.GONE);
                                gvAd.setVisibility(View.VISIBLE);
                                // Grid items report clicks through this callback; only URLs
                                // containing ".apk" start a download.
                                loginOutGridADAdapter.setNewData(obj.data.get(0).adList);
                                loginOutGridADAdapter.setCallback(new LoginOutADAdapter.Callback() {
                                    @Override
                                    public void showDownApk(String url) {
                                        if (url != null && url.contains(".apk")) {
                                            // Refuses a second download while the stored task is
                                            // still in use, so the progress overlay serves only
                                            // one task.
                                            if (baseDownloadTask != null && baseDownloadTask.isUsing()) {
                                                ToastUtils.shortShow("正在下载中");
                                                return;
                                            }
                                            // Resets the bar to a 0–100 scale before the overlay
                                            // appears; the progress callback then switches the max
                                            // to the real byte count.
                                            seekBar.setMax(100);
                                            seekBar.setProgress(0);
                                            rlDownload.setVisibility(View.VISIBLE);
                                            downloadApk(true, url);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Both cancel buttons close only this screen; the two quit buttons end the whole app.
     */
    @OnClick({R.id.btnCancel, R.id.btnQuite, R.id.btnUnLoginQuite, R.id.btnUnLoginCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
            case R.id.btnUnLoginCancel:
                finish();
                break;
            case R.id.btnUnLoginQuite:
                // With no survey options this case falls through into btnQuite, so a failed or
                // empty survey still lets the user leave.
                if (optionList.size() > 0) {
                    int optionId = -1;
                    int questionId = -1;
                    // Takes the first checked option; select keeps at most one checked, so that is
                    // the user's choice.
                    for (int i = 0; i < optionList.size(); i++) {
                        if (optionList.get(i).check) {
                            optionId = optionList.get(i).id;
                            questionId = optionList.get(i).questionId;
                            break;
                        }
                    }
                    // -1 means nothing was checked, and the user must pick a reason before
                    // leaving.
                    if (optionId == -1) {
                        ToastUtils.shortShow("您还未选择退出理由");
                        return;
                    }
                    // The app shuts down only inside this callback, after the request reports
                    // back, so the answer is sent before the process is killed.
                    loader.saveUserQuestion(questionId + "", optionId + "", new AsyncDataLoadListener<BaseGRRequest>() {
                        @Override
                        public void onDataLoaded(BaseGRRequest obj, String message) {
                            LogUtil.CHLOG_END(mContext);
                            // Sends the page duration now because killing the process below means
                            // onPause may never report it.
                            if (pageRecordStartTime != 0) {
                                TrackerLoader.appPageRecord("page8-1", pageRecordStartTime, System.currentTimeMillis());
                                pageRecordStartTime = 0;
                            }
                            MediaPlayerFactory3.release();
                            stopService(new Intent(mContext, ScreenService.class));
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                finishAffinity();
                            } else {
                                ActivityStackManager.getInstance().finishAllActivity();
                            }
                            // Finishing the activities alone would leave the process alive; it is
                            // killed and the VM exited right after.
                            android.os.Process.killProcess(android.os.Process.myPid());    //获取PID
                            System.exit(0);
                        }
                    });
                    break;
                }
                // 没有退出原因选项时直接退出
            case R.id.btnQuite:
                // Same shutdown sequence as the survey callback, run at once because there is no
                // answer to save.
                LogUtil.CHLOG_END(mContext);
                if (pageRecordStartTime != 0) {
                    TrackerLoader.appPageRecord("page8-1", pageRecordStartTime, System.currentTimeMillis());
                    pageRecordStartTime = 0;
                }
                MediaPlayerFactory3.release();
                stopService(new Intent(mContext, ScreenService.class));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    finishAffinity();
                } else {
                    ActivityStackManager.getInstance().finishAllActivity();
                }
                android.os.Process.killProcess(android.os.Process.myPid());    //获取PID
                System.exit(0);
                break;
        }
    }

    /**
     * The analytics session is skipped when the app's isTCL flag is set, matching onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //友盟
        if (!App.getInstance().isTCL) {
            MobclickAgent.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!App.getInstance().isTCL) {
            MobclickAgent.onPause(this);
        }
        // Leaving the page also ends the timed visit; the 0 reset stops a later exit from
        // reporting it again.
        if (pageRecordStartTime != 0) {
            TrackerLoader.appPageRecord("page8-1", pageRecordStartTime, System.currentTimeMillis());
            pageRecordStartTime = 0;
        }
    }

    /**
     * Handles remote-control keys before the views see them: it restarts the one-second
     * ScreenService timer on every key down, blocks Back during a download, and routes focus
     * through the survey by hand.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Removing before resending keeps only one pending message, so ScreenService starts
            // one second after the latest key press.
            screenHandler.removeMessages(MSG_SCREENSAVER);
            screenHandler.sendEmptyMessageDelayed(MSG_SCREENSAVER, 1000);
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Back is swallowed while the download overlay is visible, so the screen
                    // cannot be left mid-download.
                    if (rlDownload.getVisibility() == View.VISIBLE) {
                        return true;
                    }
                    break;
                // Up moves from the quit button to the option list, and from cancel to quit;
                // returning true stops the default focus search.
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (btnUnLoginQuite.hasFocus()) {
                        btnUnLoginQuite.clearFocus();
                        vgOption.requestFocus();
                        return true;
                    } else if (btnUnLoginCancel.hasFocus()) {
                        btnUnLoginCancel.clearFocus();
                        btnUnLoginQuite.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (btnUnLoginQuite.hasFocus()) {
                        btnUnLoginQuite.clearFocus();
                        btnUnLoginCancel.requestFocus();
                        return true;
                    } else if (vgOption.hasFocus()) {
                        // Down leaves the option list only from its last row, checked through the
                        // adapter's focus position; on other rows the grid's own navigation moves
                        // down.
                        if (unLoginReasonOptionAdapter != null && unLoginReasonOptionAdapter.getFocusePos() == optionList.size() - 1) {
                            vgOption.clearFocus();
                            btnUnLoginQuite.requestFocus();
                            return true;
                        }
                    }
                    break;
                default:
                    break;
            }
        }


        return super.dispatchKeyEvent(event);
    }

    /**
     * Treats a null, finishing or destroyed activity as gone; isDestroyed is checked only from API
     * 17, where it exists.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending ScreenService start so it cannot fire after the screen is gone.
        if (screenHandler != null) {
            screenHandler.removeMessages(MSG_SCREENSAVER);
            screenHandler.removeCallbacksAndMessages(null);
        }
        // Matches the push in onCreate so the stack only holds live activities.
        ActivityStackManager.getInstance().popOneActivity(this);
    }

    /**
     * Runs on the main thread; on a MSG_SCREENSAVER message it starts ScreenService with type 0
     * and time 0, as a foreground service from API 26 on.
     */
    Handler screenHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SCREENSAVER) {
                Intent intent = new Intent(LoginOutActivityNew.this, ScreenService.class);
                intent.putExtra("type", 0);
                intent.putExtra("time", 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            }
        }
    };

    /**
     * Downloads the APK to the path chosen by DownLoadManager for tt, updates the overlay as bytes
     * arrive, and installs the file on success. A first failure with tt true retries once with tt
     * false; a second failure shows a toast.
     */
    private void downloadApk(Boolean tt, final String url) {
        final DownLoadManager downLoadManager = new DownLoadManager(this);
        final String path = downLoadManager.getApkPath(url, tt);
        FileDownloader.getImpl().create(url).setPath(path)
                .setListener(new FileDownloadListener() {
                    // Holds the last total reported by progress so completed can fill the bar; it
                    // stays 0 if no progress callback came.
                    int totalBytes = 0;

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Stored as soon as the task is queued, so a click during the pending
                        // phase is already refused.
                        baseDownloadTask = task;
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // The bar's max becomes the file size in bytes, so progress maps straight
                        // onto it.
                        seekBar.setMax(totalBytes);
                        seekBar.setProgress(soFarBytes);
                        // Percentage by float division then truncation: 2,500,000 of 10,000,000
                        // bytes gives 25%.
                        tvSeekProgress.setText((int) (((float) soFarBytes / totalBytes) * 100) + "%");
                        this.totalBytes = totalBytes;
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Shows a full bar and 100% before the overlay is hidden 800 ms later.
                        seekBar.setProgress(totalBytes);
                        tvSeekProgress.setText("100%");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rlDownload.setVisibility(View.GONE);
                                tvSeekProgress.setText("0%");
                                baseDownloadTask = null;
                                // Resets the overlay and task reference first, so a later ad click
                                // can start a new download.
                                FileDownloader.getImpl().clearAllTaskData();
                                File file = new File(path);
                                try {
                                    // Makes the download folder readable and traversable (755) and
                                    // the file readable (644) so the installer can open it; a
                                    // failure is only logged and the install is still tried.
                                    String[] cc = {"chmod", "755", file.getParent()};
                                    Runtime.getRuntime().exec(cc);
                                    String[] cc1 = {"chmod", "644", file.getAbsolutePath()};
                                    Runtime.getRuntime().exec(cc1);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                ApkUtil.installAPK(LoginOutActivityNew.this, file);
                            }
                        }, 800);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // Clears the task and hides the overlay before any retry; the retry is
                        // started with downloadApk directly, so the overlay stays hidden during
                        // it.
                        baseDownloadTask = null;
                        rlDownload.setVisibility(View.GONE);
                        if (tt) {
                            downloadApk(false, url);
                        } else {
                            ToastUtils.shortShow("下载失败");
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }

}
