/*
 * Declares a listener interface with no methods, so implementing it adds no obligations.
 */
package de.torvonia.ma.abp.core.android.ui.view;

public interface OnScrollChangeListener {
}
