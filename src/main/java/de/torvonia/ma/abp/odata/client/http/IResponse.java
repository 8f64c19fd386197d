package de.torvonia.ma.abp.odata.client.http;

/**
 * Response of a requested operation.
 *
 * <p>
 * Implementations may be cast to their concrete response type.
 */

public interface IResponse {
}
