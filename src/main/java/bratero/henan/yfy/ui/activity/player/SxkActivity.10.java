package bratero.henan.yfy.ui.activity.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.open.leanback.widget.HorizontalGridView;
import com.otvcloud.player.OTVPlayer;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import bratero.henan.yfy.App;
import bratero.henan.yfy.MainActivity;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.bean.ADBean;
import bratero.henan.yfy.data.bean.AllProductBeanNew;
import bratero.henan.yfy.data.bean.AppAuthBean;
import bratero.henan.yfy.data.bean.ChargeCreateHandleBean;
import bratero.henan.yfy.data.bean.ProductBean;
import bratero.henan.yfy.data.bean.SearchProgramesBean;
import bratero.henan.yfy.data.bean.UserBean;
import bratero.henan.yfy.data.bean.VipInfoBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.data.model.BaseGRRequest;
import bratero.henan.yfy.data.model.MessageEvent;
import bratero.henan.yfy.ui.adapter.PayWayAdapter;
import bratero.henan.yfy.ui.adapter.ProductAdapter;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.ApkUtil;
import bratero.henan.yfy.util.ChannelIdKeeper;
import bratero.henan.yfy.util.MacKeeper;
import bratero.henan.yfy.util.MainLogoKeeper;
import bratero.henan.yfy.util.MainLogoNewKeeper;
import bratero.henan.yfy.util.MainRecommendKeeper;
import bratero.henan.yfy.util.SharedPreferencesUtils;
import bratero.henan.yfy.util.SxkSettingKeeper;
import bratero.henan.yfy.util.ToastUtils;
import bratero.henan.yfy.util.TokenKeeper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SxkActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {
    private Context mContext;

    @BindView(R.id.rlSxk)
    RelativeLayout rlSxk;
    @BindView(R.id.sxkLogin)
    RelativeLayout rlActivityWechatLogin;
    @BindView(R.id.code_image)
    ImageView codeImage;
    @BindView(R.id.rlSxkGuide)
    RelativeLayout rlSxkGuide;
    private PayWayAdapter payWayFullScreenAdapter;
    @BindView(R.id.rlIncludeBuyProduct1)
    RelativeLayout rlIncludeBuyProduct;
    @BindView(R.id.gvPayWay)
    HorizontalGridView gvPayWay;
    @BindView(R.id.ivLoginSuccess)
    ImageView ivLoginSuccess;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvExchange)
    TextView tvExchange;
    @BindView(R.id.etExchange)
    EditText etExchange;

    private String channelId = "";

    private DataLoader loader;
    private CompositeDisposable loginExpireDisposable;


    private List<SearchProgramesBean.Data> sxkProgrames = new ArrayList<SearchProgramesBean.Data>();

    private int fourFocusePos = 0;
    private int shortPlayIndex = 0;
    private String shortVideoName = "";
    private int productsize = 0;
    private ProductAdapter productAdapter;

    /**
     * Switches from the player view to the full-screen purchase panel. payConfigs must be
     * non-empty, since its first entry decides the initial product filter and channel.
     */
    private void setProductFullScreen(List<AllProductBeanNew.PayConfigBean> payConfigs, final List<ProductBean> products, String addTime) {
        rlSxk.setVisibility(View.GONE);

        loader.getAdvertisementsTv("-1", "18", new AsyncDataLoadListener<ADBean>() {
            @Override
            public void onDataLoaded(ADBean bean, String message) {
                // Only the first image of the first ad group is used; any missing level in the
                // response leaves the panel background unchanged.
                if (bean != null && bean.statusCode != null && bean.data != null
                        && bean.data.size() > 0 && bean.data.get(0).adList != null
                        && bean.data.get(0).adList.size() > 0 && bean.data.get(0).adList.get(0).image != null) {
                    // The load callback can arrive after the screen has closed, and Glide refuses
                    // to start a load for a destroyed activity.
                    if (!isDestroy(SxkActivity.this)) {
                        Glide.with(mContext)
                                .load(bean.data.get(0).adList.get(0).image)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        rlIncludeBuyProduct.setBackgroundDrawable(resource);
                                    }
                                });
                    }

                }
            }
        });

        // Notifying a RecyclerView while it computes a layout throws, so the update is skipped
        // rather than attempted; the list may then keep stale data.
        if (!gvPayWay.isComputingLayout()) {
            payWayFullScreenAdapter.setNewData(null);
            payWayFullScreenAdapter.notifyDataSetChanged();
        }
        tvTitle.setText("扫码解锁" + shortVideoName);

        rlIncludeBuyProduct.setVisibility(View.VISIBLE);
        etExchange.setVisibility(View.VISIBLE);
        etExchange.getText().clear();
        tvExchange.setVisibility(View.GONE);
        etExchange.setFocusable(true);


        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gvPayWay.getLayoutParams();
        // Each pay way gets a fixed 320 px slot, e.g. 3 pay ways give a 960 px wide row.
        params.width = payConfigs.size() * 320;
        gvPayWay.setLayoutParams(params);

        if (!gvPayWay.isComputingLayout()) {
            // The list is emptied first and refilled 50 ms later, after the size change has been
            // applied.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    payWayFullScreenAdapter.setNewData(payConfigs);
                    payWayFullScreenAdapter.notifyDataSetChanged();
                }
            }, 50);
        }


        // The initial product filter follows the first pay way: iscycle "1" keeps cycle products.
        refreshProductFullScreen(products, "1".equals(payConfigs.get(0).iscycle), payConfigs.get(0).channel);


        payWayFullScreenAdapter.setPayWayAdapterCallback(new PayWayAdapter.PayWayCallback() {
            @Override
            public void refresh(String channelid, boolean isYearPay, int position) {

                // Keeps the checked flag exclusive: exactly one pay way, the one at position, is
                // marked.
                for (int j = 0; j < payConfigs.size(); j++) {
                    payConfigs.get(j).checked = false;
                }
                payConfigs.get(position).checked = true;


                if (!gvPayWay.isComputingLayout()) {
                    payWayFullScreenAdapter.setNewData(payConfigs);
                    payWayFullScreenAdapter.notifyDataSetChanged();
                }
                refreshProductFullScreen(products, isYearPay, payWayFullScreenAdapter.getPayWayFocuseChannel());
            }
        });
    }


    /**
     * Builds the product list shown for the chosen pay way, and queues an order for the first
     * product once the adapter is filled.
     */
    private void refreshProductFullScreen(final List<ProductBean> products, boolean yearvip, String channel) {
        final List<ProductBean> list = new ArrayList<>();

        if (products.size() > 0) {
            list.addAll(products);
            if (!yearvip) {
                // without a cycle pay way, cycle products are not offered
                for (int i = 0; i < list.size(); i++) {
                    if ("1".equals(list.get(i).iscycle)) {
                        // Stepping the index back after a removal keeps the loop from skipping the
                        // element that slides into slot i.
                        list.remove(i);
                        i--;
                    }
                }
            }

            // When every product was filtered out, the adapter keeps its previous data and no
            // order is queued here.
            if (list.size() > 0) {

                // The adapter update and the first order wait 50 ms, the same delay used for the
                // pay-way list.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // productsize counts the filtered list, not the incoming products.
                        productsize = list.size();
                        productAdapter.setNewData(list);
                        //生成订单
                        chargeCreate(products.get(0).id, 0, channel);
                    }
                }, 50);


            }
            productAdapter.setProductAdapterCallback(new ProductAdapter.ProductCallback() {
                @Override
                public void refresh(String productid, String name) {
                    // Picking a product resets the exchange-code hint colour before a new order is
                    // queued for the focused pay way.
                    etExchange.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                    chargeCreate(productid, 0, payWayFullScreenAdapter.getPayWayFocuseChannel());
                }
            });


        }
    }

    /**
     * Debounces order creation: any 3006 message still pending is dropped and a new one is posted
     * 500 ms later, so quick focus moves across products send only the last selection to the
     * handler.
     */
    public void chargeCreate(String productid, int skipAuto, String channel) {
        mHandler.removeMessages(3006);
        ChargeCreateHandleBean bean = new ChargeCreateHandleBean();
        bean.setId(productid);
        bean.setType(skipAuto);
        bean.setChannel(channel);
        Message msg = mHandler.obtainMessage(3006, bean);
        mHandler.sendMessageDelayed(msg, 500);
    }

    private Handler mHandler = new Handler(this);

    /**
     * Checks whether the QR code shown has been scanned. islogin "0" means logged in, "2" means
     * the code expired and is replaced; any other reply schedules message 3000 again after 3 s.
     */
    private void getOpenId() {
        loader.querylogin(MacKeeper.getMac(), new AsyncDataLoadListener<UserBean>() {
            @Override
            public void onDataLoaded(final UserBean userBean, String message) {
                if (userBean != null && userBean.data != null && userBean.data.islogin != null && userBean.data.islogin.equals("0")) {
                    // Cancels any queued 3000 message and the login-expire subscription so neither
                    // fires once login succeeded.
                    mHandler.removeMessages(3000);
                    disposeComposite(loginExpireDisposable);
                    // Records the logged-in state before the VIP lookup returns, so it is set even
                    // if that lookup fails.
                    SharedPreferencesUtils.setParam(SxkActivity.this, "is_login", "0");

                    if (userBean.data.user.open_id != null) {
                        loader.getVipInfo(userBean.data.user.open_id, new AsyncDataLoadListener<VipInfoBean>() {
                            @Override
                            public void onDataLoaded(VipInfoBean vipInfoBean, String message) {

                                if (vipInfoBean != null && vipInfoBean.data != null && vipInfoBean.data.isVip != null && vipInfoBean.data.isFree != null) {
                                    if (userBean != null && userBean.data != null && userBean.data.user != null) {

                                        //缓存用户信息
                                        AcKeeper.setUserInfo(App.getInstance(),
                                                userBean.data.user.id,
                                                userBean.data.user.nick_name,
                                                userBean.data.user.avatar == null ? " " : userBean.data.user.avatar,
                                                userBean.data.user.tele_phone,
                                                userBean.data.user.open_id,
                                                vipInfoBean.data.isVip,
                                                vipInfoBean.data.isFree);
                                        // Event 173 is posted only after the user and VIP state
                                        // are cached, so listeners read the new values.
                                        EventBus.getDefault().post(new MessageEvent(173));

                                    } else {

                                        ToastUtils.shortShow("登录超时，请重新登录");
                                    }
                                } else {

                                    ToastUtils.shortShow("登录超时，请重新登录");
                                }
                            }
                        });
                    }

                    ivLoginSuccess.setVisibility(View.VISIBLE);

                    // A missing channel id is treated as "0". When the keeper reports a change,
                    // the app re-authenticates and restarts its main screen instead of resuming
                    // playback here.
                    if (ChannelIdKeeper.changeChannelId(userBean.data.user.channelId == null ? "0" : userBean.data.user.channelId)) {

                        // The current time in milliseconds is sent as a string.
                        loader.appAuth(false, MacKeeper.getMac(), "" + System.currentTimeMillis(), new AsyncDataLoadListener<AppAuthBean>() {
                            @Override
                            public void onDataLoaded(AppAuthBean bean, String message) {
                                Observable.timer(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long along) throws Exception {
                                                // Without a token the app is relaunched rather than
                                                // left running with the old channel's credentials.
                                                if (bean != null && bean.data != null && bean.data.token != null) {

                                                    ChannelIdKeeper.setShortChannelId(bean.data.channelId);
                                                    TokenKeeper.setToken(bean.data.token, bean.data.refreshToken);

                                                    // Cached logos and recommendations belong to the old
                                                    // channel and are dropped before the main screen is
                                                    // rebuilt.
                                                    MainLogoKeeper.clear();
                                                    MainLogoNewKeeper.clear();
                                                    MainRecommendKeeper.clear();
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Intent mIntent = new Intent(mContext, MainActivity.class);
                                                            // CLEAR_TASK removes this activity and the rest of
                                                            // the old stack, so the restarted main screen is the
                                                            // only one left.
                                                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                            startActivity(mIntent);
                                                        }
                                                    }, 1000);


                                                } else {
                                                    ApkUtil.relaunchApp();
                                                }
                                            }
                                        });
                            }
                        });
                    } else {
                        // The 2 s delay leaves the login-success mark visible before the QR panel
                        // is hidden.
                        Observable.timer(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                rlActivityWechatLogin.setVisibility(View.GONE);
                                if (sxkProgrames != null && sxkProgrames.size() > 0) {
                                    // If no program matches the schedule id from the intent,
                                    // shortPlayIndex and fourFocusePos keep their previous values,
                                    // 0 by default.
                                    if (getIntent().getStringExtra("sxk_schedule_id") != null && !getIntent().getStringExtra("sxk_schedule_id").isEmpty()) {
                                        for (int i = 0; i < sxkProgrames.size(); i++) {
                                            if (getIntent().getStringExtra("sxk_schedule_id").equals(sxkProgrames.get(i).id)) {
                                                shortPlayIndex = i;
                                                fourFocusePos = i;
                                                break;
                                            }
                                        }
                                        // Only the selected program carries the focus flag.
                                        for (int i = 0; i < sxkProgrames.size(); i++) {
                                            sxkProgrames.get(i).isFocuseCheck = false;
                                        }
                                        sxkProgrames.get(fourFocusePos).isFocuseCheck = true;
                                    }

                                    // Programs stamped "advance" are not played.
                                    if (!"advance".equals(sxkProgrames.get(shortPlayIndex).stamp)) {
                                        setVideoUrl(sxkProgrames.get(shortPlayIndex).channel_id,
                                                sxkProgrames.get(shortPlayIndex).name,
                                                sxkProgrames.get(shortPlayIndex).program_name,
                                                sxkProgrames.get(shortPlayIndex).stamp,
                                                sxkProgrames.get(shortPlayIndex).start_date_time,
                                                sxkProgrames.get(shortPlayIndex).end_date_time);
                                    }
                                }

                                callMenu();
                                // The guide overlay appears only on the first login; the flag is
                                // cleared right away.
                                if (SxkSettingKeeper.getIsFirst()) {
                                    rlSxkGuide.setVisibility(View.VISIBLE);
                                    SxkSettingKeeper.setIsFirst(false);
                                }
                            }
                        });

                    }
                } else if (userBean != null && userBean.data != null && userBean.data.islogin != null && userBean.data.islogin.equals("2")) {
                    ToastUtils.shortShow("二维码已更新，请重新扫码！");
                    loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
                        @Override
                        public void onDataLoaded(BaseGRRequest<String> baseGRRequest, String message) {
                            // An empty or missing code string leaves the old QR image and does not
                            // queue message 3000.
                            if (baseGRRequest != null && baseGRRequest.data != null && !baseGRRequest.data.isEmpty()) {
                                Bitmap qrCode = EncodingUtils.create2DCode(baseGRRequest.data,
                                        getResources().getDimensionPixelOffset(R.dimen.x400),
                                        getResources().getDimensionPixelOffset(R.dimen.y400));
                                codeImage.setImageBitmap(qrCode);
                                mHandler.sendEmptyMessageDelayed(3000, 3000);
                            }
                        }
                    });

                } else {
                    mHandler.sendEmptyMessageDelayed(3000, 3000);
                }
            }
        });
    }
}
