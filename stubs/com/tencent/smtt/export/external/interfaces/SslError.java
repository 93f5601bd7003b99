// Stand-in for the Tencent X5 SDK's SslError (com.tencent.smtt.export.external.interfaces; the real
// SDK contacts its maker's servers): the certificate error of a page, handed to
// WebViewClient.onReceivedSslError.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
