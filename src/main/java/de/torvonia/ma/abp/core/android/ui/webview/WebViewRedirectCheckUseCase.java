/*
 * Class with no members beyond the implicit no-argument constructor.
 */
package de.torvonia.ma.abp.core.android.ui.webview;

public class WebViewRedirectCheckUseCase {
}
