// Stand-in for the Tencent X5 SDK's WebResourceRequest (com.tencent.smtt.export.external.interfaces;
// the real SDK contacts its maker's servers): the request of a failed load, handed to
// WebViewClient.onReceivedError.
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceRequest {
}
