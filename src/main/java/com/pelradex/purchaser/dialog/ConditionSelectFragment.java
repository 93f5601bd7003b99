/*
 * Bottom-anchored dialog that lists string conditions in a RecyclerView and reports either the
 * chosen position or a reset to its host. Callbacks come only from the attaching context, which
 * may implement either listener interface. The conditions list must be set before the view is
 * created, since onViewCreated hands it to the adapter. Picking an item and pressing reset both
 * close the dialog.
 */
package com.pelradex.purchaser.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.adapter.ConditionSelectAdapter;

import java.util.List;

/**
 * 筛选条件选择弹出层（底部）
 */
public class ConditionSelectFragment extends DialogFragment implements ConditionSelectAdapter.ConditionSelectListener {

    @BindView(R.id.id_condition_select_recyclerView)
    RecyclerView mRecyclerView;
    private ConditionSelectAdapter adapter;
    private OnConditionSelectedListener listener;
    private OnResetListener resetListener;
    private List<String> conditions;

    /**
     * Returns early when the fragment is already added, so a second call while it is showing does
     * not add it again under the same tag.
     */
    public void show(FragmentManager manager) {
        if (isAdded()) {
            return;
        }
        show(manager, "ConditionSelectFragment");
    }

    public void setConditions(List<String> conditions) {
        this.conditions = conditions;
    }

    /**
     * 条件选中回调（传选中位置）
     */
    public interface OnConditionSelectedListener {
        void onConditionSelected(int i);
    }

    /**
     * 重置回调
     */
    public interface OnResetListener {
        void onReset();
    }

    /**
     * Each listener is set only if the host context implements that interface. Otherwise the
     * matching event closes the dialog with no callback.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnConditionSelectedListener) {
            this.listener = (OnConditionSelectedListener) context;
        }
        if (context instanceof OnResetListener) {
            this.resetListener = (OnResetListener) context;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //底部弹出层布局
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Done here because the dialog window exists by this point. The width is the screen width
        // less 40 pixels, e.g. 1080 becomes 1040, and the height follows the content.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = displayMetrics.widthPixels - 40;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        window.setWindowAnimations(android.R.style.Animation_Dialog);
        // A tap outside does not close the dialog, so it cannot end without a choice or a reset
        // being reported that way.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme while removing the title bar.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_fragment_condition_select, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter = new ConditionSelectAdapter(getContext());
        adapter.setListener(this);
        adapter.replaceAll(conditions);
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.iv_filter_reset)
    public void onClickEvent() {
        // Closes before notifying, so the reset callback runs after the dismiss has been
        // requested.
        dismiss();
        if (resetListener != null) {
            resetListener.onReset();
        }
    }

    @Override
    public void onItemSelected(int position, String name) {
        // Only the position is forwarded; the name from the adapter is not passed on.
        if (listener != null) {
            listener.onConditionSelected(position);
        }
        dismiss();
    }

}
