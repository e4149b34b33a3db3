/*
 * Helpers for an activity whose translucent or floating window clashes with a fixed screen
 * orientation. isTranslucentOrFloating reads the two window flags from the activity's theme, and
 * fixOrientation clears the orientation held in the activity's info by reflection.
 */
package bratero.henan.yfy.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;

import java.lang.reflect.Field;

/**
 * 界面相关工具
 */
public class UiUtils {

    /**
     * True when the activity's theme makes its window translucent or floating. On API 26 such a
     * window may not fix its orientation.
     */
    public static boolean isTranslucentOrFloating(Activity activity) {
        // obtainStyledAttributes needs the attributes in ascending id order.
        TypedArray ta = activity.obtainStyledAttributes(new int[]{android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent});
        // Indexes 0 and 1 follow the order of the array above, and either flag being set is
        // enough.
        boolean result = ta.getBoolean(0, false) || ta.getBoolean(1, false);
        // The TypedArray is recycled before the method returns, so it must not be read after this
        // line.
        ta.recycle();
        return result;
    }

    /**
     * Drops the fixed orientation from the activity's info before onCreate checks it, so API 26
     * does not throw for a translucent window. Returns whether the change was made.
     */
    public static boolean fixOrientation(Activity activity) {
        try {
            // mActivityInfo is a private platform field; if it is missing or can't be read, the
            // catch below returns false and changes nothing.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(activity);
            // Only this activity instance's info changes; the manifest entry and other activities
            // keep their orientation.
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
