/*
 * Reports whether the system's active network exists and is connected.
 */
package me.pelsatix.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    /**
     * 判断网络是否可用
     *
     * @param context 上下文
     * @return 有已连接的网络时返回true
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as unavailable, and a network that is still
        // connecting also gives false.
        return info != null && info.isConnected();
    }

}
