package bratero.henan.yfy.ui.activity.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.otvcloud.player.OTVPlayer;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.TrackerLoader;
import bratero.henan.yfy.data.bean.SaveFavoriteBean;
import bratero.henan.yfy.data.bean.VideoUrlBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.DecodingKeeper;
import bratero.henan.yfy.view.WheelView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback,
        OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener,
        OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {

    private Context mContext;
    @BindView(R.id.rl_add_program)
    LinearLayout mAddProgramRelative;
    @BindView(R.id.time_seek_bottom_panel)
    RelativeLayout timeSeekBottomPanel;
    @BindView(R.id.seek_bottom_panel)
    RelativeLayout mSeekBottomPanel;
    @BindView(R.id.feedBackRv)
    WheelView feedBackRv;
    @BindView(R.id.signalRv)
    WheelView signalRv;
    @BindView(R.id.playerRv)
    WheelView playerRv;
    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.tvFavorite)
    TextView tvFavorite;
    @BindView(R.id.rlUser)
    RelativeLayout rlUser;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.rlContact)
    RelativeLayout rlContact;
    @BindView(R.id.llSetting)
    LinearLayout llSetting;
    @BindView(R.id.fullScreenWechatLogin)
    RelativeLayout rlfullScreenWechatLogin;

    @BindView(R.id.rlIncludeVipExchangeProduct)
    RelativeLayout rlIncludeVipExchangeProduct;
    @BindView(R.id.rlIncludeVipBuyProduct)
    RelativeLayout rlIncludeVipBuyProduct;
    @BindView(R.id.rlUserLogin)
    RelativeLayout rlUserLogin;

    @BindView(R.id.llCodeUserExpire)
    LinearLayout llCodeExpireUser;

    private DataLoader loader;

    private CompositeDisposable loginExpireDisposable;
    private CompositeDisposable buyProductExpireDisposable;

    @BindView(R.id.llCodeExpire)
    LinearLayout llCodeExpireFullScreen;
    @BindView(R.id.llCodeExpireHalf)
    LinearLayout llCodeExpireHalfLive;
    @BindView(R.id.llCodeExpireHalfReview)
    LinearLayout llCodeExpireHalfReview;


    private VideoUrlBean urlBean;

    private String channelId = "";

    private int x40;

    private List<String> signalList = new ArrayList<>();
    private List<String> playerList = new ArrayList<>();
    private List<String> feedBackList = new ArrayList<>();
    private int mSeletion = 0;
    private int mSeletion2 = 0;
    private int mSeletion3 = 0;

    private long trackActivityStartTime = 0L;
    private long trackVipStartTime = 0L;
    private long trackVipExchangeStartTime = 0L;
    private long trackRenewTipStartTime = 0L;
    private long trackSeekTimeShiftStartTime = 0L;
    private long trackReviewStartTime = 0L;
    private long trackPlayStartTime = 0L;
    private long trackUserCenterStartTime = 0L;
    private long trackAddChannelStartTime = 0L;
    private long trackContactUsStartTime = 0L;

    @BindView(R.id.rlChannelTips)
    RelativeLayout rlChannelTips;
    @BindView(R.id.changeSignalSource)
    LinearLayout changeSignalSource;
    @BindView(R.id.llBuyProductCodeExpireHalfLive)
    LinearLayout llBuyProductCodeExpireHalfLive;
    @BindView(R.id.llBuyProductCodeExpireHalfReview)
    LinearLayout llBuyProductCodeExpireHalfReview;

    @BindView(R.id.llIncludeVipBuyProductCodeExpire)
    LinearLayout llIncludeVipBuyProductCodeExpire;

    @BindView(R.id.llUpdateLogResult)
    RelativeLayout llUpdateLogResult;

    @BindView(R.id.rlIncludeBuyProduct1)
    RelativeLayout rlIncludeBuyProduct;

    @BindView(R.id.llBuyProductCodeExpireFullScreen)
    LinearLayout llBuyProductCodeExpireFullScreen;

    @BindView(R.id.rlIncludeBuyProductHalfLive)
    RelativeLayout rlIncludeBuyProductHalfLive;

    /**
     * Opens the settings menu only when the login, purchase and log-result panels are all hidden,
     * so it never draws over one of them. Any pending handler messages 3000 to 3004 are dropped
     * and the login QR expiry timer is stopped first.
     */
    private void callKeycodeMenu() {
        if (rlfullScreenWechatLogin.getVisibility() == View.GONE && rlIncludeBuyProduct.getVisibility() == View.GONE
                && llUpdateLogResult.getVisibility() == View.GONE) {
            timeSeekBottomPanel.setVisibility(View.GONE);
            mSeekBottomPanel.setVisibility(View.GONE);
            if (mHandler != null) {
                mHandler.removeMessages(3000);
                mHandler.removeMessages(3001);
                mHandler.removeMessages(3002);
                mHandler.removeMessages(3003);
                mHandler.removeMessages(3004);
            }
            disposeComposite1(loginExpireDisposable);

            // The three lists are cleared and rebuilt on every call, so opening the menu
            // repeatedly does not add duplicate entries.
            signalList.clear();
            playerList.clear();
            feedBackList.clear();

            signalList.add("信号源1");
            // The favorite state is set later, from the async callback. When not logged in it is
            // set to false at once, without a request.
            if (AcKeeper.isLogin(mContext)) {
                loader.isFavorite(AcKeeper.getOpenId(mContext), channelId, new AsyncDataLoadListener<SaveFavoriteBean>() {
                    @Override
                    public void onDataLoaded(SaveFavoriteBean bean, String noMoreData) {
                        // A missing bean, data or isFavorite field counts as not a favorite. Only
                        // the exact string "1" counts as a favorite.
                        if (bean != null && bean.data != null && bean.data.isFavorite != null) {
                            setIsFavorite(bean.data.isFavorite.equals("1"));
                        } else {
                            setIsFavorite(false);
                        }
                    }
                });
            } else {
                setIsFavorite(false);
            }

            signalRv.setTextSize(getResources().getDimensionPixelSize(R.dimen.x40));
            signalRv.setData(signalList);//设置滚轮数据
            signalRv.setCyclic(false);//设置不显示循环数据
            signalRv.setShowDivider(false);
            signalRv.setNormalItemTextColor(Color.WHITE);
            signalRv.setSelectedItemTextColor(Color.WHITE);
            signalRv.setLineSpacing(getResources().getDimensionPixelSize(R.dimen.y58));
            // When urlBean is null, the wheel and mSeletion keep their previous values.
            if (urlBean != null) {
                // A null check is written back into urlBean as "0", so later reads of the bean see
                // "0" instead of null.
                if (urlBean.check == null) {
                    urlBean.check = "0";

                    signalRv.setSelectedItemPosition(0);
                    signalRv.setCheckRectColor(0, true);
                    mSeletion = 0;
                } else {
                    // Any value other than "0" or "2" leaves the wheel position and mSeletion as
                    // they were.
                    if (urlBean.check.equals("0")) {
                        signalRv.setSelectedItemPosition(0);
                        signalRv.setCheckRectColor(0, true);
                        mSeletion = 0;
                    } else if (urlBean.check.equals("2")) {
                        signalRv.setSelectedItemPosition(1);
                        signalRv.setCheckRectColor(1, true);
                        mSeletion = 1;
                    }
                }
            }

            // player
            playerList.add("智能解码");
            playerList.add("软解码");
            playerRv.setTextSize(getResources().getDimensionPixelSize(R.dimen.x40));
            playerRv.setData(playerList);//设置滚轮数据
            playerRv.setCyclic(false);//设置不显示循环数据
            playerRv.setShowDivider(false);
            playerRv.setNormalItemTextColor(Color.WHITE);
            playerRv.setSelectedItemTextColor(Color.WHITE);
            playerRv.setLineSpacing(getResources().getDimensionPixelSize(R.dimen.y58));

            // Only a stored decoding of 1 selects the second entry. Every other value, including
            // unset, falls back to the first entry.
            if (DecodingKeeper.getDecoding() == 1) {
                playerRv.setSelectedItemPosition(1);
                playerRv.setCheckRectColor(1, true);
                mSeletion2 = 1;
            } else {
                playerRv.setSelectedItemPosition(0);
                playerRv.setCheckRectColor(0, true);
                mSeletion2 = 0;
            }


            feedBackList.add("换台较慢");
            feedBackList.add("操作卡顿");
            feedBackList.add("播放卡顿");
            feedBackList.add("音画异步");
            feedBackList.add("有声音无图像");
            feedBackList.add("操作闪退");
            feedBackRv.setTextSize(getResources().getDimensionPixelSize(R.dimen.x40));
            feedBackRv.setData(feedBackList);//设置滚轮数据
            feedBackRv.setCyclic(false);//设置不显示循环数据
            feedBackRv.setShowDivider(false);
            feedBackRv.setNormalItemTextColor(Color.WHITE);
            feedBackRv.setSelectedItemTextColor(Color.WHITE);
            feedBackRv.setLineSpacing(getResources().getDimensionPixelSize(R.dimen.y58));
            feedBackRv.setCurved(false);
            feedBackRv.setVisibleItems(3);
            // The feedback wheel always reopens at its first entry, whatever was chosen last time.
            mSeletion3 = 0;
            feedBackRv.setSelectedItemPosition(0);
            feedBackRv.setCheckRectColor(0, false);

            tvFavorite.requestFocus();

            // Moving any of the three wheels calls resetSettingShowTime, the same call made when
            // the menu opens.
            signalRv.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelView view, Object o, int position) {
                    resetSettingShowTime();

                }
            });

            playerRv.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelView view, Object o, int position) {
                    resetSettingShowTime();

                }
            });

            feedBackRv.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelView view, Object o, int position) {
                    resetSettingShowTime();

                }
            });
            // Each hidden panel is paired with its tracking code: 9 play, 7 contact, 6 add
            // channel, 2 exchange, 1 VIP, 8 user center. sendTrack does nothing for a page whose
            // start time is 0, so hiding a panel that was not being timed logs nothing.
            llRv.setVisibility(View.GONE);
            sendTrack(9);
            rlContact.setVisibility(View.GONE);
            sendTrack(7);
            llSetting.setVisibility(View.GONE);
            mAddProgramRelative.setVisibility(View.GONE);
            sendTrack(6);
            rlIncludeVipExchangeProduct.setVisibility(View.GONE);
            sendTrack(2);
            rlIncludeVipBuyProduct.setVisibility(View.GONE);
            sendTrack(1);
            rlUser.setVisibility(View.GONE);
            sendTrack(8);
            rlUserLogin.setVisibility(View.GONE);
            llRvReview.setVisibility(View.GONE);
            rlChannelTips.setVisibility(View.GONE);
            changeSignalSource.setVisibility(View.VISIBLE);

            resetSettingShowTime();

        }
    }

    private Handler mHandler = new Handler(this);

    /**
     * Codes 0 to 9 each own one start-time field, and 0 in a field means that page is not being
     * timed. Each branch reports the elapsed milliseconds and then zeroes the field, so one visit
     * is reported at most once. For example, a start of 10000 and a current time of 25000 report
     * 15000. Codes 0 and 1 send both records, codes 2 to 5 send only userPageAction, and codes 6
     * to 9 send only appPageRecord. Any other code is ignored.
     */
    private void sendTrack(int view) {
        if (view == 0) {
            //活动页
            if (trackActivityStartTime != 0) {
                TrackerLoader.userPageAction("活动页", System.currentTimeMillis() - trackActivityStartTime);
                TrackerLoader.appPageRecord("page7-5", trackActivityStartTime, System.currentTimeMillis());
                trackActivityStartTime = 0;
            }
        } else if (view == 1) {
            //VIP页
            if (trackVipStartTime != 0) {
                TrackerLoader.userPageAction("VIP页", System.currentTimeMillis() - trackVipStartTime);
                TrackerLoader.appPageRecord("page7-4", trackVipStartTime, System.currentTimeMillis());
                trackVipStartTime = 0;
            }
        } else if (view == 2) {
            //兑换中心页
            if (trackVipExchangeStartTime != 0) {
                TrackerLoader.userPageAction("兑换中心页", System.currentTimeMillis() - trackVipExchangeStartTime);
                trackVipExchangeStartTime = 0;
            }
        } else if (view == 3) {
            //服务协议页
            if (trackRenewTipStartTime != 0) {
                TrackerLoader.userPageAction("服务协议页", System.currentTimeMillis() - trackRenewTipStartTime);
                trackRenewTipStartTime = 0;
            }
        } else if (view == 4) {
            //观看时移
            if (trackSeekTimeShiftStartTime != 0) {
                TrackerLoader.userPageAction("观看时移", System.currentTimeMillis() - trackSeekTimeShiftStartTime);
                trackSeekTimeShiftStartTime = 0;
            }
        } else if (view == 5) {
            //观看回看
            if (trackReviewStartTime != 0) {
                TrackerLoader.userPageAction("观看回看", System.currentTimeMillis() - trackReviewStartTime);
                trackReviewStartTime = 0;
            }
        } else if (view == 6) {
            //添加频道页
            if (trackAddChannelStartTime != 0) {
                TrackerLoader.appPageRecord("page7-3", trackAddChannelStartTime, System.currentTimeMillis());
                trackAddChannelStartTime = 0;
            }
        } else if (view == 7) {
            //联系我们页
            if (trackContactUsStartTime != 0) {
                TrackerLoader.appPageRecord("page7-6", trackContactUsStartTime, System.currentTimeMillis());
                trackContactUsStartTime = 0;
            }
        } else if (view == 8) {
            //用户中心
            if (trackUserCenterStartTime != 0) {
                TrackerLoader.appPageRecord("page7-2", trackUserCenterStartTime, System.currentTimeMillis());
                trackUserCenterStartTime = 0;
            }
        } else if (view == 9) {
            //播放页
            if (trackPlayStartTime != 0) {
                TrackerLoader.appPageRecord("page7-1", trackPlayStartTime, System.currentTimeMillis());
                trackPlayStartTime = 0;
            }
        }
    }

    /**
     * The first tick comes 60 seconds after subscribing, not at once. Ticks are observed on the
     * main thread because the callback changes view visibility.
     */
    private Disposable getLoginExpireDisposable(final int code) {
        return Observable.interval(60, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // Codes 0 and 6 share the full-screen overlay, and codes 3, 4 and 5 share
                        // the user overlay. A code outside 0 to 6 shows no overlay and sends no
                        // event, but still clears the messages and the composite.
                        if (code == 0 || code == 6) {
                            llCodeExpireFullScreen.setVisibility(View.VISIBLE);
                        } else if (code == 1) {
                            llCodeExpireHalfLive.setVisibility(View.VISIBLE);
                        } else if (code == 2) {
                            llCodeExpireHalfReview.setVisibility(View.VISIBLE);
                        } else if (code == 3 || code == 4) {
                            llCodeExpireUser.setVisibility(View.VISIBLE);
                        } else if (code == 5) {
                            llCodeExpireUser.setVisibility(View.VISIBLE);
                        }
                        mHandler.removeMessages(3000);
                        mHandler.removeMessages(3001);
                        mHandler.removeMessages(3002);
                        mHandler.removeMessages(3003);
                        mHandler.removeMessages(3004);
                        // Disposing the composite on the first tick stops later ticks only when
                        // this subscription was added to loginExpireDisposable, which makes the
                        // expiry fire once.
                        disposeComposite1(loginExpireDisposable);
                        switch (code) {
                            case 0:
                                TrackerLoader.appInterface("Login-lose-4", "0", "频道上下键切台登录二维码过期");
                                break;
                            case 1:
                                TrackerLoader.appInterface("Login-lose-5", "0", "频道列表直播（半屏）登录二维码过期");
                                break;
                            case 2:
                                TrackerLoader.appInterface("Login-lose-6", "0", "频道列表回看（半屏）登录二维码过期");
                                break;
                            case 3:
                                TrackerLoader.appInterface("Login-lose-7", "0", "列表菜单个人中心登录二维码过期");
                                break;
                            case 4:
                                TrackerLoader.appInterface("Login-lose-8", "0", "频道菜单内测功能登录二维码过期");
                                break;
                            case 5:
                                TrackerLoader.appInterface("Login-lose-9", "0", "列表菜单购买页登录二维码过期");
                                break;
                            case 6:
                                TrackerLoader.appInterface("Login-lose-10", "0", "频道设置收藏按钮登录二维码过期");
                                break;
                        }
                    }
                });
    }

    /**
     * The first tick comes after 180 seconds, on the main thread.
     */
    private Disposable getBuyProductExpireDisposable() {
        return Observable.interval(180, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // The panels are checked in a fixed order, and only the first visible one
                        // gets its expired overlay and tracking event. If none is visible, nothing
                        // is shown.
                        if (rlIncludeBuyProduct.getVisibility() == View.VISIBLE) {
                            llBuyProductCodeExpireFullScreen.setVisibility(View.VISIBLE);
                            TrackerLoader.appInterface("buy-lose-3", "0", "直播页全屏购买二维码过期");
                        } else if (rlIncludeBuyProductHalfLive.getVisibility() == View.VISIBLE) {
                            llBuyProductCodeExpireHalfLive.setVisibility(View.VISIBLE);
                            TrackerLoader.appInterface("buy-lose-4", "0", "直播半屏购买二维码过期");
                        } else if (rlIncludeBuyProductHalfReview.getVisibility() == View.VISIBLE) {
                            llBuyProductCodeExpireHalfReview.setVisibility(View.VISIBLE);
                            TrackerLoader.appInterface("buy-lose-5", "0", "回看半屏购买二维码过期");
                        } else if (rlIncludeVipBuyProduct.getVisibility() == View.VISIBLE) {
                            llIncludeVipBuyProductCodeExpire.setVisibility(View.VISIBLE);
                            TrackerLoader.appInterface("buy-lose-6", "0", "频道菜单服务订购二维码过期");
                        }
                        // Both composites are disposed on every tick, whether or not any panel was
                        // visible.
                        disposeComposite1(orderDisposable);
                        disposeComposite1(buyProductExpireDisposable);
                    }
                });
    }

}
