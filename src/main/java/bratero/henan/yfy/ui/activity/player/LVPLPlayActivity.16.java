package bratero.henan.yfy.ui.activity.player;

import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.otvcloud.player.OTVPlayer;

import bratero.henan.yfy.App;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.bean.KeyValueBean;
import bratero.henan.yfy.data.bean.LiveBeanNew;
import bratero.henan.yfy.data.model.live.ReviewDateBean;
import bratero.henan.yfy.data.model.live.ReviewItem;
import bratero.henan.yfy.util.GlideUtils;
import bratero.henan.yfy.util.JsonUtils;
import bratero.henan.yfy.util.MainLogoKeeper;
import bratero.henan.yfy.util.SystemUtils;
import bratero.henan.yfy.util.TimeUtils;
import bratero.henan.yfy.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

/**
 * Full-screen player for live, replay and on-demand content. It handles up and down channel
 * stepping through asc and desc.
 */
public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener{

    @BindView(R.id.imgIcon)
    ImageView imgIcon;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvChannelName)
    TextView tvChannelName;
    @BindView(R.id.tvChannelId)
    TextView tvChannelId;
    @BindView(R.id.rlChannelTips)
    RelativeLayout rlChannelTips;
    private CompositeDisposable channelTipsDisposable=new CompositeDisposable();

    //换台与回放
    @BindView(R.id.changeSignalSource)
    LinearLayout changeSignalSource;
    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    private Context mContext;
    private Map<String,List<ReviewItem.ObjBean>> reviewMap;
    @BindView(R.id.rlIncludeBuyProduct1)
    RelativeLayout rlIncludeBuyProduct;
    //全屏的微信头
    @BindView(R.id.fullScreenWechatLogin)
    RelativeLayout rlfullScreenWechatLogin;
    /**
     * Menu position of the current channel, copied from the entry chosen on each live switch.
     */
    private int oneIndex=1,twoIndex=0,threeIndex=0;//用于回放的频道信息



    // 用于回放频道播放
    private int reviewTrueIndex=0;
    private String trueState="live";//live直播，review回放,dianbo点播

    private List<ReviewDateBean> reviewDateBeanList=new ArrayList<>();
    //记录回放节目的下标
    private int reviewProgramIndex=0;


    private List<LiveBeanNew.Data> dateList=new ArrayList<>();
    //下面是直播频道切换
    private int programIndex=1;
    /**
     * 1-based index of the channel chosen by the last key step.
     */
    private int programShortIndex=1;
    public Timer timer;
    private boolean isThree;//是否是三级菜单切台

    private Boolean is_fullScreen = false;// 系统弹出的窗口是否在全频下不拉伸
    private List<LiveBeanNew.Contents> phychannelList = new ArrayList<>();
    private boolean getListFinished=false;//此值是判断是否获取到列表，没有获取到不允许按上下键切台

    private String shortSource="push-button";//用来记录快捷切台和点播换集的值

    private boolean isPlayFavorite=false;//是否用第三季菜单点击播放过
    private int favoritesProgramIndex=0;//收藏列表
    private int favoritesProgramIndexShort=0;//收藏列表按上下键切台

    /**
     * Steps to the next live channel, favorite or replay program, depending on trueState and
     * isPlayFavorite. isShort1 marks a key shortcut, which is refused while an overlay is showing.
     */
    public void asc(boolean isShort1){
        // Key shortcuts are ignored while the switch controls, the quality or replay-day lists,
        // WeChat login or the purchase view are showing, or before the channel list has loaded.
        // Other callers skip only the control and list checks, because the test on the next line
        // repeats the login, purchase and list conditions.
        if(isShort1){//快捷键换台时，以下界面正在显示或列表未获取到则不换台
            if(changeSignalSource.getVisibility() != View.GONE//换台UI的控制按键正在显示
                    || llRv.getVisibility() != View.GONE// 俩种清晰度选择列表
                    || llRvReview.getVisibility() != View.GONE// 回看日的选择列表
                    || rlfullScreenWechatLogin.getVisibility() != View.GONE//微信登录
                    || rlIncludeBuyProduct.getVisibility() != View.GONE
                    || !getListFinished
                    || phychannelList.size()<=0
                    ){
                return;
            }
        }
        // This runs for every caller. With the purchase or login view showing, or no channel list,
        // the press does nothing.
        if (rlfullScreenWechatLogin.getVisibility() == View.GONE && rlIncludeBuyProduct.getVisibility() == View.GONE && getListFinished && phychannelList.size() > 0) {
            is_fullScreen = true;
            // Without a network connection the press is dropped silently, and no index is changed.
            if (SystemUtils.isNetworkConnected()) {
                // 判断当前状态，点播或回放还是直播
                if (!trueState.equals("live") && !trueState.equals("dianbo")) {
                    if(reviewDateBeanList!=null && reviewDateBeanList.size()>0){
                        // The index moves forward before the checks and is moved back on refusal,
                        // so after a refused press it still points at the program that is playing.
                        reviewProgramIndex++;
                        // This line expects reviewMap to hold a list for the selected day, because
                        // get() is used without a null test. The callback below does test for
                        // null.
                        if(reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name).size()>0){
                            // 向下切台，只切到已结束的节目
                            if (reviewProgramIndex < (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name)).size()
                                    && TimeUtils.getStringToDate((reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name)).get(reviewProgramIndex).end_date_time, "yyyy-MM-dd HH:mm:ss")
                                    - (System.currentTimeMillis() - App.getInstance().timeCheck) < 0) {
                                // The switch plays after one second. The callback reads
                                // reviewProgramIndex and reviewTrueIndex when it runs, not when it
                                // was scheduled, so presses within that second all play the latest
                                // index.
                                Observable.timer(1L, TimeUnit.SECONDS)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Exception {
                                                if(reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name)!=null && (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name)).size()>0){
                                                    shortSource="push-button";
                                                    setReviewVideoUrl(reviewProgramIndex, reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
                                                }else
                                                {
                                                    ToastUtils.shortShow("当前无该回放");
                                                }
                                            }
                                        });
                            } else {
                                reviewProgramIndex--;
                                ToastUtils.shortShow("当前已是这天最后一个回看");
                            }
                        }

                    }


                } else {
                    // 上下直播切台

                    if(!isPlayFavorite){
                        // Live channels are 1-based, so element programShortIndex - 1 is played.
                        // If the index is at or past the end, it wraps to the first channel: with
                        // 5 channels, programIndex 5 gives 1 and programIndex 2 gives 3. If
                        // programIndex is 0 or less, the previous programShortIndex is stepped
                        // instead.
                        if (programIndex >= phychannelList.size()) {
                            programShortIndex = 0;
                        } else if (programIndex > 0) {
                            programShortIndex = programIndex;
                        }
                        programShortIndex = programShortIndex + 1;
                        // Channels with caterender_type 2 or 4 count as third-level menu channels.
                        // The same test is passed to setVideoUrl as its first argument.
                        isThree = phychannelList.get(programShortIndex - 1).caterender_type == 2 || phychannelList.get(programShortIndex - 1).caterender_type == 4;
                        oneIndex = phychannelList.get(programShortIndex - 1).oneIndex;
                        twoIndex = phychannelList.get(programShortIndex - 1).twoIndex;
                        threeIndex = phychannelList.get(programShortIndex - 1).threeIndex;
                        tvChannelName.setText(phychannelList.get(programShortIndex - 1).element_name);
                        tvChannelId.setText(phychannelList.get(programShortIndex - 1).element_id);
                        shortSource="push-button";
                        setVideoUrl(phychannelList.get(programShortIndex - 1).caterender_type == 2 || phychannelList.get(programShortIndex - 1).caterender_type == 4, phychannelList.get(programShortIndex - 1),shortSource);
                        //台标添加
                        if (!(MainLogoKeeper.getData().isEmpty()) && JsonUtils.IsJSONObject(MainLogoKeeper.getData())) {
                            KeyValueBean jsonObject = JsonUtils.fromJson(MainLogoKeeper.getData(), KeyValueBean.class);
                            // The logo and name are set only while this activity is not destroyed,
                            // so Glide is not started on a dead context.
                            if (jsonObject != null && jsonObject.data != null && !isDestroy(this)) {
                                GlideUtils.loadImage(jsonObject.data.keyValue == null ? "" : jsonObject.data.keyValue, mContext, imgIcon, R.drawable.ic_launcher);
                                if (jsonObject.data.remark == null) {
                                    tvName.setText("");
                                } else if (jsonObject.data.remark.contains("(")) {
                                    // The station name is cut before the first half-width "(", or
                                    // else before a full-width "（", so "Name(HD)" shows as "Name".
                                    // The half-width bracket is checked first.
                                    tvName.setText(jsonObject.data.remark.substring(0, jsonObject.data.remark.indexOf("(")));
                                } else if (jsonObject.data.remark.contains("（")) {
                                    tvName.setText(jsonObject.data.remark.substring(0, jsonObject.data.remark.indexOf("（")));
                                } else {
                                    tvName.setText(jsonObject.data.remark);
                                }
                            }
                        }
                        // A disposed CompositeDisposable cannot take new work, so it is replaced.
                        // Disposing the old one cancels the earlier 10-second hide, and only the
                        // latest switch hides the bar.
                        disposeComposite1(channelTipsDisposable);
                        channelTipsDisposable=new CompositeDisposable();
                        // 频道条10秒后隐藏
                        channelTipsDisposable.add(Observable.timer(10, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) {
                                        rlChannelTips.setVisibility(View.GONE);
                                        // After hiding, the composite is disposed so it holds no
                                        // finished timer. The next switch creates a fresh one.
                                        disposeComposite1(channelTipsDisposable);
                                    }
                                })
                        );
                    }else{//用收藏列表进行切台
                        // The favorites list is dateList.get(0).contents, so dateList must not be
                        // empty here. The step is taken from favoritesProgramIndex and wraps to 0
                        // at the end: with 4 favorites, index 3 gives 0.
                        favoritesProgramIndexShort=favoritesProgramIndex +1;
                        if (favoritesProgramIndexShort >= dateList.get(0).contents.size()) {
                            favoritesProgramIndexShort = 0;
                        }
                        shortSource="push-button";
                        setVideoUrl(false, dateList.get(0).contents.get(favoritesProgramIndexShort),shortSource);
                    }

                }

            }
        }

    }


    /**
     * 频道切换模块
     *
     */
    public void desc(boolean isShort1){
        if(isShort1){//快捷键换台时，以下界面正在显示或列表未获取到则不换台
            if(changeSignalSource.getVisibility() != View.GONE//换台UI的控制按键正在显示
                    || llRv.getVisibility() != View.GONE// 俩种清晰度选择列表
                    || llRvReview.getVisibility() != View.GONE// 回看日的选择列表
                    || rlfullScreenWechatLogin.getVisibility() != View.GONE//微信登录
                    || rlIncludeBuyProduct.getVisibility() != View.GONE
                    || !getListFinished
                    || phychannelList.size()<=0
                    ){
                return;
            }
        }
        if(rlfullScreenWechatLogin.getVisibility() == View.GONE
                && rlIncludeBuyProduct.getVisibility() == View.GONE
                && getListFinished
                && phychannelList.size()>0){
            is_fullScreen = true;
            if(SystemUtils.isNetworkConnected()){
                // 判断当前状态，点播或回放还是直播
                if (!trueState.equals("live") && !trueState.equals("dianbo")) {

                    if(reviewDateBeanList!=null && reviewDateBeanList.size()>0){
                        reviewProgramIndex--;


                        // Only the lower bound is checked when stepping back. A press from the
                        // first program moves the index back to 0 and shows a toast.
                        if(reviewProgramIndex>=0){
                            Observable.timer(1L, TimeUnit.SECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            if(reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name)!=null && (reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name)).size()>0){
                                                shortSource="push-button";
                                                setReviewVideoUrl(reviewProgramIndex,reviewMap.get(reviewDateBeanList.get(reviewTrueIndex).name));
                                            }else{
                                                ToastUtils.shortShow("当前无该回放");
                                            }
                                        }
                                    });
                        }else{
                            reviewProgramIndex=reviewProgramIndex+1;
                            ToastUtils.shortShow("当前已是这天第一个回看");
                        }


                    }
                } else {
                    // 上下直播切台
                    if(!isPlayFavorite) {
                        // Stepping down from the first channel wraps to the last: with 5 channels,
                        // programIndex 1 gives 5 and programIndex 3 gives 2.
                        if (programIndex > 1) {
                            programShortIndex = programIndex;
                            programShortIndex = programShortIndex - 1;
                        } else if (programIndex <= 1) {
                            programShortIndex = phychannelList.size();
                        }
                        isThree = phychannelList.get(programShortIndex - 1).caterender_type == 2 || phychannelList.get(programShortIndex - 1).caterender_type == 4;
                        oneIndex = phychannelList.get(programShortIndex - 1).oneIndex;
                        twoIndex = phychannelList.get(programShortIndex - 1).twoIndex;
                        threeIndex = phychannelList.get(programShortIndex - 1).threeIndex;
                        tvChannelName.setText(phychannelList.get(programShortIndex - 1).element_name);
                        tvChannelId.setText(phychannelList.get(programShortIndex - 1).element_id);

                        shortSource="push-button";
                        setVideoUrl(phychannelList.get(programShortIndex - 1).caterender_type == 2 || phychannelList.get(programShortIndex - 1).caterender_type == 4, phychannelList.get(programShortIndex - 1), shortSource);
                        //台标添加
                        if (!(MainLogoKeeper.getData().isEmpty()) && JsonUtils.IsJSONObject(MainLogoKeeper.getData())) {

                            KeyValueBean jsonObject = JsonUtils.fromJson(MainLogoKeeper.getData(), KeyValueBean.class);
                            if (jsonObject != null && jsonObject.data != null && !isDestroy(this)) {

                                GlideUtils.loadImage(jsonObject.data.keyValue == null ? "" : jsonObject.data.keyValue, mContext, imgIcon, R.drawable.ic_launcher);
                                if (jsonObject.data.remark == null) {
                                    tvName.setText("");
                                } else if (jsonObject.data.remark.contains("(")) {
                                    tvName.setText(jsonObject.data.remark.substring(0, jsonObject.data.remark.indexOf("(")));
                                } else if (jsonObject.data.remark.contains("（")) {
                                    tvName.setText(jsonObject.data.remark.substring(0, jsonObject.data.remark.indexOf("（")));
                                } else {
                                    tvName.setText(jsonObject.data.remark);
                                }
                            }

                        }

                        disposeComposite1(channelTipsDisposable);
                        channelTipsDisposable = new CompositeDisposable();
                        // 频道条10秒后隐藏
                        channelTipsDisposable.add(Observable.timer(10, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) {
                                        rlChannelTips.setVisibility(View.GONE);
                                        disposeComposite1(channelTipsDisposable);
                                    }
                                })
                        );
                    }else{
                        // Stepping back from favorite 0 wraps to the last entry: with 4 favorites,
                        // -1 becomes 3.
                        favoritesProgramIndexShort=favoritesProgramIndex -1;
                        if (favoritesProgramIndexShort < 0) {
                            favoritesProgramIndexShort = dateList.get(0).contents.size() -1;
                        }
                        shortSource="push-button";
                        setVideoUrl(false, dateList.get(0).contents.get(favoritesProgramIndexShort),shortSource);
                    }
                }


            }
        }

    }



}
