/*
 * Lets the user choose how many boxes of a goods item to buy and keeps the shown total weight and
 * price in step with the typed count. bindGoods must supply the goods before the view exists.
 * onViewCreated then shows unit, weight and price, and onTextChanged recomputes them on each edit.
 * The confirm button works only when the user's profile status is 2 and stock covers the count. A
 * CountHandler message makes it clickable again two seconds after each tap. Results go to the
 * OnCountConfirmListener given through setListener.
 */
package com.pelradex.purchaser.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.util.TextFormatUtil;
import com.pelradex.purchaser.model.GoodsData;
import com.pelradex.purchaser.widget.ComputeEditText;

import java.lang.ref.WeakReference;

import me.pelsatix.android.util.KeyboardUtils;

/**
 * 选择商品数量弹窗
 */
public class PickerGoodsCountFragment extends BaseGoodsDialogFragment implements
        ComputeEditText.OnTextChangedListener {

    @BindView(R.id.picker_goods_count_compute_editText)
    ComputeEditText mComputeEt;

    @BindView(R.id.tx_picker_goods_count_unit)
    TextView mTxBoxesUnit;

    @BindView(R.id.tx_picker_goods_count_weight)
    TextView mTxTotalWeight;

    @BindView(R.id.tx_picker_goods_count_price)
    TextView mTxTotalPrice;

    @BindView(R.id.btn_picker_goods_count_confirm)
    TextView mBtnConfirm;

    private GoodsData goodsData;
    private String weightUnit;
    private OnCountConfirmListener listener;
    private CountHandler handler;

    /**
     * boxCount starts at 1 to match the one-box values from bindGoods; unitWeight and boxPrice
     * stay fixed per box, while totalWeight follows boxCount.
     */
    private int boxCount = 1;
    private double totalWeight = 0, unitWeight, boxPrice;

    public void setListener(OnCountConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Must be called before the view is created, because onViewCreated reads goodsData without a
     * null check. For fiber mall goods the tare weight is scaled by 0.001 and shown in 吨;
     * otherwise it is used as is and shown in 千克. For example, 500 becomes 0.5. unitWeight and
     * totalWeight both start as one box's weight, matching the initial boxCount of 1. boxPrice
     * is the price times one box's weight in the price's unit (per 吨 for fiber, per 千克 otherwise).
     */
    public void bindGoods(GoodsData goods) {
        this.goodsData = goods;
        double zeroWeight = Double.valueOf(TextFormatUtil.zeroIfEmpty(goods.getTareWeight()));
        double grams = zeroWeight * 0.001;
        this.unitWeight = this.goodsData.getIsFiberMallGoods() ? grams : zeroWeight;
        this.totalWeight = !this.goodsData.getIsFiberMallGoods() ? zeroWeight : grams;
        this.boxPrice = Double.valueOf(goods.getPrice()) * this.unitWeight;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_picker_goods_count, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.mComputeEt.setOnTextChangedListener(this);
        this.mComputeEt.setEnabledEdit(true);
        this.handler = new CountHandler(this);
        // Depends on bindGoods having run; weightUnit is set here and reused by onTextChanged.
        this.mTxBoxesUnit.setText(TextFormatUtil.getUnitName(this.goodsData.getUnit()));
        this.weightUnit = this.goodsData.getIsFiberMallGoods() ? "吨" : "千克";
        this.mTxTotalWeight.setText(TextFormatUtil.formatDecimal(this.totalWeight, weightUnit));
        this.mTxTotalPrice.setText(TextFormatUtil.formatDisplayPrice(this.goodsData, this.boxPrice));
        // 资料完善状态为 2 时才可确认
        boolean isEnableConfirm = UserSession.getInstance().getUserLoginData().getIsPerfect() == 2;
        this.updateConfirmButton(isEnableConfirm);
        // 库存不足
        if (this.goodsData.getTotalBoxes() < this.boxCount) {
            this.mTxTotalWeight.setText("商品库存不足");
        }
    }

    private void updateConfirmButton(boolean enableConfirm) {
        // Blue and clickable when allowed, gray and not clickable otherwise; getContext needs the
        // fragment to be attached.
        this.mBtnConfirm.setBackgroundColor(enableConfirm ? ContextCompat.getColor(getContext(), R.color.color_complete_blue)
                : ContextCompat.getColor(getContext(), R.color.color_light_gray));
        this.mBtnConfirm.setClickable(enableConfirm);
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.btn_picker_goods_count_close, R.id.btn_picker_goods_count_confirm})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_picker_goods_count_close:
                this.dismiss();
                KeyboardUtils.hideKeyboard(this.mComputeEt);
                break;
            case R.id.btn_picker_goods_count_confirm:
                // Message 11 is the re-enable signal for CountHandler: the button stops taking
                // taps now and becomes clickable again after 2000 ms, even when no listener is
                // set.
                this.handler.sendEmptyMessageDelayed(11, 2000);
                this.mBtnConfirm.setClickable(false);
                KeyboardUtils.hideKeyboard(this.mBtnConfirm);
                if (this.listener == null) {
                    return;
                }
                // Checks run in this order: empty input, then a zero count, then the commit.
                // boxCount keeps its last non-empty value, because onTextChanged ignores empty
                // text.
                if (this.mComputeEt.isEditEmpty()) {
                    this.listener.onInvalidInput();
                } else if (this.boxCount == 0) {
                    this.listener.onZeroCount();
                } else {
                    this.dismiss();
                    KeyboardUtils.hideKeyboard(this.mBtnConfirm);
                    // 有效变更
                    this.goodsData.setBoxes(this.boxCount);
                    // String.valueOf gives the plain double text, so 4 boxes of 0.5 give "2.0";
                    // that string is stored on the goods and passed to the listener, which
                    // receives the same GoodsData instance already updated.
                    String totalWeight = String.valueOf(this.totalWeight);
                    this.goodsData.setWeight(totalWeight);
                    this.listener.onConfirmed(this.boxCount, totalWeight, this.goodsData);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Integer.valueOf throws NumberFormatException for text that is not a whole number, so the
        // edit field must supply digits only.
        this.boxCount = Integer.valueOf(String.valueOf(text));
        // Over stock, the pending re-enable message is removed so a recent confirm tap cannot make
        // the button clickable again, and totalWeight keeps its last in-stock value.
        if (this.goodsData.getTotalBoxes() < this.boxCount) {
            this.mTxTotalWeight.setText("商品库存不足");
            this.handler.removeMessages(11);
            this.updateConfirmButton(false);
        } else {
            // With unitWeight 0.5 and text "4", totalWeight becomes 2.0; the button is then
            // enabled only if the profile status is 2.
            this.totalWeight = this.unitWeight * this.boxCount;
            this.mTxTotalWeight.setText(TextFormatUtil.formatDecimal(this.totalWeight, weightUnit));
            this.updateConfirmButton(UserSession.getInstance().getUserLoginData().getIsPerfect() == 2);
        }
        // The price is recomputed on both branches, so it follows the typed count even when stock
        // is short; a boxPrice of 30 with 4 boxes gives 120 before formatting.
        String totalPriceText = TextFormatUtil.formatDisplayPrice(this.goodsData, this.boxPrice * this.boxCount);
        this.mTxTotalPrice.setText(totalPriceText);
    }

    /**
     * 商品数量确认回调
     */
    public interface OnCountConfirmListener {

        /**
         * 购买数量无效
         */
        void onInvalidInput();

        /**
         * 购买数量为 0
         */
        void onZeroCount();

        /**
         * 购买数量变更确认
         *
         * @param count       购买数量
         * @param totalWeight 总重量
         * @param goodsData   商品信息
         */
        void onConfirmed(int count, String totalWeight, GoodsData goodsData);

    }

    /**
     * Holds the fragment weakly so a delayed message does not keep a dismissed fragment reachable;
     * it handles messages on the looper of the thread that ran onViewCreated.
     */
    private static class CountHandler extends Handler {

        private WeakReference<PickerGoodsCountFragment> fragmentRef;

        public CountHandler(PickerGoodsCountFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 片段可能已被回收
            PickerGoodsCountFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // Any message, whatever its what value, makes the confirm button clickable again.
                fragment.mBtnConfirm.setClickable(true);
            }
        }

    }

}
