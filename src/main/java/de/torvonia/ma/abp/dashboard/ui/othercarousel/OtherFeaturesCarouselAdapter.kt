/*
 * Binds each Feature in items to a MaterialButton, taking text, icon and background tint from the
 * feature's resource ids, and passes taps to an optional OtherFeatureClickedListener.
 * onCreateViewHolder inflates the row and narrows it when the list is short. onBindViewHolder
 * fills the button and disables it for WithdrawNotPossible and WithdrawAmountZero.
 */
package de.torvonia.ma.abp.dashboard.ui.othercarousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import de.torvonia.ma.abp.dashboard.Feature
import de.torvonia.ma.abp.dashboard.ui.R

open class OtherFeaturesCarouselAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: MutableList<Feature> = mutableListOf()
    var otherFeatureClickedListener: OtherFeatureClickedListener? = null

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).run {
            val item = items[position]
            featureButton.setOnClickListener {
                otherFeatureClickedListener?.onOtherFeatureClick(item)
            }
            with(itemView.context) {

                featureButton.setText(item.textResId)
                featureButton.setIconResource(item.iconResId)
                featureButton.backgroundTintList = ContextCompat.getColorStateList(
                    this,
                    item.backgroundColorResId
                )
            }
            // This is set on every bind, not only when disabling, because a recycled holder that
            // showed a disabled feature must be enabled again for the next one.
            featureButton.isEnabled = item != Feature.WithdrawNotPossible && item != Feature.WithdrawAmountZero
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.db_dashboard_feature_item, parent, false)

        // With two or fewer items, each one takes half of the available width
        if (itemCount <= 2) {
            val resources = parent.context.resources
            // This is half of the parent's measured width after the ca_grid_five spacing is
            // subtracted. For example, a width of 1080 px with 40 px spacing gives (1080 - 40) / 2
            // = 520 px. The width is fixed once when the holder is created and is not set again on
            // bind.
            val itemWidth = (parent.measuredWidth - resources.getDimensionPixelSize(R.dimen.ca_grid_five)) / 2
            val layoutParams = view.layoutParams
            layoutParams.width = itemWidth
        }

        return ViewHolder(view)
    }

    interface OtherFeatureClickedListener {
        fun onOtherFeatureClick(featureType: Feature)
    }

    class ViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val featureButton: MaterialButton = rootView.findViewById(R.id.otherFeatureButton)
    }
}
