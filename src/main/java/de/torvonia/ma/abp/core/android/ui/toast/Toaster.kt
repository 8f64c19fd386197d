/*
 * Shows a message taken from a string resource, using the long display duration unless told
 * otherwise.
 */
package de.torvonia.ma.abp.core.android.ui.toast

import android.content.Context
import android.widget.Toast

import androidx.annotation.StringRes

/**
 * Delegates to [Toast].
 */
open class Toaster(private val context: Context) {
    fun show(@StringRes text: Int, duration: Int = Toast.LENGTH_LONG) {
        Toast.makeText(context, context.getString(text), duration).show()
    }
}
