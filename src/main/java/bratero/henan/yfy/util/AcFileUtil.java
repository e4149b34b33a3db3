/*
 * Static helpers that read, write, test and delete a text file by path as UTF-8, and check whether
 * external storage is mounted. Writing replaces the whole file, reading returns all of it, and a
 * missing file reads as an empty string. The streams are closed in finally blocks, so they are
 * released even when a read or write throws.
 */
package bratero.henan.yfy.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * 账号文件读写（外部存储上的 yx_uid.txt）
 */
public class AcFileUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static boolean isMountedSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isExsit(String path) {
        return new File(path).exists();
    }

    /**
     * Replaces the file's content with the text, creating the file and its folder if needed.
     */
    public static void saveToFile(String path, String content) throws IOException {
        File file = new File(path);
        // getParentFile is null for a bare file name, which is then written relative to the
        // working directory with no folder created.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(content.getBytes(UTF8));
        } finally {
            out.close();
        }
    }

    /**
     * The whole file as text, or "" when it does not exist.
     */
    public static String read(String path) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            return "";
        }
        InputStream in = new FileInputStream(file);
        try {
            // The buffer is sized from the length at open time; an empty file gives a zero-length
            // buffer, the loop never runs, and the result is "".
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            // read returns -1 at end of stream, which stops the loop, and only the off bytes
            // filled are decoded, so a file that shrank while being read still decodes correctly.
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return new String(data, 0, off, UTF8);
        } finally {
            in.close();
        }
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // Gives false both when the file is missing and when the delete fails.
        return file.exists() && file.delete();
    }
}
