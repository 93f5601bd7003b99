/*
 * Launch screen that sets up the window, asks for runtime permissions and then opens the main
 * screen. On Lollipop and later it makes the status bar transparent and removes the top system
 * inset, so content draws beneath it. Five permissions are requested through RxPermissions, but
 * only the outcome for write storage drives the flow. If granted, the storage cache directories
 * are created. If denied, a rationale dialog asks again; if permanently denied, a settings dialog
 * is shown. Every path that continues reaches checkVersion. It compares the stored version code
 * with the app's and posts a message to the handler, which opens the main screen with or without
 * the guide and finishes.
 */
package com.pelradex.purchaser.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import com.pelradex.purchaser.app.GlobalContext;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.util.ActivityNavigator;
import com.pelradex.purchaser.util.PrefsCache;
import com.pelradex.purchaser.util.StorageCache;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import me.pelsatix.android.base.DRBaseActivity;
import me.pelsatix.android.util.ToastUtil;

public class SplashActivity extends DRBaseActivity {

    /**
     * Message 101 opens the main screen without the guide and 102 opens it with the guide;
     * checkVersion is what posts either message.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    goToMain(false);
                    break;
                case 102:
                    goToMain(true);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        UserSession.getInstance().setPendingAction(1);
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @TargetApi(20)
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    // Default inset handling runs first, then the top inset is replaced with 0
                    // while left, right and bottom are kept; requestApplyInsets makes the new
                    // listener take effect right away.
                    WindowInsets newInsets = v.onApplyWindowInsets(insets);
                    return newInsets.replaceSystemWindowInsets(
                                newInsets.getSystemWindowInsetLeft(), 0,
                                newInsets.getSystemWindowInsetRight(), newInsets.getSystemWindowInsetBottom());
                }
            });
            ViewCompat.requestApplyInsets(decorView);
            window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }

        this.requestPermissions(
                Manifest.permission.CALL_PHONE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling super, so Activity's default key-down
        // handling never runs on this screen.
        return false;
    }

    private void goToMain(boolean isStartGuide) {
        ActivityNavigator.startMainNewActivity(this, isStartGuide);
        // Finishing removes the splash screen from the back stack, so back from the main screen
        // does not return here.
        finish();
    }


    @SuppressLint("CheckResult")
    private void requestPermissions(String... permission) {
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEach emits one Permission per requested name; the consumer reacts only to the
        // write storage emission and ignores the others.
        rxPermissions.requestEach(permission).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                // 如果放弃授权，则弹出Dialog 引导授权
                if (permission.name.equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (permission.granted) {
                        //  通过缓存工具类保存缓存在本地
                        StorageCache.init(SplashActivity.this, "pelradex");
                        StorageCache.getInstance().getOrCreateSubDir("cache");
                        StorageCache.getInstance().getOrCreateSubDir("Download");
                        StorageCache.getInstance().getOrCreateSubDir("Download");
                        StorageCache.getInstance().getOrCreateSubDir("image");
                        checkVersion();
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        String msg = "为了达到更好的用户体验,我们会进行缓存及文件存储操作,需要您授予相关的存储权限!\n请您放心,该权限为正常使用权限,不会涉及到您的隐私!\n稍后请点击弹出框的允许按钮";
                        showRationaleDialog(msg);
                    } else {
                        showSettingsDialog();
                    }
                }
            }
        });
    }

    /**
     * 描述：  向用户解释请求该权限的原因.
     */
    private void showRationaleDialog(String msg) {
        String message = msg;
        new AlertDialog.Builder(this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Re-requests two permissions whose results return to the same consumer, so a
                // further denial shows this dialog or the settings dialog again; the dialog cannot
                // be cancelled, so this button is the only way out.
                requestPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        })
                .setTitle("请求权限")
                .setCancelable(false)
                .setMessage(message)
                .show();
    }

    private void showSettingsDialog() {
        new AlertDialog.Builder(this)
                .setTitle("缺少基础存储权限")
                .setMessage("当前应用缺少存储权限,请去设置界面授权."
                        + "\n" + "授权之后按两次返回键可回到该应用哦")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Continues without the storage cache directories being created.
                        ToastUtil.show(SplashActivity.this, "您拒绝了权限，可能会导致该应用内部发生错误,请尽快授权");
                        checkVersion();
                    }
                })
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + getPackageName());
                        intent.setData(uri);
                        // Request code 9 is matched in onActivityResult, which checks the
                        // permission again on return.
                        startActivityForResult(intent, 9);
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }


    private void checkVersion() {
        // 版本信息
        PrefsCache prefsCache = PrefsCache.getInstance(this, "VersionInfo");
        // Defaults to 0 when nothing is stored yet, for example on first install. If the stored
        // code equals the app's, message 101 is sent at once; if they differ, 102 is sent after
        // 500 ms and the guide is shown.
        int versionCodeLocal = prefsCache.getInt("VersionCode", 0);
        // The cast assumes the first value of the version info pair is an Integer and throws
        // otherwise.
        int versionCodeApp = (Integer) GlobalContext.getInstance().getVersionInfo().first;
        if (versionCodeLocal == versionCodeApp) {
            handler.sendEmptyMessage(101);
        } else {
            handler.sendEmptyMessageDelayed(102, 5 * 100);
        }

        // The app's code is stored after the message is posted, so the next launch of the same
        // version skips the guide.
        prefsCache.putInt("VersionCode", versionCodeApp);
        prefsCache.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9) {
            // The result code is ignored and the actual permission state is checked instead;
            // checkVersion runs whether or not the user granted storage.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                StorageCache.init(SplashActivity.this, "pelradex");
                StorageCache.getInstance().getOrCreateSubDir("cache");
                StorageCache.getInstance().getOrCreateSubDir("Download");
                StorageCache.getInstance().getOrCreateSubDir("image");
            }
            checkVersion();
        }
    }

}
