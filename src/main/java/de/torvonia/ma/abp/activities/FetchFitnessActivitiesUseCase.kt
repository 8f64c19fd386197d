package de.torvonia.ma.abp.activities

import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.repository.FitnessNachweiseRepository
import de.torvonia.ma.abp.repository.TransmittedFitnessSubscriber
import io.reactivex.Single
import java.util.Calendar

/**
 * The transmitted proofs of the insurer's fitness measure since the first day of the current month.
 */
class FetchFitnessActivitiesUseCase(
    private val customization: Customization,
    private val timeProvider: TimeProvider,
    private val fitnessNachweiseRepository: FitnessNachweiseRepository
) {

    /** Without a configured fitness measure there is nothing to count: an empty list. */
    fun getNachweiseFromThisMonth(policeId: String): Single<List<Nachweis>> {
        val fitnessId = customization.loadInsurerCustomization()?.fitness?.massnahmeId ?: return Single.just(emptyList())
        val firstDayOfMonth = Calendar.getInstance(TimeProvider.GERMANY_TIME_ZONE).apply {
            timeInMillis = timeProvider.getCurrentTimeMS()
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time
        return Single.create(TransmittedFitnessSubscriber(fitnessNachweiseRepository, policeId, false, firstDayOfMonth, fitnessId))
            .map { it.data }
    }
}
