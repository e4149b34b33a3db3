/*
 * Shows a diagnostics screen for a TV device and lets the user upload its log file. onCreate fills
 * the text views from local state: domain mode, open time, app version, MAC, model, player version
 * and the tracker cookie id. It also starts two async lookups: a key-value request for a domain,
 * then a background task that finds the network IP and CDN info and posts them back to the main
 * thread. An upload starts from a click on tvSendLog, or from DPAD_CENTER or ENTER while it has
 * focus; a background task reads the log file and passes it to App.asyncUploadLog. The outcome
 * comes back through the callback registered in onCreate, which schedules message 1234 or 1235 on
 * the shared handler; the handler hides the progress bar and shows the success or failure panel.
 */
package bratero.henan.yfy.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.sls.android.sdk.utils.IPService;
import com.otvcloud.player.OTVPlayer;
import com.otvcloud.tracker.Tracker;

import bratero.henan.yfy.App;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.TrackerLoader;
import bratero.henan.yfy.data.bean.KeyValueBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.util.ActivityStackManager;
import bratero.henan.yfy.util.ApkUtil;
import bratero.henan.yfy.util.ChangeDomainKeeper;
import bratero.henan.yfy.util.ClickUtils;
import bratero.henan.yfy.util.FileUtils;
import bratero.henan.yfy.util.IpUtil;
import bratero.henan.yfy.util.MacKeeper;
import bratero.henan.yfy.util.ThreadUtils;
import bratero.henan.yfy.util.UploadKeeper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DiagnosticInformationActivity extends AppCompatActivity {


    @BindView(R.id.tvEquipmentType)
    TextView tvEquipmentType;
    @BindView(R.id.tvEquipmentIP)
    TextView tvEquipmentIP;
    @BindView(R.id.tvMac)
    TextView tvMac;
    @BindView(R.id.tvCDN)
    TextView tvCDN;
    @BindView(R.id.tvDataState)
    TextView tvDataState;
    @BindView(R.id.tvDataIP)
    TextView tvDataIP;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvClientCode)
    TextView tvClientCode;
    @BindView(R.id.tvSendLog)
    TextView tvSendLog;
    @BindView(R.id.tvChangeDomain)
    TextView tvChangeDomain;
    @BindView(R.id.tvSubmitCode)
    TextView tvSubmitCode;
    @BindView(R.id.tvSureSuccess)
    TextView tvSureSuccess;
    @BindView(R.id.rlSuccess)
    RelativeLayout rlSuccess;
    @BindView(R.id.tvSureFailed)
    TextView tvSureFailed;
    @BindView(R.id.rlFailed)
    RelativeLayout rlFailed;
    @BindView(R.id.llUpdateLogResult)
    RelativeLayout llUpdateLogResult;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvPlayerVersion1)
    TextView tvPlayerVersion1;
    @BindView(R.id.tvPlayerVersion2)
    TextView tvPlayerVersion2;


    /**
     * When true, each upload task asks IPService for the public IP, passing handler, whose 1530101
     * case stores msg.obj into source_ip.
     */
    public boolean isAsyncGetIp = false; //是否需要打开asyncGetIp开关
    /**
     * Passed with every log upload; it stays empty until handler processes message 1530101, and it
     * is written by handler but read inside the upload task.
     */
    public String source_ip = ""; // 获取到的外网IP
    /**
     * Message text from a successful upload callback, shown as the error number when handler
     * processes 1234.
     */
    private String errorCode = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnostic_information);
        // Must run before any @BindView field is touched, because it fills all of them; every
        // setText below depends on it.
        ButterKnife.bind(this);
        ActivityStackManager.getInstance().pushOneActivity(this);


        // Domain mode 1 is labelled as the external network; any other value is labelled as the
        // internal one.
        if (ChangeDomainKeeper.getDomain() == 1) {
            tvChangeDomain.setText("外网");
        } else {
            tvChangeDomain.setText("内网");
        }
        // Initial focus goes to the send button, so Center or Enter can start an upload straight
        // away.
        tvSendLog.requestFocus();

        long currentTime = System.currentTimeMillis();
        // Minute-precision time of when the screen opened; it is not refreshed while the screen
        // stays open.
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
        Date date5 = new Date(currentTime);
        tvTime.setText(formatter1.format(date5));

        tvPlayerVersion1.setText("V" + ApkUtil.getAPPVersionName(App.getInstance()));

        // The MAC is read from the device only when the cached value is empty, so later visits
        // reuse the stored one.
        if (MacKeeper.getMac().equals("")) {
            MacKeeper.setMac(IpUtil.getIptvMacString(this));
        }

        // The domain arrives asynchronously; if the response, its data or its keyValue is null, a
        // fixed fallback host is used and the failure reason goes to the tracker with status 0,
        // otherwise status 1 with no message.
        new DataLoader().getKeyValue("tv_domain", new AsyncDataLoadListener<KeyValueBean>() {
            @Override
            public void onDataLoaded(KeyValueBean data, String failMsg) {
                String domain;
                //判断是否有回调
                if (data == null || data.data == null || data.data.keyValue == null) {
                    domain = "stream-edge.example";
                    TrackerLoader.appInterface("service-error-9", "0", failMsg);
                } else {
                    domain = data.data.keyValue;
                    TrackerLoader.appInterface("service-error-9", "1", "");
                }
                //更新ip地址
                ThreadUtils.executeByFixed(3, new ThreadUtils.SimpleTask<Void>() {
                    @Override
                    public Void doInBackground() throws Throwable {
                        // If getCdn throws IOException or InterruptedException, the exception is
                        // printed, nothing is posted and neither label changes.
                        String GetNetIp = IpUtil.GetNetIp();
                        try {
                            String domain_nslookup = IpUtil.getCdn(domain);

                            new Handler(getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // The bracketed label is the part of baseUrl after the
                                    // protocol prefix and before the first dot, so a host
                                    // node1.site gives (node1); without both a dot and http, only
                                    // the IP is shown.
                                    if (App.getInstance().baseUrl.contains(".") && App.getInstance().baseUrl.contains("http"))
                                        tvEquipmentIP.setText("设备IP：" + GetNetIp + "(" + App.getInstance().baseUrl.replace("http://", "").replace("https://", "").split("\\.")[0] + ")");
                                    else
                                        tvEquipmentIP.setText("设备IP：" + GetNetIp);

                                    if (domain_nslookup.contains("PING") && !domain_nslookup.equals("") && domain_nslookup.contains(")"))
                                        tvCDN.setText("CDN信息：" + domain_nslookup.substring(domain_nslookup.indexOf("PING") + 5, domain_nslookup.indexOf(")")) + ")");


                                }
                            });


                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(Void result) {

                    }
                });
            }
        });

        //jni
        if (OTVPlayer.getVersion() != null && !OTVPlayer.getVersion().isEmpty() && OTVPlayer.getVersion().contains("JNI: ")) {
            // The version text is split around JNI: ; for P1 JNI: J1, tvDataState gets P1 and a
            // trailing space, and tvDataIP gets JNI: J1.
            String[] str = OTVPlayer.getVersion().split("JNI: ");
            tvDataState.setText(str[0]);
            tvDataIP.setText("JNI: " + str[1]);
        }
        tvEquipmentType.setText("设备型号：" + Build.MODEL);
        tvMac.setText("Mac地址：" + MacKeeper.getMac());

        tvClientCode.setText("客户端编号：" + Tracker.getInstance("YOUR_TRACKER_APP_ID",App.getInstance(), null).getCookieID());

        //是否上传成功回调
        App.getInstance().getUploadResult(new App.UploadResult() {
            @Override
            public void getResult(boolean isSuccess, String message) {
                // Both branches use a task whose background step does nothing, so the real work
                // happens in its onSuccess: storing the message and scheduling the handler.
                if (isSuccess) {
                    ThreadUtils.executeByFixed(3, new ThreadUtils.SimpleTask<Void>() {
                        @Override
                        public Void doInBackground() throws Throwable {
                            return null;
                        }

                        @Override
                        public void onSuccess(Void result) {
                            errorCode = message;
                            // Removing any pending 1234 before posting again means several results
                            // within 400 ms give one panel update, 400 ms after the last.
                            handler.removeMessages(1234);
                            handler.sendEmptyMessageDelayed(1234, 400);
                        }
                    });
                } else {
                    ThreadUtils.executeByFixed(3, new ThreadUtils.SimpleTask<Void>() {
                        @Override
                        public Void doInBackground() throws Throwable {
                            return null;
                        }

                        @Override
                        public void onSuccess(Void result) {
                            // Same coalescing for failure; the failure message text is not kept,
                            // so the failure panel shows no code.
                            handler.removeMessages(1235);
                            handler.sendEmptyMessageDelayed(1235, 400);
                        }
                    });
                }
            }
        });

    }

    /**
     * Reached through the debounced click listeners that the view binding attaches to these three
     * views.
     */
    @OnClick({R.id.tvSendLog, R.id.tvSureSuccess, R.id.tvSureFailed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSendLog:
                // An upload starts only when ClickUtils.isFastClick() returns true; otherwise the
                // click does nothing.
                if (ClickUtils.isFastClick()) {
                    // The progress bar stays visible until handler processes 1234 or 1235 from the
                    // upload-result callback.
                    progressBar.setVisibility(View.VISIBLE);

                    ThreadUtils.executeByFixed(3, new ThreadUtils.SimpleTask<Void>() {
                        @Override
                        public Void doInBackground() throws Throwable {
                            //读取日志文件
                            String content = "";
                            // A missing or unreadable log file is swallowed and content stays
                            // empty, so the upload below still runs. Each line is trimmed and
                            // joined with a newline, so leading indentation is lost.
                            try {
                                String logFile = FileUtils.getLogDir(DiagnosticInformationActivity.this) + "logcat-yxds.log";
                                File file = new File(logFile);
                                BufferedReader reader = new BufferedReader(new FileReader(file));
                                StringBuilder sb = new StringBuilder();
                                String line;
                                while ((line = reader.readLine()) != null) {
                                    sb.append(line.trim());
                                    sb.append("\n");
                                }
                                reader.close();
                                content = sb.toString();
                            } catch (IOException ignored) {
                            }


                            //获取外网ip
                            if (isAsyncGetIp) {
                                // A failed IP lookup is only printed; the upload below goes ahead
                                // either way.
                                try {
                                    IPService.getInstance().asyncGetIp("https://api.ipify.org?format=text", handler);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                            //开启上传
                            if (UploadKeeper.getAk() != null && !UploadKeeper.getAk().isEmpty() && UploadKeeper.getSk() != null && !UploadKeeper.getSk().isEmpty()) {
                                // Upload happens only when both keys are non-null and non-empty;
                                // the client is set up again with them on every send, then the
                                // content and source_ip are passed to App.
                                App.getInstance().setupSLSClient(UploadKeeper.getAk(), UploadKeeper.getSk());
                                App.getInstance().asyncUploadLog(source_ip, content, true);
                            }

                            return null;
                        }

                        @Override
                        public void onSuccess(Void result) {

                        }
                    });
                }

                break;
            case R.id.tvSureSuccess:
                // Both confirm buttons hide the result panel and give focus back to tvSendLog, so
                // the remote can send again.
                llUpdateLogResult.setVisibility(View.GONE);

                tvSureSuccess.clearFocus();
                tvSureFailed.clearFocus();
                tvSendLog.requestFocus();
                break;
            case R.id.tvSureFailed:
                llUpdateLogResult.setVisibility(View.GONE);

                tvSureSuccess.clearFocus();
                tvSureFailed.clearFocus();
                tvSendLog.requestFocus();

                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every handled key returns true, so the default handling, including focus search, does
        // not also run; any other key goes to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back first closes an open result panel, and finishes the activity only when no
                // panel is showing.
                if (llUpdateLogResult.getVisibility() == View.VISIBLE) {
                    llUpdateLogResult.setVisibility(View.GONE);
                } else {
                    finish();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Left and right only swap focus between tvSendLog and tvChangeDomain; from any
                // other focused view they are consumed and do nothing.
                if (tvSendLog.hasFocus()) {
                    tvChangeDomain.requestFocus();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (tvChangeDomain.hasFocus()) {
                    tvSendLog.requestFocus();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Center first dismisses a visible result panel; otherwise, with tvSendLog
                // focused, it starts the same read-and-upload task as the tvSendLog click.
                if (llUpdateLogResult.getVisibility() == View.VISIBLE) {
                    llUpdateLogResult.setVisibility(View.GONE);

                } else if (ClickUtils.isFastClick()) {
                    //点击上传日志
                    if (tvSendLog.hasFocus()) {
                        progressBar.setVisibility(View.VISIBLE);

                        ThreadUtils.executeByFixed(3, new ThreadUtils.SimpleTask<Void>() {
                            @Override
                            public Void doInBackground() throws Throwable {

                                //读取日志文件
                                String content = "";
                                try {
                                    // Same log read as the click path, except that the collected
                                    // content is also written to the error log.
                                    String logFile = FileUtils.getLogDir(DiagnosticInformationActivity.this) + "logcat-yxds.log";
                                    File file = new File(logFile);
                                    BufferedReader reader = new BufferedReader(new FileReader(file));
                                    StringBuilder sb = new StringBuilder();
                                    String line;
                                    while ((line = reader.readLine()) != null) {
                                        sb.append(line.trim());
                                        sb.append("\n");
                                    }
                                    reader.close();
                                    content = sb.toString();
                                    Log.e("11111111111", "onViewClicked: " + content);
                                } catch (IOException ignored) {
                                }

                                //获取外网ip
                                if (isAsyncGetIp) {
                                    try {
                                        IPService.getInstance().asyncGetIp("https://api.ipify.org?format=text", handler);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }


                                //开启上传
                                if (UploadKeeper.getAk() != null && !UploadKeeper.getAk().isEmpty() && UploadKeeper.getSk() != null && !UploadKeeper.getSk().isEmpty()) {
                                    App.getInstance().setupSLSClient(UploadKeeper.getAk(), UploadKeeper.getSk());
                                    App.getInstance().asyncUploadLog(source_ip, content, true);
                                }

                                return null;
                            }

                            @Override
                            public void onSuccess(Void result) {

                            }
                        });

                    }


                }
                return true;
            case KeyEvent.KEYCODE_ENTER:
                // Enter repeats the Center branch step for step: dismiss the panel, or upload when
                // tvSendLog has focus.
                if (llUpdateLogResult.getVisibility() == View.VISIBLE) {
                    llUpdateLogResult.setVisibility(View.GONE);

                } else if (ClickUtils.isFastClick()) {
                    //点击上传日志
                    if (tvSendLog.hasFocus()) {
                        progressBar.setVisibility(View.VISIBLE);

                        ThreadUtils.executeByFixed(3, new ThreadUtils.SimpleTask<Void>() {
                            @Override
                            public Void doInBackground() throws Throwable {

                                //读取日志文件
                                String content = "";
                                try {
                                    String logFile = FileUtils.getLogDir(DiagnosticInformationActivity.this) + "logcat-yxds.log";
                                    File file = new File(logFile);
                                    BufferedReader reader = new BufferedReader(new FileReader(file));
                                    StringBuilder sb = new StringBuilder();
                                    String line;
                                    while ((line = reader.readLine()) != null) {
                                        sb.append(line.trim());
                                        sb.append("\n");
                                    }
                                    reader.close();
                                    content = sb.toString();
                                } catch (IOException ignored) {
                                }

                                //获取外网ip
                                if (isAsyncGetIp) {
                                    try {
                                        IPService.getInstance().asyncGetIp("https://api.ipify.org?format=text", handler);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }


                                //开启上传
                                if (UploadKeeper.getAk() != null && !UploadKeeper.getAk().isEmpty() && UploadKeeper.getSk() != null && !UploadKeeper.getSk().isEmpty()) {
                                    App.getInstance().setupSLSClient(UploadKeeper.getAk(), UploadKeeper.getSk());
                                    App.getInstance().asyncUploadLog(source_ip, content, true);
                                }

                                return null;
                            }

                            @Override
                            public void onSuccess(Void result) {

                            }
                        });

                    }


                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Created during field initialisation on the main thread, so all three message kinds are
     * handled there and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1234:// 上传成功
                    progressBar.setVisibility(View.GONE);
                    // rlSuccess and rlFailed sit inside llUpdateLogResult; exactly one is made
                    // visible, and focus moves to its confirm button so the remote can dismiss it.
                    llUpdateLogResult.setVisibility(View.VISIBLE);
                    // 展示成功页面
                    rlSuccess.setVisibility(View.VISIBLE);
                    rlFailed.setVisibility(View.GONE);
                    tvSubmitCode.setText("错误编号为：" + errorCode);
                    tvSendLog.clearFocus();
                    tvSureFailed.clearFocus();
                    tvSureSuccess.requestFocus();
                    break;
                case 1235:
                    progressBar.setVisibility(View.GONE);
                    llUpdateLogResult.setVisibility(View.VISIBLE);
                    // 展示失败页面
                    rlFailed.setVisibility(View.VISIBLE);
                    rlSuccess.setVisibility(View.GONE);
                    tvSendLog.clearFocus();
                    tvSureFailed.requestFocus();
                    tvSureSuccess.clearFocus();

                    break;
                case 1530101:// 获取到外网IP
                    // Stores the looked-up IP for the next upload and returns before
                    // super.handleMessage, unlike the two result cases.
                    source_ip = (String) msg.obj;
                    return;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    protected void onDestroy() {
        // Clears every message kind the handler uses, so no delayed result or IP message reaches
        // the views after the activity is destroyed.
        if (handler != null) {
            handler.removeMessages(1530101);
            handler.removeMessages(1234);
            handler.removeMessages(1235);
        }
        super.onDestroy();
    }
}
