/*
 * Decides whether the insured person's service can be terminated, and on which dates. The insurer
 * customization is loaded first, then the police and the tarif list for its tarifId are fetched in
 * parallel and zipped. That pair is mapped to a TerminationStatus. A police that is pending, under
 * review or already given a termination date reports one end date. Otherwise the candidates are 31
 * December of three consecutive years, built by calculateLastDayOfYearForNextYears.
 */
package de.torvonia.ma.abp.servicetermination

import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.core.legacy.DateUtils
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.customization.model.insurer.InsurerCustomization
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.odata.model.collection.Tarif
import de.torvonia.ma.abp.repository.NoPoliceFoundException
import de.torvonia.ma.abp.repository.PoliceRepository
import de.torvonia.ma.abp.repository.TarifRepository

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

import java.util.Calendar
import java.util.Date

import timber.log.Timber

class CalculateTerminationStatusUseCaseImpl(
    private val customization: Customization,
    private val tarifRepository: TarifRepository,
    private val policeRepository: PoliceRepository,
    val timeProvider: TimeProvider
) : CalculateTerminationStatusUseCase {
    /**
     * Single.zip emits only after both requests succeed, and an error from either one fails the
     * combined Single.
     */
    inner class LoadPoliceAndTarif : Function<InsurerCustomization, Single<Pair<Police, List<Tarif>>>> {
        @Throws(NoPoliceFoundException::class)
        override fun apply(kassenConfig: InsurerCustomization): Single<Pair<Police, List<Tarif>>> {
            val getPolice:    Single<Police> = policeRepository.getPolice(kassenConfig.tarifId, true)
            val getTarif:     Single<List<Tarif>>  =  tarifRepository.getTarif(kassenConfig.tarifId, true)
            return Single.zip(getPolice, getTarif, BiFunction<Police, List<Tarif>, Pair<Police, List<Tarif>>> { police, tarife -> Pair(police, tarife) })
        }
    }

    override fun calculateStatus(): Single<TerminationStatus> {
        // requireNotNull runs inside fromCallable, so a missing customization reaches subscribers
        // as an IllegalArgumentException error instead of being thrown to the caller.
        return Single.fromCallable { requireNotNull(customization.loadInsurerCustomization()) }.flatMap(LoadPoliceAndTarif()).map(::checkServiceStatus)
    }

    private fun checkServiceStatus(policeTarifPair: Pair<Police, List<Tarif>>): TerminationStatus {

        val police = policeTarifPair.first
        // Only the first tarif is used, and an empty tarif list throws NoSuchElementException,
        // which fails the Single.
        val tarif = policeTarifPair.second.first()

        // Pending, under review or having a termination date all count as terminated. The reported
        // date falls back to kuendigungsdatum when einschreibeEnde is null, and to 31 December of the
        // current year when both are null.
        return if (police.isSchwebend || police.isInPruefung || police.kuendigungsdatum != null) {
            TerminationStatus.ServiceAlreadyTerminated(police.einschreibeEnde ?: police.kuendigungsdatum
                ?: calculateLastDayOfYearForNextYears(timeProvider.getCurrentTimeMS()).first().time)
        } else {
            // A value other than 4 is only logged. The end dates below are still computed as 31
            // December either way.
            if(tarif.moeglichesAnmeldeende != 4) {
                Timber.e("Tarif should end only on the last day of the year!")
            }

            val nowMS = timeProvider.getCurrentTimeMS()
            val nowDate = Date(nowMS)

            val fruehesterKuendigungstermin = police.fruehesterKuendigungstermin
            val endDates =
                if(fruehesterKuendigungstermin != null && !fruehesterKuendigungstermin.before(nowDate)) {
                    /*
                     * potential dates to terminate at; can be the following years
                     */
                    calculateLastDayOfYearForNextYears(fruehesterKuendigungstermin.time)
                } else {
                    calculateLastDayOfYearForNextYears(nowDate.time)
                }

            if(police.isKuendbar) {
                // All candidate dates are returned as epoch milliseconds, in ascending order.
                val futurePossibleEnds = endDates.map { it.time }
                TerminationStatus.ServiceCanBeTerminated(futurePossibleEnds)
            } else {
                /*
                always the 31st of December of the earliest possible year
                 */
                val firstValidPossibleEnd = endDates.first().time
                // Only the nearest end date is reported when the police cannot be terminated.
                TerminationStatus.ServiceCannotBeTerminated(firstValidPossibleEnd)
            }
        }
    }

    // the 31st of December of the year of timeInMS and of the following years
    fun calculateLastDayOfYearForNextYears(timeInMS: Long, amountOfYears: Int = 3): List<Calendar> {

        // Calendar.getInstance uses the default time zone, so the year taken here depends on the
        // device's zone.
        val currCalendar = Calendar.getInstance().also { it.timeInMillis = timeInMS }
        val currentYear = currCalendar.get(Calendar.YEAR)

        val datesList = mutableListOf<Calendar>()

        (0 until amountOfYears).forEach {
            val targetYear = currentYear + it
            val day = 31
            val month = Calendar.DECEMBER
            DateUtils.checkArgument(day >= 1 && day <= 31, "invalid day")
            DateUtils.checkArgument(month >= 0 && month <= 11, "invalid month")
            DateUtils.checkArgument(targetYear >= 0, "invalid year")

            // Resetting to epoch 0 first fixes hour, minute, second and millisecond to their epoch
            // values in the default zone, so every returned date has the same time of day instead
            // of the current clock time.
            val dec31cal = Calendar.getInstance().also { it.timeInMillis = 0 }
            dec31cal.set(targetYear, Calendar.DECEMBER, 31)

            datesList.add(dec31cal)
        }

        // The list holds amountOfYears entries, one per year from currentYear upward. With
        // amountOfYears 0 it is empty, and the callers' first() would then throw.
        return datesList
    }
}
