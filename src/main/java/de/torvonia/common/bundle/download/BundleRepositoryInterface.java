/*
 * Empty interface with no members, so implementing it requires no methods.
 */
package de.torvonia.common.bundle.download;

public interface BundleRepositoryInterface {
}
