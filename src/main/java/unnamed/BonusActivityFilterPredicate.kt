/*
 * Decides whether a bonus activity passes the bonus-account filter, given the activity and the
 * current selection. dispatchId picks one of two independent tests. Id 1 checks the category and
 * payout choices. Id 0 checks the activity date against the selected period, using the current
 * time from the timeProvider of the captured FilterBonusAccountUseCaseImpl. Only the date test
 * reads capture, and any other dispatchId throws.
 */
package unnamed

import de.torvonia.ma.abp.activities.SelectedActivityCategory
import de.torvonia.ma.abp.bonusaccount.FilterBonusAccountSelectionState
import de.torvonia.ma.abp.bonusaccount.model.BonusAccountFeedItem.BonusActivityVM
import de.torvonia.ma.abp.bonusaccount.usecase.FilterBonusAccountUseCaseImpl
import de.torvonia.ma.abp.core.android.ui.webview.getCurrentGermanDateTime
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters

class BonusActivityFilterPredicate(
    val dispatchId: Int,
    val capture: Any?
) : (
    de.torvonia.ma.abp.bonusaccount.model.BonusAccountFeedItem.BonusActivityVM,
    de.torvonia.ma.abp.bonusaccount.FilterBonusAccountSelectionState
) -> Boolean {

    override fun invoke(bonusActivityVM: BonusActivityVM, selection: FilterBonusAccountSelectionState): Boolean {
        return when {
            // Category test: the selected categories and the payout flag are paired so every rule
            // below sees both, and the first rule that holds returns true.
            dispatchId == 1 -> {
                selection.selectedActivityCategories
                    .let { it to selection.isPayoutSelected }
                    .let { (categories, isPayoutSelected) ->
                        when {
                            // When nothing is chosen, no category filtering applies, so every
                            // activity passes.
                            categories.isEmpty() && isPayoutSelected.not() -> {
                                true
                            }

                            // A NachweisVM passes when contains finds a SelectedActivityCategory
                            // built from its activityCategory and categoryName, so the match
                            // depends on that class's equals.
                            bonusActivityVM is BonusActivityVM.NachweisVM &&
                                categories
                                    .contains(
                                        SelectedActivityCategory(
                                            bonusActivityVM.activityCategory,
                                            bonusActivityVM.categoryName
                                        )
                                    ) -> {
                                true
                            }

                            // A TransaktionVM passes only when payout is selected, whatever
                            // categories are chosen.
                            bonusActivityVM is BonusActivityVM.TransaktionVM && isPayoutSelected -> {
                                true
                            }

                            else -> {
                                // Example: payout is selected, no categories are chosen and the
                                // item is a NachweisVM; none of the rules above holds, so it is
                                // hidden.
                                false
                            }
                        }
                    }
            }

            // Date test: capture must be a FilterBonusAccountUseCaseImpl or the cast throws
            // ClassCastException; the current time is read once, so all period bounds below share
            // it.
            dispatchId == 0 -> {
                (capture as FilterBonusAccountUseCaseImpl)
                    .let { useCaseImpl ->
                        bonusActivityVM.date
                            .let { it to selection.selectedPeriodOfTime }
                            .let { (activityDate, periodOfTime) ->
                                useCaseImpl.timeProvider.getCurrentGermanDateTime()
                                    .let { current ->
                                        // Periods are matched by their position in PeriodOfTime
                                        when (periodOfTime?.ordinal) {
                                            // When no period is chosen, every date passes.
                                            null -> {
                                                true
                                            }

                                            0 -> {
                                                activityDate.year == current.year && activityDate.month == current.month
                                            }

                                            // Year and month both come from the date shifted back
                                            // one month, so in January an activity from December
                                            // of the prior year matches.
                                            1 -> {
                                                activityDate.year == current.minusMonths(1).year &&
                                                    activityDate.month == current.minusMonths(1).month
                                            }

                                            2 -> {
                                                // Covers the three whole months before the current
                                                // one, from midnight on the first day three months
                                                // back (inclusive) up to midnight on the first day
                                                // of this month (exclusive). Example: during May,
                                                // February through April pass and May does not.
                                                activityDate >= current.minusMonths(3).with(TemporalAdjusters.firstDayOfMonth()).truncatedTo(ChronoUnit.DAYS) &&
                                                    activityDate < current.with(TemporalAdjusters.firstDayOfMonth()).truncatedTo(ChronoUnit.DAYS)
                                            }

                                            3 -> {
                                                activityDate.year == current.year
                                            }

                                            4 -> {
                                                activityDate.year == current.minusYears(1).year
                                            }

                                            else -> throw NoWhenBranchMatchedException()
                                        }
                                    }
                            }
                    }
            }

            else -> throw NullPointerException()
        }
    }
}
