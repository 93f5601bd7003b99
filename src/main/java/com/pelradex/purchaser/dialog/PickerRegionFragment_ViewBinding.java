/*
 * Connects a PickerRegionFragment to its inflated layout. The constructor finds the four wheel
 * views by id and stores them in the fragment's fields. It also connects the cancel and confirm
 * buttons to onItemClickEvent through debouncing click listeners. unbind undoes this once,
 * clearing the fields and the click listeners, and a second call throws IllegalStateException.
 */
package com.pelradex.purchaser.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.pelradex.purchaser.R;

public class PickerRegionFragment_ViewBinding implements Unbinder {
    private PickerRegionFragment target;

    /**
     * Kept only so unbind can remove the click listeners from the cancel and confirm buttons.
     */
    private View viewSource;
    private View viewSource1;

    public PickerRegionFragment_ViewBinding(final PickerRegionFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, when the id is not in the layout or the
        // view has another type.
        target.mProvinceView = Utils.findRequiredViewAsType(source, R.id.id_wheel_province, "field 'mProvinceView'", WheelView.class);
        target.mCityView = Utils.findRequiredViewAsType(source, R.id.id_wheel_city, "field 'mCityView'", WheelView.class);
        target.mAreaView = Utils.findRequiredViewAsType(source, R.id.id_wheel_area, "field 'mAreaView'", WheelView.class);
        target.mTownView = Utils.findRequiredViewAsType(source, R.id.id_wheel_town, "field 'mTownView'", WheelView.class);
        view = Utils.findRequiredView(source, R.id.id_cancel_button, "method 'onItemClickEvent'");
        viewSource = view;
        // The debouncing listener keeps a fast second tap from running onItemClickEvent twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_confirm_button, "method 'onItemClickEvent'");
        viewSource1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClickEvent(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PickerRegionFragment target = this.target;
        // target also marks whether the bindings are live. It is cleared first, so a repeat call
        // fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProvinceView = null;
        target.mCityView = null;
        target.mAreaView = null;
        target.mTownView = null;

        viewSource.setOnClickListener(null);
        viewSource = null;
        viewSource1.setOnClickListener(null);
        viewSource1 = null;
    }
}
