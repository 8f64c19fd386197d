/*
 * Shows partner list items in a RecyclerView. DiffCallback compares old and new lists of
 * PartnerListItemVM. onCreateViewHolder inflates each row into a ViewHolder that holds its views.
 * onBindViewHolder fills those views from the item, loads the logo through Picasso and formats the
 * distance with DistanceRenderer. A tap on a row goes to partnerClickListener, which the owner
 * sets; while it is null, taps do nothing.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.sheet.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import de.torvonia.ma.abp.news.ui.details.hasLogo
import de.torvonia.ma.abp.news.ui.details.loadLogo
import de.torvonia.ma.abp.qrcodepartner.ui.R
import de.torvonia.ma.abp.qrcodepartner.ui.util.DistanceRenderer

open class PartnerListAdapter(
    private val picasso: Picasso,
    private val distanceRenderer: DistanceRenderer) :
    ListAdapter<PartnerListItemVM, RecyclerView.ViewHolder>(DiffCallback()) {

    var partnerClickListener: PartnerClickedListener? = null

    class DiffCallback : DiffUtil.ItemCallback<PartnerListItemVM>() {

        /**
         * Identity is by id alone, so an item whose fields changed is still seen as the same row
         * and rebound in place.
         */
        override fun areItemsTheSame(oldItem: PartnerListItemVM, newItem: PartnerListItemVM): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: PartnerListItemVM, newItem: PartnerListItemVM): Boolean {
            return oldItem.id == newItem.id
                    && oldItem.address == newItem.address
                    && oldItem.name == newItem.name
                    && oldItem.logoID == newItem.logoID
                    && oldItem.distanceMeters.let {
                if (it == null) {
                    newItem.distanceMeters == null
                } else {
                    newItem.distanceMeters != null
                            && it == newItem.distanceMeters
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast only holds because onCreateViewHolder returns this ViewHolder type.
        val viewHolder = holder as ViewHolder
        val item = getItem(position)

        // The listener is read at tap time, so one set after binding still receives taps.
        viewHolder.itemView.setOnClickListener {
            partnerClickListener?.partnerClicked(item)
        }

        // A recycled holder may still have a pending load for an earlier item, which could
        // overwrite this row's logo.
        picasso.cancelRequest(viewHolder.logo)
        if (hasLogo(item)) {
            picasso.loadLogo(item).placeholder(R.drawable.ca_ic_default_image_partner)
                .error(R.drawable.ca_ic_default_image_partner)
                .into(viewHolder.logo, null)
        } else {
            viewHolder.logo.setImageResource(
                R.drawable.ca_ic_default_image_partner
            )
        }
        viewHolder.name.text = item.name
        viewHolder.address.text = item.address
        // Visibility is set in both branches because a recycled row may keep the GONE state of its
        // previous item.
        item.distanceMeters.also {
            if (it == null) {
                viewHolder.distanceGroup.visibility = View.GONE
            } else {
                viewHolder.distanceGroup.visibility = View.VISIBLE
                viewHolder.distance.text = distanceRenderer.render(it)
            }
        }
    }

    class ViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        val logo = root.findViewById(R.id.qpi_logo) as ImageView
        val name = root.findViewById(R.id.qpi_name) as TextView
        val address = root.findViewById(R.id.qpi_address) as TextView
        val distanceGroup = root.findViewById(R.id.qpi_distance_group) as Group
        val distance = root.findViewById(R.id.qpi_distance) as TextView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val root = inflater.inflate(R.layout.qcpu_item_qrcode_partner, parent, false)
        return ViewHolder(root)
    }

    interface PartnerClickedListener {
        fun partnerClicked(partner: PartnerListItemVM)
    }
}
