package bratero.henan.yfy.ui.activity.player;
import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import com.open.leanback.widget.VerticalGridView;
import com.otvcloud.player.OTVPlayer;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.bean.GetFavoritesBean;
import bratero.henan.yfy.data.bean.LiveBeanNew;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.service.ScreenService;
import bratero.henan.yfy.ui.adapter.ChannelProgramReviewAdapter;
import bratero.henan.yfy.ui.adapter.LiveOneAdapter;
import bratero.henan.yfy.ui.adapter.LiveThreeAdapter;
import bratero.henan.yfy.ui.adapter.LiveTwoAdapter;
import bratero.henan.yfy.ui.adapter.LiveTwoChannelAdapter;
import bratero.henan.yfy.util.AcKeeper;
import bratero.henan.yfy.util.ToastUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Activity that receives OTVPlayer and surface callbacks and builds the channel menu. The menu has
 * blocks, then channels or groups, then leaf channels of three-level blocks.
 */
public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback,
        OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnPreparedListener,
        OTVPlayer.OnVideoSizeChangedListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener {

    private LiveOneAdapter liveOneAdapter;//1级目录列表显示
    private LiveTwoAdapter liveTwoAdapter;//2级目录列表显示
    private LiveThreeAdapter liveThreeAdapter;//3级目录列表显示
    /**
     * Fills the second column with groups when the selected block has three levels.
     */
    private LiveTwoChannelAdapter liveTwoChannelAdapter;
    /**
     * The first selected block is 1, used when channelId is not found in the menu.
     */
    private int oneIndex = 1;
    private int oneFocusIndex = 1;
    private int twoIndex = 0;
    private int threeIndex = 0;
    private String programId = "1";
    private boolean isThree;
    private DataLoader loader;
    private List<LiveBeanNew.Data> dateList = new ArrayList<>();
    public Map<String, List<LiveBeanNew.Program>> schedule;
    public Map<String, List<LiveBeanNew.ProgramTips>> adChannel;
    private String videoId = "";
    private String channelId = "";
    private String channelType = "Live";
    private String videoName = "";
    @BindView(R.id.recyclerTwo)
    VerticalGridView recyclerTwo;
    @BindView(R.id.recyclerThree)
    VerticalGridView recyclerThree;
    /**
     * 1-based channel number of the current channel across all blocks.
     */
    private int programIndex = 1;
    private int programShortIndex = 1;
    /**
     * Flat list of all playable channels, filled in numbering order.
     */
    private List<LiveBeanNew.Contents> phychannelList = new ArrayList<>();
    private boolean isLiveOneRight = true;
    private boolean getListFinished = false;
    private int recordProgram = 0;
    private String channel_title = "";
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;
    @BindView(R.id.llFavorites)
    LinearLayout llFavorites;
    private ChannelProgramReviewAdapter mReviewAdapter0;
    private Context mContext;
    private List<LiveBeanNew.Contents> favoritesLists = new ArrayList<>();
    private boolean isPlayFavorite = false;
    private int favoritesProgramIndex = 0;
    /**
     * "1" keeps the review entry hidden when favorites load.
     */
    private String isCanReview = "0";

    //获取直播频道
    private void gethome() {
        //判断缓存
        if (ScreenService.bean != null && ScreenService.bean.data != null && (System.currentTimeMillis() - ScreenService.getLiveTime < 600000L)) {
            // This is the same list object as ScreenService.bean.data, so the clears below also
            // empty the cached copy.
            dateList = ScreenService.bean.data;
            schedule = ScreenService.bean.schedule;
            adChannel = ScreenService.bean.adChannel;
            clearCheck();
            // Without login, or after a favorites change, the favorites block (first) and the
            // self-built block (last) are emptied so stale user content is not shown; the flag is
            // then reset.
            if (!AcKeeper.isLogin(mContext) || ScreenService.isOpFavorite) {
                if (dateList.get(0).block_name.equals("我的收藏") && dateList.get(0).contents != null && dateList.get(0).contents.size() > 0) {
                    dateList.get(0).contents.clear();
                }
                if (dateList.get(dateList.size() - 1).block_name.equals("自建频道") && dateList.get(dateList.size() - 1).contents != null && dateList.get(dateList.size() - 1).contents.size() > 0) {
                    dateList.get(dateList.size() - 1).contents.clear();
                }
                ScreenService.isOpFavorite = false;
            }
            getHomeSub();
        } else {
            loader.blocksVodsTvNew("live", AcKeeper.getOpenId(getApplicationContext()), new AsyncDataLoadListener<LiveBeanNew>() {
                @Override
                public void onDataLoaded(LiveBeanNew lbn, String message) {
                    if (lbn != null && lbn.data != null) {
                        dateList = lbn.data;
                        schedule = lbn.schedule;
                        adChannel = lbn.adChannel;
                        ScreenService.isOpFavorite = false;
                        getHomeSub();
                    } else {
                        // If the fetch fails, the cache is used whatever its age, with the same
                        // clearing rule; only when there is no cache does the user get a toast.
                        if (ScreenService.bean != null && ScreenService.bean.data != null) {
                            dateList = ScreenService.bean.data;
                            schedule = ScreenService.bean.schedule;
                            adChannel = ScreenService.bean.adChannel;
                            if (!AcKeeper.isLogin(mContext) || ScreenService.isOpFavorite) {
                                if (dateList.get(0).block_name.equals("我的收藏") && dateList.get(0).contents != null && dateList.get(0).contents.size() > 0) {
                                    dateList.get(0).contents.clear();
                                }
                                if (dateList.get(dateList.size() - 1).block_name.equals("自建频道") && dateList.get(dateList.size() - 1).contents != null && dateList.get(dateList.size() - 1).contents.size() > 0) {
                                    dateList.get(dateList.size() - 1).contents.clear();
                                }
                            }
                            ScreenService.isOpFavorite = false;
                            getHomeSub();
                        } else {
                            ToastUtils.shortShow("频道菜单飞走啦，请退回首页重新进入直播寻找它哦");
                        }
                    }
                }
            });
        }
    }

    //直播获取首页
    private void getHomeSub() {
        if (dateList.size() > 0) {
            // Block 0 is forced to a flat two-level layout so favorites always show as a single
            // list.
            dateList.get(0).caterender_type = 1;
            // favoritesLists is the same list as block 0 contents until getFavorites replaces it.
            favoritesLists = dateList.get(0).contents;
            for (int i = 0; i < dateList.size(); i++) {
                if (dateList.get(i).contents != null && dateList.get(i).contents.size() > 0) {
                    for (int j = 0; j < dateList.get(i).contents.size(); j++) {
                        if (dateList.get(i).caterender_type == 2 || dateList.get(i).caterender_type == 4) {
                            if (dateList.get(i).contents.get(j).contents != null && dateList.get(i).contents.get(j).contents.size() > 0) {
                                for (int k = 0; k < dateList.get(i).contents.get(j).contents.size(); k++) {
                                    recordProgram++;
                                    dateList.get(i).contents.get(j).contents.get(k).oneIndex = i;
                                    dateList.get(i).contents.get(j).contents.get(k).programIndex = recordProgram;
                                    dateList.get(i).contents.get(j).contents.get(k).twoIndex = j;
                                    dateList.get(i).contents.get(j).contents.get(k).threeIndex = k;
                                    dateList.get(i).contents.get(j).contents.get(k).caterender_type = 2;
                                    // The first schedule entry for the channel is taken as its
                                    // current program name.
                                    if (schedule != null && schedule.size() > 0 &&
                                            dateList.get(i).contents.get(j).contents != null && dateList.get(i).contents.get(j).contents.size() > 0 &&
                                            dateList.get(i).contents.get(j).contents.get(k).element_id != null &&
                                            schedule.get(dateList.get(i).contents.get(j).contents.get(k).element_id) != null &&
                                            schedule.get(dateList.get(i).contents.get(j).contents.get(k).element_id).size() > 0 &&
                                            schedule.get(dateList.get(i).contents.get(j).contents.get(k).element_id).get(0) != null) {
                                        dateList.get(i).contents.get(j).contents.get(k).program_name = schedule.get(dateList.get(i).contents.get(j).contents.get(k).element_id).get(0).program_name;
                                    }
                                    // A channel with no entry in adChannel gets a null tips list.
                                    if (adChannel != null && adChannel.size() > 0) {
                                        dateList.get(i).contents.get(j).contents.get(k).programTipsList = adChannel.get(dateList.get(i).contents.get(j).contents.get(k).element_id);
                                    }
                                    // phychannelList keeps every playable channel in numbering
                                    // order, so index k holds channel number k + 1.
                                    phychannelList.add(dateList.get(i).contents.get(j).contents.get(k));
                                }

                            }
                        } else {
                            // Numbering runs across all blocks in list order, so each channel gets
                            // a global 1-based number. For example, a two-channel block gives 1
                            // and 2, then a three-level block with groups of 3 and 2 channels
                            // gives 3 to 7. Three-level blocks (type 2 or 4) number their leaf
                            // channels; other blocks number their second-level items.
                            recordProgram++;
                            dateList.get(i).contents.get(j).programIndex = recordProgram;
                            dateList.get(i).contents.get(j).oneIndex = i;
                            dateList.get(i).contents.get(j).twoIndex = j;
                            dateList.get(i).contents.get(j).caterender_type = 1;
                            if (adChannel != null && adChannel.size() > 0) {
                                dateList.get(i).contents.get(j).programTipsList = adChannel.get(dateList.get(i).contents.get(j).element_id);
                            }
                            if (schedule != null && schedule.size() > 0 &&
                                    dateList.get(i).contents != null && dateList.get(i).contents.size() > 0 &&
                                    dateList.get(i).contents.get(j).element_id != null &&
                                    schedule.get(dateList.get(i).contents.get(j).element_id) != null &&
                                    schedule.get(dateList.get(i).contents.get(j).element_id).size() > 0 &&
                                    schedule.get(dateList.get(i).contents.get(j).element_id).get(0) != null) {
                                dateList.get(i).contents.get(j).program_name = schedule.get(dateList.get(i).contents.get(j).element_id).get(0).program_name;
                            }
                            phychannelList.add(dateList.get(i).contents.get(j));
                        }
                    }

                }
            }
            boolean isSame = false;
            // Finds channelId in the menu. Two-level blocks (type 1 or 3) match on the second
            // level, others on the third. Block 0 is searched first, so a favorited channel is
            // selected in favorites. The isSame checks carry each break out through every
            // enclosing loop.
            for (int i = 0; i < dateList.size(); i++) {

                if (dateList.get(i).contents != null && dateList.get(i).contents.size() > 0) {
                    for (int j = 0; j < dateList.get(i).contents.size(); j++) {
                        if (dateList.get(i).caterender_type == 1 || dateList.get(i).caterender_type == 3) {
                            if (channelId.equals(dateList.get(i).contents.get(j).element_id)) {
                                isSame = true;
                                isThree = false;
                                //oneIndex 当前选中 焦点
                                oneIndex = i;
                                oneFocusIndex = i;
                                dateList.get(i).isCheck = true;
                                dateList.get(i).isFocuseCheck = true;
                                //twoIndex 当前选中 焦点
                                twoIndex = j;
                                dateList.get(oneIndex).isCheck = true;
                                dateList.get(oneIndex).isFocuseCheck = true;
                                dateList.get(oneIndex).contents.get(j).isCheck = true;
                                dateList.get(oneIndex).contents.get(j).focusCheck = true;
                                channelId = dateList.get(oneIndex).contents.get(twoIndex).element_id;
                                videoId = dateList.get(oneIndex).contents.get(twoIndex).element_id;
                                videoName = dateList.get(oneIndex).contents.get(twoIndex).element_name;
                                programId = dateList.get(oneIndex).contents.get(twoIndex).element_id;
                                channelType = dateList.get(oneIndex).contents.get(twoIndex).element_type;

                                break;
                            }
                            // Stops the loop over second-level items once a match is found.
                            if (isSame) break;
                        } else {
                            if (dateList.get(i).contents.size() > 0 && dateList.get(i).contents.get(j).contents != null && dateList.get(i).contents.get(j).contents.size() > 0) {
                                for (int k = 0; k < dateList.get(i).contents.get(j).contents.size(); k++) {
                                    if (channelId.equals(dateList.get(i).contents.get(j).contents.get(k).element_id)) {
                                        isSame = true;
                                        isThree = true;
                                        //oneIndex 当前选中 焦点
                                        oneIndex = i;
                                        oneFocusIndex = i;
                                        dateList.get(i).isCheck = true;
                                        dateList.get(i).isFocuseCheck = true;
                                        //twoIndex 当前选中 焦点
                                        twoIndex = j;
                                        dateList.get(oneIndex).contents.get(j).isCheck = true;
                                        dateList.get(oneIndex).contents.get(j).focusCheck = true;
                                        threeIndex = k;
                                        dateList.get(oneIndex).contents.get(j).contents.get(k).isCheck = true;
                                        dateList.get(oneIndex).contents.get(j).contents.get(k).focusCheck = true;
                                        channelId = dateList.get(oneIndex).contents.get(twoIndex).contents.get(threeIndex).element_id;
                                        videoId = dateList.get(oneIndex).contents.get(twoIndex).contents.get(threeIndex).element_id;
                                        videoName = dateList.get(oneIndex).contents.get(twoIndex).contents.get(threeIndex).element_name;
                                        programId = dateList.get(oneIndex).contents.get(twoIndex).contents.get(threeIndex).element_id;
                                        channelType = dateList.get(oneIndex).contents.get(twoIndex).contents.get(threeIndex).element_type;
                                        break;
                                    }
                                    if (isSame) break;
                                }

                            }

                        }
                    }

                }
                // Stops the outer loop once a match is found.
                if (isSame) break;
            }
            //一级==0 收藏里面的 不是收藏的话 这个已经变了不等于0了
            if (oneIndex == 0) {
                isPlayFavorite = true;
                favoritesProgramIndex = twoIndex;
            } else {
                isPlayFavorite = false;
            }
            if (isSame) {
                for (int k = 0; k < phychannelList.size(); k++) {
                    if (channelId.equals(phychannelList.get(k).element_id)) {
                        // Converts the 0-based list position to the 1-based channel number; a
                        // match at k = 4 gives programIndex 5.
                        programIndex = k + 1;
                        channel_title = phychannelList.get(programIndex - 1).element_name;
                        break;
                    }
                }
            } else {
                // An unknown channel falls back to channel number 1.
                programIndex = 1;

            }
            //给收藏设置编号
            if (dateList.get(0).block_name != null && dateList.get(0).block_name.equals("我的收藏") && favoritesLists.size() > 0) {
                for (int i = 0; i < favoritesLists.size(); i++) {
                    for (int k = 0; k < phychannelList.size(); k++) {
                        if (phychannelList.get(k).element_id != null && phychannelList.get(k).element_id.equals(favoritesLists.get(i).element_id)) {
                            favoritesLists.get(i).programIndex = phychannelList.get(k).programIndex;
                            break;
                        }

                    }
                }
            }


            programShortIndex = programIndex;
            liveOneAdapter.setData(dateList);
            liveOneAdapter.notifyDataSetChanged();
            // The second column is refilled only when the selected block has items, so an empty
            // block leaves the earlier list in place.
            if (dateList.get(oneIndex).contents != null && dateList.get(oneIndex).contents.size() > 0) {
                liveTwoAdapter.setData(dateList.get(oneIndex).contents);
                liveTwoAdapter.notifyDataSetChanged();
            }
            // For three-level blocks, the second column shows groups and the third shows the
            // channels of group twoIndex.
            if (dateList.get(oneIndex).caterender_type == 2 || dateList.get(oneIndex).caterender_type == 4) {
                isThree = true;
                isLiveOneRight = false;
                liveTwoChannelAdapter.setData(dateList.get(oneIndex).contents);
                liveTwoChannelAdapter.notifyDataSetChanged();
                liveThreeAdapter.setData(dateList.get(oneIndex).contents.get(twoIndex).contents);
                liveThreeAdapter.notifyDataSetChanged();
                if (isSame)
                    recyclerThree.scrollToPosition(threeIndex);
            } else {
                isThree = false;
                isLiveOneRight = true;
                if (isSame)
                    recyclerTwo.scrollToPosition(twoIndex);
            }

            // The review list gets the list that holds the current channel: the leaf channels of
            // the group, or the block's items.
            mReviewAdapter0.setData(isThree ? dateList.get(oneIndex).contents.get(twoIndex).contents : dateList.get(oneIndex).contents);
            mReviewAdapter0.notifyDataSetChanged();
            // Set only when the menu has data; callMenu below runs either way.
            getListFinished = true;
        }
        callMenu();
    }


    /**
     * Reloads favorites from the server and, when the favorites block is selected, replaces block
     * 0 contents with the result.
     */
    private void getFavorites() {
        loader.getFavorites(AcKeeper.getOpenId(mContext), new AsyncDataLoadListener<GetFavoritesBean>() {
            @Override
            public void onDataLoaded(GetFavoritesBean ln, String message) {
                // Acts only while the favorites block is selected.
                if (oneIndex == 0 && dateList.get(0).block_name != null && dateList.get(0).block_name.equals("我的收藏")) {
                    if (dateList.size() > 0 && dateList.get(0).block_name != null && dateList.get(0).block_name.equals("我的收藏") && ln != null && ln.data != null && ln.data.size() > 0) {
                        //设置右边节目背景
                        if (isPlayFavorite) {
                            for (int i = 0; i < ln.data.size(); i++) {
                                if (ln.data.get(i).element_id.equals(channelId)) {
                                    ln.data.get(i).isCheck = true;
                                    break;
                                }
                            }
                        }
                        for (int i = 0; i < ln.data.size(); i++) {
                            // Favorites here are numbered 1..n by position, unlike the global
                            // numbers set in getHomeSub.
                            ln.data.get(i).programIndex = i + 1;
                        }

                        favoritesLists = ln.data;
                        recyclerTwo.setVisibility(View.VISIBLE);
                        // The review entry is shown unless isCanReview is "1".
                        if (!isCanReview.equals("1")) {
                            llGoReview.setVisibility(View.VISIBLE);
                        }
                        llFavorites.setVisibility(View.GONE);
                        // From here, block 0 contents and favoritesLists are the same list, so the
                        // name and tips set below appear in both.
                        dateList.get(0).contents = favoritesLists;
                        for (int j = 0; j < ln.data.size(); j++) {

                            if (adChannel != null && adChannel.size() > 0) {
                                dateList.get(0).contents.get(j).programTipsList = adChannel.get(dateList.get(0).contents.get(j).element_id);
                            }

                            if (schedule != null && schedule.size() > 0 &&
                                    dateList.get(0).contents != null && dateList.get(0).contents.size() > 0 &&
                                    dateList.get(0).contents.get(j).element_id != null &&
                                    schedule.get(dateList.get(0).contents.get(j).element_id) != null &&
                                    schedule.get(dateList.get(0).contents.get(j).element_id).size() > 0 &&
                                    schedule.get(dateList.get(0).contents.get(j).element_id).get(0) != null) {
                                dateList.get(0).contents.get(j).program_name = schedule.get(dateList.get(0).contents.get(j).element_id).get(0).program_name;
                            }
                        }
                        liveTwoAdapter.setData(favoritesLists);
                        liveTwoAdapter.notifyDataSetChanged();

                    } else {
                        // An empty or failed response hides the list and the review entry and
                        // shows the empty-favorites view instead.
                        recyclerTwo.setVisibility(View.GONE);
                        llGoReview.setVisibility(View.GONE);
                        llFavorites.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

    }

}
