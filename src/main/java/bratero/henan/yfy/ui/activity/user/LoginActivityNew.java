/*
 * Login screen with a grid that switches between a QR-code panel and a phone-number panel. The QR
 * flow asks macLogin for a payload, draws it as a QR code and then polls querylogin every 3 s
 * through message 3000. It stops when the reply says "0" (logged in), or when the 60 s expiry
 * timer shows the expired panel; a reply of "2" requests a new code. After an expiry, the OK key
 * redraws the code. On login, VIP info is fetched, the user is stored through AcKeeper and event
 * 173 is posted. Then the app either re-authenticates and restarts home when the channel changed,
 * or closes this screen and posts event 20.
 */
package bratero.henan.yfy.ui.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.open.leanback.widget.HorizontalGridView;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import bratero.henan.yfy.App;
import bratero.henan.yfy.MainActivity;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.bean.AppAuthBean;
import bratero.henan.yfy.data.bean.LoginConfigBean;
import bratero.henan.yfy.data.bean.UserBean;
import bratero.henan.yfy.data.bean.VipInfoBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.data.model.BaseGRRequest;
import bratero.henan.yfy.data.model.MessageEvent;
import bratero.henan.yfy.ui.adapter.LoginWayAdapter;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.ActivityStackManager;
import bratero.henan.yfy.util.ApkUtil;
import bratero.henan.yfy.util.ChannelIdKeeper;
import bratero.henan.yfy.util.IpUtil;
import bratero.henan.yfy.util.MacKeeper;
import bratero.henan.yfy.util.MainLogoKeeper;
import bratero.henan.yfy.util.MainLogoNewKeeper;
import bratero.henan.yfy.util.MainRecommendKeeper;
import bratero.henan.yfy.util.SharedPreferencesUtils;
import bratero.henan.yfy.util.ToastUtils;
import bratero.henan.yfy.util.TokenKeeper;
import bratero.henan.yfy.util.ViewUtils;
import bratero.henan.yfy.view.WheelView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录：扫码登录和手机登录两种方式
 */

public class LoginActivityNew extends AppCompatActivity implements Handler.Callback {

    ImageView          mCodeImage;
    ImageView          ivLoginSuccess;
    LinearLayout       mCodeExpire;
    RelativeLayout     rlActivityWechatLogin;
    HorizontalGridView gvLoginWay;
    RelativeLayout     rlLoginWay;
    WheelView          opvOne;
    WheelView          opvTwo;
    WheelView          opvThree;
    RelativeLayout     rlPrefecture;
    EditText           etMoblie;
    LinearLayout       llMobileTop;
    TextView           tvNum0;
    TextView           tvNum1;
    TextView           tvNum4;
    TextView           tvNum7;
    RelativeLayout     rlNumOne;
    TextView           tvNum2;
    TextView           tvNum5;
    TextView           tvNum8;
    RelativeLayout     rlNumTwo;
    TextView           tvNum3;
    TextView           tvNum6;
    TextView           tvNum9;
    RelativeLayout     rlNumThree;
    TextView           tvClear;
    TextView           tvDelete;
    RelativeLayout     rlNumFour;
    RelativeLayout     llMobileMiddle;
    RelativeLayout     rlMoblie;
    RelativeLayout     rlMobileLogin;
    RelativeLayout     rlLogin;
    TextView           tvSendCode;
    TextView           tvHasSendCode;
    TextView           tvCode1;
    TextView           tvCode2;
    TextView           tvCode3;
    TextView           tvCode4;
    TextView           tvCode5;
    TextView           tvSendCodeAgain;
    RelativeLayout     rlHasSendCode;

    private DataLoader      loader;
    /**
     * Uses this activity as its callback; message 3000 drives the polling loop, and every pending
     * message is removed in onDestroy.
     */
    private Handler         mHandler  = new Handler(this);
    /**
     * The 60 s expiry timer for the current QR code; it is replaced for each new code and disposed
     * on login or destroy.
     */
    private Disposable      loginExpireDisposable;
    private LoginWayAdapter loginWayAdapter;
    /**
     * Index 0 is the QR way and index 1 the phone way; the checked flag marks the chosen one.
     */
    private List<LoginConfigBean> listLoginConfig = new ArrayList<>();

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets Handler go on to its own handleMessage, which does nothing for this
        // plain Handler.
        if (msg.what == 3000) {
            getOpenId();
        }
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        // Must run after setContentView and before any view field is read, because everything
        // below uses those fields.
        ButterKnife.bind(this);
        ActivityStackManager.getInstance().pushOneActivity(this);

        // The MAC is fetched from IpUtil only when none is stored yet. getMac must not return
        // null, since equals is called on it.
        if (MacKeeper.getMac().equals("")) {
            MacKeeper.setMac(IpUtil.getIptvMacString(LoginActivityNew.this));
        }
        loader = new DataLoader();

        // 登录方式：0 扫码，1 手机
        for (String name : new String[]{getString(R.string.login_way_qr), getString(R.string.login_way_mobile)}) {
            LoginConfigBean config = new LoginConfigBean();
            config.name = name;
            listLoginConfig.add(config);
        }
        // The QR way starts selected, matching initQrCode being started at the end of onCreate.
        listLoginConfig.get(0).checked = true;
        loginWayAdapter = new LoginWayAdapter(R.layout.item_pay_way);
        gvLoginWay.setAdapter(loginWayAdapter);
        loginWayAdapter.setLoginWayAdapterCallback(new LoginWayAdapter.LoginWayCallback() {
            @Override
            public void refresh(int pos) {
                for (int i = 0; i < listLoginConfig.size(); i++) {
                    // Exactly one entry ends up checked: pos 1 gives [false, true].
                    listLoginConfig.get(i).checked = i == pos;
                }
                // item changes (not a data-set change) let the grid keep focus on the chosen way
                if (!gvLoginWay.isComputingLayout()) {
                    loginWayAdapter.notifyItemRangeChanged(0, listLoginConfig.size());
                }
                // pos 0 shows the QR panel; any other position shows the phone panel.
                rlActivityWechatLogin.setVisibility(pos == 0 ? View.VISIBLE : View.GONE);
                rlMobileLogin.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
            }
        });
        loginWayAdapter.setNewData(listLoginConfig);
        gvLoginWay.requestFocus();

        initQrCode();
    }

    // 扫码登录，同 WeChatLoginActivity
    private void initQrCode() {
        loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
            @Override
            public void onDataLoaded(BaseGRRequest<String> result, String message) {
                // The expired panel is hidden on every reply, even a failed one; in that case no
                // new code, poll or timer is started.
                mCodeExpire.setVisibility(View.GONE);
                if (result != null && result.data != null && !result.data.isEmpty()) {
                    Bitmap qrCodeBitmap = EncodingUtils.create2DCode(result.data,
                            getResources().getDimensionPixelOffset(R.dimen.x400),
                            getResources().getDimensionPixelOffset(R.dimen.y400));
                    mCodeImage.setImageBitmap(qrCodeBitmap);
                    // Pending polls are removed first so that re-requesting a code never runs two
                    // polling chains; the first poll comes 3 s later.
                    mHandler.removeMessages(3000);
                    mHandler.sendEmptyMessageDelayed(3000, 3000);
                    // Disposing the old timer ensures that only the newest code's 60 s decide when
                    // it expires.
                    disposeExpire();
                    loginExpireDisposable = Observable.timer(60, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    mCodeExpire.setVisibility(View.VISIBLE);
                                    mHandler.removeMessages(3000);
                                }
                            });
                }
            }
        });
    }

    private void getOpenId() {
        loader.querylogin(MacKeeper.getMac(), new AsyncDataLoadListener<UserBean>() {
            @Override
            public void onDataLoaded(final UserBean result, String message) {
                // An incomplete reply tries again in 3 s. Nothing is rescheduled after destroy,
                // since onDestroy already cleared the handler and a new message would restart
                // polling.
                if (result == null || result.data == null || result.data.islogin == null) {
                    if (!isDestroyed()) {
                        mHandler.sendEmptyMessageDelayed(3000, 3000);
                    }
                } else if (result.data.islogin.equals("0")) {
                    // "0" means logged in: polling and the expiry timer stop before the VIP
                    // request is made.
                    mHandler.removeMessages(3000);
                    disposeExpire();
                    SharedPreferencesUtils.setParam(LoginActivityNew.this, "is_login", "0");
                    loader.getVipInfo(result.data.user.open_id, new AsyncDataLoadListener<VipInfoBean>() {
                        @Override
                        public void onDataLoaded(VipInfoBean vipResult, String message) {
                            // If any needed VIP field is missing, only a toast is shown. Polling
                            // and the timer were already stopped, so nothing further happens.
                            if (vipResult == null || vipResult.data == null || vipResult.data.isVip == null || vipResult.data.isFree == null) {
                                ToastUtils.shortShow("登录超时，请重新登录");
                                return;
                            }
                            UserBean.User user = result.data.user;
                            AcKeeper.setUserInfo(App.getInstance(), user.id, user.nick_name, user.avatar,
                                    user.tele_phone, user.open_id, vipResult.data.isVip, vipResult.data.isFree);
                            EventBus.getDefault().post(new MessageEvent(173));
                            // A null channelId counts as "0". When changeChannelId returns true,
                            // reAuth runs after 1 s; otherwise the screen closes after 1 s and
                            // event 20 is posted.
                            if (ChannelIdKeeper.changeChannelId(user.channelId == null ? "0" : user.channelId)) {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        reAuth();
                                    }
                                }, 1000);
                            } else {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                        EventBus.getDefault().post(new MessageEvent(20));
                                    }
                                }, 1000);
                            }
                        }
                    });
                    // The success image is shown at once, before the VIP reply arrives.
                    ivLoginSuccess.setVisibility(View.VISIBLE);
                } else if (result.data.islogin.equals("2")) {
                    ToastUtils.shortShow("二维码已更新，请重新扫码！");
                    // initQrCode draws the new code and restarts both the polling and the 60 s
                    // timer.
                    initQrCode();
                } else if (!isDestroyed()) {
                    // Any other islogin value keeps polling every 3 s while the activity is alive.
                    mHandler.sendEmptyMessageDelayed(3000, 3000);
                }
            }
        });
    }

    // 渠道变化后重新鉴权并重启首页
    private void reAuth() {
        // The current time in milliseconds is sent as a string. A reply with a token stores the
        // new channel and tokens and clears the cached home logo and recommendation data before
        // restarting home; any other reply relaunches the app.
        loader.appAuth(false, MacKeeper.getMac(), System.currentTimeMillis() + "", new AsyncDataLoadListener<AppAuthBean>() {
            @Override
            public void onDataLoaded(AppAuthBean result, String message) {
                if (result != null && result.data != null && result.data.token != null) {
                    ChannelIdKeeper.setShortChannelId(result.data.channelId);
                    TokenKeeper.setToken(result.data.token, result.data.refreshToken);
                    MainLogoKeeper.clear();
                    MainLogoNewKeeper.clear();
                    MainRecommendKeeper.clear();
                    Intent intent = new Intent(LoginActivityNew.this, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK finishes every activity in the task, this one
                    // included, so home starts with a fresh stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    ApkUtil.relaunchApp();
                }
            }
        });
    }

    // 数字键盘
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tvClear:
                etMoblie.setText("");
                break;
            case R.id.tvDelete:
                String num = etMoblie.getText().toString();
                // Removes the last digit, so "1385" becomes "138"; on empty text nothing changes.
                if (num.length() > 0) {
                    etMoblie.setText(num.substring(0, num.length() - 1));
                }
                break;
            case R.id.tvSendCode:
            case R.id.tvSendCodeAgain:
                // IService has no SMS endpoint: no code is sent, so the phone way cannot log in.
                ToastUtils.shortShow("暂不支持短信验证码登录，请扫码登录");
                break;
            default:
                // the layout's maxLength keeps the number at 11 digits
                etMoblie.append(((TextView) v).getText());
                break;
        }
    }

    public void OnFocusChange(View v) {
        // Scales the view up or down to match whether it now has focus.
        ViewUtils.scaleView(v, v.hasFocus());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 二维码过期后按确定键刷新
        if (event.getAction() == KeyEvent.ACTION_UP
                && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                && rlActivityWechatLogin.getVisibility() == View.VISIBLE && mCodeExpire.getVisibility() == View.VISIBLE) {
            // Checking ACTION_UP refreshes once per press, and only while both the QR panel and
            // the expired panel are visible. The key is still passed on to super.
            initQrCode();
        }
        return super.dispatchKeyEvent(event);
    }

    private void disposeExpire() {
        if (loginExpireDisposable != null) {
            loginExpireDisposable.dispose();
            loginExpireDisposable = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes pending polls and the delayed finish or reAuth runnables, so none of them run
        // after destroy.
        mHandler.removeCallbacksAndMessages(null);
        disposeExpire();
        super.onDestroy();
    }
}
