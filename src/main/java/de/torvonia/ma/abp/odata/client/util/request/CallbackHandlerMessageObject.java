/*
 * Carries a callback plus either a result list or an exception through a Handler message. Each
 * constructor sets the unused field to null, so the handler branch that reads the other field sees
 * null.
 */
package de.torvonia.ma.abp.odata.client.util.request;

import de.torvonia.ma.abp.legacy.compatibility.ListRequestException;
import de.torvonia.ma.abp.odata.client.callback.ListRequestCallback;

import java.util.List;

public class CallbackHandlerMessageObject<T> {

    public ListRequestCallback<T> mCallback;

    public List<T> mResult;

    public ListRequestException mException;


    public CallbackHandlerMessageObject(ListRequestCallback<T> callback, List<T> result) {
        mCallback = callback;
        mResult = result;
        mException = null;
    }


    public CallbackHandlerMessageObject(ListRequestCallback<T> callback, ListRequestException exception) {
        mCallback = callback;
        mResult = null;
        mException = exception;
    }

}
