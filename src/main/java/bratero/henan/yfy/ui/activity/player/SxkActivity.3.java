package bratero.henan.yfy.ui.activity.player;
import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.otvcloud.player.OTVPlayer;
import com.otvcloud.tracker.OTVMediaPlayer3;

import bratero.henan.yfy.App;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.bean.AllProductBeanNew;
import bratero.henan.yfy.data.bean.SearchColumnsBean;
import bratero.henan.yfy.data.bean.SearchProgramesBean;
import bratero.henan.yfy.data.bean.VipInfoBean;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.data.model.ProgramAuthenticationBigBean;
import bratero.henan.yfy.ui.adapter.SxkFourAdapter;
import bratero.henan.yfy.ui.adapter.SxkOneAdapter;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.MediaPlayerFactory3;
import bratero.henan.yfy.util.SkKeeper;
import bratero.henan.yfy.util.TimeUtils;
import java.util.ArrayList;
import java.util.List;

public class SxkActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener
        , OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {

    @BindView(R.id.rlSKEnd)
    RelativeLayout rlSKEnd;
    @BindView(R.id.rlSxk)
    RelativeLayout rlSxk;

    private SxkFourAdapter sxkFourAdapter;
    private Context mContext;
    private SxkOneAdapter sxkOneAdapter;
    private DataLoader loader;

    private boolean isSKing = false;
    private boolean isSKEnd = false;
    private String trueState = "Live";
    private String channelId = "";
    private String mVideoUrl = "";
    private String short_channel_title = "";
    private String programName = "";
    private OTVMediaPlayer3 mMediaPlayer;
    private int mEventId = 0;
    private List<SearchColumnsBean.Data> sxkClassify = new ArrayList<>();
    private List<SearchProgramesBean.Data> sxkProgrames = new ArrayList<>();
    private String mStartDateTime2;
    private String mStartDateTime;
    private long startTimeShiyi;
    private int playIndex = 0;
    private int shortPlayIndex = 0;
    private int oneFocusePos = 0;
    private int fourFocusePos = 0;
    private boolean isFirstAuthFail = false;
    private boolean isRefreshProgrameList = false;
    private String shortStartTime = "";
    private String shortEndTime = "";
    private String shortVideoName = "";
    private String shortProgramName = "";

    /**
     * Asks the server to authenticate playback of a channel and time range. Every field and list
     * update waits for the response, so until it arrives the previous selection stays in effect.
     */
    private void setVideoUrl(final String channel, final String videoName,final String programTitle, final String state,final String startTime,final String endTime) {

        Log.e("11111111", "setVideoUrl: "+channel+","+videoName+state);
        // An empty open id is sent as "0". Start and end times go through TimeUtils.resetTimeStyle
        // before the request.
        loader.programAuthenticationFollow(channel, AcKeeper.getOpenId(mContext).isEmpty() ? "0" : AcKeeper.getOpenId(mContext), state, TimeUtils.resetTimeStyle(startTime), TimeUtils.resetTimeStyle(endTime), new AsyncDataLoadListener<ProgramAuthenticationBigBean>() {
            @Override
            public void onDataLoaded(ProgramAuthenticationBigBean praskBean, String errorCode) {

                // Cleared on every response, whatever the result.
                isRefreshProgrameList = false;

                trueState = state;
                channelId = channel;
                shortStartTime = startTime;
                shortEndTime = endTime;
                shortVideoName = videoName;
                shortProgramName = programTitle;
                mStartDateTime = shortStartTime;
                // Start times are expected as "<date> <time>". The part after the first space
                // becomes mStartDateTime2, e.g. "... 20:30:00" gives "20:30:00". Without a space,
                // mStartDateTime2 keeps its previous value.
                startTimeShiyi = TimeUtils.date2TimeStamp(mStartDateTime, "yyy-MM-dd HH:mm:ss");
                String[] fStr1 = mStartDateTime.split(" ");
                if (fStr1.length > 1) {
                    mStartDateTime2 = fStr1[1];
                }
                // A null data block counts as failure, the same as a non-zero code.
                if ( praskBean.data != null && praskBean.data.code == 0) {

                    programName = shortProgramName;

                    // shortPlayIndex must be a valid index into sxkProgrames, and oneFocusePos
                    // into sxkClassify, or the get calls below throw.
                    playIndex = shortPlayIndex;
                    fourFocusePos= shortPlayIndex;
                    // Successful authentication arms isSKEnd, which a later failed response checks
                    // before entering the purchase flow.
                    isSKEnd = true;
                    getFollowUrl(channel, state, startTime, endTime,videoName ,programTitle);
                    for (int i = 0; i < sxkProgrames.size(); i++) {
                        // All items are cleared first so exactly one program ends up checked and
                        // focused.
                        sxkProgrames.get(i).isCheck = false;
                        sxkProgrames.get(i).isFocuseCheck = false;
                    }
                    sxkProgrames.get(fourFocusePos).isCheck = true;
                    sxkProgrames.get(fourFocusePos).isFocuseCheck = true;

                    Log.e("111", "onDataLoaded: "+fourFocusePos);
                    sxkFourAdapter.setData(sxkProgrames);
                    sxkFourAdapter.notifyDataSetChanged();
                    for (int i = 0; i < sxkClassify.size(); i++) {
                        sxkClassify.get(i).isCheck = false;
                    }
                    sxkClassify.get(oneFocusePos).isCheck = true;
                    sxkOneAdapter.notifyDataSetChanged();
                } else {
                    // If the value stored by SkKeeper.getOneSk() matches today's date, the
                    // trial-style handling is skipped and the user goes straight to the login or
                    // purchase flow in the outer else.
                    if (!SkKeeper.getOneSk().equals(TimeUtils.getNowDate())) {

                        // Only the first authentication response of this activity can reach this
                        // block. Later failures skip straight to the check below.
                        if (!isFirstAuthFail){
                            rlSKEnd.setVisibility(View.GONE);
                            shikan();
                            playIndex= shortPlayIndex;
                            fourFocusePos= shortPlayIndex;
                            for (int i = 0; i < sxkProgrames.size(); i++) {
                                sxkProgrames.get(i).isCheck = false;
                                sxkProgrames.get(i).isFocuseCheck = false;
                            }
                            Log.e("111", "onDataLoaded: "+fourFocusePos);
                            sxkProgrames.get(fourFocusePos).isCheck = true;
                            sxkProgrames.get(fourFocusePos).isFocuseCheck = true;

                            sxkFourAdapter.setData(sxkProgrames);
                            sxkFourAdapter.notifyDataSetChanged();
                            for (int i = 0; i < sxkClassify.size(); i++) {
                                sxkClassify.get(i).isCheck = false;
                            }
                            sxkClassify.get(oneFocusePos).isCheck = true;
                            sxkOneAdapter.notifyDataSetChanged();
                        }

                        // The purchase flow is entered only when isSKEnd is set and isSKing is
                        // clear. Otherwise the program is played through getFollowUrl as if
                        // authorised.
                        if (isSKEnd && !isSKing) {
                            Log.e("11111111", "onDataLoaded: ");
                            fourFocusePos= playIndex;
                            rlSxk.setVisibility(View.GONE);
                            if (!AcKeeper.isLogin(mContext)) {
                                showLoginFull();
                            } else {
                                loader.  getVipInfo(AcKeeper.getOpenId(mContext),new AsyncDataLoadListener<VipInfoBean>() {
                                    @Override
                                    public void onDataLoaded(VipInfoBean vipInfoBean, String errorCode) {
                                        // Stored user info is overwritten only when both isVip and
                                        // isFree came back. The product request still goes out
                                        // either way.
                                        if(vipInfoBean!=null&&vipInfoBean.data!=null&&vipInfoBean.data.isVip!=null&&vipInfoBean.data.isFree!=null) {

                                            AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()), AcKeeper.getHeadImg(App.getInstance()), AcKeeper.getTel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()), vipInfoBean.data.isVip, vipInfoBean.data.isFree);
                                        }

                                        // This reads the trueState field when the VIP response
                                        // arrives, not the state argument of this call, so a newer
                                        // authentication response in between changes what is
                                        // queried.
                                        loader.getSxkProductNew(channel, trueState, AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<AllProductBeanNew>() {
                                            @Override
                                            public void onDataLoaded(AllProductBeanNew productBean, String errorCode) {
                                                // A non-empty payconfig is required, which keeps
                                                // get(0) below in range. Products from every group
                                                // are flattened in order, e.g. groups of 2 and 3
                                                // items give one list of 5.
                                                if (productBean != null && productBean.data != null && productBean.data.payconfig != null && productBean.data.payconfig.size() > 0) {
                                                    List mProdList = new ArrayList<>();
                                                    List<AllProductBeanNew.PayConfigBean> mProdType = new ArrayList<>();
                                                    for (int i = 0; i < productBean.data.payconfig.size(); i++) {
                                                        productBean.data.payconfig.get(i).checked = false;
                                                    }
                                                    productBean.data.payconfig.get(0).checked = true;
                                                    mProdType.addAll(productBean.data.payconfig);
                                                    for (int i = 0; i < productBean.data.product.size(); i++) {
                                                        if (productBean.data.product.get(i).productlist != null && productBean.data.product.get(i).productlist.size() > 0) {
                                                            for (int j = 0; j < productBean.data.product.get(i).productlist.size(); j++) {
                                                                mProdList.add(productBean.data.product.get(i).productlist.get(j));
                                                            }
                                                        }
                                                    }

                                                    setProductFullScreen(mProdType, mProdList, short_channel_title);
                                                } else {

                                                    // With no pay options the tracking event is closed
                                                    // and the shared player released before leaving.
                                                    // mMediaPlayer is nulled so nothing else touches the
                                                    // released instance.
                                                    if (mMediaPlayer != null) {
                                                        mMediaPlayer.endEvent(mEventId);
                                                        MediaPlayerFactory3.release();
                                                        mMediaPlayer = null;
                                                    }
                                                    // Track code 5 is sent only for "Review" playback.
                                                    if (trueState.equals("Review")){
                                                        sendTrack(5);
                                                    }

                                                    finish();
                                                }
                                            }
                                        });
                                    }
                                });


                            }

                            // This runs right after getVipInfo is started, before any product
                            // response arrives. AcKeeper.getIsFree must hold an integer string or
                            // parseInt throws, and mMediaPlayer must still be non-null here.
                            resetTracker(mVideoUrl, channel, videoName, Integer.parseInt(AcKeeper.getIsFree(App.getInstance())), programTitle);
                            mMediaPlayer.reset();
                        } else {
                            programName = shortProgramName;
                            playIndex= shortPlayIndex;
                            fourFocusePos = shortPlayIndex;
                            getFollowUrl(channel, state, startTime, endTime,videoName ,programTitle);
                            for (int i = 0; i < sxkProgrames.size(); i++) {
                                sxkProgrames.get(i).isCheck = false;
                                sxkProgrames.get(i).isFocuseCheck = false;
                            }
                            sxkProgrames.get(fourFocusePos).isCheck = true;
                            sxkProgrames.get(fourFocusePos).isFocuseCheck = true;

                            Log.e("111", "onDataLoaded: "+fourFocusePos);
                            sxkFourAdapter.setData(sxkProgrames);
                            sxkFourAdapter.notifyDataSetChanged();
                            for (int i = 0; i < sxkClassify.size(); i++) {
                                sxkClassify.get(i).isCheck = false;
                            }
                            sxkClassify.get(oneFocusePos).isCheck = true;
                            sxkOneAdapter.notifyDataSetChanged();
                        }
                    } else {

                        // Same login, VIP and product sequence as in the isSKEnd branch, but it is
                        // never preceded by the first-response playback block.
                        fourFocusePos = playIndex;
                        rlSxk.setVisibility(View.GONE);
                        if (!AcKeeper.isLogin(mContext)) {
                            showLoginFull();
                        } else {
                            loader.  getVipInfo(AcKeeper.getOpenId(mContext),new AsyncDataLoadListener<VipInfoBean>() {
                                @Override
                                public void onDataLoaded(VipInfoBean vipInfoBean, String errorCode) {
                                    if(vipInfoBean!=null&&vipInfoBean.data!=null&&vipInfoBean.data.isVip!=null&&vipInfoBean.data.isFree!=null)  {
                                        AcKeeper.setUserInfo(App.getInstance(), AcKeeper.getUserId(App.getInstance()), AcKeeper.getUserName(App.getInstance()), AcKeeper.getHeadImg(App.getInstance()), AcKeeper.getTel(App.getInstance()), AcKeeper.getOpenId(App.getInstance()), vipInfoBean.data.isVip, vipInfoBean.data.isFree);
                                    }
                                    loader.getSxkProductNew(channel, trueState, AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<AllProductBeanNew>() {
                                        @Override
                                        public void onDataLoaded(AllProductBeanNew productBean, String errorCode) {
                                            if (productBean != null && productBean.data != null && productBean.data.payconfig != null && productBean.data.payconfig.size() > 0) {
                                                List mProdList = new ArrayList<>();
                                                List<AllProductBeanNew.PayConfigBean> mProdType = new ArrayList<>();
                                                for (int i = 0; i < productBean.data.payconfig.size(); i++) {
                                                    productBean.data.payconfig.get(i).checked = false;
                                                }
                                                productBean.data.payconfig.get(0).checked = true;
                                                mProdType.addAll(productBean.data.payconfig);
                                                for (int i = 0; i < productBean.data.product.size(); i++) {
                                                    if (productBean.data.product.get(i).productlist != null && productBean.data.product.get(i).productlist.size() > 0) {
                                                        for (int j = 0; j < productBean.data.product.get(i).productlist.size(); j++) {
                                                            mProdList.add(productBean.data.product.get(i).productlist.get(j));
                                                        }
                                                    }
                                                }

                                                setProductFullScreen(mProdType, mProdList, short_channel_title);
                                            } else {
                                                if (mMediaPlayer != null) {
                                                    mMediaPlayer.endEvent(mEventId);
                                                    MediaPlayerFactory3.release();
                                                    mMediaPlayer = null;
                                                }
                                                if (trueState.equals("Review")){
                                                    sendTrack(5);
                                                }

                                                finish();
                                            }
                                        }
                                    });
                                }
                            });




                        }
                    }
                }
                // Set after every response, success or failure. The first-response block guarded
                // by isFirstAuthFail therefore runs at most once per activity, and only when the
                // very first authentication fails.
                isFirstAuthFail = true;
            }
        });
    }

}
