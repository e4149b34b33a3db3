package bratero.henan.yfy.ui.activity.player;
import android.content.Context;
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

import bratero.henan.yfy.App;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.bean.ADBean;
import bratero.henan.yfy.data.bean.AllProductBeanNew;
import bratero.henan.yfy.data.bean.ChargeCreateHandleBean;
import bratero.henan.yfy.data.bean.ProductBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.data.model.TicketOrderBean;
import bratero.henan.yfy.data.model.order.Order;
import bratero.henan.yfy.ui.adapter.PayWayAdapter;
import bratero.henan.yfy.ui.adapter.ProductAdapter;
import bratero.henan.yfy.ui.adapter.ProductAdapterHalf;
import bratero.henan.yfy.util.AcKeeper;
import java.util.ArrayList;
import java.util.List;

public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener,
        OTVPlayer.OnCompletionListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener {
    @BindView(R.id.rl_activity)
    RelativeLayout mActivityRelative;
    @BindView(R.id.rl_add_program)
    LinearLayout mAddProgramRelative;
    @BindView(R.id.rl_add_noprogram)
    LinearLayout rlAddNoprogram;
    @BindView(R.id.review_recycler_channel)
    VerticalGridView reviewRecyclerChannel;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etExchange)
    EditText etExchange;
    @BindView(R.id.tvExchange)
    TextView tvExchange;

    @BindView(R.id.rlChannelTips)
    RelativeLayout rlChannelTips;

    @BindView(R.id.gvPayWay)
    HorizontalGridView gvPayWayFullScreen;
    private PayWayAdapter payWayFullScreenAdapter;

    @BindView(R.id.tvTitleHalfReview)
    TextView tvTitleHalfReview;
    @BindView(R.id.etExchangeHalfReview)
    EditText etExchangeHalfReview;
    @BindView(R.id.tvExchangeHalfReview)
    TextView tvExchangeHalfReview;

    @BindView(R.id.etIncludeVipExchange)
    EditText etIncludeVipExchange;
    @BindView(R.id.tvIncludeVipExchange)
    TextView tvIncludeVipExchange;

    @BindView(R.id.etExchangeHalfLive)
    EditText etExchangeHalfLive;
    @BindView(R.id.tvExchangeHalfLive)
    TextView tvExchangeHalfLive;
    @BindView(R.id.gvPayWayHalfReview)
    HorizontalGridView gvPayWayHalfReview;
    private PayWayAdapter payWayHalfReviewAdapter;

    private TimeCount timeCount;
    private Context mContext;
    private boolean isSuccess = true;
    private boolean isFirstRecommend = true;
    long baseValue = 1;

    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;

    @BindView(R.id.rlUser)
    RelativeLayout rlUser;
    @BindView(R.id.rlContact)
    RelativeLayout rlContact;
    @BindView(R.id.llSetting)
    LinearLayout llSetting;
    @BindView(R.id.rlUserLogin)
    RelativeLayout rlUserLogin;

    @BindView(R.id.rlIncludeBuyProduct1)
    RelativeLayout rlIncludeBuyProduct;

    @BindView(R.id.rlIncludeVipBuyProduct)
    RelativeLayout rlIncludeVipBuyProduct;

    @BindView(R.id.rlIncludeVipExchangeProduct)
    RelativeLayout rlIncludeVipExchangeProduct;

    private DataLoader loader;
    private ProductAdapter productAdapter;
    private ProductAdapterHalf productAdapterHalf;

    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;
    @BindView(R.id.llTwoGoReview)
    LinearLayout llTwoGoReview;

    @BindView(R.id.rlIncludeBuyProductHalfReview)
    RelativeLayout rlIncludeBuyProductHalfReview;

    @BindView(R.id.llRv)
    LinearLayout llRv;
    List<Order> orderList = new ArrayList<>();
    /**
     * Built during field initialisation with no Looper argument, so it binds to the thread
     * creating the activity and routes messages to this activity's handleMessage.
     */
    private Handler mHandler = new Handler(this);

    //全屏回看 包月购买频道直接指定对象
    private void setProductHalfScreenReview(final List<AllProductBeanNew.PayConfigBean> payConfigs, final List<ProductBean> products, String name) {

        loader.getAdvertisementsTv("-1", "19", new AsyncDataLoadListener<ADBean>() {
            @Override
            public void onDataLoaded(final ADBean adBean, String appId) {
                if (adBean != null && adBean.statusCode != null && adBean.data != null && adBean.data.size() > 0) {
                    if (adBean.data.get(0).adList != null && adBean.data.get(0).adList.size() > 0) {
                        // Glide is not started once the activity is destroyed. Only the first ad's
                        // image becomes the panel background.
                        if (adBean.data.get(0).adList.get(0).image != null && !isDestroy(LVPLPlayActivity.this)) {
                            Glide.with(mContext).load(adBean.data.get(0).adList.get(0).image).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    rlIncludeBuyProductHalfReview.setBackgroundDrawable(resource);
                                }
                            });
                        }
                    }
                }

            }
        });


        // Adapter updates are skipped, not retried, while the grid is laying out, since
        // RecyclerView rejects change notifications during a layout pass. The list is emptied
        // first so old options are not shown at the new width.
        if (!gvPayWayHalfReview.isComputingLayout()) {
            payWayHalfReviewAdapter.setNewData(null);
            payWayHalfReviewAdapter.notifyDataSetChanged();
        }

        rlChannelTips.setVisibility(View.GONE);
        llRvReview.setVisibility(View.VISIBLE);
        tvTitleHalfReview.setText("扫码解锁" + name);
        rlIncludeBuyProductHalfReview.setVisibility(View.VISIBLE);
        etExchangeHalfReview.setVisibility(View.VISIBLE);
        etExchangeHalfReview.getText().clear();
        tvExchangeHalfReview.setVisibility(View.GONE);

        //设置产品购买类型
        llGoLive.setVisibility(View.GONE);
        llGoReview.setVisibility(View.GONE);
        llTwoGoReview.setVisibility(View.GONE);


        //按支付方式数量设置列表宽度
        RelativeLayout.LayoutParams manParam =(RelativeLayout.LayoutParams)gvPayWayHalfReview.getLayoutParams();
        // Width grows by 320 px per payment option, so three options give 960. payConfigs must
        // hold at least one entry, because its first element also supplies the initial cycle flag
        // and channel below.
        manParam.width= payConfigs.size()*320;//设置当前控件布局的宽度
        gvPayWayHalfReview.setLayoutParams(manParam);//将设置好的布局参数应用到控件中

        if (!gvPayWayHalfReview.isComputingLayout()) {
            // The refill waits 50 ms so the new width is applied before the items bind.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    payWayHalfReviewAdapter.setNewData(payConfigs);
                    payWayHalfReviewAdapter.notifyDataSetChanged();
                }
            }, 50);
        }

        //筛选是否是包月产品
        refreshProductHalfReview(products,"1".equals(payConfigs.get(0).iscycle),payConfigs.get(0).channel);

        // Each call replaces the previous callback. After a pick, products are refiltered with the
        // adapter's focused channel rather than the channel used at setup.
        payWayHalfReviewAdapter.setPayWayAdapterCallback(new PayWayAdapter.PayWayCallback() {
            @Override
            public void refresh(String payWay, boolean isCycle, int position) {
                // Exactly one payment option stays checked: all are cleared, then the chosen
                // position is set.
                for(int i = 0;i<payConfigs.size();i++){
                    payConfigs.get(i).checked = false;
                }
                payConfigs.get(position).checked = true;
                if (!gvPayWayHalfReview.isComputingLayout()) {
                    payWayHalfReviewAdapter.setNewData(payConfigs);
                    payWayHalfReviewAdapter.notifyDataSetChanged();
                }
                refreshProductHalfReview(products,isCycle,payWayHalfReviewAdapter.getPayWayFocuseChannel());

            }
        });
    }

    /**
     * Filters a copy, so products itself is never changed. When isCycle is false, entries whose
     * iscycle is "1" are dropped; for example [A(1), B(0), C(1)] leaves [B]. An empty products
     * list does nothing and keeps the previous product callback.
     */
    private void refreshProductHalfReview(List<ProductBean> products, boolean isCycle, String channel) {
        List<ProductBean> recommend = new ArrayList<>();
        if (products.size() > 0) {//循环判断传过来的产品列表
            recommend.addAll(products);
            if (!isCycle) {
                //循环判断产品列表是否有符合要求的产品
                for (int i = 0; i < recommend.size(); i++) {
                    if ("1".equals(recommend.get(i).iscycle)) {
                        recommend.remove(i);
                        //删除后回退下标，避免跳过相邻元素
                        i--;
                    }
                }
            }
            // If filtering leaves nothing, the product grid keeps its earlier data and no order is
            // created.
            if (recommend.size() > 0) {
                // After 50 ms the filtered list is shown and its size stored in productsize. Focus
                // moves to the payment grid only if the panel is still visible by then.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        productsize = recommend.size();
                        productAdapterHalf.setNewData(recommend);
                        // The order is created for the first entry of products, not of the
                        // filtered list.
                        chargeCreate(products.get(0).id, 2,channel);
                        if (rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE)
                            gvPayWayHalfReview.requestFocus();
                    }
                }, 50);
            }

            reviewRecyclerChannel.setFocusable(true);
            productAdapterHalf.setProductAdapterCallback(new ProductAdapterHalf.ProductCallback() {
                @Override
                public void refresh(String id, String price) {
                    reviewRecyclerChannel.setFocusable(true);
                    // Choosing a product resets the hint colour of the code input and requests an
                    // order on the currently focused payment channel.
                    etExchangeHalfReview.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                    chargeCreate(id, 2,payWayHalfReviewAdapter.getPayWayFocuseChannel());
                }
            });
        }
    }

    //全屏直播 指定对象 按次购买频道
    private void setProductFullScreen(List<AllProductBeanNew.PayConfigBean> payConfigs, final List<ProductBean> products, String name) {

        loader.getAdvertisementsTv("-1", "18", new AsyncDataLoadListener<ADBean>() {
            @Override
            public void onDataLoaded(final ADBean adBean, String appId) {
                if (adBean != null && adBean.statusCode != null && adBean.data != null && adBean.data.size() > 0) {
                    if (adBean.data.get(0).adList != null && adBean.data.get(0).adList.size() > 0) {
                        if (adBean.data.get(0).adList.get(0).image != null && !isDestroy(LVPLPlayActivity.this))
                            Glide.with(mContext).load(adBean.data.get(0).adList.get(0).image).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    rlIncludeBuyProduct.setBackgroundDrawable(resource);
                                }
                            });
                    }
                }

            }
        });


        if (!gvPayWayFullScreen.isComputingLayout()) {
            payWayFullScreenAdapter.setNewData(null);
            payWayFullScreenAdapter.notifyDataSetChanged();
        }



        // The full-screen buy panel takes over the screen, so every other panel, including the
        // half-screen review list, is hidden here.
        rlChannelTips.setVisibility(View.GONE);
        tvTitle.setText("扫码解锁" + name);
        rlIncludeBuyProduct.setVisibility(View.VISIBLE);
        etExchange.setVisibility(View.VISIBLE);
        etExchange.getText().clear();
        tvExchange.setVisibility(View.GONE);
        etExchange.setFocusable(true);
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

        if(rlChannelTips.getVisibility() == View.VISIBLE){
            rlChannelTips.setVisibility(View.GONE);
        }

        //按支付方式数量设置列表宽度
        RelativeLayout.LayoutParams manParam =(RelativeLayout.LayoutParams)gvPayWayFullScreen.getLayoutParams();
        manParam.width=payConfigs.size()*320;//设置当前控件布局的宽度
        gvPayWayFullScreen.setLayoutParams(manParam);//将设置好的布局参数应用到控件中

        // Same 50 ms delay as the half-screen panel, so the items bind after the new width.
        if (!gvPayWayFullScreen.isComputingLayout()) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    payWayFullScreenAdapter.setNewData(payConfigs);
                    payWayFullScreenAdapter.notifyDataSetChanged();
                }
            }, 50);
        }

        //筛选是否是包月产品
        refreshProductFullScreen(products,"1".equals(payConfigs.get(0).iscycle),payConfigs.get(0).channel);

        payWayFullScreenAdapter.setPayWayAdapterCallback(new PayWayAdapter.PayWayCallback() {
            @Override
            public void refresh(String payWay, boolean isCycle, int position) {
                for(int i = 0;i<payConfigs.size();i++){
                    payConfigs.get(i).checked = false;
                }
                payConfigs.get(position).checked = true;
                if (!gvPayWayFullScreen.isComputingLayout()) {
                    payWayFullScreenAdapter.setNewData(payConfigs);
                    payWayFullScreenAdapter.notifyDataSetChanged();
                }
                refreshProductFullScreen(products,isCycle,payWayFullScreenAdapter.getPayWayFocuseChannel());

            }
        });
    }

    private void refreshProductFullScreen(List<ProductBean> products, boolean isCycle, String channel) {
        List<ProductBean> recommend = new ArrayList<>();
        if (products.size() > 0) {
            recommend.addAll(products);
            if(!isCycle){
                for (int i = 0; i < recommend.size(); i++) {
                    if ("1".equals(recommend.get(i).iscycle)) {//iscycle 为 1 表示包月产品
                        recommend.remove(i);
                        //删除后回退下标，避免跳过相邻元素
                        i--;
                    }
                }
            }
            if (recommend.size() > 0) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        productsize = recommend.size();
                        productAdapter.setNewData(recommend);
                        chargeCreate(products.get(0).id, 0,channel);
                    }
                }, 50);
            }

            productAdapter.setProductAdapterCallback(new ProductAdapter.ProductCallback() {
                @Override
                public void refresh(String id, String price) {
                    // While isFirstRecommend is true, product selections create no order; the
                    // first order comes from the delayed task above.
                    if(!isFirstRecommend){
                        etExchange.setHintTextColor(ContextCompat.getColor(mContext, R.color.white_41));
                        chargeCreate(id, 0,payWayFullScreenAdapter.getPayWayFocuseChannel());
                    }
                }
            });
        }
    }

    //输入的优惠码是否可用
    public void createTicketOrder(final int type) {
        // type picks the input box: 0 full-screen, 1 half-screen live, 2 half-screen review, 3
        // VIP. Any other value sends an empty code.
        String code = "";
        if (type == 0) {
            code = etExchange.getText().toString();
        } else if (type == 1) {
            code = etExchangeHalfLive.getText().toString();
        } else if (type == 2) {
            code = etExchangeHalfReview.getText().toString();
        } else if (type == 3) {
            code = etIncludeVipExchange.getText().toString();
        }
        // When no user is logged in, no request is made and the input stays visible.
        if (AcKeeper.isLogin(this)) {
            AcKeeper.getUserId(App.getInstance());
            loader.createTicketOrder(code, new AsyncDataLoadListener<TicketOrderBean>() {
                @Override
                public void onDataLoaded(TicketOrderBean o, String appId) {
                    // A response lacking statusCode or msg changes nothing. Otherwise the input
                    // box is swapped for the result text of the same type.
                    if (o != null && o.statusCode != null && o.msg != null) {
                        if (type == 0) {
                            etExchange.setVisibility(View.GONE);
                            tvExchange.setVisibility(View.VISIBLE);
                        } else if (type == 1) {
                            etExchangeHalfLive.setVisibility(View.GONE);
                            tvExchangeHalfLive.setVisibility(View.VISIBLE);
                        } else if (type == 2) {
                            etExchangeHalfReview.setVisibility(View.GONE);
                            tvExchangeHalfReview.setVisibility(View.VISIBLE);
                        } else if (type == 3) {
                            etIncludeVipExchange.setVisibility(View.GONE);
                            tvIncludeVipExchange.setVisibility(View.VISIBLE);
                        }

                        //兑换成功
                        if (o.data.equals("1")) {
                            // A data value of "1" counts as redeemed; any other value is shown as
                            // a failure.
                            if (type == 0) {
                                tvExchange.setText("兑换成功");
                            } else if (type == 1) {
                                tvExchangeHalfLive.setText("兑换成功");
                            } else if (type == 2) {
                                tvExchangeHalfReview.setText("兑换成功");
                            } else if (type == 3) {
                                tvIncludeVipExchange.setText("兑换成功");
                            }
                            isSuccess = true;
                            // Success uses TimeCount(3000, 1000) and failure TimeCount(5000,
                            // 1000). Each response replaces the field with a new instance.
                            timeCount = new TimeCount(3000, 1000);
                        } else {
                            //兑换失败
                            if (type == 0) {
                                tvExchange.setText("兑换失败");
                            } else if (type == 1) {
                                tvExchangeHalfLive.setText("兑换失败");
                            } else if (type == 2) {
                                tvExchangeHalfReview.setText("兑换失败");
                            } else if (type == 3) {
                                tvIncludeVipExchange.setText("兑换失败");
                            }
                            isSuccess = false;
                            timeCount = new TimeCount(5000, 1000);
                        }
                        timeCount.start();
                    }
                }
            });
        }
    }

    //500ms 后发送创建订单消息，重复调用只保留最后一次
    public void chargeCreate(String id, int type,String channel) {
        // Any create-order message still pending is dropped first, so a burst of focus changes
        // within 500 ms sends one request, carrying only the last id, type and channel.
        mHandler.removeMessages(3006);
        ChargeCreateHandleBean createHandleBean = new ChargeCreateHandleBean();
        createHandleBean.setId(id);
        createHandleBean.setType(type);
        createHandleBean.setChannel(channel);
        // The bean travels as the message obj. Type is 0 from the full-screen live panel and 2
        // from the half-screen review panel.
        Message message = mHandler.obtainMessage(3006, createHandleBean);
        mHandler.sendMessageDelayed(message, 500);
    }

    private int productsize = 0;
}
