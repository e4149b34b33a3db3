/*
 * Drives a TV purchase screen for VIP products that shows either a login QR code or a product and
 * pay-way panel with a payment QR code. Without a login, showLogin draws a QR code from macLogin.
 * Message 3000 on messageHandler then makes getOpenId poll the login state every 3 seconds, and a
 * 60-second timer marks the code expired. With a login, getOrderList loads pay ways, products and
 * a marquee of recent buyers; the pay-way callback filters the products, and chargeCreate creates
 * an order, shows its QR code, polls its status every 5 seconds and marks it expired after 180
 * seconds. A paid order posts an EventBus event and closes the screen two seconds later, while
 * every key press reschedules message 2001, which starts ScreenService.
 */
package bratero.henan.yfy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.open.leanback.widget.HorizontalGridView;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import bratero.henan.yfy.App;
import bratero.henan.yfy.MainActivity;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.TrackerLoader;
import bratero.henan.yfy.data.bean.ADBean;
import bratero.henan.yfy.data.bean.AllProductBeanNew;
import bratero.henan.yfy.data.bean.AppAuthBean;
import bratero.henan.yfy.data.bean.CreateOrderBean;
import bratero.henan.yfy.data.bean.OrderInfoBean;
import bratero.henan.yfy.data.bean.PayOrderBean;
import bratero.henan.yfy.data.bean.ProductBean;
import bratero.henan.yfy.data.bean.UserBean;
import bratero.henan.yfy.data.bean.VipInfoBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.data.model.BaseGRRequest;
import bratero.henan.yfy.data.model.MessageEvent;
import bratero.henan.yfy.data.model.OrderQueryBean;
import bratero.henan.yfy.data.model.order.Order;
import bratero.henan.yfy.service.ScreenService;
import bratero.henan.yfy.ui.activity.user.UserActivityNew;
import bratero.henan.yfy.ui.adapter.PayWayAdapter;
import bratero.henan.yfy.ui.adapter.ProductAdapterVip;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.ActivityStackManager;
import bratero.henan.yfy.util.ApkUtil;
import bratero.henan.yfy.util.ChannelIdKeeper;
import bratero.henan.yfy.util.IpUtil;
import bratero.henan.yfy.util.MacKeeper;
import bratero.henan.yfy.util.MainLogoKeeper;
import bratero.henan.yfy.util.MainLogoNewKeeper;
import bratero.henan.yfy.util.MainRecommendKeeper;
import bratero.henan.yfy.util.MarqueeTextView;
import bratero.henan.yfy.util.MarqueeTextViewClickListener;
import bratero.henan.yfy.util.SharedPreferencesUtils;
import bratero.henan.yfy.util.TimeUtils;
import bratero.henan.yfy.util.ToastUtils;
import bratero.henan.yfy.util.TokenKeeper;
import bratero.henan.yfy.util.ViewUtils;
import bratero.henan.yfy.view.TvRecyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements Handler.Callback so that messages sent to messageHandler arrive in handleMessage:
 * what 3000 runs one login poll and what 2001 starts the screen-saver service. Three
 * CompositeDisposable fields hold the RxJava timers, and most places that dispose them also set
 * the field to null, so a null check tells whether a timer is active.
 */
public class OrderAllActivity extends AppCompatActivity implements Handler.Callback {

    /**
     * Created in onCreate and used for every network call here; each result comes back through an
     * AsyncDataLoadListener whose callback updates the views.
     */
    private DataLoader loader;
    /**
     * Same object as this, kept so the anonymous listeners can pass a Context to Glide,
     * ContextCompat and Intents.
     */
    private Context mContext;

    /**
     * The purchase panel; getOrderList shows it and showLogin hides it, the reverse of
     * rlfullScreenWechatLogin.
     */
    @BindView(R.id.rlIncludeBuyProduct1)
    RelativeLayout rlIncludeBuyProduct;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ivLoginSuccess)
    ImageView ivLoginSuccess;
    /**
     * The login panel holding the login QR code in codeImage; showLogin shows it and getOrderList
     * hides it.
     */
    @BindView(R.id.WechatLogin)
    RelativeLayout rlfullScreenWechatLogin;
    @BindView(R.id.ivBuyCode)
    ImageView ivBuyCode;
    @BindView(R.id.rlBuyCode)
    RelativeLayout rlBuyCode;
    @BindView(R.id.code_image)
    ImageView codeImage;
    @BindView(R.id.rlMiddle)
    RelativeLayout rlMiddle;
    @BindView(R.id.tvMarquee)
    MarqueeTextView tvMarquee;
    @BindView(R.id.tvRule)
    TextView tvRule;
    @BindView(R.id.tvGoExchange)
    TextView tvGoExchange;
    /**
     * Expiry overlay for the login QR code; the 60-second timer shows it, and while it and the
     * login panel are both visible, Enter requests a new login code.
     */
    @BindView(R.id.llCodeExpire)
    LinearLayout mCodeExpire;
    @BindView(R.id.ivBuySuccess)
    ImageView ivBuySuccess;
    /**
     * Expiry overlay for the payment QR code; the 180-second timer shows it, and chargeCreate
     * hides it again whenever a reply with data arrives.
     */
    @BindView(R.id.llBuyProductCodeExpire)
    LinearLayout llBuyProductCodeExpire;
    /**
     * Renewal-rule panel opened by tvRule; while it is visible, onKeyDown swallows D-pad arrows
     * and Back closes the panel instead of the screen.
     */
    @BindView(R.id.llRenewDatail)
    LinearLayout llRenewDatail;
    /**
     * Pay-way row; getOrderList sets its width to 320 pixels per pay way.
     */
    @BindView(R.id.gvPayWay)
    HorizontalGridView gvPayWay;
    @BindView(R.id.vgProduct)
    TvRecyclerView vgProduct;

    private PayWayAdapter payWayAdapter;
    private ProductAdapterVip productAdapter;
    /**
     * Recreated for every payment QR code from chargeCreate, so only the newest order is polled;
     * the 180-second expiry and onDestroy dispose it.
     */
    private CompositeDisposable orderDisposable = new CompositeDisposable();//订单获取轮循定时器
    /**
     * Set true when the rule panel opens and false when Back closes it; while true, product
     * callbacks create no order.
     */
    private boolean isTipFocus = false;//是否在说明按钮上
    /**
     * Taken from the "name" Intent extra and sent with the purchase record; null is reported as
     * "首页订购VIP".
     */
    private String name;
    /**
     * Read again when Enter is pressed over an expired payment QR code, so the replacement order
     * is for the same product.
     */
    private String expireId = "";//购买的产品Id
    /**
     * Holds the 60-second login-QR expiry timer; it is null when no login code is counting down.
     */
    private CompositeDisposable loginExpireDisposable;
    /**
     * Holds the 180-second payment-QR expiry timer that starts alongside each order poll.
     */
    private CompositeDisposable buyProductExpireDisposable;
    /**
     * Created on the main thread with this activity as its callback, so messages 3000 and 2001 are
     * handled in handleMessage on the UI thread.
     */
    Handler messageHandler = new Handler(this);
    /**
     * Marquee lines built by getOrderList, one per recent order, each with a masked phone number.
     */
    private List<String> textArrays = new ArrayList<>();
    /**
     * Every product of every category from getAllProductNew, flattened in category order;
     * refreshOrderAllList filters a copy of it.
     */
    private List<ProductBean> list = new ArrayList<>();
    /**
     * Pay ways from getAllProductNew; after each pay-way callback exactly one entry is checked.
     */
    private List<AllProductBeanNew.PayConfigBean> listPayConfig = new ArrayList<>();
    /**
     * Start of the page visit; it is reset to 0 once the page record is sent, so whichever of Back
     * or purchase success ends the page first reports it, and only once.
     */
    private long pageRecordStartTime = 0L;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_product_order);
        ButterKnife.bind(this);
        mContext = this;
        // Registers this screen in the shared activity stack that onViewClicked scans.
        ActivityStackManager.getInstance().pushOneActivity(this);
        // Start time for the "page4-1" page record.
        pageRecordStartTime = System.currentTimeMillis();
        loader = new DataLoader();
        name = getIntent().getStringExtra("name");
        Log.e("orderall","onCreate: ");
        // Ad slot "11" supplies the purchase panel background; a missing level anywhere in the
        // response (status, data, ad list or image) falls back to bg_product.
        loader.getAdvertisementsTv("-1", "11", new AsyncDataLoadListener<ADBean>() {
            @Override
            public void onDataLoaded(ADBean adBean, String error) {
                if (adBean != null && adBean.statusCode != null) {
                    if (adBean.data != null && adBean.data.size() > 0) {
                        if (adBean.data.get(0).adList != null && adBean.data.get(0).adList.size() > 0) {
                            if (adBean.data.get(0).adList.get(0).image != null) {
                                // A finishing or destroyed activity gets the default background
                                // and no Glide load.
                                if (isDestroy(OrderAllActivity.this)) {
                                    rlIncludeBuyProduct.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_product));
                                    return;
                                }
                                // A SimpleTarget is used because the image becomes a layout
                                // background rather than ImageView content.
                                Glide.with(mContext)
                                    .load(adBean.data.get(0).adList.get(0).image)
                                    .into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            rlIncludeBuyProduct.setBackgroundDrawable(resource);
                                        }
                                    });
                            } else {
                                rlIncludeBuyProduct.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_product));
                            }
                        } else {
                            rlIncludeBuyProduct.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_product));
                        }
                    } else {
                        rlIncludeBuyProduct.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_product));
                    }
                } else {
                    rlIncludeBuyProduct.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_product));
                }
            }
        });

        // Products are laid out as a vertical list.
        productAdapter = new ProductAdapterVip(R.layout.item_product_vip);
        vgProduct.setLayoutManager(new LinearLayoutManager(mContext));
        vgProduct.setAdapter(productAdapter);
        // The adapter reports a product id. After 500 ms an order is created for it, using the pay
        // channel read from payWayAdapter when the delay ends. No order is created while the rule
        // panel is open.
        productAdapter.setProductAdapterCallback(new ProductAdapterVip.ProductCallback() {
            @Override
            public void refresh(String id, String channel) {
                if (!isTipFocus) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            chargeCreate(id, payWayAdapter.getPayWayFocuseChannel());
                            // Remembered so that Enter over an expired payment QR code recreates
                            // this product's order.
                            expireId = id;
                        }
                    }, 500);
                }
            }
        });

        payWayAdapter = new PayWayAdapter(R.layout.item_pay_way);
        gvPayWay.setAdapter(payWayAdapter);
        // The pay-way adapter reports a channel, whether that pay way allows cycle products, and
        // its position. That position becomes the only checked pay way, and the product list is
        // rebuilt for it.
        payWayAdapter.setPayWayAdapterCallback(new PayWayAdapter.PayWayCallback() {
            @Override
            public void refresh(String payWayFocuseChannel, boolean isFocuseCycle, int payWayFocusePos) {
                // Clears every checked flag first so that exactly one pay way ends up marked.
                for (int j = 0; j < listPayConfig.size(); j++) {
                    listPayConfig.get(j).checked = false;
                }
                // payWayFocusePos must be a valid index into listPayConfig.
                listPayConfig.get(payWayFocusePos).checked = true;
                // RecyclerView refuses adapter updates while it is computing a layout, so the
                // rebind is skipped then; the checked flags are still updated.
                if (!gvPayWay.isComputingLayout()){
                    payWayAdapter.setNewData(listPayConfig);
                    payWayAdapter.notifyDataSetChanged();
                }
                // isFocuseCycle decides whether monthly auto-renew products stay in the list.
                refreshOrderAllList(isFocuseCycle);
            }
        });

        // The MAC is read from the device once and cached in MacKeeper; it identifies the box for
        // macLogin, querylogin, appAuth and the purchase record.
        if (MacKeeper.getMac().equals("")) {
            MacKeeper.setMac(IpUtil.getIptvMacString(mContext));
        }
        // AcKeeper decides the starting panel: products for a logged-in user, the login QR code
        // otherwise.
        if (AcKeeper.isLogin(mContext)) {
            getOrderList();
        } else {
            showLogin();
        }
    }

    /**
     * Shows the login panel and asks macLogin for the string to encode in the login QR code. A
     * non-empty reply is drawn as a QR code and starts both the 3-second login poll and the
     * 60-second expiry timer. An empty or failed reply leaves polling stopped. Enter calls this
     * again to replace an expired code.
     */
    private void showLogin() {
        rlfullScreenWechatLogin.setVisibility(View.VISIBLE);
        rlIncludeBuyProduct.setVisibility(View.GONE);
        loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
            @Override
            public void onDataLoaded(BaseGRRequest<String> request, String error) {
                // The expiry overlay is hidden on any reply, including a failed one.
                mCodeExpire.setVisibility(View.GONE);
                if (request != null && request.data != null && !request.data.isEmpty()) {
                    // The QR bitmap size comes from the x400 and y400 dimensions.
                    Bitmap bitmap = EncodingUtils.create2DCode(request.data, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                    codeImage.setImageBitmap(bitmap);
                    // Message 3000 runs getOpenId after 3 seconds; getOpenId schedules each
                    // following poll itself.
                    messageHandler.sendEmptyMessageDelayed(3000, 3000);
                    // A fresh holder for the 60-second expiry timer.
                    loginExpireDisposable = new CompositeDisposable();
                    loginExpireDisposable.add(getLoginExpireDisposable());
                }
            }
        });
        // Ad slot "12" supplies the login panel background; unlike slot "11" there is no fallback,
        // so the current background stays when the ad is missing.
        loader.getAdvertisementsTv("-1", "12", new AsyncDataLoadListener<ADBean>() {
            @Override
            public void onDataLoaded(ADBean adBean, String error) {
                if (adBean != null && adBean.statusCode != null) {
                    if (adBean.data != null && adBean.data.size() > 0) {
                        if (adBean.data.get(0).adList != null && adBean.data.get(0).adList.size() > 0) {
                            if (adBean.data.get(0).adList.get(0).image != null) {
                                // Glide is not started once the activity is finishing or
                                // destroyed.
                                if (isDestroy(OrderAllActivity.this)) {
                                    return;
                                }
                                Glide.with(mContext)
                                    .load(adBean.data.get(0).adList.get(0).image)
                                    .into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            rlfullScreenWechatLogin.setBackgroundDrawable(resource);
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
     * Runs one poll of the login state for this MAC and acts on islogin. "0" is handled as a
     * completed login: polling and the expiry timer stop, and user and VIP info are stored. The
     * screen then either restarts MainActivity under a new channel or loads the products in place.
     * "2" means a new login code must be shown, any other value schedules another poll in 3
     * seconds, and a null response or null islogin schedules nothing.
     */
    private void getOpenId() {
        loader.querylogin(MacKeeper.getMac(), new AsyncDataLoadListener<UserBean>() {
            @Override
            public void onDataLoaded(UserBean data, String error) {
                if (data != null && data.data != null && data.data.islogin != null) {
                    if (data.data.islogin.equals("0")) {
                        // Stops the 3-second poll and the 60-second expiry before leaving the
                        // login state.
                        messageHandler.removeMessages(3000);
                        if (loginExpireDisposable != null) {
                            loginExpireDisposable.dispose();
                            loginExpireDisposable.clear();
                            loginExpireDisposable = null;
                        }
                        // Stores is_login as "0".
                        SharedPreferencesUtils.setParam(mContext, "is_login", "0");
                        // The VIP lookup needs the open_id; without it no user info is stored, but
                        // the success image and the channel handling below still run.
                        if (data.data.user.open_id != null) {
                            loader.getVipInfo(data.data.user.open_id, new AsyncDataLoadListener<VipInfoBean>() {
                                @Override
                                public void onDataLoaded(VipInfoBean vipInfoBean, String error) {
                                    if (data != null && data.data != null && data.data.user != null && vipInfoBean != null && vipInfoBean.data != null && vipInfoBean.data.isVip != null && vipInfoBean.data.isFree != null) {
                                        // A null avatar is stored as a single space.
                                        AcKeeper.setUserInfo(App.getInstance(), data.data.user.id, data.data.user.nick_name, data.data.user.avatar == null ? " " : data.data.user.avatar, data.data.user.tele_phone, data.data.user.open_id, vipInfoBean.data.isVip, vipInfoBean.data.isFree);
                                        // MessageEvent 173 tells EventBus subscribers that the
                                        // user info has been stored.
                                        EventBus.getDefault().post(new MessageEvent(173));
                                    } else {
                                        // Missing user or VIP fields are reported as a login
                                        // timeout.
                                        ToastUtils.shortShow("登录超时，请重新登录");
                                    }
                                }
                            });
                        }
                        ivLoginSuccess.setVisibility(View.VISIBLE);
                        // A null channelId is treated as "0". When changeChannelId returns true,
                        // the app re-authenticates and restarts from MainActivity; otherwise the
                        // products load in this screen.
                        if (ChannelIdKeeper.changeChannelId(data.data.user.channelId == null ? "0" : data.data.user.channelId)) {
                            // The current time in milliseconds is passed to appAuth as a string.
                            loader.appAuth(false, MacKeeper.getMac(), System.currentTimeMillis() + "", new AsyncDataLoadListener<AppAuthBean>() {
                                @Override
                                public void onDataLoaded(AppAuthBean bean, String error) {
                                    // Waits 2 seconds on the main thread, with the success image
                                    // on screen, before acting on the auth result.
                                    Observable.timer(2, TimeUnit.SECONDS)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long that) throws Exception {
                                                if (bean != null && bean.data != null && bean.data.token != null) {
                                                    ChannelIdKeeper.setShortChannelId(bean.data.channelId);//记录自己的shortChannelId
                                                    // The new token pair is stored before the
                                                    // main-screen keepers are cleared and MainActivity
                                                    // starts.
                                                    TokenKeeper.setToken(bean.data.token, bean.data.refreshToken);
                                                    MainLogoKeeper.clear();
                                                    MainLogoNewKeeper.clear();
                                                    MainRecommendKeeper.clear();
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Intent intent = new Intent(mContext, MainActivity.class);
                                                            // NEW_TASK together with CLEAR_TASK removes every
                                                            // activity in the task, this one included, so
                                                            // MainActivity starts as the task's only activity.
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                            startActivity(intent);
                                                        }
                                                    }, 1000);
                                                } else {
                                                    // Without a token the whole app is relaunched
                                                    // instead.
                                                    ApkUtil.relaunchApp();
                                                }
                                            }
                                        });
                                }
                            });
                        } else {
                            // When the channel is unchanged, getOrderList runs after 2 seconds and
                            // swaps the login panel for the purchase panel.
                            Observable.timer(2, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long that) throws Exception {
                                        getOrderList();
                                    }
                                });
                        }
                    } else if (data.data.islogin.equals("2")) {
                        // The server reports that the login code was replaced, so a new one is
                        // fetched and drawn.
                        ToastUtils.shortShow("二维码已更新，请重新扫码！");
                        loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
                            @Override
                            public void onDataLoaded(BaseGRRequest<String> request, String error) {
                                if (request != null && request.data != null && !request.data.isEmpty()) {
                                    Bitmap bitmap = EncodingUtils.create2DCode(request.data, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                                    codeImage.setImageBitmap(bitmap);
                                    messageHandler.sendEmptyMessageDelayed(3000, 3000);
                                    // The old 60-second timer is disposed before a new one starts,
                                    // so only one expiry is pending.
                                    if (loginExpireDisposable != null) {
                                        loginExpireDisposable.dispose();
                                    }
                                    loginExpireDisposable = new CompositeDisposable();
                                    loginExpireDisposable.add(getLoginExpireDisposable());
                                }
                            }
                        });
                    } else if (!isDestroy(OrderAllActivity.this)) {
                        messageHandler.sendEmptyMessageDelayed(3000, 3000);
                    }
                }
            }
        });
    }

    /**
     * Switches to the purchase panel and sends two independent requests: one for pay ways and
     * products, one for the recent orders shown in the marquee. Products are not put on screen
     * here; the list is filled by refreshOrderAllList, which is reached only through the pay-way
     * callback.
     */
    private void getOrderList() {
        rlfullScreenWechatLogin.setVisibility(View.GONE);
        rlIncludeBuyProduct.setVisibility(View.VISIBLE);
        loader.getAllProductNew("0", "0", AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<AllProductBeanNew>() {
            @Override
            public void onDataLoaded(AllProductBeanNew apbn, String s) {
                // Nothing changes unless at least one pay way comes back, even if products did.
                if (apbn != null && apbn.data != null && apbn.data.payconfig != null && apbn.data.payconfig.size() > 0) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gvPayWay.getLayoutParams();
                    // Each pay way takes 320 pixels, so three pay ways give a 960-pixel row.
                    layoutParams.width = apbn.data.payconfig.size() * 320;
                    gvPayWay.setLayoutParams(layoutParams);
                    listPayConfig.clear();
                    listPayConfig.addAll(apbn.data.payconfig);
                    payWayAdapter.setNewData(listPayConfig);
                    // Focus goes to the pay-way row first.
                    gvPayWay.requestFocus();
                    for (int i = 0; i < apbn.data.product.size(); i++) {
                        if (apbn.data.product.get(i).productlist != null && apbn.data.product.get(i).productlist.size() > 0) {
                            for (int j = 0; j < apbn.data.product.get(i).productlist.size(); j++) {
                                // Each product is stamped with its category's sp_code and name, so
                                // the flat list keeps them.
                                apbn.data.product.get(i).productlist.get(j).category_spcode = apbn.data.product.get(i).category.sp_code;
                                apbn.data.product.get(i).productlist.get(j).category_name = apbn.data.product.get(i).category.category_name;
                                // Products keep category order, then their order within each
                                // category.
                                list.add(apbn.data.product.get(i).productlist.get(j));
                            }
                        }
                    }
                }
            }
        });

        loader.getOrderInfo(new AsyncDataLoadListener<OrderInfoBean>() {
            @Override
            public void onDataLoaded(OrderInfoBean bean, String s) {
                if (bean != null && bean.data != null) {
                    if (bean.data != null && bean.data.size() > 0) {
                        for (int i = 0; i < bean.data.size(); i++) {
                            // Orders missing a mobile number or product name are left out of the
                            // marquee.
                            if (bean.data.get(i).mobile != null && !bean.data.get(i).mobile.isEmpty() && bean.data.get(i).product_name != null && !bean.data.get(i).product_name.isEmpty()) {
                                // The regex masks the middle four of eleven digits; for example,
                                // "12345678901" becomes "123****8901", followed by "刚刚买了" and the
                                // product name.
                                textArrays.add(bean.data.get(i).mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") + "刚刚买了" + bean.data.get(i).product_name);
                            }
                        }
                        // Marquee items do nothing when clicked.
                        tvMarquee.setTextArraysAndClickListener(textArrays, new MarqueeTextViewClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 刷新列表
     */
    private void refreshOrderAllList(boolean isFocuseCycle) {
        // Works on a copy, so list keeps the cycle products for a later pay way that allows them.
        final List<ProductBean> products = new ArrayList<>();
        // With an empty list nothing happens and the adapter keeps what it showed.
        if (list != null && list.size() > 0) {
            products.addAll(list);
            // For pay ways without cycle support, products whose iscycle is "1" are dropped.
            if (!isFocuseCycle) {
                //去掉连续包月的
                for (int i = 0; i < products.size(); i++) {
                    if ("1".equals(products.get(i).iscycle)) {
                        products.remove(i);
                        // Stepping back after a removal rechecks the item that shifted into this
                        // index. For example, with iscycle values ["1","1","0"], index 0 is
                        // removed twice and only the third product remains.
                        i--;
                    }
                }
            }
            // After 50 ms the list is rebound and an order is created for the first remaining
            // product, which also becomes expireId.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    productAdapter.setNewData(products);
                    productAdapter.notifyDataSetChanged();
                    // If filtering removed every product, the list is emptied and no order is
                    // created.
                    if (!products.isEmpty()) {
                        chargeCreate(products.get(0).id, payWayAdapter.getPayWayFocuseChannel());
                        expireId = products.get(0).id;
                    }
                }
            }, 50);
        }
    }

    /**
     * Creates an order for a product and pay channel and shows its payment QR code. A reply with
     * data is parsed from JSON into PayOrderBean. With a codeUrl, the old poll and expiry are
     * replaced by a 5-second status poll and a 180-second expiry; without one, nothing else
     * changes. A reply without data shows a toast and sends a "service-error-1" record.
     */
    public void chargeCreate(String productId, String channel) {
        // An empty channel creates no order.
        if (!channel.equals("")&&!channel.isEmpty()) {
        loader.createOrderNew(productId, AcKeeper.getOpenId(App.getInstance()), channel, AcKeeper.getIsVip(App.getInstance()), new AsyncDataLoadListener<CreateOrderBean>() {
            @Override
            public void onDataLoaded(CreateOrderBean data, String error) {
                if (data != null && data.data != null) {
                    llBuyProductCodeExpire.setVisibility(View.GONE);
                    // data.data is a JSON string holding the payment details.
                    final PayOrderBean payOrder = new Gson().fromJson(data.data, PayOrderBean.class);
                    if (payOrder != null && payOrder.codeUrl != null && !payOrder.codeUrl.isEmpty()) {
                        Bitmap bitmap = EncodingUtils.create2DCode(payOrder.codeUrl, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                        rlBuyCode.setVisibility(View.VISIBLE);
                        ivBuyCode.setImageBitmap(bitmap);
                        // Disposing both timers first means a newer order ends the polling of the
                        // older one.
                        if (orderDisposable != null) {
                            orderDisposable.dispose();
                            orderDisposable.clear();
                            orderDisposable = null;
                        }
                        if (buyProductExpireDisposable != null) {
                            buyProductExpireDisposable.dispose();
                            buyProductExpireDisposable.clear();
                            buyProductExpireDisposable = null;
                        }
                        orderDisposable = new CompositeDisposable();
                        // The first status query runs 5 seconds after the QR code appears, then
                        // every 5 seconds, on the main thread.
                        orderDisposable.add(Observable.interval(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) {
                                loader.orderQuery(payOrder.payOrderId, new AsyncDataLoadListener<OrderQueryBean.Data>() {
                                    @Override
                                    public void onDataLoaded(OrderQueryBean.Data bean, String error) {
                                        // Only status 2 counts as paid; any other status waits for
                                        // the next tick.
                                        if (bean != null && bean.status == 2) {
                                            Order userorder = bean.userorder;
                                            if (userorder != null) {
                                                // vipTime is in days: unit 1 multiplies month_number
                                                // by 30 (3 gives 90), unit 2 uses month_number as
                                                // is, and any other unit sends 0.
                                                int vipTime = 0;
                                                if (bean.unit == 1) {
                                                    vipTime = bean.month_number * 30;
                                                } else if (bean.unit == 2) {
                                                    vipTime = bean.month_number;
                                                }
                                                // Sends the purchase record with the order data, the
                                                // entry name and the MAC; it is skipped when
                                                // userorder is null, but the success steps below
                                                // still run.
                                                TrackerLoader.orderDataInfo1(
                                                        userorder.order_no,
                                                        userorder.open_id,
                                                        userorder.category_name + "/" + userorder.product_name,
                                                        userorder.fee_type_name,
                                                        userorder.deal_price + "",
                                                        TimeUtils.resetTimeStyle(userorder.subscribe_time),
                                                        bean.channelName,
                                                        name == null ? "首页订购VIP" : name,
                                                        vipTime + "",
                                                        MacKeeper.getMac()
                                                );
                                            }
                                            // Stops further status queries.
                                            if (orderDisposable != null) {
                                                orderDisposable.dispose();
                                            }
                                            rlBuyCode.setVisibility(View.GONE);
                                            ivBuySuccess.setVisibility(View.VISIBLE);
                                            // MessageEvent 18 announces the purchase to EventBus
                                            // subscribers.
                                            EventBus.getDefault().post(new MessageEvent(18));
                                            // After 2 seconds with the success image shown, the
                                            // screen closes and the page record is sent unless
                                            // Back already sent it.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    OrderAllActivity.this.finish();
                                                    if (pageRecordStartTime != 0) {
                                                        TrackerLoader.appPageRecord("page4-1", pageRecordStartTime, System.currentTimeMillis());
                                                        pageRecordStartTime = 0L;
                                                    }
                                                }
                                            }, 2000);
                                        }
                                    }
                                });
                            }
                        }));
                        // Starts the 180-second expiry for this payment QR code.
                        buyProductExpireDisposable = new CompositeDisposable();
                        buyProductExpireDisposable.add(getBuyProductExpireDisposable());
                    }
                } else {
                    // The loader's error text is appended to the record.
                    ToastUtils.shortShow("付费二维码获取失败，请重新打开此页面");
                    TrackerLoader.appInterface("service-error-1", "0", "付费二维码获取失败，请重新打开此页面+" + error);
                }
            }
        });
        }
    }

    /**
     * While the rule panel is visible, each D-pad arrow returns true, so the key goes no further
     * and focus cannot move out of the panel. When the panel is hidden, arrows return false
     * without the superclass handling, and all other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (llRenewDatail.getVisibility() != View.GONE) {
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (llRenewDatail.getVisibility() != View.GONE) {
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (llRenewDatail.getVisibility() != View.GONE) {
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (llRenewDatail.getVisibility() != View.GONE) {
                    return true;
                }
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs before the views see the key: every key press restarts the screen-saver countdown, and
     * Back, Enter and some D-pad moves get special handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            //屏保
            messageHandler.removeMessages(2001);
            // Removing the pending message first keeps a single countdown, so message 2001 fires
            // one second after the last key press.
            messageHandler.sendEmptyMessageDelayed(2001, 1000);
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Back first closes the rule panel and returns focus to tvRule; only when the
                // panel is closed does Back leave the screen.
                if (llRenewDatail.getVisibility() == View.VISIBLE) {
                    llRenewDatail.setVisibility(View.GONE);
                    tvRule.requestFocus();
                    isTipFocus = false;
                } else {
                    // -1 is the value of Activity.RESULT_OK.
                    setResult(-1, new Intent());
                    OrderAllActivity.this.finish();
                    if (pageRecordStartTime != 0) {
                        TrackerLoader.appPageRecord("page4-1", pageRecordStartTime, System.currentTimeMillis());
                        pageRecordStartTime = 0L;
                    }
                }
                // Back presses are consumed here and never reach super.
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                // Enter replaces an expired code. When the login overlay shows, it fetches a new
                // login code; when the payment overlay shows, it creates a new order for expireId
                // after 500 ms. The key still goes on to super.
                if (rlfullScreenWechatLogin.getVisibility() == View.VISIBLE && mCodeExpire.getVisibility() == View.VISIBLE) {
                    showLogin();
                } else if (rlBuyCode.getVisibility() == View.VISIBLE && llBuyProductCodeExpire.getVisibility() == View.VISIBLE) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            chargeCreate(expireId, payWayAdapter.getPayWayFocuseChannel());
                        }
                    }, 500);
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                if (vgProduct.hasFocus()) {
                    // When the product list has focus and productAdapter.lastone is 0, Up moves
                    // focus to the pay-way row, scrolled to the focused pay way.
                    if (productAdapter.lastone == 0) {
                        vgProduct.clearFocus();
                        gvPayWay.requestFocus();
                        gvPayWay.scrollToPosition(payWayAdapter.getPayWayFocusePos());
                    }
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Right is consumed on the product list and the rule button, so focus cannot move
                // right from them.
                if (vgProduct.hasFocus() || tvRule.hasFocus()) {
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing every message on messageHandler stops pending login polls and screen-saver
        // starts once the screen is gone.
        if (messageHandler != null) {
            messageHandler.removeMessages(3000);
            messageHandler.removeMessages(2001);
            messageHandler.removeCallbacksAndMessages(null);
        }
        // Each timer is disposed so its ticks can no longer touch this activity's views.
        if (orderDisposable != null) {
            orderDisposable.dispose();
            orderDisposable.clear();
            orderDisposable = null;
        }
        if (loginExpireDisposable != null) {
            loginExpireDisposable.dispose();
            loginExpireDisposable.clear();
            loginExpireDisposable = null;
        }
        if (buyProductExpireDisposable != null) {
            buyProductExpireDisposable.dispose();
            buyProductExpireDisposable.clear();
            buyProductExpireDisposable = null;
        }
    }

    /**
     * Exchange finishes every UserActivityNew in the activity stack and opens a new one with NUM
     * set to 1. Rule opens the renewal-rule panel and moves focus into its scroll view.
     */
    @OnClick({R.id.tvGoExchange, R.id.tvRule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvGoExchange:
                TrackerLoader.appButtonRecord("button5-1");
                //跳转到兑换页面
                for (int i = 0; i < ActivityStackManager.getInstance().activityStack.size(); i++) {
                    // Instances are matched by exact class.
                    if (ActivityStackManager.getInstance().activityStack.get(i).getClass() == UserActivityNew.class) {
                        ActivityStackManager.getInstance().activityStack.get(i).finish();
                    }
                }
                Intent intent = new Intent(mContext, UserActivityNew.class);
                intent.putExtra("NUM", 1);
                startActivity(intent);

                break;
            case R.id.tvRule:
                TrackerLoader.appButtonRecord("button5-2");
                llRenewDatail.setVisibility(View.VISIBLE);
                scrollView.requestFocus();
                // Stops product callbacks from creating orders while the panel is open.
                isTipFocus = true;
                break;
        }
    }

    /**
     * Both buttons share one style: when focused they show dark text on gold and grow to 1.02
     * scale, and when unfocused they return to white text on the translucent color at normal
     * scale.
     */
    @OnFocusChange({R.id.tvGoExchange, R.id.tvRule})
    public void onFocusChange(View view) {
        switch (view.getId()) {
            case R.id.tvGoExchange:
                tvGoExchange.setTextColor(ContextCompat.getColor(mContext, view.hasFocus() ? R.color.color_5C400C : R.color.white));
                tvGoExchange.setBackgroundColor(ContextCompat.getColor(mContext, view.hasFocus() ? R.color.color_E9C164 : R.color.color_80393B46));
                if (view.hasFocus()) {
                    ViewUtils.scaleView(view, 1.02f, true);
                } else {
                    ViewUtils.scaleView(view, false);
                }
                break;
            case R.id.tvRule:
                tvRule.setTextColor(ContextCompat.getColor(mContext, view.hasFocus() ? R.color.color_5C400C : R.color.white));
                tvRule.setBackgroundColor(ContextCompat.getColor(mContext, view.hasFocus() ? R.color.color_E9C164 : R.color.color_80393B46));
                if (view.hasFocus()) {
                    ViewUtils.scaleView(view, 1.02f, true);
                } else {
                    ViewUtils.scaleView(view, false);
                }
                break;
        }
    }

    /**
     * Emits its first tick 60 seconds after the login code is drawn; that tick shows the expiry
     * overlay and stops the login poll.
     */
    private Disposable getLoginExpireDisposable() {
        return Observable.interval(60, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                mCodeExpire.setVisibility(View.VISIBLE);
                messageHandler.removeMessages(3000);
                // Disposing the holder also ends this interval, so the expiry fires once per code.
                if (loginExpireDisposable != null) {
                    loginExpireDisposable.dispose();
                    loginExpireDisposable.clear();
                    loginExpireDisposable = null;
                }
                TrackerLoader.appInterface("Login-lose-2", "0", "首页服务订购按钮二维码过期");
            }
        });
    }

    /**
     * Emits every 180 seconds after a payment QR code is drawn; each tick shows the expiry overlay
     * and stops the order poll.
     */
    private Disposable getBuyProductExpireDisposable() {
        return Observable.interval(180, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                llBuyProductCodeExpire.setVisibility(View.VISIBLE);
                // The interval itself keeps running until chargeCreate replaces it or onDestroy
                // disposes it.
                if (orderDisposable != null) {
                    orderDisposable.dispose();
                    orderDisposable.clear();
                    orderDisposable = null;
                }
                TrackerLoader.appInterface("buy-lose-1", "0", "首页服务订购按钮二维码过期");
            }
        });
    }

    /**
     * Activity是否销毁
     */
    public static boolean isDestroy(Activity activity) {
        // A null activity counts as destroyed, as does one that is finishing; isDestroyed is only
        // available from API 17 on.
        if (activity == null) {
            return true;
        } else if (activity.isFinishing()) {
            return true;
        } else if (Build.VERSION.SDK_INT >= 17) {
            if (activity.isDestroyed()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;//当SDK版本小于17时，此方法不做判断
        }
    }

    /**
     * Message 3000 runs one login poll; message 2001 starts ScreenService with type 0 and time 0.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 3000:
                getOpenId();
                break;
            case 2001:
                Intent intent = new Intent(mContext, ScreenService.class);
                intent.putExtra("type", 0);
                intent.putExtra("time", 0);
                // From Android O on, an app in the background must use startForegroundService to
                // start a service.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
                break;
        }
        // Returning false lets the Handler go on to its own handleMessage as well.
        return false;
    }
}
