/*
 * Base fragment that loads data lazily. lazyLoad runs once, at the later of onActivityCreated and
 * the fragment becoming user-visible, because loadDataIfReady needs both the view flag and the
 * visible hint. It serves BaseCallback like BaseActivity, dismissing the wait dialog and toasting
 * messages other than "dataEmpty" and timeouts.
 */
package com.pelradex.purchaser.base;

import android.os.Bundle;

import com.pelradex.purchaser.callback.BaseCallback;
import com.pelradex.purchaser.dialog.WaitDialog;

import me.pelsatix.android.base.DRBaseFragment;
import me.pelsatix.android.util.ToastUtil;

/**
 * 基础Fragment
 */
public abstract class BaseFragment extends DRBaseFragment implements BaseCallback {

    protected WaitDialog waitDialog;
    /**
     * Only ever set to true, so lazyLoad runs at most once per fragment instance.
     */
    private boolean dataLoaded;
    private boolean viewCreated;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        waitDialog = new WaitDialog(activity);
        viewCreated = true;
        loadDataIfReady();
    }

    /**
     * 设置用户可见
     *
     * @param isVisibleToUser 是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadDataIfReady();
    }

    private void loadDataIfReady() {
        if (getUserVisibleHint() && viewCreated && !dataLoaded) {
            lazyLoad();
            // Set after lazyLoad returns, so an exception thrown from lazyLoad leaves it unset.
            dataLoaded = true;
        }
    }

    public abstract void lazyLoad();

    @Override
    public void onMessage(String message, String path) {
        // waitDialog is created in onActivityCreated, so callbacks must arrive after it.
        waitDialog.dismiss();
        if (message == null || message.equalsIgnoreCase("dataEmpty")
                || message.contains("timeout")) {
            return;
        }
        if (message != null && message.length() > 0) {
            showToast(message);
        }
    }

    @Override
    public void onRequestFinished() {
        waitDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
    }

    /**
     * 是否需要重新加载数据
     */
    public boolean needsReload() {
        // Defaults to no reload; subclasses override it to ask for one.
        return false;
    }

    /**
     * Toast消息显示
     *
     * @param message string
     */
    public void showToast(String message) {
        ToastUtil.show(activity, message, 5000);
    }
}
