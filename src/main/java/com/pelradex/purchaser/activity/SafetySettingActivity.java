/*
 * Shows pay-password options that depend on whether the server reports a pay password exists. The
 * status is requested when the screen opens, after adding a pay password returns OK, and whenever
 * a "userLogin" event arrives. Changing or resetting the pay password is allowed only if the login
 * data grants edit permission. Changing the login password returning OK posts a logout event and
 * closes every screen except the main one.
 */
package com.pelradex.purchaser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.base.BaseToolBarActivity;
import com.pelradex.purchaser.callback.BooleanCallback;
import com.pelradex.purchaser.model.EventData;
import com.pelradex.purchaser.presenter.PayPasswordStatusRequest;
import com.pelradex.purchaser.util.ActivityNavigator;

import de.greenrobot.event.EventBus;

import me.pelsatix.android.app.ActivityStack;

/**
 * 安全设置
 * */
public class SafetySettingActivity extends BaseToolBarActivity implements BooleanCallback {
    @BindView(R.id.btn_safety_setting_add_pay_password)
    TextView mAddPayPassword;
    @BindView(R.id.btn_safety_setting_alter_pay_password)
    TextView mAlterPayPassword;
    @BindView(R.id.btn_safety_setting_forget_pay_password)
    TextView mForgetPayPassword;

    /**
     * Reports the pay-password status back through onBooleanResult.
     */
    private PayPasswordStatusRequest payPasswordPresenter;
    /**
     * Read once in initViews from the session, so a permission change later is not reflected while
     * this screen is open.
     */
    private boolean hasEditPermission = false;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_safety_setting);
        ButterKnife.bind(this);
        // Registration lets onEventMainThread receive "userLogin"; onDestroy unregisters to stop
        // delivery to a finished screen.
        EventBus.getDefault().register(this);
        payPasswordPresenter = new PayPasswordStatusRequest(this, this);
    }

    @Override
    protected void initViews() {
        hasEditPermission = UserSession.getInstance().getUserLoginData().isPayPasswordEditPermission();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The wait dialog is dismissed in onBooleanResult when the status arrives.
        waitDialog.show();
        payPasswordPresenter.requestPayPasswordStatus();
    }

    @OnClick({R.id.btn_safety_setting_alter_password, R.id.btn_safety_setting_add_pay_password,
                R.id.btn_safety_setting_alter_pay_password, R.id.btn_safety_setting_forget_pay_password})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_safety_setting_add_pay_password:
                ActivityNavigator.startAddPayPasswordActivityForResult(SafetySettingActivity.this, 101);
                break;
            case R.id.btn_safety_setting_alter_password:
                ActivityNavigator.startAlterPasswordActivityForResult(SafetySettingActivity.this, 100);
                break;
            case R.id.btn_safety_setting_alter_pay_password:
                // Without permission only a toast is shown and no screen opens.
                if (hasEditPermission) {
                    ActivityNavigator.startAlterPayPasswordActivity(SafetySettingActivity.this);
                } else {
                    showToastMessage("没有修改支付密码权限");
                }
                break;
            case R.id.btn_safety_setting_forget_pay_password:
                if (hasEditPermission) {
                    ActivityNavigator.startForgetPayPasswordActivity(SafetySettingActivity.this);
                } else {
                    showToastMessage("没有修改支付密码权限");
                }
                break;
        }
    }

    @Override
    public void onBooleanResult(boolean result) {
        waitDialog.dismiss();
        // true means a pay password exists: "add" is hidden and "alter" and "forget" are shown;
        // false shows only "add".
        mAddPayPassword.setVisibility(result ? View.GONE : View.VISIBLE);
        mAlterPayPassword.setVisibility(result ? View.VISIBLE : View.GONE);
        mForgetPayPassword.setVisibility(result ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens change nothing here.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request code 100 is the login-password change started above; after it the user is sent
        // back home and must sign in again.
        if (requestCode == 100) {
            EventBus.getDefault().post(new EventData("backHome"));
            EventBus.getDefault().post(new EventData("userLogout", "againLogin"));
            ActivityStack.getInstance().finishAllExcept(MainNewActivity.class);
        } else if (requestCode == 101) {
            // Request code 101 is the add-pay-password screen; the status is fetched again so the
            // buttons switch.
            payPasswordPresenter.requestPayPasswordStatus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventData event) {
        // Only the "userLogin" key triggers a refresh; other events are ignored.
        if (event.getKey().equalsIgnoreCase("userLogin")) {
            payPasswordPresenter.requestPayPasswordStatus();
        }
    }
}
