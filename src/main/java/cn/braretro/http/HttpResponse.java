/*
 * Holds the outcome of one HTTP call: a body string, a numeric code and a header map filled
 * through putHeader. Only the body and the code can be read back, and toString prints just those
 * two.
 */
package cn.braretro.http;

import java.util.HashMap;
import java.util.Map;

public class HttpResponse
{
    private String url;

    private int status;

    private boolean connected;

    private boolean closed;

    private String responseBody;

    /**
     * Stays -1 until setResponseCode is called, so -1 means no code was recorded.
     */
    private int responseCode=-1;

    private Map<String,Object> headers;

    /**
     * Leaves url null; both constructors create an empty header map.
     */
    public HttpResponse()
    {
        headers=new HashMap<>();
    }

    public HttpResponse(String url)
    {
        this.url=url;
        this.status=0;
        this.connected=false;
        this.closed=false;
        this.headers=new HashMap<>();
    }

    public String getResponseBody()
    {
        return responseBody;
    }

    public void setResponseCode(int responseCode)
    {
        this.responseCode = responseCode;
    }

    public void setResponseBody(String responseBody)
    {
        this.responseBody = responseBody;
    }

    public void putHeader(String k,String v)
    {
        if(headers!=null)
        {
            headers.put(k,v);
        }
    }

    public int getResponseCode()
    {
        return responseCode;
    }

    @Override
    public String toString()
    {
        return "HttpResponse{" +
                "responseBody='" + responseBody + '\'' +
                ", responseCode=" + responseCode +
                '}';
    }
}
