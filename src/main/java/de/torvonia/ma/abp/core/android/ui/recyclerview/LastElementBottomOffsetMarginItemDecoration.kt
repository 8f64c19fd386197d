package de.torvonia.ma.abp.core.android.ui.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Bottom margin under each item: spaceDefault, spaceLastElement under the last one. */
class LastElementBottomOffsetMarginItemDecoration(
    val spaceDefault: Int,
    val spaceLastElement: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = if (parent.getChildAdapterPosition(view) == state.itemCount - 1) spaceLastElement else spaceDefault
    }
}
