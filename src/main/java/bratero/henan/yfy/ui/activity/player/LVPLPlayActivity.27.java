package bratero.henan.yfy.ui.activity.player;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.open.leanback.widget.HorizontalGridView;
import com.open.leanback.widget.VerticalGridView;
import com.otvcloud.player.OTVPlayer;
import com.xys.libzxing.zxing.encoding.EncodingUtils;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.bean.ADBean;
import bratero.henan.yfy.data.bean.AllProductBeanNew;
import bratero.henan.yfy.data.bean.ProductBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.data.model.BaseGRRequest;
import bratero.henan.yfy.data.model.order.Order;
import bratero.henan.yfy.ui.adapter.PayWayAdapter;
import bratero.henan.yfy.ui.adapter.ProductAdapterHalf;
import bratero.henan.yfy.util.MacKeeper;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.List;

public  class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback,
        SurfaceHolder.Callback,OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener,
        OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener,
        OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {
    @BindView(R.id.code_image)
    ImageView codeImage;
    @BindView(R.id.codeUserImage)
    ImageView codeUserImage;
    @BindView(R.id.llCodeExpire)
    LinearLayout llCodeExpireFullScreen;
    @BindView(R.id.llCodeUserExpire)
    LinearLayout llCodeExpireUser;
    @BindView(R.id.rl_activity)
    RelativeLayout mActivityRelative;
    @BindView(R.id.rl_add_program)
    LinearLayout mAddProgramRelative;
    @BindView(R.id.rl_add_noprogram)
    LinearLayout rlAddNoprogram;
    @BindView(R.id.fullScreenWechatLogin)
    RelativeLayout rlfullScreenWechatLogin;
    @BindView(R.id.rlContact)
    RelativeLayout rlContact;
    @BindView(R.id.llSetting)
    LinearLayout llSetting;
    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.rlUser)
    RelativeLayout rlUser;
    @BindView(R.id.rlUserLogin)
    RelativeLayout rlUserLogin;
    @BindView(R.id.rlChannelTips)
    RelativeLayout rlChannelTips;
    @BindView(R.id.etExchange)
    EditText etExchange;
    @BindView(R.id.tvExchange)
    TextView tvExchange;
    @BindView(R.id.rlIncludeBuyProduct1)
    RelativeLayout rlIncludeBuyProduct;
    @BindView(R.id.rlIncludeVipBuyProduct)
    RelativeLayout rlIncludeVipBuyProduct;
    @BindView(R.id.rlIncludeVipExchangeProduct)
    RelativeLayout rlIncludeVipExchangeProduct;
    @BindView(R.id.recyclerOne)
    VerticalGridView recyclerOne;
    @BindView(R.id.tvExchangeHalfLive)
    TextView tvExchangeHalfLive;
    @BindView(R.id.etExchangeHalfLive)
    EditText etExchangeHalfLive;
    @BindView(R.id.rlIncludeBuyProductHalfLive)
    RelativeLayout rlIncludeBuyProductHalfLive;
    @BindView(R.id.llLiveOne)
    LinearLayout llLiveOne;
    @BindView(R.id.llLiveTwo)
    LinearLayout llLiveTwo;
    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;
    @BindView(R.id.llTwoGoReview)
    LinearLayout llTwoGoReview;
    @BindView(R.id.rlLoginHalfLive)
    RelativeLayout rlLoginHalfLive;
    @BindView(R.id.etExchangeHalfReview)
    EditText etExchangeHalfReview;
    @BindView(R.id.tvExchangeHalfReview)
    TextView tvExchangeHalfReview;
    @BindView(R.id.rlIncludeBuyProductHalfReview)
    RelativeLayout rlIncludeBuyProductHalfReview;
    @BindView(R.id.rlLoginHalfReview)
    RelativeLayout rlLoginHalfReview;
    @BindView(R.id.gvPayWayHalfLive)
    HorizontalGridView gvPayWayHalfLive;
    private PayWayAdapter payWayHalfLiveAdapter;

    private int oneWidth;


    private Context mContext;

    private CompositeDisposable buyProductExpireDisposable;
    private TimeCount timeCount;


    private DataLoader loader;


    long baseValue = 1L;
    List<Order> orderList = new ArrayList<>();

    private CompositeDisposable orderDisposable = new CompositeDisposable();


    private CompositeDisposable loginExpireDisposable;
    /**
     * Messages are handled by this activity's handleMessage on the thread that creates the
     * activity.
     */
    private Handler mHandler = new Handler(this);

    /**
     * Shows the full-screen login layer: it hides every other panel, stops the purchase timers and
     * orders, resets the three exchange fields, then asks for a new login code.
     */
    private void showLoginFull(int flag) {
        loader.getAdvertisementsTv("-1", "12", new AsyncDataLoadListener<ADBean>() {
            @Override
            public void onDataLoaded(ADBean data, String tag) {
                // A status code must be present, but its value is not checked; the background is
                // set only when the first ad has an image.
                if (data != null && data.statusCode != null) {
                    if (data.data != null && data.data.size() > 0 && data.data.get(0).adList != null && data.data.get(0).adList.size() > 0 &&
                            data.data.get(0).adList.get(0).image != null) {
                        // The image load is skipped once this activity is destroyed, since the
                        // reply can arrive after that.
                        if (!isDestroy(LVPLPlayActivity.this)) {
                            Glide.with(mContext).load(data.data.get(0).adList.get(0).image).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    rlfullScreenWechatLogin.setBackgroundDrawable(resource);
                                }
                            });
                        }
                    }
                }
            }
        });
        rlChannelTips.setVisibility(View.GONE);
        rlLoginHalfLive.setVisibility(View.GONE);
        rlLoginHalfReview.setVisibility(View.GONE);

        rlfullScreenWechatLogin.setVisibility(View.VISIBLE);

        llRv.setVisibility(View.GONE);

        rlContact.setVisibility(View.GONE);
        sendTrack(7);
        llSetting.setVisibility(View.GONE);

        rlUser.setVisibility(View.GONE);
        sendTrack(8);
        rlUserLogin.setVisibility(View.GONE);

        mAddProgramRelative.setVisibility(View.GONE);
        sendTrack(6);
        rlAddNoprogram.setVisibility(View.GONE);

        mActivityRelative.setVisibility(View.GONE);
        sendTrack(0);
        rlIncludeVipExchangeProduct.setVisibility(View.GONE);
        sendTrack(2);

        rlIncludeVipBuyProduct.setVisibility(View.GONE);
        sendTrack(1);
        llRvReview.setVisibility(View.GONE);
        sendTrack(9);

        rlIncludeBuyProduct.setVisibility(View.GONE);
        // timeCount stays null until a countdown has been started.
        if (timeCount != null) {
            timeCount.cancel();
        }
        disposeComposite1(orderDisposable);
        disposeComposite1(buyProductExpireDisposable);
        etExchange.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
        etExchange.setVisibility(View.VISIBLE);
        // The exchange inputs are cleared and shown again, and their result text is hidden, so
        // reopening a panel starts with an empty field.
        etExchange.getText().clear();
        tvExchange.setVisibility(View.GONE);
        rlIncludeBuyProductHalfLive.setVisibility(View.GONE);
        etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
        etExchangeHalfLive.setVisibility(View.VISIBLE);
        etExchangeHalfLive.getText().clear();
        tvExchangeHalfLive.setVisibility(View.GONE);
        rlIncludeBuyProductHalfReview.setVisibility(View.GONE);
        etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
        etExchangeHalfReview.setVisibility(View.VISIBLE);
        etExchangeHalfReview.getText().clear();
        tvExchangeHalfReview.setVisibility(View.GONE);

        disposeComposite1(loginExpireDisposable);
        loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
            @Override
            public void onDataLoaded(BaseGRRequest<String> data, String tag) {
                // The expired notice is hidden even when the reply carries no code, and in that
                // case the old QR image stays.
                llCodeExpireFullScreen.setVisibility(View.GONE);
                if (data != null && data.data != null && !data.data.isEmpty()) {
                    Bitmap mBitmap = EncodingUtils.create2DCode(data.data, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                    codeImage.setImageBitmap(mBitmap);
                    // All pending login messages are removed before one is posted, so at most one
                    // of 3000 to 3004 is pending, and it fires 3000 ms later.
                    if (mHandler != null) {
                        mHandler.removeMessages(3000);
                        mHandler.removeMessages(3001);
                        mHandler.removeMessages(3002);
                        mHandler.removeMessages(3003);
                        mHandler.removeMessages(3004);
                    }
                    // Flag 0 posts 3000 and starts the expiry timer with flag 0; any other flag
                    // posts 3004 and starts the timer with flag 6.
                    if (flag == 0) {
                        mHandler.sendEmptyMessageDelayed(3000, 3000);

                        // The old expiry timer is disposed before the new one is created, so two
                        // timers never run at once.
                        disposeComposite1(loginExpireDisposable);
                        loginExpireDisposable = new CompositeDisposable();
                        loginExpireDisposable.add(getLoginExpireDisposable(flag));
                    } else {
                        mHandler.sendEmptyMessageDelayed(3004, 3000);

                        disposeComposite1(loginExpireDisposable);
                        loginExpireDisposable = new CompositeDisposable();
                        loginExpireDisposable.add(getLoginExpireDisposable(6));
                    }
                }
            }
        });
    }

    /**
     * Shows the login QR code in the user panel; flag 3, 4 or 5 picks message 3001, 3002 or 3003,
     * and any other flag posts no message but still starts the expiry timer.
     */
    public  void loginUser(int flag) {
        if (mHandler != null) {
            mHandler.removeMessages(3000);
            mHandler.removeMessages(3001);
            mHandler.removeMessages(3002);
            mHandler.removeMessages(3003);
            mHandler.removeMessages(3004);
            // Only flag 4 also cancels a pending 3006.
            if (flag == 4) {
                mHandler.removeMessages(3006);
            }
        }
        // The running expiry timer is stopped before the request, so it cannot fire while a new
        // code is loading.
        disposeComposite1(loginExpireDisposable);


        loader.macLogin(MacKeeper.getMac(), new AsyncDataLoadListener<BaseGRRequest<String>>() {
            @Override
            public void onDataLoaded(BaseGRRequest<String> data, String tag) {
                llCodeExpireUser.setVisibility(View.GONE);
                if (data != null && data.data != null && !data.data.isEmpty()) {
                    Bitmap mBitmap = EncodingUtils.create2DCode(data.data, getResources().getDimensionPixelOffset(R.dimen.x400), getResources().getDimensionPixelOffset(R.dimen.y400));
                    codeUserImage.setImageBitmap(mBitmap);
                    if (mHandler != null) {
                        mHandler.removeMessages(3000);
                        mHandler.removeMessages(3001);
                        mHandler.removeMessages(3002);
                        mHandler.removeMessages(3003);
                        mHandler.removeMessages(3004);
                        if (flag == 4) {
                            mHandler.removeMessages(3006);
                        }
                    }

                    if (flag == 3) {
                        mHandler.sendEmptyMessageDelayed(3001, 3000);
                    } else if (flag == 4) {
                        mHandler.sendEmptyMessageDelayed(3002, 3000);
                    } else if (flag == 5) {
                        mHandler.sendEmptyMessageDelayed(3003, 3000);
                    }

                    disposeComposite1(loginExpireDisposable);
                    loginExpireDisposable = new CompositeDisposable();
                    loginExpireDisposable.add(getLoginExpireDisposable(flag));

                }
            }
        });
    }


    private void setProductHalfScreenLive(final List<AllProductBeanNew.PayConfigBean> payWaylistBeens, final List<ProductBean> productBeanS, String channeName) {
        loader.getAdvertisementsTv("-1", "19", new AsyncDataLoadListener<ADBean>() {
            @Override
            public void onDataLoaded(ADBean data, String tag) {
                if (data != null && data.statusCode != null) {
                    if (data.data != null && data.data.size() > 0 && data.data.get(0).adList != null && data.data.get(0).adList.size() > 0 &&
                            data.data.get(0).adList.get(0).image != null) {
                        if (!isDestroy(LVPLPlayActivity.this)) {
                            Glide.with(mContext).load(data.data.get(0).adList.get(0).image).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    rlIncludeBuyProductHalfLive.setBackgroundDrawable(resource);
                                }
                            });
                        }
                    }
                }
            }
        });
        // Adapter changes are skipped while the grid is computing a layout; the list is emptied
        // here and refilled 50 ms later, after the new width is set.
        if (!gvPayWayHalfLive.isComputingLayout()) {
            payWayHalfLiveAdapter.setNewData(null);
            payWayHalfLiveAdapter.notifyDataSetChanged();
        }
        rlChannelTips.setVisibility(View.GONE);
        llRv.setVisibility(View.VISIBLE);
        tvTitleHalfLive.setText("扫码解锁" + channeName);

        rlIncludeBuyProductHalfLive.setVisibility(View.VISIBLE);

        etExchangeHalfLive.setVisibility(View.VISIBLE);
        etExchangeHalfLive.getText().clear();
        tvExchangeHalfLive.setVisibility(View.GONE);
        llGoLive.setVisibility(View.GONE);
        llGoReview.setVisibility(View.GONE);
        llTwoGoReview.setVisibility(View.GONE);
        if (isLiveOneRight) {
            // A zero-duration animation moves the panel straight back to translationX 0 when it
            // was shifted right.
            ObjectAnimator.ofFloat(rlIncludeBuyProductHalfLive, "translationX", -oneWidth, 0).setDuration(0L).start();
        }
        // The visible channel list gives up focus while the purchase panel is open;
        // refreshProductHalfLive makes it focusable again.
        if (llLiveTwo.getVisibility() == View.VISIBLE) {
            recyclerTwoChannel.clearFocus();
            recyclerTwoChannel.setFocusable(false);
        } else if (llLiveOne.getVisibility() == View.VISIBLE) {
            recyclerOne.clearFocus();
            recyclerOne.setFocusable(false);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gvPayWayHalfLive.getLayoutParams();
        // Each pay way gets a fixed 320 px of width, so three pay ways make the grid 960 px wide;
        // the list must not be empty, because element 0 is read below.
        params.width = payWaylistBeens.size() * (320);
        gvPayWayHalfLive.setLayoutParams(params);
        if (!gvPayWayHalfLive.isComputingLayout()) {
            // This is a new Handler on the current thread, so the delayed refill does not go
            // through mHandler and is not removed by its removeMessages calls.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    payWayHalfLiveAdapter.setNewData(payWaylistBeens);
                    payWayHalfLiveAdapter.notifyDataSetChanged();
                }
            }, 50);
        }

        // The first pay way drives the initial product list; "1".equals treats a null iscycle as
        // not recurring.
        refreshProductHalfLive(productBeanS, "1".equals(payWaylistBeens.get(0).iscycle), payWaylistBeens.get(0).channel);

        payWayHalfLiveAdapter.setPayWayAdapterCallback(new PayWayAdapter.PayWayCallback() {
            @Override
            public void refresh(String channel, boolean iscycle, int position) {
                // Clearing every flag before setting the chosen one keeps exactly one pay way
                // checked.
                for (int i = 0; i < payWaylistBeens.size(); i++) {
                    payWaylistBeens.get(i).checked = false;
                }
                payWaylistBeens.get(position).checked = true;
                if (!gvPayWayHalfLive.isComputingLayout()) {
                    payWayHalfLiveAdapter.setNewData(payWaylistBeens);
                    payWayHalfLiveAdapter.notifyDataSetChanged();
                }
                // The product refresh uses the adapter's focused channel, not the channel argument
                // passed to this callback.
                refreshProductHalfLive(productBeanS, iscycle, payWayHalfLiveAdapter.getPayWayFocuseChannel());
            }
        });

    }

    /**
     * Products marked recurring are shown only when the selected pay way is recurring; the first
     * product is then charged through payChannel.
     */
    private void refreshProductHalfLive(List<ProductBean> productBeanS, boolean iscycle, final String payChannel) {
        // Filtering works on a copy, so the caller's product list is never shortened and can be
        // filtered again when another pay way is chosen.
        final List<ProductBean> temp = new ArrayList<>();
        if (productBeanS.size() > 0) {
            temp.addAll(productBeanS);
            if (!iscycle) {
                // drop recurring products when the pay way does not support them
                for (int i = 0; i < temp.size(); i++) {
                    if ("1".equals(temp.get(i).iscycle)) {
                        // Removing shifts the next element into index i, so i is stepped back to
                        // check it too; with [cycle, cycle, plain], both cycle items go and only
                        // plain remains.
                        temp.remove(i);
                        i--;
                    }
                }
            }
            // If every product was filtered out, nothing is posted and the adapter keeps whatever
            // products it showed before.
            if (temp.size() > 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        productsize = temp.size();
                        productAdapterHalf.setNewData(temp);
                        chargeCreate(productBeanS.get(0).id, 1, payChannel);
                        // Focus only moves to the pay-way grid if the half-screen purchase panel
                        // is still showing when the delayed task runs.
                        if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE) {
                            gvPayWayHalfLive.requestFocus();
                        }
                    }
                }, 50);
            }
            if (llLiveTwo.getVisibility() == View.VISIBLE) {
                recyclerTwoChannel.setFocusable(true);
            } else if (llLiveOne.getVisibility() == View.VISIBLE) {
                recyclerOne.setFocusable(true);
            }
            productAdapterHalf.setProductAdapterCallback(new ProductAdapterHalf.ProductCallback() {
                @Override
                public void refresh(String productId, final String channelNum) {
                    if (llLiveTwo.getVisibility() == View.VISIBLE) {
                        recyclerTwoChannel.setFocusable(true);
                    } else if (llLiveOne.getVisibility() == View.VISIBLE) {
                        recyclerOne.setFocusable(true);
                    }
                    etExchangeHalfLive.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                    chargeCreate(productId, 1, payWayHalfLiveAdapter.getPayWayFocuseChannel());
                }
            });

        }
    }
}
