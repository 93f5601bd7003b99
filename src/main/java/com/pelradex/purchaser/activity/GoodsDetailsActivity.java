/*
 * Shows one product's detail screen and lets the user collect it, call its hotline, open its
 * store, add it to the purchase list or buy it now. Intent extras supply the goods key, display
 * mode and caller type; initData asks the detail presenter to load the goods, and onGoodsDetail
 * fills the views, masks price and stock for logged-out users and disables buying in some cases.
 * Clicks go through performAction, which needs loaded goods, and a login check for collect, cart
 * and buy. Dialog and presenter results return through the listener methods, which act on
 * pendingAction or pendingMode. EventBus events keep the collect state in sync and reload the
 * goods after login; the activity registers in initContentView and unregisters in onDestroy.
 */
package com.pelradex.purchaser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.Group;
import android.support.v4.content.ContextCompat;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.base.BaseToolBarActivity;
import com.pelradex.purchaser.callback.ActionCallback;
import com.pelradex.purchaser.callback.ClearCallback;
import com.pelradex.purchaser.callback.GoodsDetailCallback;
import com.pelradex.purchaser.presenter.CartRequest;
import com.pelradex.purchaser.presenter.GoodsCollectPresenter;
import com.pelradex.purchaser.presenter.GoodsDetailPresenter;
import com.pelradex.purchaser.dialog.GoodsParamDialogFragment;
import com.pelradex.purchaser.dialog.HintFragment;
import com.pelradex.purchaser.dialog.PickerGoodsCountFragment;
import com.pelradex.purchaser.util.ActivityNavigator;
import com.pelradex.purchaser.util.DateUtils;
import com.pelradex.purchaser.util.TextFormatUtil;
import com.pelradex.purchaser.model.EventData;
import com.pelradex.purchaser.model.GoodsData;
import com.pelradex.purchaser.model.GoodsInfoData;
import com.pelradex.purchaser.model.UserLoginData;
import com.pelradex.purchaser.widget.imageview.CircularImage;

import me.pelsatix.android.app.ActivityStack;
import me.pelsatix.android.image.ImageLoader2;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

/**
 * The implemented listener interfaces are how the dialogs and presenters created here report
 * results back to this activity.
 */
public class GoodsDetailsActivity extends BaseToolBarActivity implements HintFragment.OnConfirmListener, PickerGoodsCountFragment.OnCountConfirmListener, ClearCallback, ActionCallback, GoodsDetailCallback {

    @BindView(R.id.tx_goods_details_product_name)
    TextView mTxProductName;
    @BindView(R.id.tx_goods_details_product_price)
    TextView mTxProductPrice;
    @BindView(R.id.tx_goods_details_brand_name)
    TextView mTxBrandName;
    @BindView(R.id.tx_goods_details_spec)
    TextView mTxGoodsSpec;
    @BindView(R.id.tx_goods_details_spec_title)
    TextView mTxGoodsSpecTitle;
    @BindView(R.id.tx_goods_details_distinct_number)
    TextView mTxDistinctNumber;
    @BindView(R.id.tx_goods_details_distinct_title)
    TextView mTxDistinctTitle;
    @BindView(R.id.tx_goods_details_batch_number)
    TextView mTxBatchNumber;
    @BindView(R.id.tx_goods_details_batch_title)
    TextView mTxBatchTitle;
    @BindView(R.id.tx_goods_details_pack_number)
    TextView mTxPackNumber;
    @BindView(R.id.tx_goods_details_pack_title)
    TextView mTxPackTitle;
    @BindView(R.id.tx_goods_details_company_name)
    TextView mTxCompanyName;
    @BindView(R.id.tx_goods_details_company_collection_count)
    TextView mTxCollectionCompanyCount;
    @BindView(R.id.tx_goods_details_sticker_price)
    TextView mTxStickerPrice;
    @BindView(R.id.tx_goods_details_supply_quantity_title)
    TextView mTxSupplyQuantityTitle;
    @BindView(R.id.tx_goods_details_supply_quantity)
    TextView mTxSupplyQuantity;
    @BindView(R.id.tx_goods_details_store_location)
    TextView mTxStoreLocation;
    @BindView(R.id.tx_goods_details_boxes_count)
    TextView mTxBoxesCount;
    @BindView(R.id.tx_goods_details_boxes_weight)
    TextView mTxBoxesWeight;
    @BindView(R.id.tx_goods_details_remark)
    TextView mTxRemark;
    @BindView(R.id.btn_goods_details_collection)
    TextView mBtnGoodsCollection;
    @BindView(R.id.btn_goods_details_add_purchase_list)
    TextView mBtnAddCart;
    @BindView(R.id.btn_goods_details_now_buy)
    TextView mBtnNowBuy;
    @BindView(R.id.img_goods_details_company_avatar)
    CircularImage mImgCompanyAvatar;
    @BindView(R.id.group_goods_details_remark)
    Group mGroupRemark;

    /**
     * Caller type from the "_type" extra; it is passed on to the store screen and checked for
     * "purchaseList" in onConfirm, where a null value is guarded.
     */
    private String type;
    /**
     * goodsPk comes from the "_data" extra and is also matched against collectionGoods events;
     * mode comes from "_mode", and "sx" switches the field captions.
     */
    private String goodsPk, mode;
    /**
     * Set to "call" or "cart" before a HintFragment is shown, so onConfirm knows which dialog was
     * confirmed; while it is null, onConfirm does nothing.
     */
    private String pendingAction;
    /**
     * Records which button, 4 for add to cart or 5 for buy now, opened the count picker;
     * onConfirmed ignores any other value, including the initial 0.
     */
    private int pendingMode = 0;
    /**
     * Null until onGoodsDetail runs; performAction refuses every action until then.
     */
    private GoodsData goodsData;
    /**
     * Created once on first use and filled with the goods loaded at that moment; later reloads do
     * not refill it.
     */
    private GoodsParamDialogFragment paramDialog;
    private GoodsDetailPresenter goodsPresenter;
    private CartRequest cartPresenter;
    private GoodsCollectPresenter collectionPresenter;
    private ClickEnableHandler clickEnableHandler;

    @Override
    protected void initContentView(final Bundle savedInstanceState) {
        setContentView(R.layout.activity_goods_details_wrap);
        // Views must be bound before initViews and onGoodsDetail touch the annotated fields.
        ButterKnife.bind(this);
        // Registration lets onEventMainThread receive the activity's own collectionGoods posts as
        // well as login events.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        goodsPk = intent.getStringExtra("_data");
        mode = intent.getStringExtra("_mode");
        type = intent.getStringExtra("_type");
        // Each presenter is constructed with this activity, which implements the callback
        // interfaces its results come back through.
        goodsPresenter = new GoodsDetailPresenter(this, this);
        collectionPresenter = new GoodsCollectPresenter(this, this);
        cartPresenter = new CartRequest(this, this);
        clickEnableHandler = new ClickEnableHandler(GoodsDetailsActivity.this);
    }

    @Override
    protected void initViews() {
        setToolbarBackgroundColor(ContextCompat.getColor(this, R.color.color_complete_blue));
        setTitleColor(ContextCompat.getColor(this, R.color.color_white));
        setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_back_white));
        setRightText("进货单");
        setRightTextColor(R.color.color_white);
        // The literal comes first, so a missing "_mode" extra simply keeps the default captions;
        // the match ignores case.
        if ("sx".equalsIgnoreCase(mode)) {
            mTxStickerPrice.setText("挂牌价(元/千克)");
            mTxGoodsSpecTitle.setText("工艺");
            mTxDistinctTitle.setText("原料一级");
            mTxBatchTitle.setText("原料二级");
            mTxPackTitle.setText("规格");
            mTxSupplyQuantityTitle.setText("供货量(千克)");
        }
        // Placeholder of the currency symbol followed by "--" until the details arrive.
        mTxProductPrice.setText(String.format("%s--", TextFormatUtil.getYenSymbol()));
    }

    @Override
    protected void initData(final Bundle savedInstanceState) {
        // The wait dialog is dismissed in onGoodsDetail once the presenter reports the goods.
        waitDialog.show();
        goodsPresenter.loadGoodsDetails(goodsPk, "");
    }

    @OnClick({R.id.id_toolbar_right_text, R.id.btn_goods_details_base_param, R.id.tx_goods_details_company_name,
            R.id.btn_goods_details_store_collection,
            R.id.btn_goods_details_collection,
            R.id.btn_goods_details_add_purchase_list,
            R.id.btn_goods_details_provider,
            R.id.btn_goods_details_now_buy})
    public void onClickEvent(View view) {
        // Maps each clicked view to an action code: 0 parameters, 1 store, 2 collect toggle, 3
        // hotline, 4 add to cart, 5 buy now. The toolbar text instead posts backCart and closes
        // every activity except MainNewActivity.
        switch (view.getId()) {
            case R.id.btn_goods_details_base_param:
                performAction(0);
                break;
            case R.id.tx_goods_details_company_name:
            case R.id.btn_goods_details_store_collection:
                performAction(1);
                break;
            case R.id.btn_goods_details_collection:
                performAction(2);
                break;
            case R.id.btn_goods_details_provider:
                performAction(3);
                break;
            case R.id.btn_goods_details_add_purchase_list:
                performAction(4);
                break;
            case R.id.btn_goods_details_now_buy:
                performAction(5);
                break;
            case R.id.id_toolbar_right_text:
                EventBus.getDefault().post(new EventData("backCart"));
                ActivityStack.getInstance().finishAllExcept(MainNewActivity.class);
                break;
        }
    }

    /**
     * Check order matters: goods must be loaded first; codes 0, 1 and 3 then run without login,
     * while 2, 4 and 5 run only when checkLoginStatus returns true.
     */
    private void performAction(int actionType) {
        if (goodsData == null) {
            showToastMessage("未获取到商品信息");
            return;
        }
        if (actionType == 0) {
            if (paramDialog == null) {
                paramDialog = new GoodsParamDialogFragment();
                paramDialog.fillGoodsParams(goodsData);
            }
            paramDialog.showSinkBottomDialog(getSupportFragmentManager());
        } else if (actionType == 1) {
            // 查看店铺
            ActivityNavigator.startStoreDetailsActivity(GoodsDetailsActivity.this, goodsData.getStorePk(), type);
        } else if (actionType == 3) {
            // 客户热线
            pendingAction = "call";
            
            HintFragment fragment = new HintFragment();
            fragment.setTitle("客服热线");
            fragment.setContent(goodsData.getContactsTel());
            fragment.setContentColor(R.color.color_complete_blue);
            fragment.setCancelColor(R.color.color_black_gray);
            fragment.setConfirmText(getString(R.string.string_call_text));
            fragment.showNeatCenterDialog(getSupportFragmentManager());
        } else if (checkLoginStatus("againLogin")) {
            // The collect button is disabled and message 8 is queued for 2000 ms, after which
            // ClickEnableHandler re-enables it; this also happens for codes 4 and 5.
            mBtnGoodsCollection.setEnabled(false);
            clickEnableHandler.sendEmptyMessageDelayed(8, 2 * 1000);
            if (actionType == 2) {
                waitDialog.show();
                // An isCollected value of 2 means already collected, matching the selected state
                // set in onGoodsDetail, so 2 removes the goods and any other value collects them.
                if (goodsData.getIsCollected() == 2) {
                    collectionPresenter.removeGoods(goodsData.getPk());
                } else {
                    collectionPresenter.collectGoods(goodsData.getPk());
                }
            } else if (actionType == 4 || actionType == 5) {
                // Stored before the picker opens so that onConfirmed can tell adding to cart from
                // buying now.
                pendingMode = actionType;
                PickerGoodsCountFragment fragment = new PickerGoodsCountFragment();
                fragment.bindGoods(goodsData);
                fragment.setListener(this);
                fragment.showSinkBottomDialog(getSupportFragmentManager());
            }
        }
    }

    @Override
    public void onGoodsDetail(GoodsData goods) {
        waitDialog.dismiss();
        goodsData = goods;
        // Fiber-mall goods read their fields directly and show the remark group; other goods read
        // from the nested GoodsInfoData and hide it.
        boolean fiberMallGoods = goods.getIsFiberMallGoods();
        if (fiberMallGoods) {
            mTxProductName.setText(goods.getGoodsDescribe());
            mTxGoodsSpec.setText(TextFormatUtil.dashIfEmpty(goods.getSpecifications()));
            mTxDistinctNumber.setText(TextFormatUtil.dashIfEmpty(goods.getDistinctNumber()));
            mTxBatchNumber.setText(goods.getBatchNumber());
            mTxPackNumber.setText(goods.getPackNumber());
            mGroupRemark.setVisibility(View.VISIBLE);
        } else {
            GoodsInfoData goodsInfoData = goods.getGoodsInfoData();
            mTxProductName.setText(goodsInfoData.getSXGoodsProduct());
            mTxGoodsSpec.setText(TextFormatUtil.dashIfEmpty(goodsInfoData.getTechnologyName()));
            mTxDistinctNumber.setText(TextFormatUtil.dashIfEmpty(goodsInfoData.getRawMaterialParentName()));
            mTxBatchNumber.setText(TextFormatUtil.dashIfEmpty(goodsInfoData.getRawMaterialName()));
            mTxPackNumber.setText(TextFormatUtil.dashIfEmpty(goods.getSpecName()));
            mGroupRemark.setVisibility(View.GONE);
        }
        mTxBrandName.setText(goods.getBrandName());

        // "**" masks price, stock and box count unless a user is logged in.
        String displayPrice = "**";
        String displayTotal = "**";
        String displayBoxes = "**";

        if (UserSession.getInstance().isLoggedIn()) {
            double nominalPrice = 0;
            // A null or empty sale price leaves nominalPrice at 0, which later disables both buy
            // buttons.
            if (goods.getSalePrice() != null && goods.getSalePrice().length() > 0) {
                nominalPrice = Double.valueOf(goods.getSalePrice());
            }
            displayPrice = TextFormatUtil.formatDisplayPrice(goods, nominalPrice);
            // When the promotion check fails, buy now is greyed and made unclickable but keeps its
            // text.
            if (isPromotionInvalid(goods)) {
                mBtnNowBuy.setBackgroundColor(ContextCompat.getColor(this, R.color.color_time_text));
                mBtnNowBuy.setClickable(false);
            }
            Pair<String, String> labels = buildStockLabels(goods);
            displayTotal = labels.first;
            displayBoxes = labels.second;

            UserLoginData userLoginData = UserSession.getInstance().getUserLoginData();
            // 判断商品归属店铺与当前用户是否属于同一店铺
            if (nominalPrice == 0 || (userLoginData.getStoreDto() != null && userLoginData.getStoreDto().getPk().equalsIgnoreCase(goods.getStorePk()))) {
                mBtnAddCart.setBackgroundColor(ContextCompat.getColor(this, R.color.color_light_gray));
                mBtnAddCart.setEnabled(false);
                mBtnAddCart.setText("选购");
                mBtnNowBuy.setBackgroundColor(ContextCompat.getColor(this, R.color.color_white));
                mBtnNowBuy.setEnabled(false);
                mBtnNowBuy.setText("");
            }
        }
        mTxProductPrice.setText(displayPrice);
        mTxSupplyQuantity.setText(displayTotal);
        mTxStoreLocation.setText(String.format(getString(R.string.string_goods_details_store_location), goods.getWareAddress()));
        mTxBoxesCount.setText(displayBoxes);
        String tareWeight = goods.getTareWeight();
        mTxBoxesWeight.setText(TextFormatUtil.formatPrice(tareWeight, " 千克"));
        String suitRangeDescribe = goods.getSuitRangeDescribe();
        mTxRemark.setText(TextFormatUtil.dashIfEmpty(suitRangeDescribe));
        mTxCompanyName.setText(String.format("%s", goods.getCompanyName()));
        mTxCollectionCompanyCount.setText(String.format(getString(R.string.string_goods_details_moods_collect), goods.getCollectCompanysNum()));
        // Selected exactly when isCollected is 2; the event handler later flips it between 1 and
        // 2.
        mBtnGoodsCollection.setSelected(goods.getIsCollected() == 2);
        ImageLoader2.load(Glide.with(this), goods.getHeadPortrait(),
                R.drawable.ic_gray_product_logo, mImgCompanyAvatar);

    }

    /**
     * Returns the stock text and the box text. With upperWeight 100, tightStock 10 and totalWeight
     * 150, both read "有货"; with totalWeight 5 both read "紧货"; with 50 the weight is shown with its
     * unit and the box count with its unit name. A threshold of 0 or below turns its branch off.
     */
    private Pair<String, String> buildStockLabels(GoodsData goods) {
        double maxHint = goods.getUpperWeight();
        double minHint = goods.getTightStock();
        double availableWeight = Double.valueOf(goods.getTotalWeight());

        String displayTotal;
        String displayBoxes;

        if (maxHint > 0 && availableWeight >= maxHint) {
            displayTotal = "有货";
            displayBoxes = "有货";
        } else if (minHint > 0 && availableWeight < minHint) {
            displayTotal = "紧货";
            displayBoxes = "紧货";
        } else {
            
            // Fiber-mall weights are shown in tonnes, other goods in kilograms.
            String weightUnit = (goods.getIsFiberMallGoods()) ? "吨" : "千克";
            
            displayTotal = TextFormatUtil.formatDecimal(availableWeight, weightUnit);
            
            String boxUnit = TextFormatUtil.getUnitName(goods.getUnit()); 
            
            displayBoxes = String.format("%d %s", goods.getTotalBoxes(), boxUnit);
        }
        return new Pair<>(displayTotal, displayBoxes);
    }

    /**
     * Returns true when buy now must be blocked: the goods are not open (isOpen other than 1),
     * either DateUtils.compareDates call on start/now or now/end gives a non-zero result, or the
     * stock weight is not above zero, which also catches NaN. Null goods count as valid.
     */
    private boolean isPromotionInvalid(GoodsData goodsData) {
        if (goodsData == null) {
            return false;
        }
        // Current time is formatted with the same hour-minute pattern used for the comparisons, so
        // all three strings share one format.
        String currentTime = DateUtils.formatNow(DateUtils.hourMinutePattern);
        String startTime = goodsData.getStartTime();
        String endTime = goodsData.getEndTime();
        String timePattern = DateUtils.hourMinutePattern;
        double curWeight = Double.valueOf(goodsData.getTotalWeight());
        return goodsData.getIsOpen() != 1
                    || DateUtils.compareDates(startTime, currentTime, timePattern) != 0
                    || DateUtils.compareDates(currentTime, endTime, timePattern) != 0
                    || !(curWeight > 0);
    }

    /**
     * Confirm-only dialog; its confirm button lands in onConfirm, which acts on whatever
     * pendingAction holds.
     */
    private void showHint(String hint) {
        HintFragment fragment = new HintFragment();
        fragment.setContent(hint);
        fragment.setConfirmOnly(true);
        fragment.setConfirmText("确定");
        fragment.showNeatCenterDialog(getSupportFragmentManager());
    }

    @Override
    public void onCancel() {
        // 关注商品
        waitDialog.dismiss();
        showToastMessage("商品关注成功");
        EventBus.getDefault().post(new EventData("collectionGoods", goodsPk));
    }

    @Override
    public void onSuccess() {
        // 取消关注
        waitDialog.dismiss();
        showToastMessage("关注已取消");
        EventBus.getDefault().post(new EventData("collectionGoods", goodsPk));
    }

    @Override
    public void onConfirm() {
        // "call" dials the goods' contact number. "cart" refreshes the purchase list when the
        // screen was opened from it, otherwise asks for a return to the cart and a cart update,
        // then closes everything but MainNewActivity.
        if ("call".equalsIgnoreCase(pendingAction)) {
            ActivityNavigator.dialPhone(GoodsDetailsActivity.this, goodsData.getContactsTel());
        } else if ("cart".equalsIgnoreCase(pendingAction)) {
            if (type != null && type.equalsIgnoreCase("purchaseList")) {
                EventBus.getDefault().post(new EventData("updateCartList"));
            } else {
                EventBus.getDefault().post(new EventData("backCart"));
                EventBus.getDefault().post(new EventData("updateCart"));
            }
            ActivityStack.getInstance().finishAllExcept(MainNewActivity.class);
        }
    }

    @Override
    public void onClearAll() {
        // 加入进货单后, 跳转提示
        pendingAction = "cart";
        showHint("已加入进货单");
    }

    @Override
    public void onConfirmed(int boxes, String weight, final GoodsData goodsData) {
        // The goodsData parameter shadows the field, so the cart request uses the loaded field
        // while the order path uses the picker's parameter.
        if (pendingMode == 4) {
            cartPresenter.requestAddCart(this.goodsData.getPk(), boxes, "");
        } else if (pendingMode == 5) {
            // The order screen receives goodsPk, boxes and weight as a JSON string, plus the
            // constant 1.
            JSONObject object = new JSONObject();
            object.put("goodsPk", goodsData.getPk());
            object.put("boxes", boxes);
            object.put("weight", weight);
            ActivityNavigator.startAddOrderActivity(GoodsDetailsActivity.this, object.toJSONString(), 1);
            ActivityStack.getInstance().finishAllExcept(MainNewActivity.class);
        }
    }

    @Override
    public void onZeroCount() {
        // Reported by the count picker when the entered box count is zero.
        showToastMessage("箱数必须为大于0的整数");
    }

    @Override
    public void onInvalidInput() {
        showToastMessage("请输入箱数");
    }


    /**
     * EventBus calls this on the main thread. userLogin reloads the goods without the wait dialog
     * so price and buttons reflect the logged-in user; collectionGoods for this goodsPk flips
     * isCollected between 1 and 2 along with the button, and leaves other values alone.
     */
    public void onEventMainThread(EventData eventData) {
        if (eventData.getKey().equalsIgnoreCase("userLogin")) {
            goodsPresenter.loadGoodsDetails(goodsPk, "");
            return;
        }
        if (eventData.getKey().equalsIgnoreCase("collectionGoods")) {
            if (((String) eventData.getValue()).equalsIgnoreCase(goodsPk)) {
                int collected = goodsData.getIsCollected();
                if (collected == 1) {
                    mBtnGoodsCollection.setSelected(true);
                    goodsData.setIsCollected(2);
                } else if (collected == 2) {
                    mBtnGoodsCollection.setSelected(false);
                    goodsData.setIsCollected(1);
                }
            }
            return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initContentView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds the activity only weakly, so the activity can be collected while the delayed message
     * waits. Any message re-enables the collect button if the activity and its view still exist.
     */
    private static class ClickEnableHandler extends Handler {
        private WeakReference<GoodsDetailsActivity> activityRef;

        public ClickEnableHandler(GoodsDetailsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GoodsDetailsActivity activity = this.activityRef.get();
            if (activity != null) {
                if (activity.mBtnGoodsCollection != null) {
                    activity.mBtnGoodsCollection.setEnabled(true);
                }
            }
        }
    }

}
