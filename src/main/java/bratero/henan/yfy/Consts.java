/*
 * Interface of shared compile-time constants: string keys and integer codes. Interface fields are
 * implicitly public static final and get inlined into the classes that use them, so any class that
 * reads a changed value must be recompiled.
 */
package bratero.henan.yfy;

public interface Consts {
    String API_BASE_URL = "http://gateway-one.example/";
    String CHANGE_URL = "http://config-center.example/";
    String USER_INFO = "user_info";
    String TRACKER_TIME = "tracker_time";
    String VIDEO_URL = "video_url";
    String VIDEO_TYPE = "video_type";
    String IMG_URL = "img_url";
    String VIDEO_TITLE = "video_title";
    String PLAY_CHANNELID = "play_channelId";
    /**
     * Live and on-demand content use separate type codes, 3 and 4, and callers compare against
     * these exact numbers.
     */
    int VIDEO_TYPE_LIVE=3;
    int VIDEO_TYPE_VOD=4;
    String USER_OPEN_ID = "user_open_id";
    String IS_LOGIN = "is_login";
    String SCREEN_TYPE = "screen_type";
    String IS_RENEW = "is_renew";
    String IS_FIRST = "is_first";
    int SCREEN_TYPE_NORMAL=1;
    int SCREEN_TYPE_BIG=2;

    String SHOWTOKENFAILEDTOAST = "show_token_failed_toast";
    String SHOWTOAST = "show_toast";
    String SHOWAD = "show_ad";
    //会员套餐 recommend_id
    String IS_RECOMMEND="is_recommend";
    String ORDER_ID="id";
    /**
     * These codes take the values 1001 to 1009, without 1006; a new code should not reuse any
     * value already in this interface.
     */
    int SEEK_END=1001;
    int MEDIA_NONE=1002;
    int PLAYBACK_UPDATE=1003;
    int WATCH_RECORD_TIME=1004;
    int SEEK_TIME_END=1005;
    int PLAY_UPDATE=1009;
    int CHANGEMODENORMAL=996;

    int SEEK_TIME5_END=1007;
    int DELAY_SEEK_DISMISS=1008;

    /**
     * The polling codes run in sequence from 3000 to 3006.
     */
    int POLLING=3000;
    int POLLINGUSER=3001;
    int POLLINGADD=3002;
    int POLLINGVIP=3003;
    int POLLINGFAVORITES=3004;
    int CHANGE_DRAG=3005;
    int POLLINGORDER=3006;
    /**
     * The values 2001 to 2004 are kept apart from the 1000-range and 3000-range codes.
     */
    int STARTSERVICE=2001;
    int LOGSUCCESS=2002;
    int LOGFAILED=2003;
    int GETREVIEW=2004;
    int duration=300;
    String MAINACTIVITYEXIST="mainactivity_exist";





    //回看播放器
    String PLAY_NAME="play_name";
    String PLAY_ID="play_id";
    String PLAY_URL="play_url";
    String SXK_CLASSIFY_ID="sxk_classify_id";
    String SXK_SCHEDULE_ID="sxk_schedule_id";
    /**
     * The playback states take 1010 to 1014, and left seek is 1014 while right seek is 1013, so
     * switch on the names and never on the order of the values.
     */
    int STATE_NONE=1010;
    int STATE_PAUSE=1011;
    int STATE_REPLAY=1012;
    int STATE_SEEK_LEFT=1014;
    int STATE_SEEK_RIGHT=1013;
    //节目单播放相关
  String PROGRAM_ELEMENT_ID = "program_element_id";
  String PROGRAM_ELEMENT_NAME = "program_element_name";
  String PROGRAM_ELEMENT_URL = "program_element_url";
  String PROGRAM_ELEMENT_CHANNEL_ID = "program_element_channel_id";
  String PROGRAM_ELEMENT_CHANNEL_NAME = "program_element_channel_name";
  String PROGRAM_ELEMENT_START_TIME = "program_element_start_time";
  String PROGRAM_ELEMENT_END_TIME = "program_element_end_time";
  String PROGRAM_ELEMENT_TYPE = "program_element_type";
  String PROGRAM_ELEMENT_PARENT_ID = "program_element_parent_id";
  String PROGRAM_ELEMENT_LIVE_ID = "program_element_live_id";

}
