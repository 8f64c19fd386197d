package de.torvonia.ma.abp.tracker.autoposter.posting

import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.repository.MassnahmeRepository
import de.torvonia.ma.abp.repository.NachweisRepository
import de.torvonia.ma.abp.repository.PoliceRepository
import de.torvonia.ma.abp.tracker.autoposter.AutoPosterData
import de.torvonia.ma.abp.tracker.autoposter.sortByDateDescending
import io.reactivex.Single
import java.util.Calendar

/** Loads the police, the insurer's fitness measure and the proofs already sent for it, newest first. */
class GetAutoPosterDataUseCase(
    val policeRepository: PoliceRepository,
    val massnahmeRepository: MassnahmeRepository,
    val nachweisRepository: NachweisRepository,
    val customization: Customization
) {
    fun getData(): Single<AutoPosterData> =
        Single.fromCallable { requireNotNull(customization.loadInsurerCustomization()) }
            .flatMap { insurer ->
                val massnahmeId = requireNotNull(insurer.fitness?.massnahmeId) { "no fitness measure configured" }
                policeRepository.getPolice(insurer.tarifId).flatMap { police ->
                    massnahmeRepository.getMassnahmeById(police.policeID, massnahmeId)
                        .zipWith(nachweisRepository.getFilteredTransmittedNachweise(police.policeID, massnahmeId, null, null)) { massnahme, nachweise ->
                            val sorted = nachweise.toMutableList().also { sortByDateDescending(it) }
                            // the start time is set by the last-update step
                            AutoPosterData(police, massnahme, sorted, Calendar.getInstance(), 0, 0)
                        }
                }
            }
}
