/*
 * Hands a downloaded APK to the system installer by starting an ACTION_VIEW intent on a file URI
 * with the package-archive MIME type.
 */
package com.pelradex.purchaser.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 安装下载完成的apk
 */
public class ApkInstaller {

    /**
     * 打开系统安装界面
     *
     * @param context Context
     * @param apkFile 下载的apk文件
     */
    public static void install(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // NEW_TASK lets the activity start from a non-Activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
