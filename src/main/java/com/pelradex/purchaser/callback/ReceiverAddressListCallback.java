package com.pelradex.purchaser.callback;

import com.pelradex.purchaser.model.ReceiverAddressData;

import java.util.List;

/**
 * Gives one page of addresses together with the hasMore flag.
 */
public interface ReceiverAddressListCallback extends BaseCallback {
    void onAddressList(List<ReceiverAddressData> list, boolean hasMore);
}
