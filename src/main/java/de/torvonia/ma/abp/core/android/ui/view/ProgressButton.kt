package de.torvonia.ma.abp.core.android.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.google.android.material.R
import com.google.android.material.button.MaterialButton

/**
 * A [MaterialButton] that supports displaying a progress bar icon if it needs to be busy.
 *
 * If [setBusy] the progress bar icon is added on the right side of the icon.
 * Text color and sizes are automatically match the icon size.
 *
 * The button is made unclickable while it's busy and clickable again afterwards.
 * If the click listener still might emit some events even though the button is busy,
 * the client needs to filter these by checking [state].
 */
class ProgressButton(
    context: Context,
    attrs: AttributeSet?
) : MaterialButton(context, attrs, R.attr.materialButtonStyle) {

    /**
     * The state of the button.
     */
    enum class State {
        /**
         * Default button state. No animation is added.
         */
        DEFAULT,

        /**
         * The button is busy.
         */
        BUSY
    }

    var state: State = State.DEFAULT

    /**
     * Sets whether a predefined progress animation should be added to the button.
     * Should be used after setting and listening to the right stuff because otherwise
     * the calculations won't match.
     *
     * @param busy `true` if a progress bar icon should be added on the right side.
     */
    fun setBusy(busy: Boolean) {
        if (busy && state != State.BUSY) {
            // Dynamically add the progress bar icon to the button

            val drawables = compoundDrawables
            // The left padding grows by the same width the right-hand icon and its padding take,
            // which balances the text between both sides.
            val circularProgressDrawable = CircularProgressDrawable(context)
            circularProgressDrawable.setColorSchemeColors(this.currentTextColor)
            circularProgressDrawable.setStyle(CircularProgressDrawable.DEFAULT)
            // Must follow setStyle, which sets both radius and stroke. This makes radius plus
            // stroke half the text size, e.g. text 42px, stroke 6 gives radius 15.
            circularProgressDrawable.centerRadius = this.textSize / 2 - circularProgressDrawable.strokeWidth

            // Adapt the bounds to the parent button
            ((circularProgressDrawable.centerRadius + circularProgressDrawable.strokeWidth).toInt() * 2).let {
                // The toInt truncates before doubling, e.g. radius plus stroke of 21.6 gives 42 x
                // 42.
                circularProgressDrawable.setBounds(0, 0, it, it)
            }
            circularProgressDrawable.start()

            // Replace the material button drawables
            this.setCompoundDrawables(drawables[0], drawables[1], circularProgressDrawable, drawables[3])

            // Adjust padding for icon
            this.setPadding(
                this.paddingLeft + circularProgressDrawable.bounds.width() + this.compoundDrawablePadding,
                this.paddingTop,
                this.paddingRight,
                this.paddingBottom
            )

            // Set clickable -> false to disable
            this.isClickable = false
            // Clicks already queued may still arrive, so clients check this state.
            state = State.BUSY
        } else if (!busy) {
            // Remove the progress bar icon from the button again, if it was added before.

            val drawables = this.compoundDrawables
            // Index 2 is the right-hand drawable. It is removed only if it is the progress
            // icon.
            val progressBar = drawables[2]
            if (progressBar is CircularProgressDrawable) {
                progressBar.stop()
                this.setCompoundDrawables(drawables[0], drawables[1], null, drawables[3])
                // Undoes the padding added when busy, provided compoundDrawablePadding has not
                // changed since.
                val ibWidth = progressBar.bounds.width() + this.compoundDrawablePadding

                // Check if button needs to be shifted again...
                this.setPadding(
                    this.paddingLeft - ibWidth,
                    this.paddingTop,
                    this.paddingRight,
                    this.paddingBottom
                )
            }
            // Set clickable -> true to enable
            this.isClickable = true
            state = State.DEFAULT
        }
    }
}
