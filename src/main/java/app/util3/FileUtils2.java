/*
 * Reports whether a path names an existing file.
 */
package app.util3;

import android.text.TextUtils;

import java.io.File;

public class FileUtils2 {
    public static boolean fileExists(String path) {
        // A null or empty path returns false without touching the file system.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
