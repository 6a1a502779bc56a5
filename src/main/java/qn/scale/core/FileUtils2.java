package qn.scale.core;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils2 {

    /**
     * Returns true only when the path carries the asset prefix and the asset named by the rest of
     * the path can be opened; any other path returns false without touching the assets.
     */
    public static boolean existsInAssets(Context context, String filePath) {
        if (isAssetPath(filePath)) {
            String filename = filePath.replace("file:///android_asset/", "");
            try {
                InputStream is = context.getAssets().open(filename);
                if (is != null) {
                    is.close();
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean isReadable(File file) {
        return file.exists() && file.canRead();
    }

    /**
     * The asset check runs first, so an asset-prefixed path is never looked up on the file system
     * unless the asset is missing.
     */
    public static boolean isFileAvailable(Context context, String filePath) {
        return existsInAssets(context, filePath)
                || isReadable(new File(filePath));
    }

    /**
     * A null path skips the asset branch, makes new File throw NullPointerException, and that is
     * caught here, so the caller gets null.
     */
    public static String readText(Context context, String filePath) {
        try {
            if (filePath != null && filePath.startsWith("file:///android_asset/")) {
                return readAssetText(context, filePath.replace("file:///android_asset/", ""));
            }
            return readFileText(new File(filePath));
        } catch (Exception e) {
            e.printStackTrace();
            SdkLog.logInfo("同步读取文件数据异常：" + e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * @return 返回sdk配置应保存的地址
     */
    public static String getSdkConfigPath(Context context) {
        // Resolves to "<files dir>/qnSDK/sdk.txt", which saveSdkConfig writes through
        // writeTextToFile.
        return context.getFilesDir() + "/qnSDK/sdk.txt";
    }

    public static String readAssetText(Context context, String filename) {
        try {
            // 打开文件输入流
            InputStream inputStream = context.getAssets().open(filename);
            StringBuilder stringBuilder = new StringBuilder();

            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            // 读取文件内容
            try {
                String line;
                while ((line = bufferedReader.readLine()) != null) { // 循环从文件当中读取内容
                    stringBuilder.append(line); // 将读取的内容追加到数据源
                }
            } finally {
                // Closing the outer InputStreamReader also closes the asset stream beneath it.
                inputStreamReader.close();
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            SdkLog.logInfo("读取assets目录下文件数据异常:" + e.getLocalizedMessage());
        }

        return null;
    }

    public static String readFileText(File file) {
        try {
            // A missing or unreadable file skips the whole block and returns null without logging,
            // unlike a read error, which is logged.
            if (file.exists() && file.canRead()) {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                // 创建一个StringBuilder对象来存储文件内容
                StringBuilder stringBuilder = new StringBuilder();

                try {
                    String line;
                    // 循环读取每一行内容
                    while ((line = reader.readLine()) != null) {
                        // 将读取的内容追加到StringBuilder中
                        stringBuilder.append(line);
                    }
                } finally {
                    // 关闭BufferedReader
                    reader.close();
                }
                return stringBuilder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            SdkLog.logInfo("读取指定地址的文件数据异常:" + e.getLocalizedMessage());
        }
        return null;
    }

    public static boolean isAssetPath(String filename) {
        return filename != null && filename.startsWith("file:///android_asset/");
    }

    /**
     * Creates the missing parent folders and the file, then replaces any existing content, because
     * FileOutputStream is opened without append; bytes use the platform default charset.
     */
    public static boolean writeTextToFile(String strDestContent, String strFilePath) {
        File file = new File(strFilePath);
        try {
            if (!file.exists()) {
                // 必须先创建文件路径，否则创建文件会出错
                File fileParent = new File(file.getParent()); //获得上层文件夹路径
                fileParent.mkdirs();
                file.createNewFile();
            }

            //生成文件
            FileOutputStream fos = new FileOutputStream(file);
            try {
                //写入文件
                fos.write(strDestContent.getBytes());
            } finally {
                //关闭文件
                fos.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            SdkLog.logInfo("写数据到指定的文件异常:" + e.getLocalizedMessage());
        }
        return false;
    }

    public static boolean saveSdkConfig(Context context, String jsonStr) {
        return writeTextToFile(jsonStr, getSdkConfigPath(context));
    }

}
