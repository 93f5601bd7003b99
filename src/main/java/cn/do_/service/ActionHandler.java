/*
 * Base for handlers given an action name, its extras and a Context.
 */
package cn.do_.service;

import android.content.Context;
import android.os.Bundle;

public abstract class ActionHandler {
    public abstract void onAction(Context context, String action, Bundle extras);
}
