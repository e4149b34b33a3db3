package bratero.henan.yfy.ui.activity.player;
import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.grtech.Grtech;
import com.otvcloud.player.OTVPlayer;

import bratero.henan.yfy.App;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.HNDataLoder;
import bratero.henan.yfy.data.bean.AllProductBeanNew;
import bratero.henan.yfy.data.bean.FreeFollowBean;
import bratero.henan.yfy.data.bean.VideoUrlBean;
import bratero.henan.yfy.data.bean.VipInfoBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.data.model.ProgramAuthenticationBigBean;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.ChangeDomainKeeper;
import bratero.henan.yfy.util.SignalSourceKeeper;
import bratero.henan.yfy.util.ToastUtils;
import bratero.henan.yfy.view.WheelView;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.List;

/**
 * This activity plays channels through OTVPlayer on a SurfaceHolder. Delayed work, including the
 * 3000–3004 messages, is handled here through Handler.Callback.
 */
public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {


    private HNDataLoder hnDataLoder;
    private DataLoader loader;
    private CompositeDisposable loginExpireDisposable;
    private String prevVideoUrl;
    private VideoUrlBean urlBean;
    long a = 1L;
    @BindView(R.id.rlIncludeVipBuyProduct)
    RelativeLayout rlIncludeVipBuyProduct;
    @BindView(R.id.rlUser)
    RelativeLayout rlUser;
    @BindView(R.id.rlUserLogin)
    RelativeLayout rlUserLogin;
    @BindView(R.id.fullScreenWechatLogin)
    RelativeLayout rlfullScreenWechatLogin;
    @BindView(R.id.signalRv)
    WheelView signalRv;
    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.rlIncludeVipExchangeProduct)
    RelativeLayout rlIncludeVipExchangeProduct;
    @BindView(R.id.llGoLive)
    LinearLayout llGoLive;
    @BindView(R.id.llTwoGoReview)
    LinearLayout llTwoGoReview;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.rlContact)
    RelativeLayout rlContact;
    @BindView(R.id.llSetting)
    LinearLayout llSetting;
    @BindView(R.id.rl_add_program)
    LinearLayout mAddProgramRelative;
    /**
     * mVideoUrl is the primary address and mVideoUrl2 the second source. An empty string means
     * that source is not available.
     */
    private String mVideoUrl = "";
    private String mVideoUrl2 = "";
    /**
     * This holds the primary address as last resolved, independent of which source is playing.
     */
    private String originalUrl = "";
    private String videoId = "";
    private String channelId = "";
    private String channelType = "Live";
    private String videoName = "";
    private boolean isHome = true;
    private Boolean is_fullScreen = false;
    /**
     * getListFinished decides which login or purchase arm runs. isPlayFirst is reset to true on
     * every new stream.
     */
    private boolean getListFinished = false, isPlayFirst = true;
    private List<String> signalList = new ArrayList<>();
    @BindView(R.id.rlLoginHalfLive)
    RelativeLayout rlLoginHalfLive;
    private Context mContext;
    private boolean isFavoritesLogin = false;
    private boolean canGetTimeShiftProgram = true;
    /**
     * mHandler delivers its messages back to this activity's handleMessage.
     */
    private Handler mHandler = new Handler(this);
    /**
     * This is reset to 0 each time a new stream starts.
     */
    private int loadingtimes = 0;
    /**
     * When this is "1", starting playback does not show llGoReview.
     */
    private String isCanReview = "0";
    /**
     * "0" means no session. It is set from the play-address reply only on the hnDataLoder path.
     */
    private String sessionId = "0";
    private String preSessionId = "0";

    /**
     * Checks entitlement for channelId and then either starts free playback or shows the login or
     * purchase panel. All work happens in nested loader callbacks, so each step runs only after
     * the previous request answers.
     */
    public void playTrailor() {
        // An empty open id is sent as "0", so a logged-out user still gets an entitlement answer.
        loader.programAuthenticationBig(channelId, AcKeeper.getOpenId(this).isEmpty() ? "0" : AcKeeper.getOpenId(this), channelType, "0", "", "", new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
            @Override
            public void onDataLoaded(ProgramAuthenticationBigBean b, String nnn1) {
                // A null data block means no usable answer. It ends in the toast below, with no
                // playback and no panel change.
                if (b.data != null) {
                    // Only code 0 leads to playback. Any other code takes the login or purchase
                    // path.
                    if (b.data.code == 0) {
                        loader.freeFollow(String.valueOf(channelId), "1", "", "", new AsyncDataLoadListener<FreeFollowBean>() {
                            @Override
                            public void onDataLoaded(FreeFollowBean freeFollowBean, String nnn1) {
                                // Only the first free-follow entry is used. A null or empty list
                                // does nothing: no toast, no playback, and the current panels stay
                                // as they are.
                                if (freeFollowBean != null && freeFollowBean.data != null && freeFollowBean.data.size() > 0) {
                                    // Domain 0 with a type "2" entry that has a cp_channel_id asks
                                    // hnDataLoder for the play address. Every other case decrypts
                                    // the url and sourceurl fields locally.
                                    if (ChangeDomainKeeper.getDomain() == 0) {
                                        if (freeFollowBean.data.get(0).type != null && freeFollowBean.data.get(0).type.equals("2") && freeFollowBean.data.get(0).cp_channel_id != null && hnDataLoder != null) {
                                            hnDataLoder.playUrl("1", freeFollowBean.data.get(0).cp_channel_id, new AsyncDataLoadListener<String>() {
                                                @Override
                                                public void onDataLoaded(String s, String nnn1) {
                                                    // A reply containing "True" is split on spaces. The
                                                    // last token is used for both sources and the second
                                                    // token is the session id. For example, "True s1 u"
                                                    // gives sessionId "s1" and both URLs "u".
                                                    if (s != null && s.contains("True")) {
                                                        String[] ss = s.split(" ");
                                                        mVideoUrl = ss[ss.length - 1];
                                                        mVideoUrl2 = ss[ss.length - 1];
                                                        sessionId = ss[1];
                                                    } else {
                                                        // Without a "True" reply, a blank url or sourceurl
                                                        // field clears that URL. The session falls back to
                                                        // "0".
                                                        if (freeFollowBean.data.get(0).url != null && !freeFollowBean.data.get(0).url.isEmpty()) {
                                                            mVideoUrl = Grtech.decrypt(freeFollowBean.data.get(0).url, "0", "0");
                                                        } else {
                                                            mVideoUrl = "";
                                                        }

                                                        if (freeFollowBean.data.get(0).sourceurl != null && !freeFollowBean.data.get(0).sourceurl.isEmpty()) {
                                                            mVideoUrl2 = Grtech.decrypt(freeFollowBean.data.get(0).sourceurl, "0", "0");
                                                        } else {
                                                            mVideoUrl2 = "";
                                                        }

                                                        sessionId = "0";
                                                    }
                                                    // originalUrl always keeps the primary address, even
                                                    // when the second source ends up playing.
                                                    originalUrl = mVideoUrl;
                                                    // The second source is chosen only when the stored
                                                    // preference is 1 and mVideoUrl2 is non-empty.
                                                    // Otherwise playback falls back to the primary URL.
                                                    if (SignalSourceKeeper.getSignalSource() == 1 && mVideoUrl2 != null && !mVideoUrl2.isEmpty()) {
                                                        prevVideoUrl = mVideoUrl2;
                                                        Log.e("aaaaaaaaa_rev_2", prevVideoUrl);
                                                    } else {
                                                        prevVideoUrl = mVideoUrl;
                                                        Log.e("aaaaaaaaa_rev_1", prevVideoUrl);
                                                    }
                                                    // preSessionId records the session that belongs to
                                                    // the stream about to start.
                                                    preSessionId = sessionId;
                                                    // These lines hide every login, user, settings and
                                                    // purchase overlay before playback starts. The
                                                    // sendTrack calls sit between specific hides. The
                                                    // same sequence repeats in the two branches below,
                                                    // so keep all three in step.
                                                    rlfullScreenWechatLogin.setVisibility(View.GONE);
                                                    rlLoginHalfLive.setVisibility(View.GONE);
                                                    llRv.setVisibility(View.GONE);
                                                    rlUser.setVisibility(View.GONE);
                                                    sendTrack(8);
                                                    rlUserLogin.setVisibility(View.GONE);
                                                    llSetting.setVisibility(View.GONE);
                                                    mAddProgramRelative.setVisibility(View.GONE);
                                                    sendTrack(6);
                                                    rlContact.setVisibility(View.GONE);
                                                    sendTrack(7);
                                                    rlIncludeVipExchangeProduct.setVisibility(View.GONE);
                                                    sendTrack(2);
                                                    rlIncludeVipBuyProduct.setVisibility(View.GONE);
                                                    sendTrack(1);
                                                    llRvReview.setVisibility(View.GONE);
                                                    llGoLive.setVisibility(View.VISIBLE);
                                                    // When isCanReview is "1", llGoReview is not touched
                                                    // and keeps whatever visibility it already had.
                                                    // llTwoGoReview is always shown.
                                                    if (!isCanReview.equals("1")) {
                                                        llGoReview.setVisibility(View.VISIBLE);
                                                    }
                                                    llTwoGoReview.setVisibility(View.VISIBLE);
                                                    // This drops any queued 3000–3004 messages so that
                                                    // callbacks scheduled for the previous state do not
                                                    // fire after playback switches.
                                                    if (mHandler != null) {
                                                        mHandler.removeMessages(3000);
                                                        mHandler.removeMessages(3001);
                                                        mHandler.removeMessages(3002);
                                                        mHandler.removeMessages(3003);
                                                        mHandler.removeMessages(3004);
                                                    }
                                                    // The login-expiry subscription is disposed because
                                                    // the user is now playing, not waiting on login.
                                                    disposeComposite1(loginExpireDisposable);
                                                    // The signal list is rebuilt from scratch with at
                                                    // most one label. That label is added only when the
                                                    // primary URL is non-empty, so the list is empty
                                                    // when only mVideoUrl2 exists.
                                                    signalList.clear();
                                                    if (mVideoUrl != null && !mVideoUrl.isEmpty()) {
                                                        signalList.add("信号源1");
                                                    }
                                                    signalRv.setData(signalList);
                                                    getShiyiProgramList(channelId);
                                                    canGetTimeShiftProgram = true;
                                                    // check becomes "2" when the second source plays and
                                                    // "0" for the primary. It is written onto the
                                                    // free-follow entry and then copied into urlBean.
                                                    if (SignalSourceKeeper.getSignalSource() == 1 && mVideoUrl2 != null && !mVideoUrl2.isEmpty()) {
                                                        freeFollowBean.data.get(0).check = "2";
                                                        playVideo(mVideoUrl2, videoId, videoName);
                                                    } else {
                                                        freeFollowBean.data.get(0).check = "0";
                                                        playVideo(mVideoUrl, videoId, videoName);
                                                    }
                                                    // urlBean must already be non-null here. It receives
                                                    // the still-encrypted url and sourceurl fields, not
                                                    // the decrypted addresses.
                                                    urlBean.check = freeFollowBean.data.get(0).check;
                                                    urlBean.url = freeFollowBean.data.get(0).url;
                                                    urlBean.sourceurl = freeFollowBean.data.get(0).sourceurl;

                                                    // These counters are reset so the new stream is
                                                    // treated as a first play with no loading retries
                                                    // counted.
                                                    isPlayFirst = true;
                                                    loadingtimes = 0;
                                                }
                                            });
                                        } else {
                                            // In this branch a blank url field leaves mVideoUrl at
                                            // its previous value, while a blank sourceurl clears
                                            // mVideoUrl2. sessionId and preSessionId are not
                                            // changed here.
                                            if (freeFollowBean.data.get(0).url != null && !freeFollowBean.data.get(0).url.isEmpty()) {
                                                mVideoUrl = Grtech.decrypt(freeFollowBean.data.get(0).url, "0", "0");
                                            }
                                            originalUrl = mVideoUrl;
                                            if (freeFollowBean.data.get(0).sourceurl != null && !freeFollowBean.data.get(0).sourceurl.isEmpty()) {
                                                mVideoUrl2 = Grtech.decrypt(freeFollowBean.data.get(0).sourceurl, "0", "0");
                                            } else {
                                                mVideoUrl2 = "";
                                            }
                                            if (SignalSourceKeeper.getSignalSource() == 1 && mVideoUrl2 != null && !mVideoUrl2.isEmpty()) {
                                                prevVideoUrl = mVideoUrl2;
                                                Log.e("aaaaaaaaa_rev_2", prevVideoUrl);
                                            } else {
                                                prevVideoUrl = mVideoUrl;
                                                Log.e("aaaaaaaaa_rev_1", prevVideoUrl);
                                            }
                                            rlfullScreenWechatLogin.setVisibility(View.GONE);
                                            rlLoginHalfLive.setVisibility(View.GONE);
                                            llRv.setVisibility(View.GONE);
                                            rlUser.setVisibility(View.GONE);
                                            sendTrack(8);
                                            rlUserLogin.setVisibility(View.GONE);
                                            llSetting.setVisibility(View.GONE);
                                            mAddProgramRelative.setVisibility(View.GONE);
                                            sendTrack(6);
                                            rlContact.setVisibility(View.GONE);
                                            sendTrack(7);
                                            rlIncludeVipExchangeProduct.setVisibility(View.GONE);
                                            sendTrack(2);
                                            rlIncludeVipBuyProduct.setVisibility(View.GONE);
                                            sendTrack(1);
                                            llRvReview.setVisibility(View.GONE);
                                            llGoLive.setVisibility(View.VISIBLE);
                                            if (!isCanReview.equals("1")) {
                                                llGoReview.setVisibility(View.VISIBLE);
                                            }
                                            llTwoGoReview.setVisibility(View.VISIBLE);
                                            if (mHandler != null) {
                                                mHandler.removeMessages(3000);
                                                mHandler.removeMessages(3001);
                                                mHandler.removeMessages(3002);
                                                mHandler.removeMessages(3003);
                                                mHandler.removeMessages(3004);
                                            }
                                            disposeComposite1(loginExpireDisposable);
                                            // Both URLs are decrypted again from the same fields
                                            // before the signal list and playback use them.
                                            if (freeFollowBean.data.get(0).url != null && !freeFollowBean.data.get(0).url.isEmpty()) {
                                                mVideoUrl = Grtech.decrypt(freeFollowBean.data.get(0).url, "0", "0");
                                            }

                                            if (freeFollowBean.data.get(0).sourceurl != null && !freeFollowBean.data.get(0).sourceurl.isEmpty()) {
                                                mVideoUrl2 = Grtech.decrypt(freeFollowBean.data.get(0).sourceurl, "0", "0");
                                            } else {
                                                mVideoUrl2 = "";
                                            }
                                            signalList.clear();
                                            if (mVideoUrl != null && !mVideoUrl.isEmpty()) {
                                                signalList.add("信号源1");
                                            }
                                            signalRv.setData(signalList);
                                            getShiyiProgramList(channelId);
                                            canGetTimeShiftProgram = true;
                                            if (SignalSourceKeeper.getSignalSource() == 1 && mVideoUrl2 != null && !mVideoUrl2.isEmpty()) {
                                                freeFollowBean.data.get(0).check = "2";
                                                playVideo(mVideoUrl2, videoId, videoName);
                                            } else {
                                                freeFollowBean.data.get(0).check = "0";
                                                playVideo(mVideoUrl, videoId, videoName);
                                            }
                                            urlBean.check = freeFollowBean.data.get(0).check;
                                            urlBean.url = freeFollowBean.data.get(0).url;
                                            urlBean.sourceurl = freeFollowBean.data.get(0).sourceurl;

                                            isPlayFirst = true;
                                            loadingtimes = 0;
                                        }
                                    } else {
                                        if (freeFollowBean.data.get(0).url != null && !freeFollowBean.data.get(0).url.isEmpty()) {
                                            mVideoUrl = Grtech.decrypt(freeFollowBean.data.get(0).url, "0", "0");
                                        }
                                        originalUrl = mVideoUrl;
                                        if (freeFollowBean.data.get(0).sourceurl != null && !freeFollowBean.data.get(0).sourceurl.isEmpty()) {
                                            mVideoUrl2 = Grtech.decrypt(freeFollowBean.data.get(0).sourceurl, "0", "0");
                                        } else {
                                            mVideoUrl2 = "";
                                        }
                                        if (SignalSourceKeeper.getSignalSource() == 1 && mVideoUrl2 != null && !mVideoUrl2.isEmpty()) {
                                            prevVideoUrl = mVideoUrl2;
                                            Log.e("aaaaaaaaa_rev_2", prevVideoUrl);
                                        } else {
                                            prevVideoUrl = mVideoUrl;
                                            Log.e("aaaaaaaaa_rev_1", prevVideoUrl);
                                        }
                                        rlfullScreenWechatLogin.setVisibility(View.GONE);
                                        rlLoginHalfLive.setVisibility(View.GONE);
                                        llRv.setVisibility(View.GONE);
                                        rlUser.setVisibility(View.GONE);
                                        sendTrack(8);
                                        rlUserLogin.setVisibility(View.GONE);
                                        llSetting.setVisibility(View.GONE);
                                        mAddProgramRelative.setVisibility(View.GONE);
                                        sendTrack(6);
                                        rlContact.setVisibility(View.GONE);
                                        sendTrack(7);
                                        rlIncludeVipExchangeProduct.setVisibility(View.GONE);
                                        sendTrack(2);
                                        rlIncludeVipBuyProduct.setVisibility(View.GONE);
                                        sendTrack(1);
                                        llRvReview.setVisibility(View.GONE);
                                        llGoLive.setVisibility(View.VISIBLE);
                                        if (!isCanReview.equals("1")) {
                                            llGoReview.setVisibility(View.VISIBLE);
                                        }
                                        llTwoGoReview.setVisibility(View.VISIBLE);
                                        if (mHandler != null) {
                                            mHandler.removeMessages(3000);
                                            mHandler.removeMessages(3001);
                                            mHandler.removeMessages(3002);
                                            mHandler.removeMessages(3003);
                                            mHandler.removeMessages(3004);
                                        }
                                        disposeComposite1(loginExpireDisposable);
                                        if (freeFollowBean.data.get(0).url != null && !freeFollowBean.data.get(0).url.isEmpty()) {
                                            mVideoUrl = Grtech.decrypt(freeFollowBean.data.get(0).url, "0", "0");
                                        }

                                        if (freeFollowBean.data.get(0).sourceurl != null && !freeFollowBean.data.get(0).sourceurl.isEmpty()) {
                                            mVideoUrl2 = Grtech.decrypt(freeFollowBean.data.get(0).sourceurl, "0", "0");
                                        } else {
                                            mVideoUrl2 = "";
                                        }
                                        signalList.clear();
                                        if (mVideoUrl != null && !mVideoUrl.isEmpty()) {
                                            signalList.add("信号源1");
                                        }
                                        signalRv.setData(signalList);
                                        getShiyiProgramList(channelId);
                                        canGetTimeShiftProgram = true;
                                        if (SignalSourceKeeper.getSignalSource() == 1 && mVideoUrl2 != null && !mVideoUrl2.isEmpty()) {
                                            freeFollowBean.data.get(0).check = "2";
                                            playVideo(mVideoUrl2, videoId, videoName);
                                        } else {
                                            freeFollowBean.data.get(0).check = "0";
                                            playVideo(mVideoUrl, videoId, videoName);
                                        }
                                        urlBean.check = freeFollowBean.data.get(0).check;
                                        urlBean.url = freeFollowBean.data.get(0).url;
                                        urlBean.sourceurl = freeFollowBean.data.get(0).sourceurl;

                                        isPlayFirst = true;
                                        loadingtimes = 0;
                                    }
                                }
                            }
                        });

                    } else {
                        // Both arms run the same flow. A logged-out user gets the login panel, and
                        // a logged-in user has VIP state refreshed before the product panel is
                        // loaded.
                        if (getListFinished) {
                            isHome = false;
                            if (!AcKeeper.isLogin(mContext)) {
                                is_fullScreen = false;
                                showLoginLive();
                                isFavoritesLogin = false;
                            } else {
                                // The VIP refresh comes first so the stored isVip and isFree flags
                                // are current before products are requested.
                                loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                    @Override
                                    public void onDataLoaded(VipInfoBean shouCangBean, String nnn1) {
                                        // Stored user info is rewritten only when both isVip and
                                        // isFree are present. The other fields are re-read from
                                        // storage, so only the two flags change. Products are
                                        // loaded whether or not this update happens.
                                        if (shouCangBean != null && shouCangBean.data != null && shouCangBean.data.isVip != null && shouCangBean.data.isFree != null) {
                                            AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()), AcKeeper.getHeadImg(App.getInstance()), AcKeeper.getTel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()), shouCangBean.data.isVip, shouCangBean.data.isFree);
                                        }
                                        is_fullScreen = false;
                                        loader.getAllProductNew(channelId, channelType, AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<AllProductBeanNew>() {
                                            @Override
                                            public void onDataLoaded(AllProductBeanNew allProductBeanNew, String nnn1) {
                                                // The product panel is built only when at least one
                                                // pay config exists. Otherwise nothing is shown and
                                                // the user stays on the current screen.
                                                if (allProductBeanNew != null && allProductBeanNew.data != null && allProductBeanNew.data.payconfig != null && allProductBeanNew.data.payconfig.size() > 0) {
                                                    List list = new ArrayList<>();
                                                    List<AllProductBeanNew.PayConfigBean> list1 = new ArrayList<>();
                                                    // Exactly one pay config ends up selected, always
                                                    // the first, whatever the server marked as checked.
                                                    for (int i = 0; i < allProductBeanNew.data.payconfig.size(); i++) {
                                                        allProductBeanNew.data.payconfig.get(i).checked = false;
                                                    }
                                                    allProductBeanNew.data.payconfig.get(0).checked = true;
                                                    list1.addAll(allProductBeanNew.data.payconfig);
                                                    // Products from all groups are flattened into one
                                                    // list in group order. Groups with a null or empty
                                                    // productlist add nothing.
                                                    for (int i = 0; i < allProductBeanNew.data.product.size(); i++) {
                                                        if (allProductBeanNew.data.product.get(i).productlist != null && allProductBeanNew.data.product.get(i).productlist.size() > 0) {
                                                            for (int i1 = 0; i1 < allProductBeanNew.data.product.get(i).productlist.size(); i1++) {
                                                                list.add(allProductBeanNew.data.product.get(i).productlist.get(i1));
                                                            }
                                                        }
                                                    }
                                                    setProductHalfScreenLive(list1, list, videoName);
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        } else {
                            isHome = false;
                            if (!AcKeeper.isLogin(mContext)) {
                                is_fullScreen = false;
                                showLoginLive();
                                isFavoritesLogin = false;
                            } else {
                                // This is the same VIP refresh and product load as the branch
                                // above.
                                loader.getVipInfo(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<VipInfoBean>() {
                                    @Override
                                    public void onDataLoaded(VipInfoBean shouCangBean, String nnn1) {
                                        if (shouCangBean != null && shouCangBean.data != null && shouCangBean.data.isVip != null && shouCangBean.data.isFree != null) {
                                            AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()), AcKeeper.getHeadImg(App.getInstance()), AcKeeper.getTel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()), shouCangBean.data.isVip, shouCangBean.data.isFree);
                                        }
                                        is_fullScreen = false;
                                        loader.getAllProductNew(channelId, channelType, AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<AllProductBeanNew>() {
                                            @Override
                                            public void onDataLoaded(AllProductBeanNew allProductBeanNew, String nnn1) {
                                                if (allProductBeanNew != null && allProductBeanNew.data != null && allProductBeanNew.data.payconfig != null && allProductBeanNew.data.payconfig.size() > 0) {
                                                    List list = new ArrayList<>();
                                                    List<AllProductBeanNew.PayConfigBean> list1 = new ArrayList<>();
                                                    for (int i = 0; i < allProductBeanNew.data.payconfig.size(); i++) {
                                                        allProductBeanNew.data.payconfig.get(i).checked = false;
                                                    }
                                                    allProductBeanNew.data.payconfig.get(0).checked = true;
                                                    list1.addAll(allProductBeanNew.data.payconfig);
                                                    for (int i = 0; i < allProductBeanNew.data.product.size(); i++) {
                                                        if (allProductBeanNew.data.product.get(i).productlist != null && allProductBeanNew.data.product.get(i).productlist.size() > 0) {
                                                            for (int i1 = 0; i1 < allProductBeanNew.data.product.get(i).productlist.size(); i1++) {
                                                                list.add(allProductBeanNew.data.product.get(i).productlist.get(i1));
                                                            }
                                                        }
                                                    }
                                                    setProductHalfScreenLive(list1, list, videoName);
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    }
                } else {
                    // A null data block tells the user to switch channel and retry. Playback state
                    // is left unchanged.
                    ToastUtils.shortShow("请求timeout,请切换频道重试");
                }
            }
        });
    }

}
