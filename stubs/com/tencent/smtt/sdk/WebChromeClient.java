// Stand-in for the Tencent X5 SDK's WebChromeClient (com.tencent.smtt.sdk; the real SDK contacts its
// maker's servers): browser events of an X5 WebView, called by the android.webkit chrome client that
// WebView.setWebChromeClient installs on its inner web view.
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {

    /**
     * @param newProgress loading progress, 0 to 100
     */
    public void onProgressChanged(WebView view, int newProgress) {
    }

    /**
     * The page asks for files to upload. Returning true promises to answer filePathCallback (with
     * null when nothing is chosen); false cancels the request.
     */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return false;
    }

    /**
     * The older form of the file request, for one file. The android.webkit web view of current
     * systems asks through onShowFileChooser only.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        uploadFile.onReceiveValue(null);
    }

    /**
     * What the page's file input asks for.
     */
    public static class FileChooserParams {
    }
}
