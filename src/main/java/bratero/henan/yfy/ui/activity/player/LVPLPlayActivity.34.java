package bratero.henan.yfy.ui.activity.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.open.leanback.widget.HorizontalGridView;
import com.open.leanback.widget.VerticalGridView;
import com.otvcloud.player.OTVPlayer;

import bratero.henan.yfy.App;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.bean.ADBean;
import bratero.henan.yfy.data.bean.AllProductBeanNew;
import bratero.henan.yfy.data.bean.CheckUpdateBean;
import bratero.henan.yfy.data.bean.CreateCodeBean;
import bratero.henan.yfy.data.bean.KeyValueBean;
import bratero.henan.yfy.data.bean.LiveBeanNew;
import bratero.henan.yfy.data.bean.OrderInfoBean;
import bratero.henan.yfy.data.bean.OrderListBean;
import bratero.henan.yfy.data.bean.ProductBean;
import bratero.henan.yfy.data.bean.UpdateBeanNew;
import bratero.henan.yfy.data.bean.VipInfoBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.data.model.order.Order;
import bratero.henan.yfy.ui.activity.download.ForceUpdateActivityNew;
import bratero.henan.yfy.ui.adapter.OrderListAdapterNew;
import bratero.henan.yfy.ui.adapter.PayWayAdapter;
import bratero.henan.yfy.ui.adapter.ProductAdapterVip;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.ApkUtil;
import bratero.henan.yfy.util.GlideUtils;
import bratero.henan.yfy.util.JsonUtils;
import bratero.henan.yfy.util.LogUtil;
import bratero.henan.yfy.util.MarqueeTextView;
import bratero.henan.yfy.util.MarqueeTextViewClickListener;
import bratero.henan.yfy.util.SeekBarControl;
import java.util.ArrayList;
import java.util.List;

// This file shows part of the LVPLPlayActivity class: its order, user, vip, version and
// product-payment handling. It uses these members declared elsewhere in the class:
//   public static boolean isDestroy(Activity activity)
//   private void getOpenId(int a)
//   public void chargeCreate(String s, int i, String s1)
public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback,
        SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener,
        OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener,
        OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {

    @BindView(R.id.gvIncludeVipBuyProductPayWay)
    HorizontalGridView gvIncludeVipBuyProductPayWay;
    @BindView(R.id.imgDot)
    ImageView imgDot;
    @BindView(R.id.imgVip)
    ImageView imgVip;
    @BindView(R.id.ivUserLoginSuccess)
    ImageView ivUserLoginSuccess;
    @BindView(R.id.llNoOrder)
    LinearLayout llNoOrder;
    @BindView(R.id.header_name)
    TextView headerName;
    @BindView(R.id.order_list)
    VerticalGridView orderList;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.rlIncludeVipBuyProduct)
    RelativeLayout rlIncludeVipBuyProduct;
    @BindView(R.id.ll_add_circle)
    LinearLayout mAddCircleLinearLayout;
    @BindView(R.id.ll_add_program_name)
    LinearLayout mAddProgramNameLinearLayout;
    @BindView(R.id.ll_add_time)
    LinearLayout mAddTimeLinearLayout;
    @BindView(R.id.rlUserLogin)
    RelativeLayout rlUserLogin;
    @BindView(R.id.rlUserOrder)
    RelativeLayout rlUserOrder;
    @BindView(R.id.tvCode1)
    TextView tvCode1;
    @BindView(R.id.tvCode2)
    TextView tvCode2;
    @BindView(R.id.tvCode3)
    TextView tvCode3;
    @BindView(R.id.tvCode4)
    TextView tvCode4;
    @BindView(R.id.tvMarquee)
    MarqueeTextView tvMarquee;
    @BindView(R.id.tvVipDate)
    TextView tvVipDate;

    private DataLoader loader;
    private Context mContext;
    private PayWayAdapter payWayAdapter;

    private ProductAdapterVip productIncludeVipAdapter;

    private List<ProductBean> productAllList = new ArrayList<>();

    private int totalRow;
    private List<String> textArrays = new ArrayList<>();
    List<Order> orderDataList = new ArrayList<>();
    private int mPage = 1;
    private int mPageSize = 10;
    private Boolean update = false;
    private boolean refreshOrder = true;
    private long trackVipStartTime = 0L;
    private String expireId = "";
    private List<AllProductBeanNew.PayConfigBean> listPayConfigIncludeVipBuyProduct = new ArrayList<>();

    private UpdateBeanNew updateBean;

    private List<LiveBeanNew.Contents> phychannelList = new ArrayList<>();

    private void getOrderInfo() {
        loader.orderList(mPage + "", mPageSize + "", new AsyncDataLoadListener<OrderListBean>() {

            @Override
            public void onDataLoaded(OrderListBean olb, String memo) {
                // A page only counts when it has at least one order; an empty first page switches
                // to the "no order" view, and an empty later page leaves the list as it is.
                if (olb.data != null && olb.data.list != null && olb.data.list.list != null && olb.data.list.list.size() > 0) {
                    orderDataList.addAll(olb.data.list.list);
                    // Despite its name, totalRow holds the server's page count, not a row count.
                    totalRow = olb.data.list.totalPage;
                    // Only the first page switches the views and forces a full redraw; later pages
                    // are appended to orderDataList and handed to the adapter again.
                    if (mPage == 1) {
                        orderList.setVisibility(View.VISIBLE);
                        llNoOrder.setVisibility(View.GONE);
                        orderListAdapter.setData(orderDataList);
                        orderListAdapter.notifyDataSetChanged();
                    } else
                        orderListAdapter.setData(orderDataList);
                } else if (mPage == 1) {
                    orderList.setVisibility(View.GONE);
                    llNoOrder.setVisibility(View.VISIBLE);
                }
                // Cleared after every response, including empty ones, so the next refresh is not
                // skipped by a stale flag.
                refreshOrder = false;
            }
        });
    }

    /**
     * 获取手动升级配置并刷新版本提示
     */
    private void checkVersion2() {
        loader.getAutonomyUpdateKeyValue("tv_apkUpdate_manual", new AsyncDataLoadListener<KeyValueBean>() {
            @Override
            public void onDataLoaded(KeyValueBean bean, String memo) {
                if (bean != null && bean.data != null && bean.data.keyValue != null && !bean.data.keyValue.isEmpty()) {
                    if (JsonUtils.IsJSONObject(bean.data.keyValue)) {
                        updateBean = new Gson().fromJson(bean.data.keyValue, UpdateBeanNew.class);

                        // versionCode arrives as text and is compared as an int against the
                        // installed build; update stays true only while the server version is
                        // strictly higher.
                        if (updateBean.versionCode != null && Integer.parseInt(updateBean.versionCode) > ApkUtil.getAPPVersionCodeFromAPP(mContext)) {
                            imgDot.setVisibility(View.VISIBLE);
                            tvVersion.setText("[ 新版本上线 ]   版本  " + ApkUtil.getAPPVersionName(mContext));
                            update = true;
                        } else {
                            imgDot.setVisibility(View.GONE);
                            tvVersion.setText("版本  " + ApkUtil.getAPPVersionName(mContext));
                            update = false;
                        }
                    }
                }
            }
        });
    }

    private void checkVersion() {
        loader.getUPdateKeyValue(App.getInstance().getPackageName(), new AsyncDataLoadListener<CheckUpdateBean>() {
            @Override
            public void onDataLoaded(CheckUpdateBean bean, String memo) {
                // Anything but a "200" status ends the check without touching the screen.
                if (bean == null || bean.statusCode == null || !bean.statusCode.equals("200")) return;
                if (bean != null && bean.data != null && bean.data.keyValue != null && !bean.data.keyValue.isEmpty()) {
                    if (JsonUtils.IsJSONObject(bean.data.keyValue)) {
                        UpdateBeanNew newUpdate = new Gson().fromJson(bean.data.keyValue, UpdateBeanNew.class);
                        // Only a strictly higher server versionCode opens the update screen; an
                        // equal or lower one does nothing.
                        if (newUpdate.versionCode != null && Integer.parseInt(newUpdate.versionCode) > ApkUtil.getAPPVersionCodeFromAPP(mContext)) {//当前版本号低于接口返回的版本号 就升级
                            Intent intent = new Intent(mContext, ForceUpdateActivityNew.class);
                            intent.putExtra("downloadUrl", newUpdate.apkUrl);
                            intent.putExtra("forceUpgrade", newUpdate.type);
                            intent.putExtra("description", newUpdate.des);
                            intent.putExtra("code", newUpdate.versionCode);
                            intent.putExtra("number", newUpdate.versionNumber);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    private void getOrderList() {
        // The old pay options are cleared first so the grid shows nothing stale while the new ones
        // load.
        listPayConfigIncludeVipBuyProduct.clear();
        // The adapter is only told about changes when the grid is not inside a layout pass;
        // RecyclerView-based grids reject data changes during layout.
        if (!gvIncludeVipBuyProductPayWay.isComputingLayout()) {
            payWayAdapter.setNewData(listPayConfigIncludeVipBuyProduct);
            payWayAdapter.notifyDataSetChanged();
        }

        rlIncludeVipBuyProduct.setVisibility(View.VISIBLE);
        trackVipStartTime = System.currentTimeMillis();
        loader.getAllProductNew("0", "0", AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<AllProductBeanNew>() {
            @Override
            public void onDataLoaded(AllProductBeanNew apbn, String memo) {
                if (apbn != null && apbn.data != null && apbn.data.payconfig != null && apbn.data.payconfig.size() > 0) {
                    // Exactly one pay option is selected: every option is reset, then the first
                    // one is checked.
                    for (int i = 0; i < apbn.data.payconfig.size(); i++) {//初始化全选为false
                        apbn.data.payconfig.get(i).checked = false;
                    }
                    apbn.data.payconfig.get(0).checked = true;
                    listPayConfigIncludeVipBuyProduct.clear();
                    listPayConfigIncludeVipBuyProduct.addAll(apbn.data.payconfig);


                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gvIncludeVipBuyProductPayWay.getLayoutParams();
                    // The grid is sized to its content, 320 per option; three options give a width
                    // of 960.
                    layoutParams.width = 320 * apbn.data.payconfig.size();
                    gvIncludeVipBuyProductPayWay.setLayoutParams(layoutParams);

                    productAllList.clear();
                    // Products arrive grouped by category; each one is stamped with its group's
                    // sp_code and name and flattened into productAllList.
                    for (int i = 0; i < apbn.data.product.size(); i++) {
                        if (apbn.data.product.get(i).productlist != null && apbn.data.product.get(i).productlist.size() > 0) {
                            for (int j = 0; j < apbn.data.product.get(i).productlist.size(); j++) {
                                apbn.data.product.get(i).productlist.get(j).category_spcode = apbn.data.product.get(i).category.sp_code;
                                apbn.data.product.get(i).productlist.get(j).category_name = apbn.data.product.get(i).category.category_name;
                                productAllList.add(apbn.data.product.get(i).productlist.get(j));
                                if (!gvIncludeVipBuyProductPayWay.isComputingLayout()) {
                                    payWayAdapter.setNewData(listPayConfigIncludeVipBuyProduct);
                                    payWayAdapter.notifyDataSetChanged();
                                }
                                // This runs once per product added, so several refreshes are
                                // queued; they run in order, and the last one sees the full
                                // flattened list. Whether cycle products are shown follows the
                                // first pay option's iscycle.
                                refreshOrderAllList("1".equals(listPayConfigIncludeVipBuyProduct.get(0).iscycle), apbn.data.payconfig.get(0).channel);
                            }
                        }
                    }
                    // The login panel is hidden and the background ad fetched only when at least
                    // one product was found.
                    if (productAllList.size() > 0) {
                        ivUserLoginSuccess.setVisibility(View.GONE);
                        rlUserLogin.setVisibility(View.GONE);
                        loader.getAdvertisementsTv("-1", "9", new AsyncDataLoadListener<ADBean>() {
                            @Override
                            public void onDataLoaded(ADBean bean, String memo) {
                                // The first image of the first ad becomes the background; with no
                                // usable ad, or once the activity is destroyed, a fixed color is
                                // used.
                                if (bean != null && bean.statusCode != null && bean.data != null && bean.data.size() > 0 && bean.data.get(0).adList != null && bean.data.get(0).adList.size() > 0 && bean.data.get(0).adList.get(0).image != null
                                        && !isDestroy(LVPLPlayActivity.this)) {
                                    Glide.with(mContext).load(bean.data.get(0).adList.get(0).image).into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            rlIncludeVipBuyProduct.setBackgroundDrawable(resource);
                                        }
                                    });
                                } else
                                    rlIncludeVipBuyProduct.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_900D1124));
                            }
                        });
                    }

                }
            }
        });
        loader.getOrderInfo(new AsyncDataLoadListener<OrderInfoBean>() {
            @Override
            public void onDataLoaded(OrderInfoBean bean, String memo) {
                if (bean != null && bean.data != null && bean.data != null && bean.data.size() > 0) {
                    for (int i = 0; i < bean.data.size(); i++) {
                        // Entries without a phone number or product name are skipped.
                        if (bean.data.get(i).mobile != null && !bean.data.get(i).mobile.isEmpty() && bean.data.get(i).product_name != null && !bean.data.get(i).product_name.isEmpty()) {
                            // The middle four of eleven digits are masked, so 12345678901 becomes
                            // 123****8901.
                            textArrays.add(bean.data.get(i).mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") + "刚刚买了" + bean.data.get(i).product_name);
                        }
                    }
                    // textArrays is not cleared here, so each call adds its lines to those already
                    // there.
                    tvMarquee.setTextArraysAndClickListener(textArrays, new MarqueeTextViewClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            }
        });
    }

    private OrderListAdapterNew orderListAdapter;

    /**
     * Builds the product list for the chosen pay option: with iscycle false, products whose
     * iscycle is "1" are left out.
     */
    private void refreshOrderAllList(boolean iscycle, final String channel) {
        // A copy is filled so the delayed task is not affected by later changes to productAllList.
        final List<ProductBean> list = new ArrayList<>();
        if (productAllList.size() > 0) {
            list.addAll(productAllList);
            if (!iscycle) {
                for (int i = 0; i < list.size(); i++) {
                    if ("1".equals(list.get(i).iscycle)) {
                        list.remove(i);
                        // The step back keeps the loop on the element that moved into the removed
                        // slot; without it, two cycle products in a row would leave the second one
                        // in.
                        i--;
                    }
                }
            }
            // Applied after 50 ms; the first product in the list is preselected, charged with type
            // 3 on the given channel, and remembered in expireId.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    productIncludeVipAdapter.setNewData(list);
                    productIncludeVipAdapter.notifyDataSetChanged();
                    chargeCreate(list.get(0).id, 3, channel);
                    expireId = list.get(0).id;
                }
            }, 50);
        }
    }

    private void refreshUserInfo() {
        orderDataList.clear();
        rlUserLogin.setVisibility(View.GONE);
        rlUserOrder.setVisibility(View.VISIBLE);
        // Paging starts over from the first page of orders.
        totalRow = 0;
        mPage = 1;
        loader.invitationSave(new AsyncDataLoadListener<CreateCodeBean>() {
            @Override
            public void onDataLoaded(CreateCodeBean cu, String memo) {
                // The invitation code fills four single-character boxes, so it is shown only when
                // it is exactly four characters long.
                if (cu != null && cu.data != null && cu.data.code != null && !cu.data.code.isEmpty() && cu.data.code.length() == 4) {
                    tvCode1.setText(cu.data.code.charAt(0) + "");
                    tvCode2.setText(cu.data.code.charAt(1) + "");
                    tvCode3.setText(cu.data.code.charAt(2) + "");
                    tvCode4.setText(cu.data.code.charAt(3) + "");
                }
            }
        });
        loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
            @Override
            public void onDataLoaded(VipInfoBean vib, String memo) {
                if (vib != null && vib.data != null && vib.data.isVip != null && vib.data.isFree != null) {
                    // The stored user record is rewritten with its current fields kept and only
                    // the vip and free flags replaced.
                    AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()), AcKeeper.getHeadImg(App.getInstance()),
                            AcKeeper.getTel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()), vib.data.isVip, vib.data.isFree);
                    imgVip.setVisibility(vib.data.isVip.equals("1") ? View.VISIBLE : View.GONE);
                    if (vib.data.isVip.equals("1") && vib.data.list != null && vib.data.list.size() > 0) {
                        for (int i = 0; i < vib.data.list.size(); i++) {
                            // The first entry of type 1 gives the expiry; its first ten characters
                            // turn "yyyy-MM-dd..." into "yyyy/MM/dd".
                            if (vib.data.list.get(i).type == 1 && vib.data.list.get(i).expire_time.length() >= 10) {
                                tvVipDate.setText(vib.data.list.get(i).expire_time.substring(0, 10).replace("-", "/") + "  到期  丨 支持同时登录2台设备");
                                break;
                            }
                        }
                    }
                }
                // Name and avatar are refreshed even when the vip data is incomplete.
                headerName.setText(AcKeeper.getUserName(mContext));
                if (!isDestroy(LVPLPlayActivity.this))
                    GlideUtils.loadImage(AcKeeper.getHeadImg(mContext), mContext, ivHeader, R.drawable.icon_ours);
            }
        });
        orderDataList.clear();
        getOrderInfo();
    }


    private boolean isLiveBackSeek = true;

    /**
     * Maps a program type to a play state: "live" gives lvpl or svpl depending on isLiveBackSeek,
     * "dianbo" gives lvpl, "review" gives bvpl, and any other value gives an empty string.
     */
    private String getPlayState(String programType) {
        String currentPlayState = "";
        if (programType.equals("live")) {
            currentPlayState = isLiveBackSeek ? "lvpl" : "svpl";
        } else if (programType.equals("dianbo")) {
            currentPlayState = "lvpl";
        } else if (programType.equals("review")) {
            currentPlayState = "bvpl";
        }
        return currentPlayState;
    }

    /**
     * Returns current when some channel has that programIndex, otherwise 0, so a miss cannot be
     * told apart from a real index 0.
     */
    private int findProgramIndex(int current) {
        int progid = 0;
        for (int i = 0; i < phychannelList.size(); i++) {
            if (phychannelList.get(i).programIndex == current) {
                progid = current;
                break;
            }
        }
        return progid;
    }

    /**
     * oneIndex of the first channel whose programIndex matches, or 0 when none does.
     */
    private int findOneIndex(int current) {
        int progid = 0;
        for (int i = 0; i < phychannelList.size(); i++) {
            if (phychannelList.get(i).programIndex == current) {
                progid = phychannelList.get(i).oneIndex;
                break;
            }
        }
        return progid;
    }

    /**
     * twoIndex of the first channel whose programIndex matches, or 0 when none does.
     */
    private int findTwoIndex(int current) {
        int progid = 0;
        for (int i = 0; i < phychannelList.size(); i++) {
            if (phychannelList.get(i).programIndex == current) {
                progid = phychannelList.get(i).twoIndex;
                break;
            }
        }
        return progid;
    }

    /**
     * threeIndex of the first channel whose programIndex matches, or 0 when none does.
     */
    private int findThreeIndex(int current) {
        int progid = 0;
        for (int i = 0; i < phychannelList.size(); i++) {
            if (phychannelList.get(i).programIndex == current) {
                progid = phychannelList.get(i).threeIndex;
                break;
            }
        }
        return progid;
    }

    private void getShiyiProgramList(String channelId) {
        LogUtil.w("channelId------" + channelId);
        // The dot, time and name rows are emptied before the new program list is requested, so
        // items from the previous channel do not stay on the timeline.
        mAddCircleLinearLayout.removeAllViews();
        mAddTimeLinearLayout.removeAllViews();
        mAddProgramNameLinearLayout.removeAllViews();
        if (loader != null)
            LogUtil.w("channelId------请求节目单");

        mSeekBarControl.getProgramList(channelId, loader);
    }

    //回看拖拽按钮view
    private SeekBarControl mSeekBarControl;


}
