package bratero.henan.yfy.ui.activity.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import com.otvcloud.player.OTVPlayer;
import bratero.henan.yfy.data.bean.LiveBeanNew;
import java.util.ArrayList;
import java.util.List;

public class LVPLPlayActivity extends AppCompatActivity implements Handler.Callback,
        SurfaceHolder.Callback,
        OTVPlayer.OnBufferingUpdateListener,
        OTVPlayer.OnCompletionListener,
        OTVPlayer.OnErrorListener,
        OTVPlayer.OnInfoListener,
        OTVPlayer.OnPreparedListener,
        OTVPlayer.OnVideoSizeChangedListener {

    @BindView(bratero.henan.yfy.R.id.llLiveOne)
    LinearLayout llLiveOne;

    @BindView(bratero.henan.yfy.R.id.llLiveTwo)
    LinearLayout llLiveTwo;
    private int oneWidth;

    int orderIndex = 0;

    int orderCount = 0;
    private List<LiveBeanNew.Data> dateList = new ArrayList<>();

    private boolean isLiveOneRight = true;
    private AnimatorSet set = new AnimatorSet();
    private AnimatorSet set2 = new AnimatorSet();
    private boolean canRight = true;



    // Steps backwards (wrapping around) to the previous entry of type 1 or 3 that has contents.
    private boolean passUpThree() {
        --orderIndex;
        if (orderIndex >= 1) {
            if (dateList.get(orderIndex).contents.size()>0 && (dateList.get(orderIndex).caterender_type == 1 || dateList.get(orderIndex).caterender_type == 3)) {
                return true;
            } else {
                return passUpThree();
            }
        } else {
            // Wrapping sets the index to the list size so the recursive decrement lands on the
            // last entry. With 5 entries, index 1 steps to 0, wraps to 5, and entry 4 is checked
            // next. Entry 0 is never checked here.
            orderIndex = dateList.size();
            return passUpThree();
        }
    }

    // Steps backwards (wrapping around) to the previous entry of type 2 or 4.
    private boolean passUpTwo() {
        --orderCount;
        if (orderCount >= 0) {
            if(dateList.get(orderCount).caterender_type == 2 || dateList.get(orderCount).caterender_type == 4){
                return true;
            }else{
                return passUpTwo();
            }
        } else {
            // Wrapping to the list size makes the recursive decrement check the last entry. Entry
            // 0 stays reachable.
            orderCount = dateList.size();
            return passUpTwo();
        }
    }


    // Steps forwards (wrapping around) to the next entry of type 1 or 3 that has contents.
    private boolean passDownThree() {
        ++orderIndex;
        if (orderIndex <= dateList.size() - 1) {
            if ( dateList.get(orderIndex).contents.size()>0 && (dateList.get(orderIndex).caterender_type == 1 || dateList.get(orderIndex).caterender_type == 3)) {
                return true;
            } else {
                return passDownThree();
            }
        } else {
            // Wrapping to 0 means the next increment checks entry 1, so, as in passUpThree, entry
            // 0 is never picked.
            orderIndex = 0;
            return passDownThree();
        }
    }

    // Steps forwards (wrapping around) to the next entry of type 2 or 4.
    private boolean passDownTwo() {
        ++orderCount;
        if (orderCount <= dateList.size() - 1) {
            if( dateList.get(orderCount).caterender_type == 2 || dateList.get(orderCount).caterender_type == 4){
                return true;
            }else{
                return passDownTwo();
            }
        } else {
            // Wrapping to -1 makes the next increment check entry 0, so this pair, unlike the type
            // 1/3 pair, covers every index.
            orderCount = -1;
            return passDownTwo();
        }
    }

    /**
     * 动画启动
     * @param time
     */
    public void moveLeft(final int time) {
        // The flag is set before the slide runs, so it shows the target state while the animation
        // is still going.
        isLiveOneRight = false;
        // Slides the first panel left by its full width. The panels swap visibility only once the
        // slide ends.
        ObjectAnimator tra1 = ObjectAnimator.ofFloat(llLiveOne, "translationX", 0, -oneWidth);
        set.playTogether(tra1);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                llLiveOne.setVisibility(View.GONE);
                llLiveTwo.setVisibility(View.VISIBLE);
            }
        });
        // The time is taken in milliseconds.
        set.setDuration(time);
        set.start();
        // canRight is set right after start, not when the animation ends.
        canRight = true;
    }

    /**
     * 动画启动
     * @param time
     */
    public void moveRight(final int time) {
        isLiveOneRight = true;
        // Both panels start one width to the left and slide back together.
        final ObjectAnimator tra2_1 = ObjectAnimator.ofFloat(llLiveOne, "translationX", -oneWidth, 0);
        final ObjectAnimator tra2_2 = ObjectAnimator.ofFloat(llLiveTwo, "translationX", -oneWidth, 0);
        set2.playTogether(tra2_1, tra2_2);
        set2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                llLiveOne.setVisibility(View.VISIBLE);
                llLiveTwo.setVisibility(View.GONE);
            }
        });

        set2.setDuration(time);
        set2.start();
        canRight = true;
    }
}
