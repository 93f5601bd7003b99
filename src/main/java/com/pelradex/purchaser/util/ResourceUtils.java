/*
 * Looks up resource ids by name at runtime in the app's own package, with shortcuts for the "id"
 * and "string" types.
 */
package com.pelradex.purchaser.util;

import android.content.Context;

public class ResourceUtils {
    public static int getIdResource(Context context, String idName) {
        return getResourceId(context, idName, "id");
    }
    public static int getStringResource(Context context, String name) {
        return getResourceId(context, name, "string");
    }
    public static int getResourceId(Context context, String source, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists.
        return context.getResources().getIdentifier(source, type, context.getPackageName());
    }
}
