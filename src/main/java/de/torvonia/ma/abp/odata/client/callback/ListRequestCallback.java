package de.torvonia.ma.abp.odata.client.callback;

import de.torvonia.ma.abp.legacy.compatibility.ListRequestException;

import java.util.List;

/**
 * Receives one batch of list data, or the error of a list request.
 */
public interface ListRequestCallback<T> {
    /**
     * <p>
     * Callback with the data read from the server.
     * Whether there is more data to fetch is indicated by a boolean flag.
     * </p>
     */
    void onSuccess(List<T> list, boolean moreLoad);

    void onError(ListRequestException exception);
}
