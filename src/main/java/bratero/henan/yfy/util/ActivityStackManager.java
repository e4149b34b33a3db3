/*
 * Process-wide singleton that holds the open screens in push order. Screens push and pop
 * themselves; the top is the last pushed; finishAllActivity finishes every screen still listed and
 * empties the stack. Both the instance and the stack are created lazily.
 */
package bratero.henan.yfy.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * description：打开的Activity栈
 */

public class ActivityStackManager {

    private static ActivityStackManager instance;

    /**
     * Every screen pushes itself in onCreate and pops itself in onDestroy; the last one is on top.
     */
    public Stack<Activity> activityStack;

    private ActivityStackManager() {
    }

    public static synchronized ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    /**
     * 入栈
     */
    public void pushOneActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        // A screen pushed twice is listed twice, and each pop removes only the first of those
        // entries.
        activityStack.add(activity);
    }

    /**
     * 出栈
     */
    public void popOneActivity(Activity activity) {
        if (activityStack != null && activity != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * 栈顶的Activity
     */
    public Activity getLastActivity() {
        // The stack must exist and hold at least one screen: before the first push it is null, and
        // on an empty stack lastElement throws NoSuchElementException.
        return activityStack.lastElement();
    }

    /**
     * 关闭所有Activity
     */
    public void finishAllActivity() {
        if (activityStack == null) {
            return;
        }
        // Works on a copy, so screens popping themselves while the loop runs cannot disturb it.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Empties the stack now, so pops made later by the finishing screens find nothing left to
        // remove.
        activityStack.clear();
    }
}
