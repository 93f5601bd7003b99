/*
 * Callback that tells a missing address apart from one delivered as ReceiverAddressData.
 */
package com.pelradex.purchaser.callback;

import com.pelradex.purchaser.model.ReceiverAddressData;

public interface AddressCallback extends BaseCallback {
    void onAddressEmpty();
    void onAddress(ReceiverAddressData data);
}
