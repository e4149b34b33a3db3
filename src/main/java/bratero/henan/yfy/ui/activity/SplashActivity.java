/*
 * Checks the storage write permission at launch and moves on to the advertisement activity only
 * when it is granted. Below Android 6.0 there is no runtime check, so the ad activity starts at
 * once. On newer versions requestPermission either starts it directly or asks the user, and
 * onRequestPermissionsResult completes the flow. A refusal finishes the splash without starting
 * anything, and the back key is swallowed while the splash is shown.
 */
package bratero.henan.yfy.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;

import bratero.henan.yfy.R;
import bratero.henan.yfy.util.ActivityIntentUtil;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity {
    private String TAG = "SplashActivity";
    // 申请权限的 requestCode
    private static final int PERMISSION_CODES = 1001;
    // 需要申请的权限
    private static String[] perms = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE};


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermission();    // 申请权限
        } else {    // SDK 版本低于 23，直接启动广告页
            ActivityIntentUtil.getInstance().startADActivity(SplashActivity.this);
            finish();
        }
    }



    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermission() {
        // 获取还处于被拒绝的权限的 names
        List<String> permList = new ArrayList<String>();
        // 循环判断是否需要申请权限
        for (String perm : perms) {
            // 判断发现存在未被同意的权限则申请权限
            if (ContextCompat.checkSelfPermission(SplashActivity.this, perm) != PackageManager.PERMISSION_GRANTED) {
                // Only permissions not yet granted are requested, so when everything is already
                // granted no dialog appears and the ad activity starts straight away.
                permList.add(perm);
            }
        }
        // 获得未被同意权限的 list
        if (permList.size() > 0) {  // 未被同意权限的个数大于 0
            // 申请权限
            requestPermissions(permList.toArray(new String[permList.size()]), PERMISSION_CODES);
        } else {    // 否则，启动广告页
            ActivityIntentUtil.getInstance().startADActivity(SplashActivity.this);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult: " + requestCode);
        /**
         * 判断是否申请权限
         */
        switch (requestCode) {
            case PERMISSION_CODES:
                Log.d(TAG, "onRequestPermissionsResult1: " + grantResults.length);
                // 如果申请权限的结果数组长度大于 0
                if (grantResults.length > 0) {
                    // isHaveRefuse starts true and becomes false at any result other than
                    // PERMISSION_GRANTED, so it ends true only when every requested permission was
                    // granted. An empty result array, which the platform delivers when the request
                    // is interrupted, leaves the splash open without starting anything.
                    boolean isHaveRefuse = true;    // 是否全部权限都已授权的标识
                    // 循环检查是否有未授权的权限
                    for (int i = 0; i < grantResults.length; i++) {
                        // 如果授权则为 PERMISSION_GRANTED(0)，否则为 PERMISSION_DENIED(-1)
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            isHaveRefuse = false;
                        }
                    }
                    // 未有权限被拒绝的话就跳转
                    Log.d(TAG, "onRequestPermissionsResult2: " + isHaveRefuse);
                    if (isHaveRefuse) {
                        Log.d(TAG, "onRequestPermissionsResult3: " + isHaveRefuse);
                        ActivityIntentUtil.getInstance().startADActivity(SplashActivity.this);
                        finish();
                    } else {
                        // A refusal closes the splash without opening the ad activity.
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode=event.getKeyCode();
        // Returning before super is called keeps a back key-down from reaching the activity's
        // default handling, so back cannot close the splash; other keys and key-up events pass
        // through.
        if( event.getAction()== KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // 屏蔽返回键
           return false;
        }
        return super.dispatchKeyEvent(event);
    }
}
