/*
 * On each state change, normalizes the owner's arpId, records it under a "JArp" key, saves it if
 * no "JArp" long is stored, then calls the owner's handleArp with the held context and tag.
 */
package cn.zenvenix.core;

import android.content.Context;
import android.text.TextUtils;

import cn.do_.bridge.Preferences;
import cn.do_.service.StateListener;

final class ArpCallback implements StateListener
{
	final IdStore owner;
	final Context context;
	final String tag;

	ArpCallback(IdStore id, Context ctx, String t)
	{
		owner = id;
		context = ctx;
		tag = t;
	}

	@Override
	public final void onState(int state)
	{
		// Null becomes "" so the key built below never reads "JArpnull".
		if (TextUtils.isEmpty(owner.arpId))
		{
			owner.arpId = "";
		}
		Preferences.record(context, "JArp" + owner.arpId);
		// Only store the id when no "JArp" value has been saved yet
		if (Preferences.getLong(context, "JArp") == 0L)
		{
			Preferences.saveId(context, owner.arpId);
		}
		owner.handleArp(context, tag);
	}
}
