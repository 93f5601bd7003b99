/*
 * Asks the user whether to update, showing the remark from a VersionInfoData passed in with
 * setVersionInfo. Cancel only closes the dialog. Confirm opens a DownLoadApkFragment with the
 * download URL and then closes this dialog. With no version info, the message text keeps its
 * layout default and confirm only closes.
 */
package com.pelradex.purchaser.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.model.VersionInfoData;

public class UpdateVersionDialogFragment extends NeatCenterDialogFragment {

    @BindView(R.id.tx_update_version_msg_content)
    TextView mTxMsgContent;

    /**
     * Must be set before onViewCreated for the remark to appear. It also supplies the download URL
     * when confirm is tapped.
     */
    private VersionInfoData versionInfo;

    public void setVersionInfo(VersionInfoData versionInfo) {
        this.versionInfo = versionInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_update_version,
                container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without version info the TextView keeps whatever text the layout gives it.
        if (versionInfo != null) {
            mTxMsgContent.setText(versionInfo.getRemark());
        }
    }

    @OnClick({R.id.btn_update_version_cancel, R.id.btn_update_version_confirm})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_update_version_cancel:
                dismiss();
                break;
            case R.id.btn_update_version_confirm:
                // The download dialog is shown through the same fragment manager, and dismiss runs
                // on this one afterwards.
                if (versionInfo != null) {
                    DownLoadApkFragment downLoadApkFragment = new DownLoadApkFragment();
                    downLoadApkFragment.setDownloadUrl(versionInfo.getDownloadUrl());
                    downLoadApkFragment.showNeatCenterDialog(getFragmentManager());
                }
                dismiss();
                break;
        }
    }
}
