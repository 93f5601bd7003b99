/*
 * On state 0, marks the key as handled, then, if the dialog's extra text is non-empty, stores that
 * text and reports the confirmation to PromptDialog.
 */
package cn.talrolor.dialog;

import android.content.Context;
import android.text.TextUtils;

import cn.do_.bridge.Preferences;
import cn.do_.service.StateListener;

final class ConfirmClickListener implements StateListener {
	
	final PromptDialog owner;
	
	final Context context;

	final String key;

	ConfirmClickListener(PromptDialog owner, Context context, String key) {
		this.owner = owner;
		this.context = context;
		this.key = key;
	}

	@Override
	public final void onState(int type) {
		// Only state 0 is acted on; every other state is ignored
		switch (type) {
			default :
				return;

			case 0 :

				Preferences.markHandled(context, key);

				// A null or empty extra returns here, after the key is already marked, so nothing
				// is stored and onConfirmed is not called.
				if (TextUtils.isEmpty(owner.extra)) {
					return;
				}

				Preferences.storeExtra(context, owner.extra);

				PromptDialog.onConfirmed(owner, context, key);
				break;

		}
	}

}
