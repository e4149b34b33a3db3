/*
 * Shows an update prompt built from the intent's version number and description. The update button
 * downloads the APK from downloadUrl with FileDownloader while showing progress, then loosens the
 * file permissions and passes the file to ApkUtil.installAPK. A failed download is retried once
 * with retry false, which is passed to DownLoadManager.getApkPath to pick the path.
 * baseDownloadTask blocks a second download while one is in use. When forceUpgrade is non-zero,
 * the cancel button is hidden and Back is swallowed.
 */
package bratero.henan.yfy.ui.activity.download;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import bratero.henan.yfy.R;
import bratero.henan.yfy.data.model.MessageEvent;
import bratero.henan.yfy.util.ApkUtil;
import bratero.henan.yfy.util.DownLoadManager;
import bratero.henan.yfy.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;

/**
 * 版本更新：显示新版本说明，下载并安装新版本；forceUpgrade不为0时不能跳过。关闭时通知首页(13)继续弹广告
 */
public class ForceUpdateActivityNew extends AppCompatActivity {
    private TextView tvUpdate;
    private TextView tvProgress;
    private ProgressBar progressBar;
    /**
     * 0, also the value when the extra is missing, makes the update optional; any other value
     * forces it.
     */
    private int forceUpgrade;
    private String downloadUrl;
    /**
     * Set when the task reaches pending and cleared on completion or error; the click handler
     * reads it to refuse a second start.
     */
    private BaseDownloadTask baseDownloadTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_update_new);
        downloadUrl = getIntent().getStringExtra("downloadUrl");
        forceUpgrade = getIntent().getIntExtra("forceUpgrade", 0);
        String number = getIntent().getStringExtra("number");
        String description = getIntent().getStringExtra("description");
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        TextView tvDescription = (TextView) findViewById(R.id.tvDescription);
        TextView tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvUpdate = (TextView) findViewById(R.id.tvUpdate);
        tvProgress = (TextView) findViewById(R.id.tvProgress);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // A number of "2.1" gives the title text followed by " v2.1"; a null number leaves the
        // title text alone.
        tvTitle.setText(getString(R.string.home_update_title) + (number == null ? "" : " v" + number));
        tvDescription.setText(description == null ? "" : description);
        tvCancel.setVisibility(forceUpgrade == 0 ? View.VISIBLE : View.GONE);
        tvUpdate.requestFocus();
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the task is in use, a tap only shows a toast, so two downloads never write
                // to the same path.
                if (baseDownloadTask != null && baseDownloadTask.isUsing()) {
                    ToastUtils.shortShow("正在下载中");
                    return;
                }
                // With no URL the failure toast is shown and the progress views stay hidden.
                if (downloadUrl == null || downloadUrl.isEmpty()) {
                    ToastUtils.shortShow(getString(R.string.home_update_failed));
                    return;
                }
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
                tvProgress.setVisibility(View.VISIBLE);
                downloadApk(true, downloadUrl);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 强制升级时屏蔽返回键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && forceUpgrade != 0) {
            // Returning true consumes both the down and up events, so the activity never reacts to
            // Back during a forced update.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted from onDestroy, so event 13 fires however the screen ends: cancel, install or
        // system teardown.
        EventBus.getDefault().post(new MessageEvent(13));
    }

    private void downloadApk(final Boolean retry, final String url) {
        // The first attempt passes true and the retry passes false; the path comes from
        // DownLoadManager for that flag.
        final String apkPath = new DownLoadManager(this).getApkPath(url, retry);
        FileDownloader.getImpl().create(url).setPath(apkPath).setListener(new FileDownloadListener() {
            // Keeps the last reported total, because completed receives no byte counts and needs
            // it to fill the bar.
            int totalBytes = 0;

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                baseDownloadTask = task;
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                progressBar.setMax(totalBytes);
                progressBar.setProgress(soFarBytes);
                // Float division avoids integer division yielding 0: 512 of 2048 bytes gives 0.25
                // × 100 = 25, shown as "25%".
                tvProgress.setText((int) ((float) soFarBytes / totalBytes * 100) + "%");
                this.totalBytes = totalBytes;
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                progressBar.setProgress(totalBytes);
                tvProgress.setText("100%");
                // The handler is bound to the current thread's looper. The 800 ms delay leaves the
                // full bar visible before the installer opens.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        baseDownloadTask = null;
                        // Clears FileDownloader's stored task data once the file is complete.
                        FileDownloader.getImpl().clearAllTaskData();
                        File file = new File(apkPath);
                        try {
                            // Makes the directory traversable and the file readable for other
                            // users, such as the installer's process. A failed chmod is only
                            // logged, and installation is attempted anyway.
                            Runtime.getRuntime().exec(new String[]{"chmod", "755", file.getParent()});
                            Runtime.getRuntime().exec(new String[]{"chmod", "644", file.getAbsolutePath()});
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        ApkUtil.installAPK(ForceUpdateActivityNew.this, file);
                    }
                }, 800);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                baseDownloadTask = null;
                // At most two attempts are made: the first error calls downloadApk with false, and
                // a second error hides the progress views and shows the failure toast.
                if (retry) {
                    downloadApk(false, url);
                } else {
                    progressBar.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    ToastUtils.shortShow(getString(R.string.home_update_failed));
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }
        }).start();
    }
}
