package de.torvonia.ma.abp.core.android.ui.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Top margin over each item: spaceFirstElement over the first one, spaceDefault over the others. */
class FirstElementTopOffsetMarginItemDecoration(
    val spaceFirstElement: Int,
    val spaceDefault: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = if (parent.getChildAdapterPosition(view) == 0) spaceFirstElement else spaceDefault
    }
}
