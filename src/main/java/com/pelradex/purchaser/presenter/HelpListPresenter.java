/*
 * Loads the help menu entries for the current session and hands them to the listener as a raw
 * List. loadHelpList needs nothing beyond the registration id and session id, and onSuccess reacts
 * only to an OK "helpList" result.
 */
package com.pelradex.purchaser.presenter;

import android.content.Context;

import com.pelradex.purchaser.callback.HelpMenuCallback;
import com.pelradex.purchaser.model.HttpResult;
import com.pelradex.purchaser.model.RequestParams;

import java.util.List;

/**
 * 帮助列表
 */

public class HelpListPresenter extends ApiTask<HelpMenuCallback> {

    public HelpListPresenter(Context context, HelpMenuCallback listener) {
        super(context, listener);
    }

    public void loadHelpList() {
        RequestParams params = new RequestParams();
        params.setQueryToken(appSession.getRegistrationId());
        params.setQuerySessionId(appSession.getSessionId());
        execute(apiService.getHelpList(params.query(), params.body()), "helpList");
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onSuccess(String action, HttpResult result) {
        if (result.isOk()) {
            if (action.equalsIgnoreCase("helpList")) {
                // The cast to a raw List is why this method suppresses unchecked warnings.
                listener.onHelpMenus((List) result.getData());
            }
        }
    }

}
