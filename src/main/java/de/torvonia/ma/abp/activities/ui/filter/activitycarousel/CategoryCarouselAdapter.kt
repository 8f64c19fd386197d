package de.torvonia.ma.abp.activities.ui.filter.activitycarousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import de.torvonia.ma.abp.activities.CategoryTile
import de.torvonia.ma.abp.app.R

/**
 * The category tiles of the filter sheet as checkable buttons; a tap hands the tile to the listener,
 * which toggles it in the selection. Callers notify the adapter after changing [items].
 */
class CategoryCarouselAdapter : RecyclerView.Adapter<CategoryCarouselAdapter.ViewHolder>() {
    val items: MutableList<CategoryTile> = mutableListOf()
    var categoryClickedListener: CategoryClickedListener? = null

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.act_filter_category_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tile = items[position]
        holder.categoryButton.text = tile.title
        holder.categoryButton.setIconResource(tile.category.iconResId)
        holder.categoryButton.isChecked = tile.isChecked
        holder.categoryButton.setOnClickListener { categoryClickedListener?.updateSelectedCategories(tile) }
    }

    interface CategoryClickedListener {
        fun updateSelectedCategories(categoryTile: CategoryTile)
    }

    class ViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val categoryButton: MaterialButton = rootView.findViewById(R.id.act_mb_category)
    }
}
