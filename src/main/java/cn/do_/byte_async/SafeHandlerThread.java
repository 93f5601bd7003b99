/*
 * HandlerThread that swallows any Throwable from its loop, so the thread ends quietly.
 */
package cn.do_.byte_async;

import android.os.HandlerThread;

final class SafeHandlerThread extends HandlerThread {

    SafeHandlerThread(String name) {
        super(name);
    }

    @Override
    public final void run() {
        try {
            super.run();
        } catch (Throwable unused) {
        }
    }
}
