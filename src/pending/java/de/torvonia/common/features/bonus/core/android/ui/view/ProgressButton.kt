/*
 * Material button that shows a progress drawable in its right compound drawable slot while busy.
 * setBusy(true) builds the drawable in the current text colour, sized to the text, raises the left
 * padding by its width plus the drawable padding, disables clicks and sets state to BUSY.
 * setBusy(false) removes the right drawable, takes that padding back, re-enables clicks and resets
 * state to DEFAULT.
 */
package de.torvonia.common.features.bonus.core.android.ui.view

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.button.MaterialButton
import com.selrira.androidloader.R

import n5.d_2
import n5.e_2

import widget.ProgressState

class ProgressButton(context: Context, attrs: AttributeSet?) :
    MaterialButton(context, attrs, R.attr.materialButtonStyle) {

    var state = ProgressState.DEFAULT
        private set

    fun setBusy(isBusy: Boolean) {
        if (isBusy) {
            val drawables = compoundDrawables
            // create the progress drawable in the current text colour
            val indeterminateDrawable = e_2(context).apply {
                val ring: d_2 = a
                ring.i = intArrayOf(currentTextColor)
                ring.a(0)
                ring.a(0)
                invalidateSelf()
                c(1)
                // q is chosen so that q plus h equals half the text size; with a 41px text size
                // that is 20.5, which is truncated to 20 and doubled to give 40px square bounds.
                ring.q = textSize / 2f - ring.h
                invalidateSelf()
                val diameter = ring.q + ring.h
                val size = diameter.toInt() * 2
                setBounds(0, 0, size, size)
                start()
            }
            // Slots 0 to 3 are left, top, right and bottom; only the right one is replaced.
            setCompoundDrawables(
                drawables[0],
                drawables[1],
                indeterminateDrawable,
                drawables[3]
            )
            // add padding for the new drawable
            setPadding(
                paddingLeft + indeterminateDrawable.bounds.width() + compoundDrawablePadding,
                paddingTop,
                paddingRight,
                paddingBottom
            )
            // set to not clickable
            isClickable = false
            state = ProgressState.BUSY
        } else {
            val drawables = compoundDrawables
            val rightDrawable = drawables[2]
            // Padding is only restored when a right drawable exists, subtracting its current width
            // plus the drawable padding.
            if (rightDrawable != null) {
                // remove the progress drawable
                setCompoundDrawables(
                    drawables[0],
                    drawables[1],
                    null,
                    drawables[3]
                )
                // remove padding for the removed drawable
                setPadding(
                    paddingLeft - (rightDrawable.bounds.width() + compoundDrawablePadding),
                    paddingTop,
                    paddingRight,
                    paddingBottom
                )
            }
            isClickable = true
            state = ProgressState.DEFAULT
        }
    }
}
