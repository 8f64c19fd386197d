package de.torvonia.ma.abp.core.android.ui.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swipe to the left to delete: the given layout is drawn behind the row as it slides, and a
 * finished swipe tells the listener the row's position.
 */
class SwipeToDeleteCallback(context: Context, menuLayoutRes: Int) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    interface OnSwipedListener {
        fun onSwiped(position: Int)
    }

    var onSwipedListener: OnSwipedListener? = null

    private val menuView: View = LayoutInflater.from(context).inflate(menuLayoutRes, null)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        onSwipedListener?.onSwiped(viewHolder.adapterPosition)
    }

    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        val item = viewHolder.itemView
        menuView.measure(
            View.MeasureSpec.makeMeasureSpec(item.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(item.height, View.MeasureSpec.EXACTLY)
        )
        menuView.layout(0, 0, item.width, item.height)
        c.save()
        c.translate(item.left.toFloat(), item.top.toFloat())
        menuView.draw(c)
        c.restore()
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
