// Stand-in for the Tencent X5 SDK's SslErrorHandler (com.tencent.smtt.export.external.interfaces;
// the real SDK contacts its maker's servers): decides whether a page with a certificate error loads.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {

    /**
     * Stops loading the page.
     */
    void cancel();
}
