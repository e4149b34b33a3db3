/*
 * Supplies the app-private log folder, creating it if absent, and empties a folder recursively
 * while keeping the folder itself.
 */
package bratero.henan.yfy.util;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /**
     * 日志文件夹路径，以分隔符结尾
     */
    public static String getLogDir(Context context) {
        File dir = new File(context.getFilesDir(), "log");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 删除文件夹下的所有文件，文件夹本身保留
     */
    public static void deleteDirFile(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A subfolder is emptied first because File.delete removes a directory only when
                // it is empty.
                deleteDirFile(file);
            }
            file.delete();
        }
    }
}
