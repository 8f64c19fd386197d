/*
 * Holds a failed request's error code, an optional response and an optional override code, and
 * resolves them into one HTTP status.
 */
package de.torvonia.ma.abp.odata.client.http;

public final class RequestStateElement {

    public int errorCode;

    public IResponse response;

    public int overridenHttpCode;

    public RequestStateElement (int errorCode)
    {
        this.errorCode = errorCode;
    }

    public RequestStateElement (int errorCode, Exception e)
    {
        this.errorCode = errorCode;
    }

    /**
     * A nonzero override wins, else the response's code, else errorCode. A response that is not a
     * BaseResponse makes the cast throw ClassCastException.
     */
    public int getHttpStatusCode()
    {
        if (overridenHttpCode != 0)
        {
            return overridenHttpCode;
        }

        BaseResponse response = (BaseResponse)this.response;
        Integer code = response != null ? response.code() : null;

        return code != null ? code : errorCode;
    }
}
