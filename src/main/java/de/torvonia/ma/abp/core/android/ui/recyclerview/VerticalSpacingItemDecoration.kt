package de.torvonia.ma.abp.core.android.ui.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class VerticalSpacingItemDecoration(
    val innerSpacingPx: Int,
    val outerSpacingPx: Int = 0,
    val rightSpacingPx: Int = 0,
    val leftSpacingPx: Int = 0,
    val limitToViewTypes: List<Int> = emptyList()
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        // Example: inner 8, outer 16, view types [1,1,2], limit [1]. Item 0 gets top 16 and bottom
        // 8. Item 1 gets top 0 and bottom 16. Item 2 gets no offsets.
        val itemPosition = parent.getChildAdapterPosition(view)
        val currentViewType = parent.adapter?.getItemViewType(itemPosition)
        // Neighbour types are null at the list edges, and contains(null) is false, so edges get
        // outer spacing.
        val precedingViewType = if (itemPosition - 1 >= 0) {
            parent.adapter?.getItemViewType(itemPosition - 1)
        } else {
            null
        }
        val followingViewType = if (itemPosition + 1 < (parent.adapter?.itemCount ?: 0)) {
            parent.adapter?.getItemViewType(itemPosition + 1)
        } else {
            null
        }

        // Set spacing only when limiting to viewTypes is not set or the current viewType is found in the array.
        if (limitToViewTypes.isNotEmpty() && limitToViewTypes.contains(currentViewType).not()) {
            // Types outside the limit get the default offsets.
            super.getItemOffsets(outRect, view, parent, state)
        } else {
            // Spacing first item, inner Spacing if followed by the same type and outer spacing as last item.
            outRect.top = if (itemPosition == 0 || limitToViewTypes.contains(precedingViewType).not()) {
                // With an empty limit, contains is always false, so every item gets outer spacing
                // on both sides.
                outerSpacingPx
            } else {
                0
            }
            // Size last item with outer spacing.
            // Apply size to same type (...and innerspacing if NOT last and has same next type viewType).
            outRect.bottom = if (
                itemPosition != state.itemCount - 1 &&
                        limitToViewTypes.contains(followingViewType)
            ) {
                // Inner spacing only when the next item is a limited type too.
                innerSpacingPx
            } else {
                outerSpacingPx
            }

            // Add additional spacing to the right and left.
            outRect.right = rightSpacingPx
            outRect.left = leftSpacingPx
        }
    }
}
