/*
 * Keeps the logged-in user's profile fields in a private SharedPreferences file and mirrors them
 * as JSON to a text file at the external storage root, so the profile can be rebuilt from that
 * file into static fields. setUserInfo writes both copies. setAcFile loads the file into the
 * static fallback fields and pushes the saved channel id into ChannelIdKeeper. Each getter prefers
 * the preference value and falls back to the static field, so setAcFile must run before the
 * getters for the file to count. clear wipes the preferences, the file and the statics together.
 */
package bratero.henan.yfy.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import bratero.henan.yfy.data.bean.AcUserBean;

import java.io.IOException;

/**
 * 用来记录用户的登录相关信息
 */

public class AcKeeper {
    /**
     * Name of the preferences file used by every read and write in this class.
     */
    private static final String ACCOUNT = "yxds_account";

    /**
     * Path of the JSON mirror, built from the external storage root once when the class loads.
     */
    public static String acName = Environment.getExternalStorageDirectory() + "/yx_uid.txt";

    /**
     * Static fallbacks are filled only by setAcFile and reset by clear; an empty string means
     * unknown.
     */
    private static String id = "";
    private static String user_name = "";
    private static String head_img = "";
    private static String tel = "";
    private static String open_id = "";

    private static String isVip = "";
    /**
     * isFree defaults to "0" because getIsFree treats "0", not an empty string, as unset.
     */
    private static String isFree = "0";

    /**
     * All seven fields are committed synchronously first, so a failed file write, which is only
     * printed, still leaves the preferences saved; the static fallbacks are not updated here.
     */
    public static void setUserInfo(Context context, String id, String user_name,
                                   String head_img, String tel, String open_id, String isVip, String isFree) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("id", id);
        editor.putString("user_name", user_name);
        editor.putString("head_img", head_img);
        editor.putString("tel", tel);
        editor.putString("open_id", open_id);

        editor.putString("isVip", isVip);
        editor.putString("isFree", isFree);
        editor.commit();

        if (AcFileUtil.isMountedSDCard()) {
            try {
                // The current short channel id goes into the record so that setAcFile can restore
                // it later.
                AcFileUtil.saveToFile(acName, JsonUtils.toJson(new AcUserBean(id, user_name, head_img, tel, open_id,
                        isVip, isFree, ChannelIdKeeper.getShortChannelId())));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The static fields change only when the file exists, is non-empty, parses to a bean and
     * carries a non-empty channelId; in every other case they keep their old values.
     */
    public static void setAcFile() {
        if (AcFileUtil.isMountedSDCard() && AcFileUtil.isExsit(acName)) {
            try {
                AcFileUtil.read(acName);
                if (!AcFileUtil.read(acName).equals("")) {
                    AcUserBean acEntity = JsonUtils.fromJson(AcFileUtil.read(acName), AcUserBean.class);
                    // A record with no channel id is ignored as a whole, even if its user fields
                    // are filled.
                    if (acEntity != null && !removeEmpty(acEntity.channelId).equals("")) {
                        id = removeEmpty(acEntity.id);
                        user_name = removeEmpty(acEntity.user_name);
                        head_img = removeEmpty(acEntity.head_img);
                        tel = removeEmpty(acEntity.tel);
                        open_id = removeEmpty(acEntity.open_id);
                        isVip = removeEmpty(acEntity.isVip);

                        // An isFree that is null or "" becomes "0", the same as the field default.
                        isFree = removeEmpty(acEntity.isFree).equals("") ? "0" : removeEmpty(acEntity.isFree);
                        // The restored id overwrites whatever short channel id ChannelIdKeeper
                        // currently holds.
                        ChannelIdKeeper.setShortChannelId(removeEmpty(acEntity.channelId).equals("") ? "0" : removeEmpty(acEntity.channelId));
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps null to "" and returns any other string unchanged, so later equals calls cannot throw.
     */
    private static String removeEmpty(String sss) {
        if (sss == null || sss.equals("")) return "";
        return sss;
    }

    /**
     * A non-empty preference value wins; otherwise the static field is used, e.g. an empty stored
     * id with "42" loaded by setAcFile returns "42".
     */
    public static String getUserId(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);


        return TextUtils.isEmpty(sharedPrefs.getString("id", "")) ? id : sharedPrefs.getString("id", "");
    }

    public static String getUserName(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        return TextUtils.isEmpty(sharedPrefs.getString("user_name", "")) ? user_name : sharedPrefs.getString("user_name", "");
    }

    public static String getHeadImg(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        return TextUtils.isEmpty(sharedPrefs.getString("head_img", "")) ? head_img : sharedPrefs.getString("head_img", "");
    }

    public static String getTel(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        return TextUtils.isEmpty(sharedPrefs.getString("tel", "")) ? tel : sharedPrefs.getString("tel", "");
    }

    public static String getOpenId(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        return TextUtils.isEmpty(sharedPrefs.getString("open_id", "")) ? open_id : sharedPrefs.getString("open_id", "");
    }

    public static String getIsVip(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        return TextUtils.isEmpty(sharedPrefs.getString("isVip", "")) ? isVip : sharedPrefs.getString("isVip", "");
    }

    public static String getIsFree(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        // A stored "1" is returned as is, while a stored "0" or a missing key falls back to the
        // static isFree, which is itself "0" unless setAcFile loaded another value.
        return sharedPrefs.getString("isFree", "0").equals("0") ? isFree : sharedPrefs.getString("isFree", "0");
    }

    /**
     * Counts as logged in when either source supplies a non-empty id.
     */
    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(getUserId(context));
    }

    /**
     * All three stores are reset together so that neither the file nor the statics can bring back
     * the old login after the preferences are cleared.
     */
    public static void clear(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.clear();
        editor.commit();

        AcFileUtil.deleteFile(acName);

        id = "";
        user_name = "";
        head_img = "";
        tel = "";
        open_id = "";
        isVip = "";
        isFree = "0";
    }
}
