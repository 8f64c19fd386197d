/*
 * Reports to a listener when this WebView has been scrolled to the bottom. Each scroll change
 * checks whether the content can still scroll down, and if not, the listener (cast to
 * TermsOfServiceFragment) sends OnScrolledToBottom to its view model on the io scheduler. The view
 * starts invisible, and detaching clears the listener.
 */
package de.torvonia.ma.abp.core.android.ui.webview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView

import de.torvonia.ma.abp.core.android.ui.view.OnScrollChangeListener
import de.torvonia.ma.abp.tos.ui.TermsOfServiceFragment
import de.torvonia.ma.abp.tos.ui.TermsOfServiceViewAction

/**
 * Implements an observable WebView.
 */
class ObservableWebView constructor(
        context: Context, attributeSet: AttributeSet?
) : WebView(context, attributeSet, 0, 0), PageLoadingFinishedListener {
    var listener: de.torvonia.ma.abp.core.android.ui.view.OnScrollChangeListener? = null

    init {
        // The view starts hidden and this class never makes it visible.
        visibility = View.INVISIBLE
    }

    override fun onDetachedFromWindow() {
        // Cleared before detaching so the detached view keeps no reference to the listener.
        listener = null
        super.onDetachedFromWindow()
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)

        val listener = this.listener
        // Only reaching the bottom is reported; top and middle positions are ignored
        if (!canScrollVertically(1) && listener != null) {
            val fragment = listener as TermsOfServiceFragment
            fragment.subscribeTo(
                    fragment.viewModel.onAction(TermsOfServiceViewAction.OnScrolledToBottom),
                    false
            )
        }
    }

}
