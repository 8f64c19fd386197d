/*
 * Shows fitness trackers as RecyclerView rows, each tracker paired with a TrackerState held in
 * fitnessTrackersWithState. That list drives getItemCount and onBindViewHolder. Binding picks
 * texts, colors and visibilities from the tracker's connected flag and the row's state, and
 * attaches a click handler only to ENABLED rows; that handler hands a TrackerSelected action to
 * the listener's view model. DiffCallback compares two such lists by tracker id, then by connected
 * flag and state, while AlphabeticalComparator orders trackers by their names as resolved through
 * this adapter's resources.
 */
package de.torvonia.ma.abp.fitnessapp.ui.fitnessappconfiguration

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import de.torvonia.ma.abp.fitnessapp.ui.R
import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId

class FitnessTrackerAdapter(
    val resources: Resources,
    var selectionListener: SelectionListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each row's data: the tracker paired with the state that decides whether the row can be
     * clicked or shows a spinner.
     */
    var fitnessTrackersWithState: List<Pair<FitnessTrackerDTO, TrackerState>> = emptyList()
    /**
     * Set by the first click on any ENABLED row and checked before every later click, so at most
     * one TrackerSelected action goes out across all rows; this class never resets it.
     */
    var alreadyClicked = false

    /** The trackers ordered by their shown names. */
    fun List<FitnessTrackerDTO>.sortedAlphabetically() =
        sortedWith(AlphabeticalComparator(String.CASE_INSENSITIVE_ORDER, this@FitnessTrackerAdapter))

    override fun getItemCount(): Int {
        return fitnessTrackersWithState.size
    }

    /**
     * Every view property is set on each bind because holders are recycled and would otherwise
     * keep values from an earlier row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val (fitnessTrackerDTO, state) = fitnessTrackersWithState[position]
        val context = viewHolder.itemView.context

        // UI Elements for configuration
        viewHolder.icon.setImageResource(fitnessTrackerDTO.fitnessTrackerId.iconResId)
        viewHolder.trackerName.text = context.getString(fitnessTrackerDTO.fitnessTrackerId.nameResId)

        // Set TextViews as well as connectionState for accessibility reasons
        if (fitnessTrackerDTO.connected) {
            viewHolder.connectionState.text = context.getString(R.string.fitapp_disconnect_button_title)
            viewHolder.connectionState.setTextColor(context.getColorStateList(R.color.ca_selector_button_default_primary))
            viewHolder.trackerState.visibility = VISIBLE

            // Only these two tracker ids get the extra information line, which names the tracker,
            // for example "Google Fit" when the id is GOOGLEFIT.
            if (listOf(FitnessTrackerId.SHEALTH, FitnessTrackerId.GOOGLEFIT).contains(fitnessTrackerDTO.fitnessTrackerId) &&
                fitnessTrackerDTO.connected
            ) {
                viewHolder.additionalInfo.visibility = VISIBLE
                viewHolder.additionalInfo.text = viewHolder.itemView.context.getString(
                    R.string.fitapp_connected_information_text,
                    viewHolder.itemView.context.getString(fitnessTrackerDTO.fitnessTrackerId.nameResId)
                )
            }
        } else {
            viewHolder.connectionState.text = context.getString(R.string.fitapp_connect_button_title)
            viewHolder.connectionState.setTextColor(context.getColorStateList(R.color.ca_selector_button_default_secondary))
            viewHolder.trackerState.visibility = GONE

            viewHolder.additionalInfo.visibility = GONE
        }

        // State related UI changes
        viewHolder.connectionState.isEnabled = state == TrackerState.ENABLED

        // A BUSY row swaps the connect or disconnect text for the progress bar, so it shows a
        // spinner and gets no click handler.
        val isBusy = state == TrackerState.BUSY
        viewHolder.connectionState.visibility = if (isBusy) GONE else VISIBLE
        viewHolder.loadingState.visibility = if (isBusy) VISIBLE else GONE


        // Only ENABLED rows get a handler, so DISABLED and BUSY rows do nothing when tapped.
        val onClickListener = if (state == TrackerState.ENABLED) {
            View.OnClickListener {
                if (!alreadyClicked) {
                    alreadyClicked = true
                    // The listener must be a FitnessAppConfigurationFragment, because the cast
                    // that follows throws for any other implementation; a null listener skips the
                    // action but still leaves alreadyClicked set.
                    selectionListener?.let { listener ->
                        val fragment = listener as FitnessAppConfigurationFragment
                        with(fragment) {
                            // The action is sent through the fragment's view model, and its result
                            // is subscribed inside the fragment's scope.
                            viewModel.onAction(
                                FitnessAppConfigurationViewAction.TrackerSelected(fitnessTrackerDTO.fitnessTrackerId)
                            ).subscribeTo()
                        }
                    }
                }
            }
        } else null
        // Passing null clears a handler that a recycled holder may still carry from an ENABLED
        // row.
        viewHolder.itemView.setOnClickListener(onClickListener)

        // Sets the items content description for accessibility reasons
        viewHolder.fitnessTrackerLayout.contentDescription = "${viewHolder.trackerName.text} ${viewHolder.connectionState.text}"

        // Presents the item as a checkbox reflecting the connection state to accessibility services
        ViewCompat.setAccessibilityDelegate(viewHolder.itemView, object: AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(v: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(v, info)
                // Reporting the CheckBox class makes accessibility services announce the row as a
                // checkbox, checked when the tracker is connected.
                info.className = CheckBox::class.java.name
                // A BUSY row is reported as not checkable, so it is not offered as a toggle while
                // the spinner shows.
                info.isCheckable = !isBusy;
                info.isChecked = fitnessTrackerDTO.connected;
            }

            // Events carry the same checked state as the node info, keeping announcements in line
            // with the connected flag.
            override fun onInitializeAccessibilityEvent(host: View?, event: AccessibilityEvent?) {
                super.onInitializeAccessibilityEvent(host, event)
                if (event != null) {
                    event.isChecked = fitnessTrackerDTO.connected
                }
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The root is not attached here (false), since RecyclerView adds the row itself.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.fa_fragment_tracker_item, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * Class which decides if two list items are still the same.
     */
    class DiffCallback(
        private val oldTrackers: List<Pair<FitnessTrackerDTO, TrackerState>>,
        private val newTrackers: List<Pair<FitnessTrackerDTO, TrackerState>>
    ) : DiffUtil.Callback() {

        /**
         * Only the connected flag and the state are compared. For example, old (GOOGLEFIT, false,
         * ENABLED) against new (GOOGLEFIT, true, BUSY) counts as the same item with changed
         * contents, so that row is rebound.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldTrackers[oldItemPosition].first.connected == newTrackers[newItemPosition].first.connected &&
                    oldTrackers[oldItemPosition].second == newTrackers[newItemPosition].second
        }

        override fun getNewListSize() = newTrackers.size

        override fun getOldListSize() = oldTrackers.size

        /**
         * Rows are matched by tracker id alone, so a tracker that only changes its connected flag
         * or state is treated as the same item.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldTrackers[oldItemPosition].first.fitnessTrackerId == newTrackers[newItemPosition].first.fitnessTrackerId
    }

    /**
     * Compares FitnessTrackerDTOs based on their assigned names.
     */
    class AlphabeticalComparator<T>(
        private val comparator: Comparator<String>,
        private val adapter: FitnessTrackerAdapter
    ) : Comparator<T> {

        /**
         * Both arguments are cast to FitnessTrackerDTO, so other element types throw
         * ClassCastException. With CASE_INSENSITIVE_ORDER, a name such as "apple" sorts before
         * "Banana".
         */
        override fun compare(o1: T, o2: T) =
            comparator.compare(
                adapter.resources.getString((o1 as FitnessTrackerDTO).fitnessTrackerId.nameResId),
                adapter.resources.getString((o2 as FitnessTrackerDTO).fitnessTrackerId.nameResId)
            )
    }

    /**
     * The view lookups run once, when the holder is created, and onBindViewHolder reuses them on
     * every bind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val trackerName: TextView = view.findViewById(R.id.fa_ti_tv_trackername)
        val connectionState: TextView = view.findViewById(R.id.fa_ti_mtv_connectionstate)
        val additionalInfo: TextView = view.findViewById(R.id.fa_ti_tv_additional_info)
        val trackerState: TextView = view.findViewById(R.id.fa_ti_tv_trackerstate)
        val icon: ImageView = view.findViewById(R.id.fa_ti_iv_icon_tracker)
        val loadingState: ProgressBar = view.findViewById(R.id.fa_ti_cpi_loadingstate)
        val fitnessTrackerLayout: ConstraintLayout = view.findViewById(R.id.fa_ti_cl_fitness_tracker)
    }

    /**
     * DISABLED rows are inert, BUSY rows show the spinner, and ENABLED rows take clicks.
     */
    enum class TrackerState {
        DISABLED, BUSY, ENABLED;
    }

    interface SelectionListener
}
