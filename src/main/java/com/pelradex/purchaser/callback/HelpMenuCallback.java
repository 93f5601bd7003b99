/*
 * Callback that delivers a list of HelpMenuData entries alongside the base events.
 */
package com.pelradex.purchaser.callback;

import com.pelradex.purchaser.model.HelpMenuData;

import java.util.List;

public interface HelpMenuCallback extends BaseCallback {
    void onHelpMenus(List<HelpMenuData> list);
}
