/*
 * A picker screen with a title bar and an indexed list of goods attributes. Tapping a row flips
 * its checked flag and adds it to, or removes it from, a selection list that the caller supplies.
 * The back button and the confirm button both hand that list to the OnPickListener. Callers must
 * let lazyLoad run before calling setAttrData, setTitle or setIndexType, because the title bar and
 * the adapter are set up there.
 */
package com.pelradex.purchaser.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.adapter.PickMoreAttrAdapter;
import com.pelradex.purchaser.base.BaseFragment;
import com.pelradex.purchaser.model.GoodsAttrData;
import com.pelradex.purchaser.widget.UITitleSimpleView;

import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

public class PickMoreAttrFragment extends BaseFragment implements UITitleSimpleView.OnBackClickListener, UITitleSimpleView.OnRightClickListener {

    /**
     * Optional. While null, the back and confirm buttons report nothing.
     */
    private PickMoreAttrFragment.OnPickListener listener;
    private PickMoreAttrAdapter attrAdapter;
    /**
     * This is the caller's checkedAttrs list itself. Toggles add to and remove from it directly,
     * so the caller's list changes as rows are tapped.
     */
    private List<GoodsAttrData> selectedAttrs;

    @BindView(R.id.goods_attr_more_titleView)
    UITitleSimpleView mTitleView;
    @BindView(R.id.indexable_Layout_goods_attr_more_content)
    IndexableLayout mIndexableLayout;

    public void setOnPickListener(PickMoreAttrFragment.OnPickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_goods_attr_pick_more, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void lazyLoad() {
        // The title bar and the adapter exist only after this runs. setAttrData, setTitle and
        // setIndexType depend on them, so they must be called after it.
        initViews();
    }

    private void initViews() {
        mTitleView.showBackBtn();
        mTitleView.showRightBtn();
        mTitleView.setRightBtnText("确定");
        mTitleView.setOnClickBackBtnListener(this);
        mTitleView.setOnClickRightBtnListener(this);

        mIndexableLayout.setLayoutManager(new LinearLayoutManager(activity));
        mIndexableLayout.setCompareMode(0);
        attrAdapter = new PickMoreAttrAdapter(activity);
        mIndexableLayout.setAdapter(attrAdapter);
        mIndexableLayout.setOverlayStyle_Center();
        mIndexableLayout.indexLabelMix(false);
        mIndexableLayout.showAllLetter(false);

        attrAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<GoodsAttrData>() {
            @Override
            public void onItemClick(View view, int originalPosition, int currentPosition, GoodsAttrData entity) {
                onItemChecked(view, originalPosition, currentPosition, entity);
            }

            public void onItemChecked(View view, int originalPosition, int currentPosition, GoodsAttrData entity) {
                // Example: an unchecked row becomes checked and is appended. Tapping it again
                // unchecks it and removes it again.
                entity.setChecked(!entity.isChecked());
                if (entity.isChecked()) {
                    selectedAttrs.add(entity);
                } else {
                    selectedAttrs.remove(entity);
                }
                // The whole list is redrawn so that the changed row shows its new state.
                attrAdapter.notifyDataSetChanged();
            }
        });
    }

    public void setAttrData(List<GoodsAttrData> unCheckAttrs, List<GoodsAttrData> checkedAttrs) {
        // Only unCheckAttrs are shown as rows. Entries already in checkedAttrs but absent from
        // unCheckAttrs stay selected and are reported, yet cannot be toggled here.
        selectedAttrs = checkedAttrs;
        attrAdapter.setData(unCheckAttrs);
    }

    public void setTitle(String title) {
        mTitleView.setTitle(title);
    }

    public void setIndexType(final int type) {
        mIndexableLayout.setIndexType(type);
    }

    /**
     * Confirm reports the current selection to the listener.
     */
    @Override
    public void onRightClick() {
        if (listener != null) {
            listener.onPicked(selectedAttrs);
        }
    }

    /**
     * Back also reports the selection, so leaving by back keeps every toggle made rather than
     * discarding it.
     */
    @Override
    public void onBackClick() {
        if (listener != null) {
            listener.onPicked(selectedAttrs);
        }
    }

    /**
     * Receives the selection list, which is the same list that was passed to setAttrData as
     * checkedAttrs.
     */
    public interface OnPickListener {
        void onPicked(List<GoodsAttrData> selectedAttrs);
    }
}
