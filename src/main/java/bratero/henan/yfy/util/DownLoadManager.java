/*
 * Builds the local path an apk download is saved to. The file name comes from the url. The folder
 * depends on the external flag and on whether shared storage is mounted, and it is created when
 * missing.
 */
package bratero.henan.yfy.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * description：安装包下载路径
 */

public class DownLoadManager {

    private Context context;

    public DownLoadManager(Context context) {
        this.context = context;
    }

    /**
     * The apk keeps the file name of its url. The first try (external true) goes to the shared
     * storage; the retry after a failed download goes to the app's own files folder.
     */
    public String getApkPath(String url, Boolean external) {
        // Keeps what follows the last slash and drops any query, so "a/b/app.apk?x=1" gives
        // "app.apk".
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        File dir;
        if (external && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = new File(Environment.getExternalStorageDirectory(), "Download");
        } else {
            dir = new File(context.getFilesDir(), "apk");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name).getAbsolutePath();
    }
}
