package de.torvonia.ma.abp.core.android.ui.webview;

/**
 * Declares no methods, so implementing it imposes no callbacks on the implementer.
 */
public interface PageLoadingFinishedListener {
}
