package com.pelradex.purchaser.model;

import com.pelradex.purchaser.checkable.CheckableGroup;

// <summary>
// 进货单中的店铺（供应商）分组，子项为进货单商品
// </summary>

/**
 * The goods are the inherited check list: fastjson fills it through setCheckList (JSON key
 * "checkList"), and callers read it with getChildList.
 */
public class CartShopData extends CheckableGroup<CartGoodsData> {

    private String supplierName; // 供应商名称
    private boolean enableSelect = false; // 是否可勾选（有已上架商品时可勾选）

    public CartShopData() {

    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public boolean isEnableSelect() {
        return enableSelect;
    }

    public void setEnableSelect(boolean enableSelect) {
        this.enableSelect = enableSelect;
    }
}
