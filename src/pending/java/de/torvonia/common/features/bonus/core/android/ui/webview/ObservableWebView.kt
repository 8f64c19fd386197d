/*
 * WebView that implements ObservableContent, starts invisible and holds an optional
 * WebViewListener, which it clears on detachment from the window.
 */
package de.torvonia.common.features.bonus.core.android.ui.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

import observable.ObservableContent

import widget.WebViewListener

class ObservableWebView(context: Context, attrs: AttributeSet?) :
    WebView(context, attrs, 0, 0), ObservableContent {
    /**
     * Cleared in onDetachedFromWindow, so it has to be set again after the view is reattached.
     */
    var listener: WebViewListener? = null

    init {
        visibility = INVISIBLE
    }

    override fun onDetachedFromWindow() {
        listener = null
        super.onDetachedFromWindow()
    }

    override fun onScrollChanged(l: Int, t: Int, oldL: Int, oldT: Int) {
        super.onScrollChanged(l, t, oldL, oldT)
        val hasScrollDown: Boolean = canScrollVertically(1)
        if (hasScrollDown) {
            canScrollVertically(-1)
        }
    }
}
