// Stand-in for the Tencent X5 SDK's WebResourceError (com.tencent.smtt.export.external.interfaces;
// the real SDK contacts its maker's servers): the error of a failed load, handed to
// WebViewClient.onReceivedError.
package com.tencent.smtt.export.external.interfaces;

public abstract class WebResourceError {
}
