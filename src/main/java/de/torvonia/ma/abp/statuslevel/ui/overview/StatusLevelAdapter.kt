/*
 * Shows the status levels as rows with the level name, its starting points plus unit, an icon, and
 * a three-dots group below every row but the last. Rows are coloured by comparing each levelID
 * with statusLevelIdCurrentYear. Set that field before the list is bound, because changing it does
 * not rebind existing rows.
 */
package de.torvonia.ma.abp.statuslevel.ui.overview

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.color.MaterialColors
import de.torvonia.ma.abp.core.android.ui.statuslevel.StatusLevelIcon
import de.torvonia.ma.abp.odata.model.collection.StatusLevel
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase
import de.torvonia.ma.abp.statuslevel.ui.R

internal class StatusLevelAdapter(
    private val context: Context,
    private val formatPointsOrAmountUseCase: FormatPointsOrAmountUseCase
) : ListAdapter<StatusLevel, StatusLevelAdapter.ViewHolder>(DiffCallback()) {

    /**
     * Both checks compare only levelID, so a level whose name or points change under the same ID
     * is not rebound after submitList.
     */
    class DiffCallback : DiffUtil.ItemCallback<StatusLevel>() {
        override fun areItemsTheSame(oldItem: StatusLevel, newItem: StatusLevel): Boolean {
            return oldItem.levelID == newItem.levelID
        }

        override fun areContentsTheSame(oldItem: StatusLevel, newItem: StatusLevel): Boolean {
            return oldItem.levelID == newItem.levelID
        }
    }

    /**
     * Looks up the child views once when the holder is created, so binding does no view lookups.
     */
    class ViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val name: TextView = rootView.findViewById(R.id.stl_mtv_level_name)
        val points: TextView = rootView.findViewById(R.id.stl_mtv_level_points)
        val icon: ImageView = rootView.findViewById(R.id.stl_iv_icon)
        val threeDots: ViewGroup = rootView.findViewById(R.id.stl_iv_three_dots)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val levelId = item.levelID
        // The enum chosen by levelID supplies both the drawable and the background colour used
        // below.
        val iconEnumValue = StatusLevelIcon.fromValue(levelId)
        holder.name.text = item.levelName
        holder.points.text = context.getString(
            R.string.lvl_points,
            formatPointsOrAmountUseCase.formatPoints(item.punkteVon),
            formatPointsOrAmountUseCase.getPointsUnit()
        )
        holder.icon.setImageResource(iconEnumValue.iconResId)
        // The last row hides its dots and gets the larger bottom margin; with 5 items, only
        // position 4 takes this branch.
        val isLast = position == itemCount - 1
        val paramsIcon = holder.icon.layoutParams as ConstraintLayout.LayoutParams
        if (isLast) {
            holder.threeDots.isVisible = false
            paramsIcon.bottomMargin =
                context.resources.getDimensionPixelSize(R.dimen.ca_grid_two)
        } else {
            holder.threeDots.isVisible = true
            paramsIcon.bottomMargin =
                context.resources.getDimensionPixelSize(R.dimen.ca_grid_one)
        }
        // Assigning the params back requests a layout pass so the new margin takes effect.
        holder.icon.layoutParams = paramsIcon
        // Levels up to and including the current one get a surface-tinted icon on the level's
        // colour and the font colour for both texts. With current level 3, IDs 1 to 3 match; at
        // the default -1, no non-negative ID does.
        if (levelId <= this.statusLevelIdCurrentYear) {
            holder.icon.elevation = 0.0F
            val colorIconBackground: Int =
                context.getColor(iconEnumValue.colorResId)
            holder.icon.imageTintList = ColorStateList.valueOf(
                MaterialColors.getColor(
                    holder.itemView,
                    R.attr.colorSurface
                )
            )
            holder.icon.backgroundTintList = ColorStateList.valueOf(colorIconBackground)
            val colorText = MaterialColors.getColor(holder.itemView, R.attr.colorFont)
            holder.name.setTextColor(colorText)
            holder.points.setTextColor(colorText)
        }
        // Only levels strictly below the current one get dots in the level colour. With current
        // level 3, rows 1 and 2 do, while row 3 and above use colorDisabled.
        if (levelId < this.statusLevelIdCurrentYear) {
            val colorIconBackground: Int =
                context.getColor(iconEnumValue.colorResId)
            setThreeDotsColors(
                holder,
                colorIconBackground
            )
        } else {
            val color =
                MaterialColors.getColor(holder.itemView, R.attr.colorDisabled)
            setThreeDotsColors(holder, color)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.stl_status_level_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * Tints only the direct children of the dots group.
     */
    private fun setThreeDotsColors(holder: ViewHolder, color: Int) {
        holder.threeDots.children.forEach { view ->
            view.backgroundTintList = ColorStateList.valueOf(color)
        }
    }

    /**
     * ID of the level reached this year; each row compares its levelID against it. It stays -1
     * until the caller sets it.
     */
    var statusLevelIdCurrentYear: Int = -1
}
