/*
 * Base for the app's activities: it adapts the screen, then either initialises or sends the user
 * home, depending on UserSession's pending action. When restored from saved state or when the
 * action is -1, onCreate only sets shouldRedirect. onResume then posts a jump to MainNewActivity
 * that resets the action and finishes this activity. Only an action of 1 runs initActivity, which
 * calls initLayout, initViews and initData in that order. It also serves BaseCallback by
 * dismissing the wait dialog and toasting messages, and it routes login and company checks.
 */
package com.pelradex.purchaser.base;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;

import cn.simonlee.widget.swipeback.SwipeBackHelper;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.activity.MainNewActivity;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.callback.BaseCallback;
import com.pelradex.purchaser.dialog.WaitDialog;
import com.pelradex.purchaser.model.UserLoginData;
import com.pelradex.purchaser.util.ActivityNavigator;
import com.pelradex.purchaser.util.ScreenAdapter;

import me.pelsatix.android.app.ActivityStack;
import me.pelsatix.android.base.DRBaseActivity;
import me.pelsatix.android.util.ToastUtil;

/**
 * 基础Activity
 */
public abstract class BaseActivity extends DRBaseActivity implements BaseCallback {

    protected Toolbar toolbar;
    protected WaitDialog waitDialog;
    protected SwipeBackHelper swipeBackHelper;
    /**
     * Set in onCreate and read in onResume to choose the redirect over normal use.
     */
    private boolean shouldRedirect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 屏幕适配
        ScreenAdapter.adaptScreen(this, "height");

        // 待做事务
        if (savedInstanceState != null
                || UserSession.getInstance().getPendingAction() == -1) {
            shouldRedirect = true;
            return;
        }

        // With no saved state, any value other than -1 or 1 leaves shouldRedirect false and
        // initActivity unrun.
        if (UserSession.getInstance().getPendingAction() == 1) {
            shouldRedirect = false;
            // null is passed because this line is reached only when savedInstanceState was null.
            initActivity(null);
        }
    }

    /**
     * 初始化
     */
    protected void initActivity(Bundle savedInstanceState) {
        // 压栈
        ActivityStack.getInstance().push(BaseActivity.this);

        // 加载框
        waitDialog = new WaitDialog(BaseActivity.this);
        // 初始化布局
        initLayout(savedInstanceState);
        // 初始化控件
        initViews();
        // 处理逻辑
        initData(savedInstanceState);
        // 滑动关闭侧滑
        setSwipeBackColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // A fresh default Configuration is applied on every call, so settings such as the system
        // font scale, reset here to 1, do not change the app's layout.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * 初始化布局
     *
     * @param savedInstanceState Bundle
     */
    protected abstract void initLayout(Bundle savedInstanceState);

    /**
     * 初始化控件
     */
    protected abstract void initViews();

    /**
     * 初始化数据
     *
     * @param savedInstanceState Bundle
     */
    protected abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onResume() {
        super.onResume();
        // 重定向到首页
        if (shouldRedirect) {
            (new Handler()).post(new Runnable() {
                @Override
                public void run() {
                    // Runs on the main thread after onResume has returned. The pending action goes
                    // back to -1 before MainNewActivity starts, and CLEAR_TOP drops activities
                    // above an existing MainNewActivity.
                    UserSession.getInstance().setPendingAction(-1);
                    Intent intent = new Intent(BaseActivity.this, MainNewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from ActivityStack, matching the push in initActivity.
        ActivityStack.getInstance().removeActivity(BaseActivity.this);
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onMessage(String message, String path) {
        // waitDialog is created in initActivity, so this callback relies on that having run.
        waitDialog.dismiss();
        // A null message, "dataEmpty" in any letter case, or any text containing "timeout" is
        // dropped without a toast; an empty string is also skipped below.
        if (message == null || message.equalsIgnoreCase("dataEmpty")
                || message.contains("timeout")) {
            return;
        }
        if (message != null && message.length() > 0) {
            showToastMessage(message);
        }
    }

    @Override
    public void onRequestFinished() {
        waitDialog.dismiss();
    }

    /**
     * Toast显示Message
     *
     * @param resId int
     */
    public void showToast(int resId) {
        showToastMessage(getString(resId));
    }

    /**
     * Toast显示Message
     *
     * @param msg String
     */
    public void showToastMessage(String msg) {
        // Passes 3000 as the duration; BaseFragment passes 5000.
        ToastUtil.show(BaseActivity.this, msg, 3000);
    }

    /**
     * 检测登陆状态
     *
     * @param source String
     */
    public boolean checkLoginStatus(String source) {
        // Returns true only for a logged-in user whose auditStatus is 2 and whose isPerfect is
        // neither 0 nor 1. For example, isPerfect 1 with auditStatus 2 opens company completion
        // for the existing companyPk and returns false. Logged-out users go to login with source,
        // isPerfect 0 goes to a blank completion screen, and other statuses go to the audit status
        // screen.
        if (UserSession.getInstance().isLoggedIn()) {
            UserLoginData userLoginData = UserSession.getInstance().getUserLoginData();
            if (userLoginData.getIsPerfect() == 0) {
                ActivityNavigator.startPerfectCompanyActivity(this, null, true, true);
            } else if (userLoginData.getIsPerfect() == 1 && userLoginData.getAuditStatus() == 2) {
                ActivityNavigator.startPerfectCompanyActivity(this, userLoginData.getCompanyPk(), false, false);
            } else if (userLoginData.getAuditStatus() == 2) {
                return true;
            } else {
                ActivityNavigator.startAuditStatusActivity(BaseActivity.this);
            }
        } else {
            ActivityNavigator.startLoginActivity(this, source);
        }
        return false;
    }

    /**
     * Set window background color for swipe back
     *
     * @param color Color
     */
    public void setSwipeBackColor(int color) {
        // Created once; below KitKat it stays null, so the touch overrides pass events straight to
        // the superclass.
        if (swipeBackHelper == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            swipeBackHelper = new SwipeBackHelper(this);
            swipeBackHelper.setWindowBackgroundColor(color);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (swipeBackHelper != null) {
            swipeBackHelper.dispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public boolean onTouchEvent(MotionEvent event) {
        if (swipeBackHelper != null) {
            swipeBackHelper.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

}
