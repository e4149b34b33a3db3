package bratero.henan.yfy.ui.activity.player;

import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.grtech.Grtech;
import com.otvcloud.player.OTVPlayer;

import bratero.henan.yfy.App;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.HNDataLoder;
import bratero.henan.yfy.data.bean.FreeFollowBean;
import bratero.henan.yfy.data.bean.LiveBeanNew;
import bratero.henan.yfy.data.bean.VideoUrlBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.data.model.order.Order;
import bratero.henan.yfy.util.ChangeDomainKeeper;
import bratero.henan.yfy.util.GlideUtils;
import bratero.henan.yfy.util.LogUtil;
import bratero.henan.yfy.util.SignalSourceKeeper;
import bratero.henan.yfy.view.WheelView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback,
    SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener,
    OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener,
    OTVPlayer.OnVideoSizeChangedListener {

    @BindView(R.id.ivIsFavorite)
    ImageView ivIsFavorite;//是否收藏
    @BindView(R.id.tvFavorite)
    TextView tvFavorite;//是否收藏

    private Map<String, FreeFollowBean.FreeFollowData> urlMap;

    private boolean isPlayFavorite = false;//是否是播放收藏节目 true 是 ，false 不是
    long orderPage = 1L;
    List<Order> orderList = new ArrayList<>();
    private String mVideoUrl = "";//信号源1
    private String mVideoUrl2 = "";//信号源2

    private int oneIndex=1,twoIndex=0,threeIndex=0;
    private DataLoader loader;
    private String playStateTemp = "live";// 播放状态标识

    private int programShortIndex = 1;//短节目中的位置
    private List<LiveBeanNew.Contents> phychannelList = new ArrayList<>();// 短节目直播频道列表
    private String spliceId;
    private boolean isShortThree; //是否取短节目前三个
    private Context mContext;
    private HNDataLoder hnDataLoder;

    private void setIsFavorite(boolean isFavorite) {
        tvFavorite.setText(isFavorite ? "取消收藏" : "添加收藏");
        // The label is always updated, but the image is only loaded while the activity is not
        // destroyed, so a late call does not start a Glide load on a dead context.
        if (!isDestroy(this)) {
            GlideUtils.loadLocalImage(isFavorite ? R.drawable.ic_cancel_collection : R.drawable.ic_add_collection, mContext, ivIsFavorite);
        }
    }

    /**
     * Restarts the five-second hide timer for the signal-source panel; clearing first leaves only
     * one pending timer, so each call pushes the hide back to a full five seconds.
     */
    private void resetSettingShowTime() {
        settingDisposable.clear();
        settingDisposable = new CompositeDisposable();
        // The first tick comes after 5 s and later ones every 1 s; the first tick hides the panel
        // and passes this same container to disposeComposite.
        settingDisposable.add(Observable.interval(5,1,TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        changeSignalSource.setVisibility(View.GONE);
                        disposeComposite(settingDisposable);
                    }
                }));
    }

    private CompositeDisposable settingDisposable = new CompositeDisposable();

    private int requestUrl = 0;
    private int isSign = 0; //信源，信号源2为2，否则为0
    private boolean canRight = true;

    /**
     * 设置视频播放地址：先用缓存的流地址播放，再请求前后相邻节目的流地址并缓存。
     */
    private void setVideoUrl(boolean isShortThree, LiveBeanNew.Contents contents, final String element_id) {
            Log.e("bbbbbb_setVideoUrl",""+"id:"+contents.element_id+"------"+System.currentTimeMillis()+",channelid = " + channelId);

        playStateTemp = "live";
        canRight = false;

        // Starting live playback switches the visible list from the review list back to the live
        // list.
        if(llRvReview.getVisibility() == View.VISIBLE){
            llRvReview.setVisibility(View.GONE);
            llRv.setVisibility(View.VISIBLE);
        }

        // programShortIndex is 1-based, so phychannelList entries are read at programShortIndex-1.
        programShortIndex = contents.programIndex;
        spliceId = "";
        if(isPlayFavorite){
            videoShortName = dateList.get(0).contents.get(favoritesProgramIndexShort).element_name;
            oneIndex = dateList.get(0).contents.get(favoritesProgramIndexShort).oneIndex;
            twoIndex = dateList.get(0).contents.get(favoritesProgramIndexShort).twoIndex;
            threeIndex = dateList.get(0).contents.get(favoritesProgramIndexShort).threeIndex;
            // Favorites: one or two entries send all ids. With three or more, the current id comes
            // first; the last position adds the previous and the first id, and position 0 adds the
            // next and the last id.
            if(dateList.get(0).contents.size() == 1){
                spliceId = dateList.get(0).contents.get(0).element_id;
            }else if(dateList.get(0).contents.size() == 2) {
                spliceId = dateList.get(0).contents.get(0).element_id+","+dateList.get(0).contents.get(1).element_id;
            }else if(dateList.get(0).contents.size() >= 3) {
                spliceId = contents.element_id+",";
                if(favoritesProgramIndexShort >= dateList.get(0).contents.size()-1){
                    spliceId = spliceId+dateList.get(0).contents.get(favoritesProgramIndexShort-1).element_id+","+dateList.get(0).contents.get(0).element_id;
                }else if(favoritesProgramIndexShort <= 0){
                    spliceId = spliceId+dateList.get(0).contents.get(favoritesProgramIndexShort+1).element_id+","+dateList.get(0).contents.get(dateList.get(0).contents.size()-1).element_id;
                }
            }
        }else {
            videoShortName = phychannelList.get(programShortIndex-1).element_name;
            oneIndex = phychannelList.get(programShortIndex-1).oneIndex;
            twoIndex = phychannelList.get(programShortIndex-1).twoIndex;
            threeIndex = phychannelList.get(programShortIndex-1).threeIndex;

            // Builds "previous,current,next" around the current channel and wraps at both ends.
            // With 5 channels, index 1 gives ids of items 5,1,2 and index 5 gives items 4,5,1. A
            // list of one or two channels makes these reads run out of range.
            spliceId = phychannelList.get(programShortIndex-1).element_id+",";
            if(programShortIndex >= phychannelList.size()){
                spliceId = phychannelList.get(programShortIndex-2).element_id+","+spliceId+phychannelList.get(0).element_id;
            }else if(programShortIndex <= 1){
                spliceId = phychannelList.get(phychannelList.size()-1).element_id+","+spliceId+phychannelList.get(programShortIndex).element_id;
            }else {
                spliceId = phychannelList.get(programShortIndex-2).element_id+","+spliceId+phychannelList.get(programShortIndex).element_id;
            }
        }

        // Counts calls only; the requests below are not checked against it.
        requestUrl = requestUrl + 1;
        this.isShortThree = isShortThree;
        if (dateList != null && dateList.size() > 0 && oneIndex < dateList.size() && dateList.get(oneIndex).contents != null && dateList.get(oneIndex).contents.size() > 0) {
            programId = contents.element_id;
            videoId = contents.element_id;
            videoName = contents.element_name;
            channelType = contents.element_type;

            // A cached entry is played at once without waiting. The freeFollow request below still
            // runs, to store addresses for this channel and its neighbours.
            if(programId != null && urlMap.containsKey(programId)){
                Log.e("bbbbbb_map中有id",""+System.currentTimeMillis()+",channelid = " + channelId);
                FreeFollowBean.FreeFollowData freeFollowData = urlMap.get(programId);
                if(freeFollowData != null) {
                    LogUtil.e("freeFollow1:App.getInstance().hnUrl="+App.getInstance().hnUrl+",ChangeDomainKeeper.getDomain()="+ChangeDomainKeeper.getDomain());
                    // Domain 0 with type "2" and a cp_channel_id asks hnDataLoder for a multicast
                    // address. If that reply lacks "True", the stored url is decrypted instead
                    // with sessionId "0".
                    if (ChangeDomainKeeper.getDomain() == 0) {
                        if (freeFollowData.type != null && freeFollowData.type.equals("2")
                                && freeFollowData.cp_channel_id != null && hnDataLoder != null) {
                            LogUtil.e("freeFollow2" + freeFollowData.type + "," + freeFollowData.cp_channel_id);
                            Log.e("bbbbbb_开始访问组播地址接口",""+System.currentTimeMillis()+",channelid = " + channelId);
                            hnDataLoder.playUrl("1", freeFollowData.cp_channel_id, new AsyncDataLoadListener<String>() {
                                @Override
                                public void onDataLoaded(String data, String message) {
                                    Log.e("bbbbbb_访问组播地址接口成功",""+System.currentTimeMillis()+",channelid = " + channelId);
                                    if (data != null && data.contains("True")) {
                                        LogUtil.e("hnDataLoder.playUrl:" + data);
                                        // The reply is split on single spaces: token 1 becomes
                                        // sessionId and the last token the stream URL. A reply
                                        // with fewer than two tokens throws here.
                                        String[] split = data.split(" ");
                                        mVideoUrl = split[split.length - 1];
                                        sessionId = split[1];
                                        playVideo(mVideoUrl, videoId, videoName);
                                    } else {
                                        if (freeFollowData.url != null && !freeFollowData.url.isEmpty()) {
                                            mVideoUrl = Grtech.decrypt(freeFollowData.url, "0", "0");
                                            sessionId = "0";
                                            playVideo(mVideoUrl, videoId, videoName);
                                        }else {
                                            Log.e("aaaaaaa","未获取到内网播放地址");
                                        }
                                    }
                                }
                            });
                        } else {
                            if (freeFollowData.url != null && !freeFollowData.url.isEmpty()) {
                                mVideoUrl = Grtech.decrypt(freeFollowData.url, "0", "0");
                                sessionId = "0";
                                playVideo(mVideoUrl, videoId, videoName);
                            }else {
                                Log.e("aaaaaaa","未获取到内网播放地址");
                            }
                        }
                    } else {
                        if (freeFollowData.url != null && !freeFollowData.url.isEmpty()) {
                            mVideoUrl = Grtech.decrypt(freeFollowData.url, "0", "0");
                            sessionId = "0";
                            Log.e("bbbbbb_playVideo","mVideoUrl = "+mVideoUrl);
                            playVideo(mVideoUrl, videoId, videoName);
                        }else {
                            Log.e("aaaaaaa","未获取到外网播放地址");
                        }
                    }
                }
            }

            Log.e("bbbbbb_开始访问获取流地址接口",""+System.currentTimeMillis()+",channelid = " + channelId);
            loader.freeFollow(spliceId, "1", "", "", new AsyncDataLoadListener<FreeFollowBean>() {
                @Override
                public void onDataLoaded(FreeFollowBean data, String message) {
                    Log.e("bbbbbb_获取流地址成功",""+System.currentTimeMillis()+",channelid = " + channelId);
                    final String errorFreeFollow = "aaaaaaa";
                    if (data != null && data.data != null && data.data.size() > 0) {
                        Log.e("bbbbbb_获取流地址成功1",""+System.currentTimeMillis()+",programId = "+programId+","+urlMap.containsKey(programId));
                        // Only plays from the reply when the program was not cached, because the
                        // cached branch above has already started playback; the first matching
                        // channel_id wins.
                        if(programId != null && !urlMap.containsKey(programId)) {
                            Log.e("bbbbbb_获取流地址成功2",""+System.currentTimeMillis());
                            for (int i = 0; i < data.data.size(); i++) {
                                Log.e("bbbbbb_获取流地址成功3","i="+i);
                                if(data.data.get(i) != null && data.data.get(i).channel_id != null) {
                                    Log.e("bbbbbb_获取流地址成功4","data.data.get(i).channel_id="+data.data.get(i).channel_id+",programId = "+programId);
                                    if (data.data.get(i).channel_id.equals(programId)) {
                                        LogUtil.e("freeFollow1:App.getInstance().hnUrl="+App.getInstance().hnUrl+",ChangeDomainKeeper.getDomain()="+ChangeDomainKeeper.getDomain());
                                        if (ChangeDomainKeeper.getDomain() == 0) {
                                            if (data.data.get(i).type != null && data.data.get(i).type.equals("2")
                                                    && data.data.get(i).cp_channel_id != null && hnDataLoder != null) {
                                                LogUtil.e("freeFollow2" + data.data.get(i).type + "," + data.data.get(i).cp_channel_id);
                                                Log.e("bbbbbb_开始访问组播地址接口",""+System.currentTimeMillis()+",channelid = " + channelId);
                                                // A final copy of i is needed for the callback,
                                                // which reads data.data after the loop has moved on.
                                                final int dataIndex = i;
                                                hnDataLoder.playUrl("1", data.data.get(dataIndex).cp_channel_id, new AsyncDataLoadListener<String>() {
                                                    @Override
                                                    public void onDataLoaded(String data_url, String message) {
                                                        Log.e("bbbbbb_访问组播地址接口成功",""+System.currentTimeMillis()+",channelid = " + channelId);
                                                        if (data_url != null && data_url.contains("True")) {
                                                            LogUtil.e("hnDataLoder.playUrl:" + data_url);
                                                            String[] split = data_url.split(" ");
                                                            mVideoUrl = split[split.length - 1];
                                                            sessionId = split[1];
                                                            playVideo(mVideoUrl, videoId, videoName);
                                                        } else {
                                                            if (data.data.get(dataIndex).url != null && !data.data.get(dataIndex).url.isEmpty()) {
                                                                mVideoUrl = Grtech.decrypt(data.data.get(dataIndex).url, "0", "0");
                                                                sessionId = "0";
                                                                playVideo(mVideoUrl, videoId, videoName);
                                                            }else {
                                                                Log.e(errorFreeFollow,"未获取到内网播放地址");
                                                            }
                                                        }
                                                    }
                                                });
                                                break;
                                            } else {
                                                if (data.data.get(i).url != null && !data.data.get(i).url.isEmpty()) {
                                                    mVideoUrl = Grtech.decrypt(data.data.get(i).url, "0", "0");
                                                    Log.e(errorFreeFollow,"url: "+data.data.get(i).url+","+mVideoUrl);
                                                    sessionId = "0";
                                                    playVideo(mVideoUrl, videoId, videoName);
                                                }else {
                                                    Log.e(errorFreeFollow,"未获取到内网播放地址");
                                                }
                                                break;
                                            }
                                        } else {
                                            if (data.data.get(i).url != null && !data.data.get(i).url.isEmpty()) {
                                                mVideoUrl = Grtech.decrypt(data.data.get(i).url, "0", "0");
                                                Log.e(errorFreeFollow,"url: "+data.data.get(i).url+","+mVideoUrl);
                                                sessionId = "0";
                                                playVideo(mVideoUrl, videoId, videoName);
                                            }else {
                                                Log.e(errorFreeFollow,"未获取到外网播放地址");
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // Every returned entry is cached by channel_id whether or not one was
                        // played, so moving to a neighbour next time takes the cached path. A
                        // repeated channel_id keeps the last entry.
                        for(int i = 0; i < data.data.size(); i++)
                        {
                            urlMap.put(data.data.get(i).channel_id,data.data.get(i));
                        }
                    }
                }
            });
            // containsKey is evaluated now, when this call is made, giving 200 for a cached
            // program and 500 otherwise.
            authLiveProgram(isShortThree, contents, programId, urlMap.containsKey(programId)?200:500);
        }
    }

    /**
     * Picks between the two signal sources from a VideoUrlBean and starts playback. An empty url
     * keeps the previous mVideoUrl, and that value is still recorded as originalUrl.
     */
    private void setSignalUrl(VideoUrlBean data) {
        if (data.url != null && !data.url.isEmpty()) {
            mVideoUrl = Grtech.decrypt(data.url, "0", "0");
        }
        originalUrl = mVideoUrl;
        if (data.sourceurl != null && !data.sourceurl.isEmpty()) {
            mVideoUrl2 = Grtech.decrypt(data.sourceurl, "0", "0");
        }else {
            mVideoUrl2 = "";
        }
        signalList.clear();
        // Only source 1 is ever listed, and only when its address is non-empty.
        if(mVideoUrl != null && !mVideoUrl.isEmpty()){
            signalList.add("信号源1");
        }

        signalRv.setData(signalList);

        originalUrl2 = mVideoUrl2;

        // Source 2 is used only when it was chosen in SignalSourceKeeper and has an address.
        // Otherwise playback falls back to source 1, and check and isSign record which one played.
        if(SignalSourceKeeper.getSignalSource() == 1 && mVideoUrl2 != null && !mVideoUrl2.isEmpty()) {
            data.check = "2";
            Log.e("bbbbbb_信源_2",""+System.currentTimeMillis()+",channelid = " + channelId);
            playVideo(mVideoUrl2, videoId, videoName);
            isSign = 2;
        }else {
            data.check = "0";
            Log.e("bbbbbb_信源_3",""+System.currentTimeMillis()+",channelid = " + channelId);
            playVideo(mVideoUrl, videoId, videoName);
            isSign = 0;
        }

    }

    @BindView(R.id.llRv)
    LinearLayout llRv;
    @BindView(R.id.llRvReview)
    LinearLayout llRvReview;
    @BindView(R.id.changeSignalSource)
    LinearLayout changeSignalSource;
    @BindView(R.id.signalRv)
    WheelView signalRv;//信号源列表

    private String sessionId = "0";//组播会话id
    private List<LiveBeanNew.Data> dateList = new ArrayList<>();//日期列表
    private String originalUrl = "";//信号源1原始地址
    private String originalUrl2 = "";//信号源2原始地址
    private String videoId = "";//播放视频id
    private String channelId = "";//频道id
    private String channelType = "Live";//播放视频类型
    private String videoName = "";//播放视频名称
    private int programIndex = 1;//当前节目索引
    private String videoShortName = "";//播放视频名称
    private String programId = "1";//节目id
    private int favoritesProgramIndexShort = 0;

    private List<String> signalList = new ArrayList<>();// 信号源数据
}
