package bratero.henan.yfy.ui.activity.player;

import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.open.leanback.widget.VerticalGridView;
import com.otvcloud.player.OTVPlayer;
import bratero.henan.yfy.R;
import bratero.henan.yfy.data.DataLoader;
import bratero.henan.yfy.data.bean.FavoritesByTypebean;
import bratero.henan.yfy.data.bean.LiveBeanNew;
import bratero.henan.yfy.data.intercept.AsyncDataLoadListener;
import bratero.henan.yfy.ui.adapter.LiveThreeAdapter;
import bratero.henan.yfy.ui.adapter.LiveTwoAdapter;
import bratero.henan.yfy.ui.adapter.LiveTwoChannelAdapter;
import bratero.henan.yfy.util.AcKeeper;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback, SurfaceHolder.Callback, OTVPlayer.OnBufferingUpdateListener, OTVPlayer.OnCompletionListener, OTVPlayer.OnErrorListener, OTVPlayer.OnInfoListener, OTVPlayer.OnPreparedListener, OTVPlayer.OnVideoSizeChangedListener {
    private Context mContext;
    private DataLoader loader;
    private LiveThreeAdapter liveThreeAdapter;
    private LiveTwoAdapter liveTwoAdapter;
    private LiveTwoChannelAdapter liveTwoChannelAdapter;

    @BindView(R.id.recyclerTwo)
    VerticalGridView recyclerTwo;
    @BindView(R.id.rl_add_noprogram)
    LinearLayout rlAddNoprogram;
    @BindView(R.id.tv_add_programtext)
    TextView tvAddProgramtext;
    @BindView(R.id.llFavorites)
    LinearLayout llFavorites;
    @BindView(R.id.llGoReview)
    LinearLayout llGoReview;

    private List<LiveBeanNew.Data> dateList = new ArrayList<>();
    private int oneIndex = 1;
    private int twoIndex = 0;
    private int threeIndex = 0;
    /**
     * Running number stamped on each channel in phychannelList. The self-built channels are
     * numbered by incrementing first, so they start one past the previous count.
     */
    private int programIndex = 1;
    /**
     * Scratch counter: first the count of old self-built channels to trim, then the running number
     * for the new ones.
     */
    private int addProgramShortIndex = 0;
    private List<LiveBeanNew.Contents> phychannelList = new ArrayList<>();
    private List<LiveBeanNew.Contents> addLists = new ArrayList<>();
    /**
     * Set when a previously checked self-built channel is found in the newly loaded data.
     */
    private boolean isChangeAddProgram = false;
    private int addProgramIndex = 0;
    private String isCanReview = "0";

    /**
     * Loads the user's self-built channels and, when the last category is the
     * self-built one, replaces it and rebuilds the channel list and the adapters.
     */
    private void getProgramByShare() {
        loader.getFavoritesByType(AcKeeper.getOpenId(mContext), "Classify", new AsyncDataLoadListener<FavoritesByTypebean>() {
            @Override
            public void onDataLoaded(FavoritesByTypebean favoritesByTypebean, String s) {
                // Acts only while the last category is selected and is the self-built block;
                // otherwise the loaded data is dropped.
                if (oneIndex ==dateList.size()-1 && dateList.get(dateList.size()-1).block_name!=null&&dateList.get(dateList.size()-1).block_name.equals("自建频道")){
                    // Keeps the old self-built contents so their isCheck flags can be carried over
                    // to the freshly loaded data before the block is replaced.
                    addLists = dateList.get(dateList.size()-1).contents;

                                    // Reset so a selection restored on an earlier load does not
                                    // leak into this one.
                                    isChangeAddProgram = false;
                                    // Anything else, including an empty favorites result, shows
                                    // the empty hint instead of the list.
                                    if (favoritesByTypebean!=null&&favoritesByTypebean.data!=null&&favoritesByTypebean.data.contents!=null&&favoritesByTypebean.data.contents.size()>0&&dateList.get(dateList.size()-1).block_name!=null&&dateList.get(dateList.size()-1).block_name.equals("自建频道")){
                                        addProgramShortIndex =0;
                                        if (addLists!=null&&addLists.size()>0){
                                            for (int i = 0;i<addLists.size();i++){

                                                if (addLists.get(i).contents!=null&&addLists.get(i).contents.size()>0){

                                                    for (int j = 0;j<addLists.get(i).contents.size();j++){
                                                        for (int q = 0;q<favoritesByTypebean.data.contents.size();q++){
                                                            if (favoritesByTypebean.data.contents.get(q).contents!=null&&favoritesByTypebean.data.contents.get(q).contents.size()>0){
                                                                for (int w = 0;w < favoritesByTypebean.data.contents.get(q).contents.size();w++){
                                                                    if (addLists.get(i).contents.get(j).isCheck){
                                                                        // A match needs both the group element_id and the
                                                                        // channel element_id to agree, so a channel moved to
                                                                        // another group loses its selection.
                                                                        if (addLists.get(i).element_id.equals(favoritesByTypebean.data.contents.get(q).element_id)&&addLists.get(i).contents.get(j).element_id.equals(favoritesByTypebean.data.contents.get(q).contents.get(w).element_id)){
                                                                            favoritesByTypebean.data.contents.get(q).isCheck = true;
                                                                            favoritesByTypebean.data.contents.get(q).contents.get(w).isCheck = true;
                                                                            isChangeAddProgram = true;
                                                                            break;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            // The break above leaves only the innermost loop.
                                                            // This one stops scanning further groups once a
                                                            // checked channel is matched. After the flag is set,
                                                            // later channels stop at the first group.
                                                            if (isChangeAddProgram){
                                                                break;
                                                            }
                                                        }
                                                        // Runs once per old channel whether or not a match
                                                        // was found, so the total equals the number of old
                                                        // self-built channels to trim.
                                                        addProgramShortIndex += 1;
                                                    }

                                                }
                                            }
                                        }
                                        // The loop above counts every old self-built channel, not
                                        // just matches. This step assumes those channels sit at
                                        // the end of phychannelList. Example: 12 entries, 3 of
                                        // them self-built, trims to 9, and numbering then
                                        // continues from the 9th entry's programIndex.
                                        if (addProgramShortIndex!=0){
                                            phychannelList = phychannelList.subList(0,phychannelList.size() - addProgramShortIndex);
                                            addProgramShortIndex =phychannelList.get(phychannelList.size()-1).programIndex;
                                            // Remembers the running number that comes just before
                                            // the self-built channels.
                                            addProgramIndex = addProgramShortIndex;
                                        }
                                        dateList.remove(dateList.size()-1);
                                        dateList.add(favoritesByTypebean.data);
                                        // The remove and add above leave the size unchanged. So
                                        // this holds whenever the check at the top passed.
                                        if (oneIndex==dateList.size()-1){
                                            dateList.get(dateList.size()-1).isFocuseCheck=true;
                                        }
                                        if (dateList.get(dateList.size()-1)!=null&&dateList.get(dateList.size()-1).contents!=null&&dateList.get(dateList.size()-1).contents.size()>0){
                                            for (int i = 0;i<dateList.get(dateList.size()-1).contents.size();i++){
                                                if (dateList.get(dateList.size()-1).contents.get(i).contents!=null&&dateList.get(dateList.size()-1).contents.get(i).contents.size()>0){
                                                        for (int j=0;j<dateList.get(dateList.size()-1).contents.get(i).contents.size();j++){
                                                            dateList.get(dateList.size()-1).contents.get(i).contents.get(j).oneIndex = dateList.size()-1;
                                                            dateList.get(dateList.size()-1).contents.get(i).contents.get(j).twoIndex = i;
                                                            dateList.get(dateList.size()-1).contents.get(i).contents.get(j).threeIndex = j;
                                                            // Incremented before it is assigned, so the new
                                                            // channels take the numbers right after the last
                                                            // kept one. The order of phychannelList.add below
                                                            // matches this numbering.
                                                            addProgramShortIndex+=1;
                                                            dateList.get(dateList.size()-1).contents.get(i).contents.get(j).programIndex = addProgramShortIndex;
                                                            if (adChannel!=null&&adChannel.size()>0){
                                                                // Tips are looked up by channel element_id; a
                                                                // channel without an entry gets null.
                                                                dateList.get(dateList.size()-1).contents.get(i).contents.get(j).programTipsList = adChannel.get(dateList.get(dateList.size()-1).contents.get(i).contents.get(j).element_id);
                                                            }
                                                            // Only the first schedule entry is used, as the
                                                            // channel's current program name.
                                                            if (schedule!=null&&schedule.size()>0&&dateList.get(dateList.size()-1).contents.get(i).contents!=null&&dateList.get(dateList.size()-1).contents.get(i).contents.size()>0&&dateList.get(dateList.size()-1).contents.get(i).contents.get(j).element_id!=null&&schedule.get(dateList.get(dateList.size()-1).contents.get(i).contents.get(j).element_id)!=null&&schedule.get(dateList.get(dateList.size()-1).contents.get(i).contents.get(j).element_id).size()>0&&schedule.get(dateList.get(dateList.size()-1).contents.get(i).contents.get(j).element_id).get(0)!=null){
                                                                dateList.get(dateList.size()-1).contents.get(i).contents.get(j).program_name = schedule.get(dateList.get(dateList.size()-1).contents.get(i).contents.get(j).element_id).get(0).program_name;
                                                            }
                                                            phychannelList.add(dateList.get(dateList.size()-1).contents.get(i).contents.get(j));
                                                            if (isChangeAddProgram){
                                                                if (dateList.get(dateList.size()-1).contents.get(i).contents.get(j).isCheck){
                                                                    dateList.get(dateList.size()-1).isCheck=true;
                                                                    // Points the current selection at the restored
                                                                    // checked channel's running number.
                                                                    programIndex = addProgramShortIndex;
                                                                }
                                                            }
                                                        }

                                                }
                                            }
                                        }
                                        recyclerTwo.setVisibility(View.VISIBLE);
                                        // The review entry is shown unless isCanReview is "1".
                                        if (!isCanReview.equals("1")){
                                            llGoReview.setVisibility(View.VISIBLE);
                                        }
                                        llFavorites.setVisibility(View.GONE);
                                        rlAddNoprogram.setVisibility(View.GONE);
                                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerTwo.getLayoutParams();
                                        if (isChangeAddProgram){
                                            liveTwoAdapter.setData(dateList.get(dateList.size()-1).contents);
                                            liveTwoAdapter.notifyDataSetChanged();
                                            liveTwoChannelAdapter.setData(dateList.get(dateList.size()-1).contents);
                                            liveTwoChannelAdapter.notifyDataSetChanged();
                                            // Shows the channels of the first group; the check at
                                            // the top guarantees this block has at least one
                                            // group.
                                            liveThreeAdapter.setData(dateList.get(dateList.size()-1).contents.get(0).contents);
                                            liveThreeAdapter.notifyDataSetChanged();
                                            layoutParams.width= getResources().getDimensionPixelSize(R.dimen.x270);
                                            liveTwoAdapter.setHasProgram(false);
                                        }else {
                                            // Categories with caterender_type 2 or 4 get the
                                            // narrow list without the program column. All others
                                            // get the wider x453 layout with it.
                                            if (dateList.get(oneIndex==dateList.size()-1?oneIndex:findOneIndex(programIndex)).caterender_type==2){
                                                liveTwoAdapter.setHasProgram(false);
                                                layoutParams.width= getResources().getDimensionPixelSize(R.dimen.x270);
                                            }else if (dateList.get(oneIndex==dateList.size()-1?oneIndex:findOneIndex(programIndex)).caterender_type==4){
                                                liveTwoAdapter.setHasProgram(false);
                                                layoutParams.width= getResources().getDimensionPixelSize(R.dimen.x270);
                                            }else {
                                                liveTwoAdapter.setHasProgram(true);
                                                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.x453);
                                            }
                                            liveTwoAdapter.setData(dateList.get(oneIndex==dateList.size()-1?oneIndex:findOneIndex(programIndex)).contents);
                                            liveTwoAdapter.notifyDataSetChanged();
                                            liveTwoChannelAdapter.setData(dateList.get(oneIndex==dateList.size()-1?oneIndex:findOneIndex(programIndex)).contents);
                                            liveTwoChannelAdapter.notifyDataSetChanged();
                                            liveThreeAdapter.setData(dateList.get(oneIndex==dateList.size()-1?oneIndex:findOneIndex(programIndex)).contents.get(0).contents);
                                            liveThreeAdapter.notifyDataSetChanged();

                                        }
                                        // The modified params are set back so the new width and
                                        // height take effect.
                                        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                                        recyclerTwo.setLayoutParams(layoutParams);
                                    }else {
                                        recyclerTwo.setVisibility(View.GONE);
                                        ImageSpan imageSpan = new ImageSpan(getApplicationContext(), R.drawable.pd_addbtm);
                                        SpannableString spanString = new SpannableString("进入左侧侧添加页面即可添加哦～");
                                        // Draws the character at index 4 as the pd_addbtm image,
                                        // so the text must be at least 5 characters long.
                                        spanString.setSpan(imageSpan, 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        tvAddProgramtext.setText(spanString);
                                        rlAddNoprogram.setVisibility(View.VISIBLE);
                                        llGoReview.setVisibility(View.GONE);
                                    }
                }

            }
        });
    }
    /**
     * Keyed by channel element_id.
     */
    public Map<String, List<LiveBeanNew.ProgramTips>> adChannel;
    /**
     * Keyed by channel element_id; the first entry of each list supplies the shown program name.
     */
    public Map<String, List<LiveBeanNew.Program>> schedule;
}
