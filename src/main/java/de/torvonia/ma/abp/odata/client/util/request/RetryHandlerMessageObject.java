/*
 * Pairs a fetch outcome, either the entry list or the exception, with the request parameters that
 * produced it, for transport in a RetryHandler message.
 */
package de.torvonia.ma.abp.odata.client.util.request;

import com.sap.mobile.lib.parser.IODataEntry;

import de.torvonia.ma.abp.legacy.compatibility.ListRequestException;
import de.torvonia.ma.abp.odata.client.From;

import java.util.List;

public class RetryHandlerMessageObject {

    public List<IODataEntry> mResult;

    public ListRequestException mException;

    public RequestParameters<IODataEntry> mRequestParameters;


    public RetryHandlerMessageObject(List<IODataEntry> result, RequestParameters<IODataEntry> params) {

        mResult = result;
        mException = null;
        mRequestParameters = params;
    }

    public RetryHandlerMessageObject(ListRequestException exception, RequestParameters<IODataEntry> params) {

        mResult = null;
        mException = exception;
        mRequestParameters = params;
    }

    /**
     * RetryHandler uses this to decide whether a server retry is allowed. It reads
     * mRequestParameters without a null check.
     */
    public boolean isFromCache() {

        return ((mRequestParameters.mFrom == From.CACHE) || (mRequestParameters.mFrom == From.RETRY_FROM_CACHE));
    }

}
