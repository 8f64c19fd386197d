package de.torvonia.ma.abp.core.android.ui.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Horizontal list spacing: innerSpacingPx between items, outerSpacingPx before the first and after the last. */
class HorizontalSpacingItemDecoration(
    val innerSpacingPx: Int,
    val outerSpacingPx: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)
        outRect.left = if (itemPosition == 0) outerSpacingPx else 0
        outRect.right = if (itemPosition == state.itemCount - 1) outerSpacingPx else innerSpacingPx
    }
}
