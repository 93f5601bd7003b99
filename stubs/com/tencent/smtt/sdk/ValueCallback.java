// Stand-in for the Tencent X5 SDK's ValueCallback (com.tencent.smtt.sdk; the real SDK contacts its
// maker's servers): receives a value the web view asked for, such as the files chosen for an upload.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {

    void onReceiveValue(T value);
}
