/*
 * Collects the settings for one HTTP request: URL, timeouts, redirect and error handling, proxy,
 * SSL options, headers and a body. Setters fill it in before the request runs and getters read it
 * back. getBodyBytes turns the body into the bytes to send, or failing that the params map
 * serialized to JSON.
 */
package cn.braretro.http;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;

public class RequestConfig
{
    private String url;

    /**
     * True by default; setEnabled can switch the request off.
     */
    private boolean enabled=true;

    private int connectTimeout;

    private boolean retryable;

    private int readTimeout;

    private boolean followRedirects=false;

    private boolean ignoreErrors=false;

    private boolean cacheable;

    private Object body;

    private ProxyConfig proxy;

    private boolean verifySsl;

    /**
     * Created empty in the constructor so addHeader can put without a null check; a repeated key
     * replaces the earlier value.
     */
    private Map<String,String> headers;

    private Map<String,String> params;

    private boolean cookiesEnabled;

    private HostnameVerifier hostnameVerifier;

    public RequestConfig(String url)
    {
        this.url=url;
        // -1 marks a timeout that was never set; the setters reject negatives, so -1 can only come
        // from here.
        this.connectTimeout=-1;
        this.readTimeout=-1;
        this.headers=new HashMap<>();
    }

    public void setFollowRedirects(boolean followRedirects)
    {
        this.followRedirects=followRedirects;
    }

    /**
     * Returns a non-empty String body as bytes in the platform default charset, or a byte[] body
     * as that same array. An empty String, a null body or any other body type falls through to the
     * params map, whose JSON from HttpUtil.toJson is returned when non-empty, else null. For
     * example, body "" with empty JSON output gives null.
     */
    public byte[] getBodyBytes()
    {
        if(this.body!=null)
        {
            if(this.body instanceof String)
            {
                String b=(String)this.body;
                if(!TextUtils.isEmpty(b))
                {
                    return b.getBytes();
                }
            }
            else if(this.body instanceof byte[])
            {
                return (byte[])this.body;
            }
        }

        String json= HttpUtil.toJson(params);
        if(!TextUtils.isEmpty(json))
        {
            return json.getBytes();
        }
        return null;
    }

    public Map<String, String> getHeaders()
    {
        return headers;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public String getUrl()
    {
        return url;
    }

    public void setConnectTimeout(int connectTimeout)
    {
        // Zero is accepted; only negatives throw.
        if (connectTimeout < 0)
        {
            throw new IllegalArgumentException("timeout can not be negative");
        }
        this.connectTimeout = connectTimeout;
    }

    public void setProxy(ProxyConfig proxy)
    {
        this.proxy = proxy;
    }

    public void setBody(Object body)
    {
        this.body = body;
    }

    public void addHeader(String key,String value)
    {
        this.headers.put(key,value);
    }

    public void setVerifySsl(boolean verifySsl)
    {
        this.verifySsl =verifySsl;
    }

    public boolean isFollowRedirects()
    {
        return followRedirects;
    }

    public int getReadTimeout()
    {
        return readTimeout;
    }

    public void setCacheable(boolean cacheable)
    {
        this.cacheable=cacheable;
    }

    public int getConnectTimeout()
    {
        return connectTimeout;
    }

    public void setReadTimeout(int readTimeout)
    {
        if (readTimeout < 0)
        {
            throw new IllegalArgumentException("timeout can not be negative");
        }
        this.readTimeout = readTimeout;
    }

    public void setRetryable(boolean retryable)
    {
        this.retryable = retryable;
    }

    public void setIgnoreErrors(boolean ignoreErrors)
    {
        this.ignoreErrors = ignoreErrors;
    }

    public boolean isIgnoreErrors()
    {
        return ignoreErrors;
    }

    public ProxyConfig getProxy()
    {
        return proxy;
    }

    public void setCookiesEnabled(boolean cookiesEnabled)
    {
        this.cookiesEnabled = cookiesEnabled;
    }

    public HostnameVerifier getHostnameVerifier()
    {
        return hostnameVerifier;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
}
