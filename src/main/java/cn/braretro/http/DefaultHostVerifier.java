package cn.braretro.http;

import android.text.TextUtils;

import cn.braretro.log.Logger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class DefaultHostVerifier implements HostnameVerifier
{
    public String expectedHost=null;

    public DefaultHostVerifier(String expectedHost)
    {
        this.expectedHost=expectedHost;
    }

    @Override
    public boolean verify(String s, SSLSession sslSession)
    {
        Logger.debug("DefaultHostVerifier","host:"+s+",checkHost:"+expectedHost);
        // A null or empty host is always rejected, even if expectedHost is also empty.
        if(TextUtils.isEmpty(s))
        {
            return false;
        }

        // Exact, case-sensitive match; a null expectedHost matches no non-empty host.
        // The session certificate must also be valid for the host.
        return TextUtils.equals(expectedHost,s)
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(s,sslSession);
    }
}
