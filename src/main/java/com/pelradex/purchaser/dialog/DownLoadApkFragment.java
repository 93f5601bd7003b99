/*
 * Downloads an APK from a URL that is set before the dialog is shown, shows the progress in a
 * modal dialog, and passes the finished file to ApkInstaller. The download starts in
 * onActivityCreated, once the dialog exists. FileDownloader reports through a listener, and each
 * progress value is posted as a Message to a handler that sets the bar. Outside touches and the
 * back key are blocked, so only the success and failure callbacks dismiss the dialog.
 */
package com.pelradex.purchaser.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.util.ApkInstaller;
import com.pelradex.purchaser.util.FileDownloader;

import java.io.File;
import java.lang.ref.WeakReference;

import me.pelsatix.android.util.ToastUtil;

public class DownLoadApkFragment extends NeatCenterDialogFragment implements DialogInterface.OnKeyListener {

    /**
     * Created in onCreate on the main thread, so handleMessage runs there whichever thread posts
     * the message; it holds the fragment weakly and copies arg1 into the progress bar.
     */
    private static class ProgressHandler extends Handler {
        private WeakReference<DownLoadApkFragment> activityRef;

        public ProgressHandler(DownLoadApkFragment activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            activityRef.get().mNumberProgressBar.setProgress(msg.arg1);
        }
    }

    private ProgressHandler progressHandler;

    @BindView(R.id.number_progress_bar)
    NumberProgressBar mNumberProgressBar;

    /**
     * startDownload treats null or empty as missing: it shows a toast and returns without
     * downloading.
     */
    private String downloadUrl = "";

    public DownLoadApkFragment() {
        setHorizontalMarginDp(80);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        progressHandler = new ProgressHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_download_apk, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(this);
        startDownload();
    }

    private void startDownload() {
        if (TextUtils.isEmpty(downloadUrl)) {
            ToastUtil.show(getActivity(), "下载地址未获取到!");
            return;
        }
        FileDownloader.getInstance().download(downloadUrl, "Download", "pelradex.apk", new FileDownloader.DownloadListener() {
            @Override
            public void onSuccess(File downloadFile) {
                // The installer and the toast need this dialog's context, so they come before the
                // dismiss, whose removal runs on the main thread and may detach the dialog first.
                ApkInstaller.install(getContext(), downloadFile);
                ToastUtil.show(getActivity(), "apk下载完成");
                dismiss();
            }

            @Override
            public void onProgress(int progress) {
                Message msg = new Message();
                msg.arg1 = progress;
                // sendMessage passes the value to the handler's thread, so the bar is never
                // touched from the thread that calls onProgress.
                progressHandler.sendMessage(msg);
            }

            @Override
            public void onFailure() {
                ToastUtil.show(getActivity(), "apk下载失败");
                dismiss();
            }
        });
    }

    /**
     * Must be called before onActivityCreated, the only place that reads the URL.
     */
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * Returns true for both the down and the up back-key events, which consumes them; any other
     * key returns false and gets default handling.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 屏蔽返回键,下载过程中不能关闭
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
