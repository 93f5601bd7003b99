/*
 * Binding class for AlterBuyCountDialogFragment. The constructor fills each view field from the
 * inflated root, throwing if a required view is missing or has the wrong type, and routes taps on
 * the four buttons to onClickEvent. Each listener view is kept in a field so that unbind can
 * detach it and null every view field, after which the fragment holds no views.
 */
package com.pelradex.purchaser.dialog;

import android.support.constraint.Group;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;

public class AlterBuyCountDialogFragment_ViewBinding implements Unbinder {
    private AlterBuyCountDialogFragment target;

    /**
     * Kept only so that unbind can remove the click listeners set on these views.
     */
    private View view2131296327;
    private View view2131296324;
    private View view2131296325;
    private View view2131296326;

    public AlterBuyCountDialogFragment_ViewBinding(final AlterBuyCountDialogFragment target, View source) {
        this.target = target;

        View view;
        target.mTxTitle = Utils.findRequiredViewAsType(source, R.id.tx_alter_buy_count_title_name, "field 'mTxTitle'", TextView.class);
        target.mEtBuyBoxes = Utils.findRequiredViewAsType(source, R.id.et_alter_buy_count_input, "field 'mEtBuyBoxes'", EditText.class);
        target.mGroupBuyBoxes = Utils.findRequiredViewAsType(source, R.id.group_alter_buy_count_boxes, "field 'mGroupBuyBoxes'", Group.class);
        target.mEtBuyWeight = Utils.findRequiredViewAsType(source, R.id.et_alter_buy_weight_input, "field 'mEtBuyWeight'", EditText.class);
        // The confirm button is both a bound field and a click source, so it is looked up once and
        // then cast to Button.
        view = Utils.findRequiredView(source, R.id.btn_alter_buy_count_confirm, "field 'mBtnCountConfirm' and method 'onClickEvent'");
        target.mBtnCountConfirm = Utils.castView(view, R.id.btn_alter_buy_count_confirm, "field 'mBtnCountConfirm'", Button.class);
        view2131296327 = view;
        // DebouncingOnClickListener filters out rapid repeated clicks before they reach
        // onClickEvent.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_alter_buy_count_less, "method 'onClickEvent'");
        view2131296324 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_alter_buy_count_add, "method 'onClickEvent'");
        view2131296325 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_alter_buy_count_cancel, "method 'onClickEvent'");
        view2131296326 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AlterBuyCountDialogFragment target = this.target;
        // target is nulled first, so a second unbind call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxTitle = null;
        target.mEtBuyBoxes = null;
        target.mGroupBuyBoxes = null;
        target.mEtBuyWeight = null;
        target.mBtnCountConfirm = null;

        // Removing the listeners stops these views from keeping the fragment reachable through the
        // anonymous listener classes.
        view2131296327.setOnClickListener(null);
        view2131296327 = null;
        view2131296324.setOnClickListener(null);
        view2131296324 = null;
        view2131296325.setOnClickListener(null);
        view2131296325 = null;
        view2131296326.setOnClickListener(null);
        view2131296326 = null;
    }
}
