/*
 * Builds a purchase order from either the cart or a single goods entry, shows it grouped by
 * supplier, and submits it with the chosen invoice company, logistics model and receiver address.
 * initContentView reads the intent extras and creates the request objects, initViews stacks the
 * delivery header, goods sections and account footer into one RecyclerView, and initData starts
 * loadOrderData. Results come back through the callback methods in any order: onGoodsListRefresh
 * fills cartItems, goodsList and the running totals, onCompanyList and onModels pick defaults, and
 * onAddressList leads through refreshAddressView to a freight request answered by onErpPrices or
 * onMessage. submitState records which dialog was shown, so onConfirm knows whether to finish,
 * open address editing or do nothing, and SubmitHandler re-enables the submit button after a
 * delay.
 */
package com.pelradex.purchaser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.adapter.OrderDetailsAdapter;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.base.BaseToolBarActivity;
import com.pelradex.purchaser.callback.CompanyListCallback;
import com.pelradex.purchaser.callback.GoodsRefreshCallback;
import com.pelradex.purchaser.callback.LogisticsCallback;
import com.pelradex.purchaser.callback.ReceiverAddressListCallback;
import com.pelradex.purchaser.dialog.HintFragment;
import com.pelradex.purchaser.model.CompanyInfoData;
import com.pelradex.purchaser.model.EventData;
import com.pelradex.purchaser.model.GoodsData;
import com.pelradex.purchaser.model.LogisticsErpPriceData;
import com.pelradex.purchaser.model.LogisticsModelData;
import com.pelradex.purchaser.model.OrderGoodsData;
import com.pelradex.purchaser.model.ReceiverAddressData;
import com.pelradex.purchaser.model.SectionData;
import com.pelradex.purchaser.presenter.AddressSearchPresenter;
import com.pelradex.purchaser.presenter.CartTask;
import com.pelradex.purchaser.presenter.CompanyListRequest;
import com.pelradex.purchaser.presenter.LogisticsRequest;
import com.pelradex.purchaser.util.ActivityNavigator;
import com.pelradex.purchaser.util.TextFormatUtil;
import com.pelradex.purchaser.widget.UIOrderAccountView;
import com.pelradex.purchaser.widget.UIOrderDeliveryView;

import de.greenrobot.event.EventBus;

import me.pelsatix.android.util.NetworkUtils;
import me.pelsatix.android.view.loadmore.recycler.MergeAdapter;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建订单
 */

public class AddOrderActivity extends BaseToolBarActivity implements HintFragment.OnConfirmListener,
        CompanyListCallback, LogisticsCallback,
        GoodsRefreshCallback, ReceiverAddressListCallback, UIOrderDeliveryView.DeliveryListener {

    @BindView(R.id.add_order_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tx_add_order_expend_total_amount)
    TextView mTxExpendTotalAmount;
    @BindView(R.id.tx_add_order_expend_detail)
    TextView mTxExpendDetail;
    @BindView(R.id.btn_add_goods_order_list)
    TextView mBtnSubmitOrder;
    @BindView(R.id.layout_add_order_receiver_info)
    RelativeLayout mLayoutReceiverInfo;
    @BindView(R.id.tx_add_order_receiver_address)
    TextView mTxReceiverAddress;
    @BindView(R.id.tx_add_order_receiver_contacts)
    TextView mTxReceiverContacts;
    @BindView(R.id.tx_add_order_receiver_contactsTel)
    TextView mTxReceiverContactsTel;
    private CompanyListRequest companyPresenter;
    private AddressSearchPresenter addressPresenter;
    private UIOrderDeliveryView deliveryView;
    private UIOrderAccountView accountView;
    private OrderDetailsAdapter detailsAdapter;
    private LogisticsRequest pricePresenter;
    private List<CompanyInfoData> companyList;
    private List<LogisticsModelData> logisticsModels;
    private CartTask orderPresenter;
    /**
     * One JSON entry per goods item holding goodsPk, boxes, weight and cartPk, built in the same
     * loop as goodsList, so index i in both refers to the same goods; it is sent for freight
     * pricing and copied when submitting.
     */
    private JSONArray cartItems;
    /**
     * totalBoxes through extraFeeTotal are sums over every goods item, reset and rebuilt on each
     * goods refresh and read again by refreshTotal.
     */
    private int totalBoxes = 0;
    private double totalWeight = 0;
    private double adminFeeTotal = 0;
    private double extraFeeTotal = 0;
    private double goodsAmount = 0.0; //商品总金额
    private int orderType = 0;
    /**
     * 0 after a successful submit, 1 when no receiver address exists, 2 when the network is down,
     * -1 after a freight error; onConfirm branches on it.
     */
    private int submitState = 0;
    /**
     * Set while a freight request is in flight, so onMessage can tell a freight error from other
     * messages.
     */
    private boolean priceRequested = false;
    /**
     * True when the address list is reloaded after an address was edited; onAddressList then keeps
     * the same address by pk instead of falling back to the default.
     */
    private boolean addressUpdating = false;
    private boolean addressEditable = true;
    /**
     * With _type 0 it is passed unchanged to queryCart; with _type 1 it is parsed as a JSON object
     * with boxes, weight and goodsPk.
     */
    private String dataExtra;
    private CompanyInfoData selectedCompany;
    private LogisticsModelData logisticsModel;
    private ReceiverAddressData receiverAddress;
    /**
     * Goods in the same order as cartItems; onErpPrices matches freight entries to it by position.
     */
    private List<GoodsData> goodsList;
    private ArrayList<OrderGoodsData> orderGroups;
    /**
     * Every delayed message to it makes the submit button clickable again, which undoes the
     * setClickable(false) done on each submit attempt.
     */
    private AddOrderActivity.SubmitHandler submitHandler;
    /**
     * Prints up to two decimals and drops trailing zeros, so 12.30 shows as 12.3 and 12.00 as 12.
     */
    private NumberFormat priceFormat = new DecimalFormat("0.##");

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_order);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; without the registration
        // onEventMainThread never sees the userLogin event.
        EventBus.getDefault().register(this);
        companyPresenter = new CompanyListRequest(this, this);
        pricePresenter = new LogisticsRequest(this, this);
        addressPresenter = new AddressSearchPresenter(this, this);
        orderPresenter = new CartTask(this, this);
        // Defaults to 0, the cart path; any value other than 0 or 1 makes loadOrderData skip the
        // goods request altogether.
        orderType = getIntent().getIntExtra("_type", 0);
        dataExtra = getIntent().getStringExtra("_data");
        // The handler keeps only a weak reference, so a pending delayed message does not keep a
        // finished activity reachable.
        submitHandler = new AddOrderActivity.SubmitHandler(this);
    }

    @Override
    protected void initViews() {
        // Stays hidden until refreshAddressView has both an address and a logistics model.
        mLayoutReceiverInfo.setVisibility(View.GONE);

        // The bottom total starts at the yen symbol followed by 0, until refreshTotal has goods
        // amounts to show.
        String totalAmount = String.format("%s0", TextFormatUtil.getYenSymbol());
        mTxExpendTotalAmount.setText(
                TextFormatUtil.colorText("应付总额：", totalAmount, "#ed0310"));
        // Read once here; onConfirm uses it to decide whether a user without an address may open
        // the address editor.
        addressEditable = UserSession.getInstance().getUserLoginData().isAddressEditPermission();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        // The sections are added in this order: delivery header view, supplier and goods sections,
        // then the account footer view.
        MergeAdapter mainAdapter = new MergeAdapter();
        mRecyclerView.setAdapter(mainAdapter);
        // 接货信息
        deliveryView = new UIOrderDeliveryView(this, mRecyclerView);
        deliveryView.setDeliveryListener(this);
        mainAdapter.addView(deliveryView.getRootView());
        // 商品信息
        detailsAdapter = new OrderDetailsAdapter(this);
        mainAdapter.addAdapter(detailsAdapter);
        // 订单金额
        accountView = new UIOrderAccountView(this, mRecyclerView);
        mainAdapter.addView(accountView.getRootView());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadOrderData();
        } else {
            // With state 2, confirming the network dialog finishes the activity, since no order
            // data was loaded.
            submitState = 2;
            showNetworkError();
        }
    }

    /**
     * Also called again from onEventMainThread after a userLogin event. It fires the goods,
     * company and logistics model requests together, and their callbacks may arrive in any order.
     */
    private void loadOrderData() {
        waitDialog.show();
        if (orderType == 0) {
            orderPresenter.queryCart(dataExtra);
        } else if (orderType == 1) {
            // Type 1 adds one goods entry to the cart first; its result is expected to come back
            // through onGoodsListRefresh, like the cart query for type 0.
            JSONObject extraData = JSON.parseObject(dataExtra);
            int boxes = extraData.getIntValue("boxes");
            String weight = extraData.getString("weight");
            String goodsPk = extraData.getString("goodsPk");
            orderPresenter.addToCart(boxes, weight, goodsPk);
        }
        // 获取公司信息
        companyPresenter.requestCompanyList("1", "1", 0, 100);
        // 配送方式
        pricePresenter.requestLogisticsModels();
    }

    /**
     * Uses only the confirm button; onConfirm then closes the activity because submitState is 2.
     */
    private void showNetworkError() {
        HintFragment hintFragment = new HintFragment();
        hintFragment.setTitle("服务即将恢复");
        hintFragment.setContent("请检查网络设置后重试~");
        hintFragment.setConfirmOnly(true);
        hintFragment.setConfirmText("我知道了");
        hintFragment.showNeatCenterDialog(getSupportFragmentManager());
    }

    @OnClick(R.id.btn_add_goods_order_list)
    public void onClickEvent(View view) {
        int id = view.getId();
        if (id == R.id.btn_add_goods_order_list) {
            // An order needs a selected company that has a bank account. Otherwise the button is
            // locked for 2 s so repeated taps do not stack toasts, and nothing is sent.
            if (selectedCompany == null || TextUtils.isEmpty(selectedCompany.getBankAccount())) {
                mBtnSubmitOrder.setClickable(false);
                submitHandler.sendEmptyMessageDelayed(0x9, 2000L); // 2s 后重新可点击
                showToastMessage("请完善发票信息");
                return;
            } else {
                mBtnSubmitOrder.setClickable(false);
                submitOrder();
            }
        }
    }

    private void submitOrder() {
        // Goods have not arrived yet, so the click is dropped and only the button lock is
        // released.
        if (cartItems == null) {
            submitHandler.sendEmptyMessageDelayed(0x9, 2000L); // 2s 后重新可点击
            return;
        }
        // Round-tripping through a JSON string gives a separate copy, so the key removals below
        // leave cartItems intact for later freight requests and retries.
        JSONArray carts = JSON.parseArray(cartItems.toJSONString());
        int size = carts.size();
        for (int i = 0; i < size; i++) {
            JSONObject cartItem = carts.getJSONObject(i);
            // Cart orders identify items by cartPk and drop the goods fields; single-goods orders
            // drop cartPk and keep goodsPk, boxes and weight.
            if (orderType == 0) {
                cartItem.remove("goodsPk");
                cartItem.remove("boxes");
                cartItem.remove("weight");
                cartItem.put("bindPk", "");
            } else if (orderType == 1) {
                cartItem.remove("cartPk");
                cartItem.put("linePk", "");
            }
            // Every item carries empty logistics keys.
            cartItem.put("logisticsPk", "");
            cartItem.put("logisticsStepInfoPk", "");
        }
        JSONObject submitParam = new JSONObject();
        if (selectedCompany != null) {
            submitParam.put("invoicePk", selectedCompany.getPk());
        }
        if (logisticsModel != null) {
            submitParam.put("logisticsModelPk", logisticsModel.getPk());
            submitParam.put("logisticsModelName", logisticsModel.getName());
            // Every logistics type except 3 needs a receiver address; type 3 submits with no
            // addressPk.
            if (logisticsModel.getType() != 3) {
                if (receiverAddress == null) {
                    submitHandler.sendEmptyMessageDelayed(0x9, 2000L); // 2s 后重新可点击
                    showToastMessage("请填写收货地址");
                    return;
                }
                submitParam.put("addressPk", receiverAddress.getPk());
            }
        }
        submitParam.put("meno", accountView.getRemark());
        // Delivery details are sent only for type 2, matching the field that selectLogisticsModel
        // shows only for type 2.
        if (logisticsModel != null && logisticsModel.getType() == 2) {
            submitParam.put("deliverDetails", accountView.getDeliverDetails());
        } else {
            submitParam.put("deliverDetails", "");
        }
        submitParam.put("source", 3);
        submitParam.put("carts", carts);
        submitParam.put("isBatches", accountView.getBatchSendValue());

        // The button is released 2 s after the request is sent, whatever the result; success is
        // reported in onRefresh.
        waitDialog.show();
        orderPresenter.submitOrder(submitParam.toJSONString());
        submitHandler.sendEmptyMessageDelayed(0x9, 2000L); // 2s 后重新可点击
    }

    @Override
    public void onGoodsListRefresh(List<GoodsData> goodsList) {
        waitDialog.dismiss();
        // An empty list leaves the previous groups, totals and cartItems unchanged.
        if (goodsList.size() > 0) {
            cartItems = new JSONArray();
            this.goodsList = new ArrayList<>();
            totalBoxes = 0;
            // Totals are rebuilt from zero so that a repeated refresh does not count the same
            // goods twice.
            totalWeight = goodsAmount = adminFeeTotal = extraFeeTotal = 0;
            List<SectionData> sectionDataList = new ArrayList<>();
            Map<String, OrderGoodsData> groupHashMap = new HashMap<>();
            for (GoodsData goodsItem : goodsList) {
                // 按供应商分组
                String supplierPk = goodsItem.getSupplierPk();
                // Items are grouped by supplierPk; supplier name and pk are rewritten from each
                // item, so the last item of a group decides the header text.
                OrderGoodsData orderGoodsData = groupHashMap.get(supplierPk);
                if (orderGoodsData == null) {
                    orderGoodsData = new OrderGoodsData();
                    groupHashMap.put(supplierPk, orderGoodsData);
                    orderGoodsData.setGoodsDataList(new ArrayList<GoodsData>());
                }
                orderGoodsData.setSupplierName(goodsItem.getSupplierName());
                orderGoodsData.setSupplierPk(goodsItem.getSupplierPk());
                orderGoodsData.getGoodsDataList().add(goodsItem);
            }
            Collection<OrderGoodsData> orderGroupCollection = groupHashMap.values();
            // HashMap values come back in no defined order, so supplier groups may show in a
            // different order from the input; cartItems and goodsList follow this same order.
            orderGroups = new ArrayList<>(orderGroupCollection);
            for (OrderGoodsData orderGroup : orderGroups) {
                List<GoodsData> orderGoodsList = orderGroup.getGoodsDataList();
                // A "title" section for the supplier header is followed by one "value" section per
                // goods item.
                sectionDataList.add(new SectionData("title", orderGroup));
                for (GoodsData goodsData : orderGoodsList) {
                    sectionDataList.add(new SectionData("value", goodsData));
                    double weight = Double.valueOf(goodsData.getWeight());
                    double price = Double.valueOf(goodsData.getPrice());
                    totalBoxes += goodsData.getBoxes();
                    totalWeight += weight;
                    // Goods amount, admin fee and load plus package fees are all charged per unit
                    // of weight. For example weight 2, price 5, admin fee 0.5, load fee 0.2 and
                    // package fee 0.3 add 10 to goodsAmount, 1 to adminFeeTotal and 1 to
                    // extraFeeTotal.
                    double weightValue = price * weight;
                    goodsAmount += weightValue;
                    // Empty fee strings count as 0 instead of failing to parse.
                    double adminFee = Double.valueOf(TextFormatUtil.zeroIfEmpty(goodsData.getAdminFee()));
                    adminFeeTotal += (adminFee * weight);
                    double loadFee = Double.valueOf(TextFormatUtil.zeroIfEmpty(goodsData.getLoadFee()));
                    double packageFee = Double.valueOf(TextFormatUtil.zeroIfEmpty(goodsData.getPackageFee()));
                    double extraFee = (loadFee + packageFee) * weight;
                    extraFeeTotal += extraFee;

                    JSONObject submitItem = new JSONObject();
                    submitItem.put("goodsPk", goodsData.getGoodsPk());
                    submitItem.put("boxes", goodsData.getBoxes());
                    submitItem.put("weight", goodsData.getWeight());
                    submitItem.put("cartPk", goodsData.getCartPk());
                    cartItems.add(submitItem);
                    this.goodsList.add(goodsData);
                }
            }
            detailsAdapter.replaceAll(sectionDataList);
            detailsAdapter.notifyDataSetChanged();
            // The first total leaves out freight; onErpPrices later redraws it with the freight
            // sum.
            refreshTotal(adminFeeTotal, 0);
        }
    }

    private void refreshTotal(double adminFeeTotal, double logisticsTotal) {
        accountView.updateCosts(totalBoxes, totalWeight, logisticsTotal, goodsAmount);
        // The payable total is goods plus extra fees plus the admin fee passed in plus logistics;
        // callers pass 0 for the admin fee under type 2. With 25, 3, 3 and 6 the bottom line reads
        // 37, and "0.##" drops trailing zeros, so 37.50 shows as 37.5.
        double orderTotal = goodsAmount + extraFeeTotal + adminFeeTotal + logisticsTotal;
        // 更新底部应付总额
        String numberString = String.format("%s%s", TextFormatUtil.getYenSymbol(), priceFormat.format(orderTotal));
        mTxExpendTotalAmount.setText(
                TextFormatUtil.colorText("应付总额：", numberString, "#ed0310"));
    }

    @Override
    public void onRefresh() {
        // Called after a successful submit; state 0 makes confirming the hint open the result page
        // and close this screen.
        waitDialog.dismiss();
        submitState = 0;
        showHint("下单成功");
    }

    private void showHint(String message) {
        HintFragment hintFragment = new HintFragment();
        hintFragment.setContent(message);
        hintFragment.setConfirmOnly(true);
        hintFragment.showNeatCenterDialog(getSupportFragmentManager());
    }

    @Override
    public void onCompanyList(List<CompanyInfoData> companyList, boolean isLastPage) {
        // The list is rebuilt on every callback and keeps only companies with audit status 2.
        this.companyList = new ArrayList<>();
        for (CompanyInfoData companyInfo : companyList) {
            // 审核通过的公司
            if (companyInfo.getAuditStatus() == 2) {
                // Inserting at index 0 reverses the server order: approved A, B, C become C, B, A,
                // so the default pick below is C.
                this.companyList.add(0, companyInfo);
                // 选中上次选中的公司
                if (selectedCompany != null) {
                    // A company chosen earlier is swapped for the fresh object with the same pk;
                    // if it no longer appears, the old object stays selected.
                    if (selectedCompany.getPk().equalsIgnoreCase(companyInfo.getPk())) {
                        selectedCompany = companyInfo;
                    }
                }
            }
        }
        // 第一次默认选择第一个公司
        if (selectedCompany == null && !this.companyList.isEmpty()) {
            selectedCompany = this.companyList.get(0);
        }
        deliveryView.showCompanyInfo(selectedCompany);
    }

    @Override
    public void onModels(List<LogisticsModelData> modelList) {
        logisticsModels = modelList;
        // On load, the default is the first model of type 3, which needs no receiver address.
        selectLogisticsModel(logisticsModels, 3);
    }

    private void selectLogisticsModel(List<LogisticsModelData> logisticsModels, int type) {
        if (logisticsModels == null) {
            return;
        }
        // The delivery details field follows the requested type even when no model of that type
        // exists; in that case logisticsModel keeps its earlier value.
        accountView.setDeliverDetailsVisible(type == 2);
        for (LogisticsModelData modelData : logisticsModels) {
            if (modelData.getType() == type) {
                logisticsModel = modelData;
                deliveryView.showLogisticsModel(logisticsModel);
                break;
            }
        }
    }

    @Override
    public void onErpPrices(List<LogisticsErpPriceData> erpPriceList) {
        // An empty answer changes nothing, and priceRequested stays set.
        if (erpPriceList == null || erpPriceList.isEmpty()) {
            return;
        }
        priceRequested = false;
        double logisticsTotal = 0;

        int size = erpPriceList.size();
        boolean logisticMaintained = false;
        for (int i = 0; i < size; i++) {
            LogisticsErpPriceData logisticsErpPriceData = erpPriceList.get(i);
            // Any entry without a logistics pk marks the route as unmaintained: the freight column
            // is hidden, a toast is shown and submit is disabled.
            if (TextUtils.isEmpty(logisticsErpPriceData.getLogisticsPk())) {
                logisticMaintained = true;
            }
            double weight = Double.valueOf(logisticsErpPriceData.getWeight());
            double lowPrice = logisticsErpPriceData.getLowPrice();
            double price = logisticsErpPriceData.getPrice();

            // Entry i must describe the same goods as goodsList entry i, the order in which
            // cartItems was sent.
            GoodsData goodsData = goodsList.get(i);
            boolean fiberMallGoods = goodsData.getIsFiberMallGoods();
            // For goods that are not fiber-mall goods, the weight is scaled by 0.001 before
            // pricing, so weight 2000 at price 30 costs 60.
            if (!fiberMallGoods) {
                weight = weight * 0.001;
            }
            double priceValue = (weight * price);
            // 物流配送（类型1）且没有阶梯信息时按最低价计费
            String logisticsStepInfoPk = logisticsErpPriceData.getLogisticsStepInfoPk();
            // Type 1 with no step info charges the flat lowPrice instead of weight times price.
            if (TextUtils.isEmpty(logisticsStepInfoPk) && logisticsModel.getType() == 1) {
                priceValue = lowPrice;
            }
            logisticsTotal += priceValue;
            goodsData.setLogisticsPrice(logisticsErpPriceData.getPrice());
            goodsData.setLogisticsTotalPrice(priceValue);
            goodsData.setLogisticsType(logisticsModel.getType());
            goodsData.setLogisticsStepInfoPk(logisticsErpPriceData.getLogisticsStepInfoPk());
        }
        detailsAdapter.setShowLogistics(!logisticMaintained);
        detailsAdapter.notifyDataSetChanged();

        // Type 2 leaves the admin fee out of the payable total.
        if (logisticsModel.getType() == 2) {
            refreshTotal(0, logisticsTotal);
        } else {
            refreshTotal(adminFeeTotal, logisticsTotal);
        }

        if (logisticMaintained) {
            showToastMessage("该地区线路未维护，请联系供应商");
        }
        setSubmitEnabled(!logisticMaintained);
    }

    private void setSubmitEnabled(boolean enabled) {
        // 提交可点击
        mBtnSubmitOrder.setClickable(enabled);
        mBtnSubmitOrder.setBackgroundResource(
                enabled ? R.color.color_complete_blue : R.color.color_input_hint);
    }

    @Override
    public void onAddressList(List<ReceiverAddressData> addressList, boolean isLastPage) {
        waitDialog.dismiss();
        // Stays true unless the address that was just updated is found again, which forces the
        // default-or-first fallback.
        boolean updateRequired = true;
        if (addressList == null || addressList.isEmpty()) {
            // With state 1, confirming the hint opens the address editor when the user has
            // permission.
            submitState = 1;
            showHint("请填写收货地址");
            // 没有收货地址提示添加后
            receiverAddress = null;
        } else {
            ReceiverAddressData defaultAddress = null;
            for (ReceiverAddressData data : addressList) {
                String pk = data.getPk();
                // When addressUpdating is set, finding the same pk again refreshes the current
                // address and ends the scan.
                if (addressUpdating && receiverAddress != null && pk.equalsIgnoreCase(receiverAddress.getPk())) {
                    // 如果更新地址成功，则更新当前的收货地址
                    updateRequired = false;
                    receiverAddress = data;
                    break;
                } else {
                    // 保存默认地址
                    if (data.getIsDefault() == 1) {
                        defaultAddress = data;
                    }
                }
            }
            if (updateRequired) {
                // 如果不存在，则更使用默认地址
                if (defaultAddress != null) {
                    receiverAddress = defaultAddress;
                } else {
                    // 都没有则使用第一个地址
                    receiverAddress = addressList.get(0);
                }
            }
        }
        deliveryView.showReceiverAddress(receiverAddress);
        refreshAddressView();
    }

    private void refreshAddressView() {
        // Freight needs both an address and a model, since either one can still be missing while
        // the parallel requests are answered.
        if (receiverAddress == null || logisticsModel == null) {
            mLayoutReceiverInfo.setVisibility(View.GONE);
            return;
        }
        mLayoutReceiverInfo.setVisibility(View.VISIBLE);
        String areaName = receiverAddress.getAreaName();
        // Missing area, town, contact and phone values are shown as empty text instead of "null".
        areaName = areaName == null ? "" : areaName;
        String townName = receiverAddress.getTownName();
        townName = townName == null ? "" : townName;
        String contact = receiverAddress.getContacts() == null ? "" : receiverAddress.getContacts();
        String contactsTel = receiverAddress.getContactsTel() == null ? "" : receiverAddress.getContactsTel();
        mTxReceiverAddress.setText(String.format("%s%s%s%s%s",
                receiverAddress.getProvinceName(), receiverAddress.getCityName(),
                areaName, townName, receiverAddress.getAddress()));
        mTxReceiverContacts.setText(contact);
        mTxReceiverContactsTel.setText(contactsTel);

        // 请求接口获取运费
        String companyPk = UserSession.getInstance().getUserLoginData().getCompanyPk();
        // The freight request uses the session user's company pk and the current cartItems; its
        // answer goes to onErpPrices, or to onMessage on error.
        pricePresenter.requestLogisticsPrice(logisticsModel.getPk(), receiverAddress.getPk(), cartItems.toJSONString(), companyPk);
        priceRequested = true;
    }

    @Override
    public void onCompanyClick() {
        // Opening the company picker is ignored until the company list has loaded; result code 101
        // comes back in onActivityResult.
        if (companyList == null) {
            return;
        }
        String pk = selectedCompany != null ? selectedCompany.getPk() : null;
        ActivityNavigator.startInvoiceManageActivityForResult(this, pk, 101);
    }

    @Override
    public void onLogisticsClick() {
        // Opening the model picker is ignored until the models have loaded; result code 102 comes
        // back in onActivityResult.
        if (logisticsModels == null) {
            return;
        }
        String pk = logisticsModel != null ? logisticsModel.getPk() : null;
        ActivityNavigator.startLogisticsModelActivityForResult(this, pk, 102);
    }

    @Override
    public void onConfirm() {
        // States 0, 1 and 2 each act on confirm; -1 and any other value do nothing.
        if (submitState == 0) {
            // 订单提交成功
            ActivityNavigator.openWebViewByCode(this, 200);
            finish();
        } else if (submitState == 1) {
            // 无收货地址
            if (addressEditable) {
                // 有编辑权限才能跳转
                ActivityNavigator.startEditRecAddressActivityForResult(this, null, 104);
            } else {
                showToastMessage("没有地址编辑权限");
            }
        } else if (submitState == 2) {
            finish();
        }
    }

    @Override
    public void onMessage(String message, String tag) {
        waitDialog.dismiss();
        // A message that arrives while offline is handled as a network failure, whatever its text.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            submitState = 2;
            showNetworkError();
        } else {
            // Only freight errors are handled here. A network-exception message just shows a toast
            // and keeps the current totals. Any other message zeroes the freight, disables submit
            // and sets submitState to -1, so confirming the hint does nothing. An empty message
            // (a success) is no freight error.
            if (priceRequested && message.length() > 0) {
                priceRequested = false;
                if (message.equalsIgnoreCase("网络异常")) {
                    showToastMessage(message);
                } else {
                    submitState = -1;
                    showHint(message);
                    if (logisticsModel.getType() == 2) {
                        refreshTotal(0, 0);
                    } else {
                        refreshTotal(adminFeeTotal, 0);
                    }
                    setSubmitEnabled(false);
                }
            } else {
                // Every other message, including freight errors that arrive when no price request
                // is pending, goes to the base class.
                super.onMessage(message, tag);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen leaves the current selections untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        // 101 is the company picker: a returned pk selects from the loaded list, and a result with
        // no data reloads the list.
        if (requestCode == 101) {
            if (data != null) {
                String selectedPk = data.getStringExtra("_data");
                selectCompanyByPk(companyList, selectedPk);
            } else {
                companyPresenter.requestCompanyList("1", "1", 0, 100);
            }
        } else if (requestCode == 102) {
            // 102 is the logistics model picker; a result with no _data falls back to type 3.
            int selectedType = data.getIntExtra("_data", 3);
            selectLogisticsModel(logisticsModels, selectedType);
            // Type 3 needs no address, so the address block, freight column and freight are
            // cleared and submit is enabled again.
            if (selectedType == 3) {
                mLayoutReceiverInfo.setVisibility(View.GONE);
                setSubmitEnabled(true);
                detailsAdapter.setShowLogistics(false);
                detailsAdapter.notifyDataSetChanged();
                refreshTotal(adminFeeTotal, 0.0);
            } else {
                // Other types reuse the known address for a new freight request, or fetch the
                // address list when none is known yet.
                if (receiverAddress != null) {
                    deliveryView.showReceiverAddress(receiverAddress);
                    refreshAddressView();
                } else {
                    if (logisticsModels != null) {
                        waitDialog.show();
                        addressUpdating = false;
                        addressPresenter.searchAddress(0, 100);
                    }
                }
            }
        } else if (requestCode == 103) {
            if (data != null) {
                // 103 carries either a chosen address, used directly for freight, or a note that
                // an address was updated, which reloads the list with addressUpdating set.
                String type = data.getStringExtra("_type");
                if (type.equalsIgnoreCase("selectAddress")) {
                    addressUpdating = false;
                    receiverAddress = data.getParcelableExtra("_data");
                    if (receiverAddress != null) {
                        deliveryView.showReceiverAddress(receiverAddress);
                        refreshAddressView();
                    }
                } else if (type.equalsIgnoreCase("updateAddress")) {
                    waitDialog.show();
                    addressUpdating = true;
                    addressPresenter.searchAddress(0, 100);
                }
            }
        } else if (requestCode == 104) {
            waitDialog.show();
            addressUpdating = false;
            // 更新地址列表
            addressPresenter.searchAddress(0, 100);
        }
    }

    private void selectCompanyByPk(List<CompanyInfoData> companyList, String pk) {
        if (companyList == null) {
            return;
        }
        for (CompanyInfoData companyInfo : companyList) {
            // Pks are compared without regard to case; an unknown pk leaves the current company
            // selected.
            if (companyInfo.getPk().equalsIgnoreCase(pk)) {
                selectedCompany = companyInfo;
                deliveryView.showCompanyInfo(selectedCompany);
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering first means this instance does not receive its own updateCartList event.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().post(new EventData("updateCartList"));
    }

    /**
     * Only the userLogin key is handled; it reruns the whole loading sequence.
     */
    public void onEventMainThread(EventData msgEvent) {
        if (msgEvent.getKey().equalsIgnoreCase("userLogin")) {
            loadOrderData();
        }
    }

    private static class SubmitHandler extends Handler {
        private WeakReference<AddOrderActivity> activityRef;

        public SubmitHandler(AddOrderActivity orderActivity) {
            this.activityRef = new WeakReference<>(orderActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Does nothing once the activity is gone or its views are unbound.
            AddOrderActivity addOrderActivity = activityRef.get();
            if (addOrderActivity != null && addOrderActivity.mBtnSubmitOrder != null) {
                // 允许点击提交
                addOrderActivity.mBtnSubmitOrder.setClickable(true);
            }
        }
    }
}
