/*
 * Reports a request's outcome: success, or an error with a RequestStateElement.
 */
package de.torvonia.ma.abp.odata.client.http;

public interface INetListener {
    void onSuccess(IRequest req, IResponse resp);

    void onError(IRequest req, IResponse resp, RequestStateElement state);
}
