package de.torvonia.ma.abp.core.android.ui.webview;

/**
 * A web view that starts hidden; the web view client shows it once the page has loaded.
 */
public interface PageLoadingFinishedListener {
   void setVisibility(int visibility);
}
