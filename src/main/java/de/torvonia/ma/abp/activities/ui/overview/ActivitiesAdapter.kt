/*
 * Turns the `items` list into RecyclerView rows of four kinds: in-progress activities, completed
 * activities, category headers and a footer with two buttons. `getItemViewType` maps each item's
 * subtype to its `TypeCode` code, `onCreateViewHolder` inflates the matching layout and holder for
 * that code, and `onBindViewHolder` hands the item, the listener and the formatter to the holder's
 * `initialize`. The adapter shares two pieces of mutable state with its caller: `items`, which it
 * reads directly, and `selectionListener`, which must be set before binding for rows to be filled.
 * Each holder casts the formatter to `FormatPointsOrAmountUseCaseImpl`, so it has to be that
 * implementation.
 */
package de.torvonia.ma.abp.activities.ui.overview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView
import de.torvonia.ma.abp.activities.ActivityDto
import de.torvonia.ma.abp.activities.ActivityDto.Activity.ActivityDone
import de.torvonia.ma.abp.activities.ActivityDto.Activity.ActivityInProgress
import de.torvonia.ma.abp.activities.ActivityDto.ActivivtyHeader.Header
import de.torvonia.ma.abp.activities.ActivityDto.Footer
import de.torvonia.ma.abp.activities.ui.R
import de.torvonia.ma.abp.bankselection.animateProgress
import de.torvonia.ma.abp.bankselection.isNotEmptyOrNull
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCaseImpl
import java.math.BigDecimal

class ActivitiesAdapter(
    private val formatPointsOrAmountUseCase: FormatPointsOrAmountUseCase
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * When this is null, `onBindViewHolder` skips `initialize` altogether, so a recycled row keeps
     * the content and click handlers of the item it showed before.
     */
    var selectionListener: SelectionListener? = null
    /**
     * RecyclerView does not watch this list, so the caller must send the matching notify calls
     * after changing it.
     */
    val items: MutableList<ActivityDto> = ArrayList()

    /**
     * The `when` has no `else` branch, so it covers every `ActivityDto` subtype through these four
     * cases. A position outside `0 until itemCount` yields 0 instead of indexing past the list.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position >= 0 && position < itemCount) {
            items[position].let { activity: ActivityDto ->
                when (activity) {
                    is ActivityInProgress -> ActivityDto.TypeCode.ActivityInProgress.code
                    is ActivityDone -> ActivityDto.TypeCode.ActivityDone.code
                    is Header -> ActivityDto.TypeCode.Header.code
                    is Footer -> ActivityDto.TypeCode.Footer.code
                }
            }
        } else 0
    }

    /**
     * The cast holds because `onCreateViewHolder` only creates `ActivityViewHolder` subclasses.
     * The item type matches the holder because both come from the same position's view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ActivityViewHolder).let {
            selectionListener?.let { listener ->
                it.initialize(
                    items[position],
                    listener,
                    formatPointsOrAmountUseCase
                )
            }
        }
    }

    /**
     * Each view type code pairs a layout with the holder whose `findViewById` ids must exist in
     * that layout. A code not listed here throws through `error`.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return parent.context.let { context ->
            when (viewType) {
                ActivityDto.TypeCode.ActivityInProgress.code -> {
                    LayoutInflater.from(context)
                        .inflate(R.layout.act_activity_progress_item, parent, false)
                        .let { ActivityInProgressHolder(it) }
                }

                ActivityDto.TypeCode.ActivityDone.code -> {
                    LayoutInflater.from(context)
                        .inflate(R.layout.act_activity_simple_item, parent, false)
                        .let { ActivityDoneHolder(it) }
                }

                ActivityDto.TypeCode.Header.code -> {
                    LayoutInflater.from(context)
                        .inflate(R.layout.act_activity_header_item, parent, false)
                        .let { ActivityTypeHeader(it) }
                }

                ActivityDto.TypeCode.Footer.code -> {
                    LayoutInflater.from(context)
                        .inflate(R.layout.act_activity_qr_section, parent, false)
                        .let { ActivityTypeFooter(it) }
                }

                else -> error("Not possible view holder type")
            }
        }
    }

    /**
     * Returns the size of `items`.
     */
    override fun getItemCount() = items.size

    /**
     * Completed rows report `onInfoClicked`, in-progress rows report `onTitleClicked`, and the
     * footer's two buttons report the two footer callbacks.
     */
    interface SelectionListener {
        fun onInfoClicked(item: ActivityDto.Activity)
        fun onTitleClicked(item: ActivityDto.Activity)
        fun onFooterScannerClicked()
        fun onFooterPartnerClicked()
    }

    /**
     * Base for the four row holders. It gives them a shared amount/points label helper and one
     * bind entry point.
     */
    abstract class ActivityViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

        /**
         * Writes the formatter's combined points-and-amount text into the view, then collapses the
         * view to `GONE` unless `isNotEmptyOrNull` holds for that text. A formatter result with
         * nothing to show therefore takes no space in the row.
         */
        fun setupAmountPointLabel(
            points: Int,
            amount: BigDecimal,
            pointsAmountView: TextView,
            formatPointsOrAmountUseCase: FormatPointsOrAmountUseCase
        ) {
            (formatPointsOrAmountUseCase as FormatPointsOrAmountUseCaseImpl).getFormattedPointsAndAmountWithUnit(
                points,
                amount
            ).let {
                // The formatter's result is turned into text with `toString`, whatever its type.
                pointsAmountView.text = it.toString()
            }

            pointsAmountView.visibility =
                if (pointsAmountView.text.isNotEmptyOrNull) View.VISIBLE
                else View.GONE
        }

        /**
         * Called on every bind, including for recycled holders. Any view an implementation leaves
         * untouched keeps its previous item's state.
         */
        abstract fun initialize(
            activity: ActivityDto,
            action: SelectionListener,
            formatPointsOrAmountUseCase: FormatPointsOrAmountUseCase
        )
    }

    class ActivityTypeHeader(rootView: View) : ActivityViewHolder(rootView) {
        /**
         * Found once per holder and reused on every bind.
         */
        val headerView: TextView = rootView.findViewById(R.id.activityHeader)
        override fun initialize(
            activity: ActivityDto,
            action: SelectionListener,
            formatPointsOrAmountUseCase: FormatPointsOrAmountUseCase
        ) {
            (activity as Header).let {
                // Shows the header item's `categoryDescription`.
                headerView.setText(it.categoryDescription)
            }
        }
    }

    class ActivityTypeFooter(rootView: View) : ActivityViewHolder(rootView) {
        /**
         * Both buttons are looked up once when the holder is created.
         */
        private val scannerButton = rootView.findViewById<MaterialButton>(R.id.ad_mb_fitness_qr_scanner)
        private val partnerButton = rootView.findViewById<MaterialButton>(R.id.ad_mb_fitness_partner)
        override fun initialize(
            activity: ActivityDto,
            action: SelectionListener,
            formatPointsOrAmountUseCase: FormatPointsOrAmountUseCase
        ) {
            (activity as Footer).let {
                // The footer item carries no data used here; binding only reattaches the two click
                // listeners.
                scannerButton.setOnClickListener { action.onFooterScannerClicked() }
                partnerButton.setOnClickListener { action.onFooterPartnerClicked() }
            }
        }
    }

    /**
     * Binds the icon, name, reward label, a progress bar and a progress text such as "points so
     * far / maximum points" for an activity still under way.
     */
    class ActivityInProgressHolder(rootView: View) : ActivityViewHolder(rootView) {
        private val iconView = rootView.findViewById<ImageView>(R.id.icon)
        private val activityNameView: TextView = rootView.findViewById<MaterialTextView>(R.id.activityName)
        private val pointsAmountView: TextView = rootView.findViewById<MaterialTextView>(R.id.pointsAmount)
        private val pointsProgressView: TextView =
            rootView.findViewById<MaterialTextView>(R.id.points_progress)
        private val progressBarView = rootView.findViewById<LinearProgressIndicator>(R.id.progress_bar)

        override fun initialize(
            activity: ActivityDto,
            action: SelectionListener,
            formatPointsOrAmountUseCase: FormatPointsOrAmountUseCase
        ) {
            (activity as ActivityInProgress).let {
                // The icon comes from the item's category.
                iconView.setImageResource(it.category.iconResId)
                // Both max and progress are scaled by 100, which keeps their ratio. For example,
                // maxGoalValuePeriod 5 and maxGoalValueMonth (the proofs so far) 2 give max 500 and progress 200, so the bar shows 40%.
                // Progress is only set when maxGoalValuePeriod is present.
                it.maxGoalValuePeriod?.toInt()?.let { max ->
                    progressBarView.max = max * 100
                    // When `maxGoalValueMonth` is null, `max` is still updated but progress is
                    // not, so the bar keeps its earlier value against the new maximum.
                    it.maxGoalValueMonth?.toInt()?.let { quantity ->
                        progressBarView.animateProgress(quantity * 100)
                    }
                }
                // The name is set directly from the item.
                activityNameView.text = it.activityName
                // Fills the single reward label from `pointsReward` and `amount`.
                setupAmountPointLabel(it.pointsReward, it.amount, pointsAmountView, formatPointsOrAmountUseCase)

                // If maxGoalValueMonth or maxGoalValuePeriod is null, pointsProgressView is not assigned here and
                // keeps whatever text it had before.
                it.maxGoalValueMonth?.toInt()?.let { quantity ->
                    val progressPoints = it.pointsReward * quantity
                    // Worked example: `pointsReward` 10, `amount` 2.50, `quantity` 2 and
                    // `maxValue` 5 give `progressPoints` 20, `maxPoints` 50, `progressedAmount`
                    // 5.00 and `maxAmount` 12.50.
                    val amount = it.amount
                    // `BigDecimal` multiplication keeps the amount's scale, so 2.50 times 2 gives
                    // 5.00, not 5.
                    val progressedAmount = amount.multiply(BigDecimal.valueOf(quantity.toLong()))

                    it.maxGoalValuePeriod?.toInt()?.let { maxValue ->
                        val maxPoints = it.pointsReward * maxValue
                        val maxAmount = amount.multiply(BigDecimal.valueOf(maxValue.toLong()))

                        // formatting method 3 shows both points and amount
                        pointsProgressView.text =
                            if ((formatPointsOrAmountUseCase as FormatPointsOrAmountUseCaseImpl).getFormattingPreferences().formattingMethod.toInt() == 3) {
                                // Branches are checked in order: formatting method 3 joins the
                                // points and amount texts with a comma, then `displayAmount` and
                                // then `displayPoints` are tried. If none applies, the text is set
                                // to null, which clears it.
                                String.format(
                                    "%1\$s, %2\$s",
                                    getFormattedPointsProgress(
                                        progressPoints,
                                        maxPoints,
                                        formatPointsOrAmountUseCase
                                    ),
                                    getFormattedAmountProgress(
                                        progressedAmount,
                                        maxAmount,
                                        formatPointsOrAmountUseCase
                                    )
                                )
                            } else if (formatPointsOrAmountUseCase.displayAmount()) {
                                getFormattedAmountProgress(
                                    progressedAmount, maxAmount, formatPointsOrAmountUseCase
                                )
                            } else if (formatPointsOrAmountUseCase.displayPoints()) {
                                getFormattedPointsProgress(
                                    progressPoints, maxPoints, formatPointsOrAmountUseCase
                                )
                            } else null
                    }
                }
            }
            // Set outside the `let`, so a tap on any part of the row reports `onTitleClicked`. The
            // earlier `as` cast lets `activity` be passed where an `Activity` is expected.
            itemView.setOnClickListener { action.onTitleClicked(activity) }
        }

        /**
         * Fills `aco_fitness_pts_range_text` with three arguments: formatted progress points,
         * formatted maximum points and the points unit.
         */
        fun getFormattedPointsProgress(
            points: Int,
            maxPoints: Int,
            formatPointsOrAmountUseCase: FormatPointsOrAmountUseCase
        ): String = itemView.context.getString(
            R.string.aco_fitness_pts_range_text,
            (formatPointsOrAmountUseCase as FormatPointsOrAmountUseCaseImpl).formatPoints(points),
            formatPointsOrAmountUseCase.formatPoints(maxPoints),
            formatPointsOrAmountUseCase.getPointsUnit()
        )

        /**
         * Uses the same string resource as the points variant, but with formatted amounts and the
         * `unitAmount` from the formatting preferences.
         */
        fun getFormattedAmountProgress(
            progressAmount: BigDecimal,
            maxAmount: BigDecimal,
            formatPointsOrAmountUseCase: FormatPointsOrAmountUseCase
        ): String = itemView.context.getString(
            R.string.aco_fitness_pts_range_text,
            (formatPointsOrAmountUseCase as FormatPointsOrAmountUseCaseImpl).formatAmount(progressAmount),
            formatPointsOrAmountUseCase.formatAmount(maxAmount),
            formatPointsOrAmountUseCase.getFormattingPreferences().unitAmount
        )


    }

    /**
     * Shows only the icon, name and reward label; unlike the in-progress row, it has no progress
     * bar or progress text.
     */
    class ActivityDoneHolder(rootView: View) : ActivityViewHolder(rootView) {
        val iconView = rootView.findViewById<ImageView>(R.id.iconDone)
        val activityNameView: TextView = rootView.findViewById<MaterialTextView>(R.id.activityNameDone)
        val pointsAmountView: TextView = rootView.findViewById<MaterialTextView>(R.id.pointsAmount)
        override fun initialize(
            activity: ActivityDto,
            action: SelectionListener,
            formatPointsOrAmountUseCase: FormatPointsOrAmountUseCase
        ) {
            (activity as ActivityDone).let {
                iconView.setImageResource(it.category.iconResId)
                activityNameView.text = it.activityName
                setupAmountPointLabel(it.pointsReward, it.amount, pointsAmountView, formatPointsOrAmountUseCase)
            }
            // A tap on a completed row reports `onInfoClicked` rather than `onTitleClicked`.
            itemView.setOnClickListener { action.onInfoClicked(activity) }
        }
    }
}
