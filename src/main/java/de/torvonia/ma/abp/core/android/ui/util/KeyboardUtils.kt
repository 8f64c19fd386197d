/*
 * Hides the on-screen keyboard for the window that shows the given fragment's view.
 */
package de.torvonia.ma.abp.core.android.ui.util

import android.content.Context
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment

open class KeyboardUtils {
    fun hideKeyboard(fragmentWithView: Fragment) {
        // Throws if the fragment is not attached to a context.
        val imm = fragmentWithView.requireContext().applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Throws if the fragment has no view. HIDE_NOT_ALWAYS leaves the keyboard open if it was
        // shown with a forced request.
        imm.hideSoftInputFromWindow(fragmentWithView.requireView().rootView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}
