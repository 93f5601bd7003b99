/*
 * Shows a wait dialog from the dialog_wait layout, and replaces the layout's message text only
 * when the message field holds a non-empty string.
 */
package com.pelradex.purchaser.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.base.BaseDialog;

public class WaitDialog extends BaseDialog {

    @BindView(R.id.id_dialog_wait_msg)
    TextView mWaitMsg;

    private String message;

    public WaitDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_wait);
        // Binding must follow setContentView, because the message view has to exist before it can
        // be found.
        ButterKnife.bind(this);
        if (message != null && message.length() > 0) {
            mWaitMsg.setText(message);
        }
    }

}
