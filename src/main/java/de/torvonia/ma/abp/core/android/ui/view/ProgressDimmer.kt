package de.torvonia.ma.abp.core.android.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import de.torvonia.ma.abp.core.android.ui.R

/**
 * View that's showing a progress over all other elements
 * of your current layout.
 */
class ProgressDimmer constructor(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    init {
        inflate(context, R.layout.ca_view_progress_dimmer, this)

        // Clickable and focusable so touches and focus stop here instead of reaching the views
        // underneath while shown.
        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true

        // Default - hide this view
        toggleVisibility(false)
    }

    /**
     * Toggles the visibility of this [ProgressDimmer].
     * @param visible `true` if the progress dimmer should be visible.
     */
    fun toggleVisibility(visible: Boolean) {
        if (visible) {
            visibility = VISIBLE
        } else {
            // GONE rather than INVISIBLE, so when hidden it takes no layout space and no touches.
            visibility = GONE
        }
    }

}
