/*
 * Dialog that lets the user change either the box count or the total weight of one cart item and
 * passes the new value to a listener. The caller sets the mode, filter type, cart item and
 * listener before the view is created. onViewCreated fills the matching input from the item, hides
 * the other input and picks how many decimals the weight may have. A text watcher trims weight
 * input as it is typed, the plus and minus buttons step the box count, and confirm validates,
 * calls the listener and closes. A weak-referencing handler re-enables confirm two seconds after
 * each press.
 */
package com.pelradex.purchaser.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.Group;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.model.CartGoodsData;

import java.lang.ref.WeakReference;

import me.pelsatix.android.util.ToastUtil;
import me.pelsatix.android.util.ViewUtils;

/**
 * 修改购买商品计量(箱数或重量)
 */
public class AlterBuyCountDialogFragment extends NeatCenterDialogFragment {

    @BindView(R.id.btn_alter_buy_count_confirm)
    Button mBtnCountConfirm;
    @BindView(R.id.tx_alter_buy_count_title_name)
    TextView mTxTitle;
    @BindView(R.id.et_alter_buy_count_input)
    EditText mEtBuyBoxes;
    @BindView(R.id.group_alter_buy_count_boxes)
    Group mGroupBuyBoxes;
    @BindView(R.id.et_alter_buy_weight_input)
    EditText mEtBuyWeight;
    private ConfirmHandler handler;
    private int mode = 0;               //模式，0-购买箱数/1-购买重量
    /**
     * Upper limit for the plus button; it is applied only when greater than 0, and it starts at 0.
     */
    private int maxBoxes = 0;           //最大箱数
    private CartGoodsData cartGoods;    //购物车商品实体
    private OnCountChangeListener listener;
    /**
     * 筛选类型(cf/sx)，决定重量的小数位数
     */
    private String filterType;
    /**
     * Allowed digits after the decimal point in the weight input; onViewCreated sets it from
     * filterType.
     */
    private int decimalDigits = 2;

    public AlterBuyCountDialogFragment() {
    }

    /**
     * @param mode 0-输入数量(箱),1-输入重量
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setFilterType(String key) {
        this.filterType = key;
    }

    public void setCartGoods(CartGoodsData cartGoods) {
        this.cartGoods = cartGoods;
    }

    public void setListener(OnCountChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new ConfirmHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_fragment_alter_buy_count, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTxTitle.setText(mode == 0 ? "修改购买箱数" : "修改购买重量");
        if (mode == 0) {
            // cartGoods must already be set by this point, since both modes read from it.
            mEtBuyBoxes.setText(String.valueOf(cartGoods.getBoxes()));
        } else if (mode == 1) {
            mEtBuyWeight.setText(cartGoods.getTotalWeight());
        }

        mGroupBuyBoxes.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        mEtBuyWeight.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        // A null filterType is treated like "cf" and gets 5 digits, and "sx" gets 2. Any other
        // value keeps the default of 2.
        if ("cf".equalsIgnoreCase(filterType) || filterType == null) {
            decimalDigits = 5;
        } else if ("sx".equalsIgnoreCase(filterType)) {
            decimalDigits = 2;
        }

        mEtBuyWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //限制输入小数部分最大位数
                if (s.toString().contains(".")) {
                    // Counts the digits after the point and cuts off the extra ones. With 2
                    // allowed, "1.234" has 5 - 1 - 1 = 3 after the point, so it is cut to its
                    // first 1 + 2 + 1 = 4 chars, "1.23". setText fires this watcher again, which
                    // then finds 2 digits and leaves the text alone.
                    if (s.length() - 1 - s.toString().indexOf(".") > decimalDigits) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + decimalDigits + 1);
                        mEtBuyWeight.setText(s);
                        mEtBuyWeight.setSelection(s.length());
                    }
                }
                //如果第一个输入为" 。 ",默认将其更改为" 0。 "。
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mEtBuyWeight.setText(s);
                    mEtBuyWeight.setSelection(2);
                }
                //以"0"开头且第二位不是"."时，只保留"0"
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mEtBuyWeight.setText(s.subSequence(0, 1));
                        mEtBuyWeight.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.btn_alter_buy_count_less, R.id.btn_alter_buy_count_add, R.id.btn_alter_buy_count_confirm, R.id.btn_alter_buy_count_cancel})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_alter_buy_count_less:
                decreaseCount();
                break;
            case R.id.btn_alter_buy_count_add:
                increaseCount();
                break;
            case R.id.btn_alter_buy_count_confirm:
                // The button stays disabled for 2000 ms whether or not the checks below pass, so a
                // quick second tap cannot send the change twice. ConfirmHandler ignores the
                // message code 5 and only re-enables the button.
                handler.sendEmptyMessageDelayed(5, 2000);
                mBtnCountConfirm.setClickable(false);
                ViewUtils.playClickEffect(mBtnCountConfirm);
                if (listener != null) {
                    if (mode == 0) {
                        if (TextUtils.isEmpty(mEtBuyBoxes.getText())) {
                            ToastUtil.show(getContext(), "输入不能为空");
                            break;
                        }
                        // Zero is rejected below; a positive count is passed on as is, with no
                        // check against maxBoxes.
                        int boxes = Integer.valueOf(mEtBuyBoxes.getText().toString());
                        if (boxes == 0) {
                            ToastUtil.show(getContext(), "请输入大于0的数字");
                            break;
                        }
                        listener.onBoxesChanged(cartGoods, boxes);
                        dismiss();
                    } else if (mode == 1) {
                        if (TextUtils.isEmpty(mEtBuyWeight.getText())) {
                            ToastUtil.show(getContext(), "输入不能为空");
                            break;
                        }
                        String weight = mEtBuyWeight.getText().toString();
                        // Parsing catches every spelling of zero, such as "0", "0.0" or "0.". The
                        // listener then receives the text as typed, e.g. "1.50", not the parsed
                        // double.
                        if (Double.valueOf(weight) == 0) {
                            ToastUtil.show(getContext(), "请输入大于0的数字");
                            break;
                        }
                        listener.onWeightChanged(cartGoods, weight);
                        dismiss();
                    }
                    break;
                }
                //未设置监听时直接关闭
            case R.id.btn_alter_buy_count_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 点击减号
     */
    private void decreaseCount() {
        // Never goes below 1: 3 becomes 2, 1 stays 1, and an empty field (count 0) becomes 1.
        int boxes = getCount();
        if (boxes > 1) {
            boxes--;
        } else {
            boxes = 1;
        }
        mEtBuyBoxes.setText(String.valueOf(boxes));
    }

    /**
     * 点击加号
     */
    private void increaseCount() {
        // An empty field counts as 0, so the first tap gives 1. With maxBoxes at 5 the value stops
        // at 5; with maxBoxes at 0 there is no cap.
        int boxes = getCount() + 1;
        if (maxBoxes > 0) {
            if (boxes > maxBoxes) {
                boxes = maxBoxes;
            }
        }
        mEtBuyBoxes.setText(String.valueOf(boxes));
    }

    /**
     * 获取购买箱数
     */
    public int getCount() {
        // Returns 0 for an empty field instead of parsing it; the plus and minus steps rely on
        // this.
        String count = mEtBuyBoxes.getText().toString();
        if (TextUtils.isEmpty(count)) {
            return 0;
        } else {
            return Integer.valueOf(count);
        }
    }

    public interface OnCountChangeListener {
        void onBoxesChanged(CartGoodsData cartGoodsData, int count);

        void onWeightChanged(CartGoodsData cartGoodsData, String weight);
    }

    /**
     * Holds the fragment only weakly, so a pending delayed message does not keep a closed dialog
     * in memory. If the fragment has been collected, the message does nothing.
     */
    private static class ConfirmHandler extends Handler {
        private WeakReference<AlterBuyCountDialogFragment> fragmentRef;

        public ConfirmHandler(AlterBuyCountDialogFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AlterBuyCountDialogFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.mBtnCountConfirm.setClickable(true);
            }
        }
    }

}
