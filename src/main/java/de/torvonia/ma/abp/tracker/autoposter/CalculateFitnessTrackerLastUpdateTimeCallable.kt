/*
 * Computes the day from which fitness activities are read by combining several inputs: the stored
 * sync time, the newest non-cancelled entry, a look-back window from insurer customization, the
 * enrollment start and the measure limits. From the enrollment clamp onward, each step can only
 * move the start later, so the measure-limit steps can override the enrollment clamp. The result
 * also carries an optional info text, which only the first measure-limit rule sets.
 */
package de.torvonia.ma.abp.tracker.autoposter

import de.torvonia.ma.abp.core.android.ui.webview.toDate
import de.torvonia.ma.abp.core.legacy.DateUtils
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.tracker.autoposter.posting.CalculateLastUpdateTimeUseCase
import java.util.Calendar
import java.util.Date
import java.util.concurrent.Callable

class CalculateFitnessTrackerLastUpdateTimeCallable(
    private val useCase: FitnessAutoPosterUseCase,
    private val data: AutoPosterData
) : Callable<CalculateLastUpdateTimeUseCase.Result> {

    /**
     * Calculate the fitness tracker last update time. This is the time from where on fitness
     * activities should be read.
     */
    override fun call(): CalculateLastUpdateTimeUseCase.Result {
        val calculateLastUpdateTimeUseCase = useCase.calculateLastUpdateTimeUseCase
        val fitnessTrackerLastUpdate = useCase.preferences.getFitnessTrackerLastSynchronizeUpdate()
        val police = data.police
        val sortedNachweise = data.sortedNachweise

        val einschreibeBeginn = police.einschreibeBeginn
        val now = Date(calculateLastUpdateTimeUseCase.timeProvider.getCurrentTimeMS())
        val lastUpdate = calculateLastUpdateTimeUseCase.atMidnight(fitnessTrackerLastUpdate.time)

        // Date of the newest Nachweis whose status is not 4
        val lastNachweisDate = sortedNachweise
            .filter { it.statusNumerisch != Nachweis.NUMERICAL_STATUS_STORNIERT }
            .getOrNull(0)
            ?.datum
            ?.let { calculateLastUpdateTimeUseCase.atMidnight(it) }

        // With no entry date, the stored time is used. Otherwise the later of the two is used,
        // unless the stored time lies after now, in which case the entry date wins. For example,
        // stored 1 March, entry 5 March and now 10 March gives 5 March.
        val lastUpdateOrNachweisDate = if (lastNachweisDate != null) {
            val newest = if (lastUpdate.before(lastNachweisDate)) lastNachweisDate else lastUpdate
            if (now.before(lastUpdate)) lastNachweisDate else newest
        } else {
            lastUpdate
        }

        // Without customization or fitness settings, the window is 0.
        val proofDaysInThePast =
            calculateLastUpdateTimeUseCase.customizing.loadInsurerCustomization()?.fitness?.proofDaysInThePast ?: 0
        val dayXDaysAgo = DateUtils.getDayXDaysAgo(now, proofDaysInThePast)
        // The stored time replaces that result only if it lies before dayXDaysAgo and after a
        // known enrollment start. With dayXDaysAgo on 7 March and enrollment in January, 1 March
        // wins.
        val candidate =
            if (lastUpdate.before(dayXDaysAgo) && einschreibeBeginn != null && einschreibeBeginn.before(lastUpdate)) {
                lastUpdate
            } else {
                lastUpdateOrNachweisDate
            }
        // Takes the earlier of dayXDaysAgo and the candidate, so the start never lies after
        // dayXDaysAgo; without an enrollment start, the example keeps 5 March.
        var lastUpdateAsDate = if (dayXDaysAgo.before(candidate)) dayXDaysAgo else candidate

        // Never start before the enrollment
        val einschreibeBeginnAtMidnight = einschreibeBeginn?.let { calculateLastUpdateTimeUseCase.atMidnight(it) }
        if (einschreibeBeginnAtMidnight != null && einschreibeBeginnAtMidnight.after(lastUpdateAsDate)) {
            lastUpdateAsDate = einschreibeBeginnAtMidnight
        }

        // Uses the default calendar and time zone and zeroes the clock fields, so the start falls
        // on a day boundary.
        var lastUpdateCalendar: Calendar = Calendar.getInstance().also { it.timeInMillis = lastUpdateAsDate.time }
        lastUpdateCalendar.set(Calendar.HOUR_OF_DAY, 0)
        lastUpdateCalendar.set(Calendar.MINUTE, 0)
        lastUpdateCalendar.set(Calendar.SECOND, 0)
        lastUpdateCalendar.set(Calendar.MILLISECOND, 0)

        var message: String? = null
        val customization = calculateLastUpdateTimeUseCase.customizing.loadInsurerCustomization()
        if (customization != null) {
            val measureLimit = customization.measureLimit
            if (measureLimit != null) {
                val limit = measureLimit.limitOfThisYear.toDate()
                val today = calculateLastUpdateTimeUseCase.nowCalendar()
                val dateToProof = lastUpdateCalendar.time
                // Move the start to the first day of this year if the measure limit applies
                val isAffectedByLimit = if (!DateUtils.isInTheFuture(today.time, limit)) {
                    // This applies only when isInTheFuture(today, limit) is false and the start
                    // lies before 1 January of today's year.
                    val firstDayOfThisYear = DateUtils.getBeginningOfDay(today)
                    firstDayOfThisYear.set(today.get(Calendar.YEAR), Calendar.JANUARY, 1)
                    dateToProof.before(firstDayOfThisYear.time)
                } else {
                    false
                }
                if (isAffectedByLimit) {
                    val nowCalendar = calculateLastUpdateTimeUseCase.nowCalendar()
                    // The start becomes 1 January of this year, and the limit text is later
                    // published as an Info notification.
                    lastUpdateCalendar = DateUtils.getBeginningOfDay(nowCalendar)
                    lastUpdateCalendar.set(nowCalendar.get(Calendar.YEAR), Calendar.JANUARY, 1)
                    message = customization.measureLimit?.fitnessTrackerLimitText
                }
            }
        }

        // Independent of customization: if checkMeasureLimitUseCase reports today as affected for
        // the policy, a start before 1 January of last year is raised to that date.
        val firstDayOfLastYear = Calendar.getInstance()
        firstDayOfLastYear.set(firstDayOfLastYear.get(Calendar.YEAR) - 1, Calendar.JANUARY, 1, 0, 0, 0)
        if (calculateLastUpdateTimeUseCase.checkMeasureLimitUseCase.isTodayMeasureLimitAffected(police) &&
            lastUpdateCalendar.before(firstDayOfLastYear)
        ) {
            lastUpdateCalendar = firstDayOfLastYear
        }

        return CalculateLastUpdateTimeUseCase.Result(lastUpdateCalendar, message)
    }

}
