package com.pelradex.purchaser.callback;

import com.pelradex.purchaser.model.ReceiverAddressData;

import java.util.List;

/**
 * Gives one page of addresses together with whether it is the last page.
 */
public interface ReceiverAddressListCallback extends BaseCallback {
    void onAddressList(List<ReceiverAddressData> list, boolean isLastPage);
}
