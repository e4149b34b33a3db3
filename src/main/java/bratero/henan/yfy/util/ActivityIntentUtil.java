/*
 * Lazily created singleton that starts the app's screens. Each method builds an explicit Intent
 * for one activity, attaches extras under string keys that the target activity reads, and starts
 * it from the given Context. The keys here must match the ones the receivers read. The two player
 * launches stamp the current time under "tracker_time". startGuideActivity also clears the
 * first-open flag after starting the guide.
 */
package bratero.henan.yfy.util;

import android.content.Context;
import android.content.Intent;

import bratero.henan.yfy.CountDownADActivity;
import bratero.henan.yfy.MainActivity;
import bratero.henan.yfy.ui.activity.BigImageActivity;
import bratero.henan.yfy.ui.activity.GuideActivity;
import bratero.henan.yfy.ui.activity.player.LVPLPlayActivity;
import bratero.henan.yfy.ui.activity.player.PlayerActivity;
import bratero.henan.yfy.ui.activity.player.SxkActivity;
import bratero.henan.yfy.ui.activity.user.WeChatLoginActivity;

public class ActivityIntentUtil {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ActivityIntentUtil INSTANCE;

    /**
     * The private constructor means getInstance is the only way to obtain the object.
     */
    private ActivityIntentUtil() {
    }

    public static ActivityIntentUtil getInstance() {
        // The null check and the creation run under the class lock, so concurrent first calls
        // share one instance.
        synchronized (ActivityIntentUtil.class) {
            if (INSTANCE == null) {
                INSTANCE = new ActivityIntentUtil();
            }
        }
        return INSTANCE;
    }

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added anywhere in this class, so callers pass a Context that
     * Android lets start activities without it, such as an Activity.
     */
    public void startADActivity(Context mContext) {
        Intent intent = new Intent(mContext, CountDownADActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * The two booleans reach MainActivity as "show_ad" and "show_token_failed_toast".
     */
    public void startMainActivity(Context mContext, boolean isShowAd, boolean isShowTokenFailed) {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("show_ad", isShowAd);
        intent.putExtra("show_token_failed_toast", isShowTokenFailed);
        mContext.startActivity(intent);
    }

    /**
     * Besides the program element id, name and channel, three flags are passed, and the launch
     * time in milliseconds is added under "tracker_time".
     */
    public void startLVPLActivity(Context mContext, String elementId, String elementName, String channelId,
                                  boolean isRecommend, boolean isShowToast, boolean isMainActivityExist) {
        Intent intent = new Intent(mContext, LVPLPlayActivity.class);
        intent.putExtra("program_element_id", elementId);
        intent.putExtra("program_element_name", elementName);
        intent.putExtra("program_element_channel_id", channelId);
        intent.putExtra("is_recommend", isRecommend);
        intent.putExtra("show_toast", isShowToast);
        intent.putExtra("mainactivity_exist", isMainActivityExist);
        intent.putExtra("tracker_time", System.currentTimeMillis());
        mContext.startActivity(intent);
    }

    /**
     * The same token-failure key as startMainActivity is reused here, under
     * "show_token_failed_toast".
     */
    public void startGuideActivity(Context mContext, boolean isFirst, boolean isShowToast) {
        Intent intent = new Intent(mContext, GuideActivity.class);
        intent.putExtra("is_first", isFirst);
        intent.putExtra("show_token_failed_toast", isShowToast);
        mContext.startActivity(intent);
        // The flag is written only after startActivity returns, so any later read of
        // "firstOpenYXDS" sees false.
        SharedPreferencesUtils.setParam(mContext, "firstOpenYXDS", false);
    }

    public void startBigImgActivity(Context mContext, String imgUrl) {
        Intent intent = new Intent(mContext, BigImageActivity.class);
        intent.putExtra("img_url", imgUrl);
        mContext.startActivity(intent);
    }

    public void startWeChatLoginActivity(Context mContext) {
        Intent intent = new Intent(mContext, WeChatLoginActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Like startLVPLActivity, the intent carries the launch time under "tracker_time".
     */
    public void startPlayerActivity(Context mContext, String playId, String playName, String playChannelId) {
        Intent intent = new Intent(mContext, PlayerActivity.class);
        intent.putExtra("play_id", playId);
        intent.putExtra("play_name", playName);
        intent.putExtra("play_channelId", playChannelId);
        intent.putExtra("tracker_time", System.currentTimeMillis());
        mContext.startActivity(intent);
    }

    /**
     * Both ids are passed through as strings, unchecked.
     */
    public void startSxkActivity(Context mContext,String classifyId, String sxkScheduleId) {
        Intent intent = new Intent(mContext, SxkActivity.class);
        intent.putExtra("sxk_classify_id",classifyId);
        intent.putExtra("sxk_schedule_id", sxkScheduleId);
        mContext.startActivity(intent);
    }
}
