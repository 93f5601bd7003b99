/*
 * Holds one cache directory for the whole process. It sits under the external storage root when
 * that storage reports mounted, and under the app's internal files directory otherwise. init must
 * run before getInstance, which returns null until then. Later calls build paths from the stored
 * directory, create subfolders on demand and read files back as text.
 */
package com.pelradex.purchaser.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * 优先使用外部存储内部缓存工具类，当外部存储不可用时使用则使用内部存储作缓存文件夹<br/>
 * -------------------------------------<br>
 * Required permission:<br/>
 * <uses-permission android:name="android.permission.WRITE_EXTERNAL_STORAGE" /><br/>
 * and <uses-permission android:name="android.permission.READ_EXTERNAL_STORAGE"
 * /><br/>
 *
 */
public class StorageCache {

    private File cacheDir = null;
    private static StorageCache instance;

    private static final String cacheDirName = "case";

    /**
     * The cacheDirName parameter, not the class constant, names the folder.
     */
    private StorageCache(Context context, String cacheDirName) {
        if (isSdCardMounted()) {
            this.cacheDir = new File(Environment.getExternalStorageDirectory(), cacheDirName);
        } else {
            // Find the dir to save cached images
            this.cacheDir = new File(context.getFilesDir(), cacheDirName);
        }

        // 如果是文件则删除
        if (this.cacheDir.exists() && this.cacheDir.isFile()) {
            // A plain file with the cache name would block mkdirs, so it is removed first.
            this.cacheDir.delete();
        }
        if (!this.cacheDir.exists() || !this.cacheDir.isDirectory()) {
            this.cacheDir.mkdirs();
        }
    }


    /**
     * Indicates whether the external storage is mounted.
     *
     * @return True if the external storage state is "mounted", false otherwise.
     */
    public boolean isSdCardMounted() {

        String extStorage = Environment.getExternalStorageState();
        // The state is compared with MEDIA_MOUNTED ignoring case; read-only media reports a
        // different state and so falls back to internal storage.
        if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(extStorage)) {
            return true;
        }
        return false;
    }


    /**
     * Create StorageCache instance
     *
     * @param context      application context
     * @param cacheDirName directory name to save cache files, the name will be
     *                     set to external storage foldername in /sdcard/ directory.
     */
    public static void init(Context context, String cacheDirName) {
        // Only the first call creates the instance; later calls with another context or folder
        // name are ignored.
        if (instance == null)
            instance = new StorageCache(context, cacheDirName);
    }

    /**
     * Get StorageCache instance
     *
     * @return StorageCache instance
     */
    public static StorageCache getInstance() {
        return instance;
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public String getCacheDirPath() {
        return cacheDir.getAbsolutePath();
    }

    public File getOrCreateSubDir(String dirName) {
        // A null or empty name returns null rather than the cache root itself.
        if (dirName == null || dirName.equalsIgnoreCase("")) {
            return null;
        }
        // A name may contain separators, e.g. "img/thumb", and mkdirs then creates every missing
        // level.
        File subDir = new File(getCacheDirPath() + File.separator + dirName);
        if (!subDir.exists()) {
            subDir.mkdirs();
        }

        return subDir;
    }

    public String readFileAsString(String subDirName, String fileName) {

        try {
            File file = null;
            // With both names given, the file is read from that subfolder; otherwise fileName is
            // resolved directly under the cache root, so a null subDirName reads from the root.
            if (subDirName != null && fileName != null) {
                file = new File(getCacheDirPath() + File.separator + subDirName, fileName);
            } else {
                // A null fileName makes the File constructor throw NullPointerException, which the
                // outer catch turns into the empty-string result.
                file = new File(cacheDir, fileName);
            }
            if (file.exists()) {
                FileInputStream inputStream;
                try {
                    inputStream = new FileInputStream(file);

                    BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1021];
                    int len = 0;
                    // read returns -1 at the end of the stream, which ends the loop after the last
                    // chunk has been copied.
                    while ((len = bufferedInputStream.read(buffer)) > 0) {
                        byteArrayOutputStream.write(buffer, 0, len);
                    }

                    // The bytes are decoded with the platform default charset.
                    String data = byteArrayOutputStream.toString();

                    byteArrayOutputStream.close();
                    bufferedInputStream.close();
                    inputStream.close();

                    return data;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing file and any read error both return "", so callers cannot tell an empty file
        // from a failure.
        return "";
    }


}
