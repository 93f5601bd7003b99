/*
 * Shows the company audit result for the logged-in account, then after a five-second countdown
 * sends the user on according to the status. Status 2 logs out and reopens login, status 3 goes
 * back to home and opens the company-profile completion page, and any other status goes back to
 * home. initContentView creates the two presenters with this activity as their callback. initData
 * asks for the own company info, and onCompanyInfo fills the texts and starts the countdown. A
 * finished countdown, an error or a tap on the hint runs jumpToHome. A logout ends in onFinish,
 * which reads needReLogin to decide whether login opens. Every exit path cancels the countdown so
 * it cannot fire jumpToHome again.
 */
package com.pelradex.purchaser.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.base.BaseToolBarActivity;
import com.pelradex.purchaser.callback.CompanyInfoCallback;
import com.pelradex.purchaser.callback.FinishCallback;
import com.pelradex.purchaser.model.CompanyInfoData;
import com.pelradex.purchaser.model.EventData;
import com.pelradex.purchaser.presenter.CompanyInfoRequest;
import com.pelradex.purchaser.presenter.LogoutTask;
import com.pelradex.purchaser.util.ActivityNavigator;
import com.pelradex.purchaser.util.DateUtils;

import de.greenrobot.event.EventBus;

import me.pelsatix.android.app.ActivityStack;

import rx.Subscriber;
import rx.Subscription;

/**
 * 审核状态
 */
public class AuditStatusActivity extends BaseToolBarActivity implements CompanyInfoCallback, FinishCallback {

    @BindView(R.id.tx_audit_status_describe)
    TextView mTxDescribe;

    @BindView(R.id.tx_audit_status_refuse_reason)
    TextView mTxRefuseReason;

    @BindView(R.id.btn_audit_status_jump_hint)
    TextView mBtnJumpHint;

    /**
     * Company info comes back through onCompanyInfo, because this activity is passed as the
     * callback.
     */
    private CompanyInfoRequest auditPresenter;

    /**
     * The logout result comes back through onFinish, for both the exit button and the
     * approved-status path.
     */
    private LogoutTask logoutPresenter;

    /**
     * Kept so the timer can be stopped; it stays null until company info arrives and starts it.
     */
    private Subscription countdownSubscription;

    /* 账号状态：1->审核中; 2->审核通过; 3->审核未通过 */
    private int auditStatus = 0;

    /**
     * Passed to the profile completion page when the audit was refused (status 3).
     */
    private String companyPk;

    /**
     * Set false by the exit button and true by the approved-status jump or back press. onFinish
     * opens login only when it is true and the status is 2.
     */
    private boolean needReLogin = false;

    /**
     * An HTML template with one %d for the remaining seconds. It stays empty when the status is
     * not 1, 2 or 3, so the hint then shows no text.
     */
    private String countdownHintFormat = "";

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_audit_status);
        ButterKnife.bind(AuditStatusActivity.this);
        auditPresenter = new CompanyInfoRequest(AuditStatusActivity.this, AuditStatusActivity.this);
        logoutPresenter = new LogoutTask(AuditStatusActivity.this, AuditStatusActivity.this);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        auditPresenter.requestOwnCompanyInfo("");
    }

    @OnClick({ R.id.btn_audit_status_exit, R.id.btn_audit_status_jump_hint })
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_audit_status_exit:
                // 执行登出操作
                needReLogin = false;
                waitDialog.show();
                logoutPresenter.logout();
                // Without this, the running countdown would later call jumpToHome and start a
                // second logout or navigation.
                cancelCountdown();
                break;
            case R.id.btn_audit_status_jump_hint:
                // 执行页面跳转操作
                mBtnJumpHint.setEnabled(false);
                jumpToHome();
                break;
        }
    }

    @Override
    public void onCompanyInfo(CompanyInfoData companyInfoData) {
        // Null data leaves the screen unchanged and starts no countdown, so the user can only
        // leave with the exit button or back.
        if (companyInfoData != null) {
            companyPk = companyInfoData.getPk();
            auditStatus = companyInfoData.getAuditStatus();
            String descText = "";
            if (auditStatus == 1) {
                descText = "审核中";
                countdownHintFormat = "<font color=\"#ed0310\">%ds</font>后系统会跳转首页，也可以点击本处<font color=\"#55294f1\"><u>立即跳转</u></font>";
            } else if (auditStatus == 2) {
                descText = "审核通过";
                countdownHintFormat = "<font color=\"#ed0310\">%ds</font>后系统会跳转登录，也可以点击本处<font color=\"#55294f1\"><u>立即跳转</u></font>";
            } else if (auditStatus == 3) {
                descText = "审核未通过";
                countdownHintFormat = "<font color=\"#ed0310\">%ds</font>后系统会跳转完善资料，也可以点击本处<font color=\"#55294f1\"><u>立即跳转</u></font>";
                // 显示原因
                mTxRefuseReason.setText(companyInfoData.getRefuseReason());
                mTxRefuseReason.setVisibility(View.VISIBLE);
            }
            mTxDescribe.setText(descText);
            // 开始倒计5秒并跳转相应的页面
            mBtnJumpHint.setText(Html.fromHtml(String.format(countdownHintFormat, 5)));
            startCountdown();
        }
    }

    private void startCountdown() {
        // Completion and error both call jumpToHome, so the page moves on even if the timer fails.
        countdownSubscription = DateUtils.countdownSeconds(5).subscribe(new Subscriber<Integer>() {
            @Override
            public void onNext(Integer integer) {
                updateHint(integer);
            }

            @Override
            public void onCompleted() {
                jumpToHome();
            }

            @Override
            public void onError(Throwable e) {
                jumpToHome();
            }

            public void updateHint(Integer integer) {
                // Values of zero or less leave the previous text in place, so the hint never shows
                // 0s.
                if (integer > 0) {
                    mBtnJumpHint.setText(Html.fromHtml(String.format(countdownHintFormat, integer)));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super so no later tick or completion touches views of a destroyed
        // activity.
        cancelCountdown();
        super.onDestroy();
    }

    private void cancelCountdown() {
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
    }

    /**
     * Status 2 only starts the logout; the login page opens later, in onFinish. Otherwise the
     * backHome event is posted and every activity except MainNewActivity is finished, and status 3
     * then opens the profile page with companyPk. An unset status (0) takes the home path.
     */
    public void jumpToHome() {
        if (auditStatus == 2) {
            // 审核通过跳转登录页
            needReLogin = true;
            waitDialog.show();
            logoutPresenter.logout();
        } else {
            // 其他页面跳转首页
            EventBus.getDefault().post(new EventData("backHome"));
            ActivityStack.getInstance().finishAllExcept(MainNewActivity.class);
            // 审核不通过跳转公司资料完善页面
            if (auditStatus == 3) {
                ActivityNavigator.startPerfectCompanyActivity(AuditStatusActivity.this, companyPk, false, true);
            }
        }
        // 取消倒计时
        cancelCountdown();
    }

    @Override
    public void onBackPressed() {
        if (auditStatus == 2) {
            // 审核通过跳转登录页
            needReLogin = true;
            waitDialog.show();
            logoutPresenter.logout();
        } else {
            super.onBackPressed();
            // 其他页面跳转首页
            EventBus.getDefault().post(new EventData("backHome"));
            ActivityStack.getInstance().finishAllExcept(MainNewActivity.class);
        }
        // 取消倒计时
        cancelCountdown();
    }

    @Override
    public void onFinish() {
        // Runs after every logout this screen starts, whether from the exit button or from the
        // approved-status path.
        ActivityStack.getInstance().finishAllExcept(MainNewActivity.class);
        // 是否需要跳转登录
        if (auditStatus == 2 && needReLogin) {
            ActivityNavigator.startLoginActivity(AuditStatusActivity.this, "normalLogin");
        }
        waitDialog.dismiss();
        showToastMessage("退出成功");
    }
}
