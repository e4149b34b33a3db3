/*
 * Boots the app's process-wide services on startup. It resolves the base URL, stores a device MAC
 * once, installs a crash handler, trims the on-disk log folder and re-checks it every ten minutes,
 * starts analytics, and launches a UDP client whose discovery reply, arriving as a local
 * broadcast, sets hnUrl. The instance is published through getInstance as soon as onCreate begins.
 * Uploading to the log store needs setupSLSClient first so logClient exists, and callers wanting
 * outcomes must register an UploadResult beforehand through getUploadResult.
 */
package bratero.henan.yfy;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.multidex.MultiDex;

import com.aliyun.sls.android.sdk.ClientConfiguration;
import com.aliyun.sls.android.sdk.LOGClient;
import com.aliyun.sls.android.sdk.LogException;
import com.aliyun.sls.android.sdk.SLSLog;
import com.aliyun.sls.android.sdk.core.auth.PlainTextAKSKCredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.model.Log;
import com.aliyun.sls.android.sdk.model.LogGroup;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;
import com.liulishuo.filedownloader.FileDownloader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.udp.UDPClient;
import bratero.henan.yfy.util.BaseUrlKeeper;
import bratero.henan.yfy.util.FileLog;
import bratero.henan.yfy.util.FileSizeUtil;
import bratero.henan.yfy.util.FileUtils;
import bratero.henan.yfy.util.IpUtil;
import bratero.henan.yfy.util.LogUtil;
import bratero.henan.yfy.util.LogUtils;
import bratero.henan.yfy.util.MacKeeper;
import bratero.henan.yfy.util.MyCrashHandler;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class App extends Application {
    public String sn = "";
    public String modelName = "";
    public String deviceToken = "";
    public String accessToken = "";
    public String userAgent = "";
    public String logDomain = "";
    public String ip = "";
    /**
     * Endpoint, project and log store together address every upload; endpoint is read only once,
     * when setupSLSClient builds logClient.
     */
    public String endpoint = "http://cn-hangzhou.log.aliyuncs.com";
    public String project = "gr-android";
    public String logStore = "yxds";
    /**
     * Default value only; onCreate overwrites it from BaseUrlKeeper before any other code here
     * reads it.
     */
    public String baseUrl = "https://stream-host.example/";
    public long timeCheck = 0;

    public LOGClient logClient;
    /**
     * Assigned at the start of onCreate, so getInstance returns null before that point.
     */
    private static App INSTANCE;
    /**
     * Holds the ten-minute log-size subscription created in timeCheckFileSize.
     */
    private CompositeDisposable stayDisposable = new CompositeDisposable();
    public boolean isTCLDecoding;
    public boolean isTCL;

    /**
     * Receives the upload outcome plus a string built from two random two-digit numbers around the
     * upload's epoch seconds.
     */
    public interface UploadResult{
        void getResult(boolean isSuccess, String time);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so classes in secondary dex files can load before
        // onCreate uses them.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        // An empty stored URL also passes the contains check, so it falls back to the built-in
        // gateway; any non-empty stored value is used as it is.
        baseUrl = BaseUrlKeeper.getUrl().equals("") && !BaseUrlKeeper.getUrl().contains("http") ? "http://gateway-one.example/" : BaseUrlKeeper.getUrl();
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        /* 必须初始化 */
        FileDownloader.setupOnApplicationOnCreate(this);
        //未保存MAC时获取IPTV网卡的MAC
        if(MacKeeper.getMac().equals("")){
            // Runs only while no MAC is stored, so the IPTV interface MAC read on first launch is
            // reused on later launches.
            MacKeeper.setMac(IpUtil.getIptvMacString(this));
        }
        isTCL = false;
        isTCLDecoding = false;
        initCrashException();
        // Size check first, because it may delete the log folder before the periodic check is
        // scheduled and writing starts.
        checkLogFileSize();
        timeCheckFileSize();
        FileLog.writeLogFile(INSTANCE);

        // isTCL was set false just above, so this branch runs on each onCreate.
        if (!getInstance().isTCL) {
            UMConfigure.init(this, 1, null);
            UMConfigure.setLogEnabled(false);
            // (int)(Math.random()*10) gives 0 to 9, and only 2 to 9 pass, so roughly 80% of
            // launches let the analytics SDK catch uncaught exceptions.
            MobclickAgent.setCatchUncaughtExceptions((int) (Math.random() * 10) > 1);
        }
        bindReceiver();
        exec = Executors.newCachedThreadPool();
        udpClient = new UDPClient(this);
        // The cached pool runs the UDP client on its own thread, keeping socket work off the main
        // thread.
        exec.execute(udpClient);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Loops without sleeping until the socket reports ready, since the discovery
                // request cannot be sent earlier.
                while (!udpClient.socketIsReady()) {

                }
                udpClient.setUdpLife(true);
                udpClient.send("APP 12345 GET /Discover");
                LogUtil.e("send APP 12345 GET /Discover");
            }
        }).start();
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.e("intent=" + intent.toString());
            if (intent.hasExtra("udpRcvMsg")) {
                String[] ss = intent.getStringExtra("udpRcvMsg").toString().split(" ");
                LogUtil.e("all=" + ss.toString());
                if (ss.length > 0) {
                    hnUrl = "http://" + ss[ss.length - 1];
                    LogUtil.e("hnUrl=" + hnUrl);
                }
            }
        }
    };


    private void bindReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("udpRcvMsg");
        // A local broadcast registration only sees intents sent inside this process with the
        // action "udpRcvMsg".
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
    }

    public void getAuthData(AsyncDataLoadListener<String> onAsyncDataLoadListener) {
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Clears the UDP life flag and unregisters the receiver registered in bindReceiver.
        udpClient.setUdpLife(false);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    /**
     * Both asyncUploadLog overloads call this listener on completion, so it must be set before an
     * upload that reports results.
     */
    private UploadResult getUploadResult;

    public void getUploadResult(UploadResult getUploadResult) {

       this.getUploadResult = getUploadResult;
    }

    /**
     * 初始化错误日志捕获
     */
    private void initCrashException() {
        Thread.setDefaultUncaughtExceptionHandler(new MyCrashHandler(this));
    }

    /**
     * Bound to the looper of the thread that builds App, so posts from the worker thread in
     * checkLogFileSize are handled there; each message restarts file logging.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FileLog.startDestroyLog();
            FileLog.writeLogFile(INSTANCE);
        }
    };

    /**
     * https的全局访问规则
     */
    public static void handleSSLHandshake() {
        // Builds a TLS context from the platform's default trust managers (a null KeyStore selects
        // the system store) and makes it the default for HttpsURLConnection; any exception leaves
        // the previous factory in place.
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, tmf.getTrustManagers(), new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception ignored) {
        }
    }

    /**
     * 获取单例Application
     */
    public static App getInstance() {
        return INSTANCE;
    }

    /**
     * 检查日志文件的大小即log日志文件的大小超过一定值，比如说5M，那就直接重写创建LOG文件，以前的log日志就不要了
     */
    private void checkLogFileSize() {
        // Any failure, such as an unreadable folder, is only printed, and the log folder is left
        // as it is.
        try {
            /**获取到相应的log日志LOG文件的全路径**/
            String dirPath = FileUtils.getLogDir(INSTANCE);
            LogUtils.info("----dirPath:" + dirPath);

            /**获取log日志文件的大小，单位为M**/
            double fileSize = FileSizeUtil.getFileOrFilesSize(dirPath, 3);
            LogUtils.info("----fileSize:" + fileSize);

            /**如果这个已经大于5M了，那就进行下面的操作**/
            if (fileSize > 5) {
                LogUtils.info(" > 10M;I will delete log file dir");
                /**删除log文件夹下面的文件夹**/
                File direFile = new File(dirPath);
                // Log writing is stopped before the folder contents are deleted and an empty
                // logcat-yxds.log is recreated.
                FileLog.stopDestoryLog();
                /**删除这个文件夹下面的所有的log文件**/
                FileUtils.deleteDirFile(direFile);
                LogUtils.info(" already delete log file and then begin write file again");

                File newLogFile = new File(dirPath, "logcat-yxds.log");
                LogUtils.info("----file.exists:" + newLogFile.exists());
                newLogFile.createNewFile();
                // Restarts logging after 5000 ms through handler1 rather than immediately.
                handler1.sendEmptyMessageDelayed(1, 5000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 定时检查log日志文件的大小，10分钟检查一次
     */
    private void timeCheckFileSize() {
        /**订阅后，每隔600秒执行一次任务**/
        stayDisposable.add(Observable
                .interval(600L, TimeUnit.SECONDS)
                /**指定trigger在Schedulers.io()上执行**/
                .subscribeOn(Schedulers.io())
                /**指定Subscriber的回调发生在主线程**/
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // accept is delivered on the main thread, so each tick starts a new thread
                        // to keep file sizing and deletion off it.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                checkLogFileSize();
                            }
                        }).start();
                    }
                }));
    }


    /**
     * -----------------------------UpLoadLog---------
     */
    private ExecutorService exec;
    private UDPClient udpClient;
    public String hnUrl = "";

    /**
     * Must run before any upload, because logClient stays null until this method assigns it.
     */
    public void setupSLSClient(String aKey, String sKey) {
        PlainTextAKSKCredentialProvider provider = new PlainTextAKSKCredentialProvider(aKey, sKey);

        /*
         * 配置类
         * connectionTimeout:设置建立连接的超时时间。
         * socketTimeout: 等待服务端响应超时的时间
         * maxConcurrentRequest: 最大的并发请求书
         * maxErrorRetry: 失败后最大的重试次数
         * cachable:设置是否开启缓存
         * connectType:设置当前访问网络
         * */
        ClientConfiguration conf = new ClientConfiguration();
        // Connect and read timeouts of 15 s each, at most 5 parallel requests and 2 retries, with
        // caching off.
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求书5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        conf.setCachable(false);     //设置是否开启缓存
        conf.setConnectType(ClientConfiguration.NetworkPolicy.WWAN_OR_WIFI); // 设置当前的网络环境

        //SDK开启日志记录
        SLSLog.enableLog();
        // The current endpoint is fixed into this client; changing the field later does not affect
        // it.
        logClient = new LOGClient(this, endpoint, provider, conf);
    }

    /**
     * Sends one log entry, holding epoch seconds and title, in a group labelled with the stored
     * MAC and desc; the listener is called only when needResult is true.
     */
    public void asyncUploadLog(@Nullable String desc,String title, final boolean needResult) {
            final long time = System.currentTimeMillis()/1000;
            LogGroup logGroup = new LogGroup(MacKeeper.getMac(), desc);
            Log logM = new Log();
            // (int)(10*(r*9+1)) with r in [0,1) ranges from 10 to 99, e.g. r=0.3 gives 37.
            final int le = (int) (10 * (Math.random() * 9 + 1));
            final int sl = (int) (10 * (Math.random() * 9 + 1));
            logM.PutContent("current time ",time+"");
            logM.PutContent("content", title);
            logGroup.PutLog(logM);

            try {
                PostLogRequest request = new PostLogRequest(project, logStore, logGroup);
                logClient.asyncPostLog(request, new CompletedCallback<PostLogRequest, PostLogResult>() {
                    @Override
                    public void onSuccess(PostLogRequest request, PostLogResult result) {
                        android.util.Log.e("LogUploade", "onSuccess: " + result);
                        if (needResult){
                            // The reported string joins le, time and sl, e.g. 37, 1234567890 and
                            // 52 give "37123456789052".
                            getUploadResult.getResult(true,""+le+time+sl);
                        }
                    }

                    @Override
                    public void onFailure(PostLogRequest request, LogException exception) {
                        android.util.Log.e("LogUploade", "onFailure: " + exception);
                        if (needResult){
                            getUploadResult.getResult(false,""+le+time+sl);
                        }
                    }
                });
            } catch (LogException e) {
                e.printStackTrace();
            }

    }

    /**
     * Same upload, but the group label comma-joins model, MAC, update_duration, userId, account
     * and account_online_duration, e.g. "M1,aa:bb,30,7,acc,120".
     */
    public void asyncUploadLog(@Nullable String desc, String title, String update_duration,String userId,String account,String account_online_duration) {
            final long time = System.currentTimeMillis()/1000;
            LogGroup logGroup = new LogGroup(Build.MODEL + "," + MacKeeper.getMac() + "," + update_duration + "," + userId + "," + account + "," + account_online_duration, desc);
            Log logM = new Log();
            final int le = (int) (10 * (Math.random() * 9 + 1));
            final int sl = (int) (10 * (Math.random() * 9 + 1));
            logM.PutContent("current time ",(time+""));
            logM.PutContent("content", title);
            logGroup.PutLog(logM);

            try {
                PostLogRequest request = new PostLogRequest(project, logStore, logGroup);
                logClient.asyncPostLog(request, new CompletedCallback<PostLogRequest, PostLogResult>() {
                    @Override
                    public void onSuccess(PostLogRequest request, PostLogResult result) {
                        android.util.Log.e("LogUploade", "onSuccess: " + result);
                        // This overload calls the listener on both success and failure without any
                        // needResult check, so a listener must be registered.
                        getUploadResult.getResult(true,""+le+time+sl);
                    }

                    @Override
                    public void onFailure(PostLogRequest request, LogException exception) {
                        android.util.Log.e("LogUploade", "onFailure: " + exception);
                        getUploadResult.getResult(false,""+le+time+sl);
                    }
                });
            } catch (LogException e) {
                e.printStackTrace();
            }

    }
}
