/*
 * Empty marker type that requires nothing of the classes implementing it.
 */
package de.torvonia.ma.abp.odata.client.http;

public interface IRequestManager {
}
