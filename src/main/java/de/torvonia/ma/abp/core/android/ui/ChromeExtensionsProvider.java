/*
 * Declares no methods, so implementers take on no obligations from it.
 */
package de.torvonia.ma.abp.core.android.ui;

public interface ChromeExtensionsProvider {
}
