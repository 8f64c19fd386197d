/*
 * Sets a termination date on the current police of the insurer's tarif. The chain loads the
 * customization, fetches the police for its tarifId, posts an update carrying the new
 * kuendigungsdatum, and discards the resulting police. PutPoliceTerminationDate posts the update,
 * maps the response through PoliceListFallbackFunction, runs PutPoliceInvalidator on success, and
 * switches to the io scheduler before extracting the first police.
 */
package de.torvonia.ma.abp.servicetermination

import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.repository.PoliceRepository
import de.torvonia.ma.abp.repository.PutPoliceInvalidator

import io.reactivex.Single
import io.reactivex.functions.Function

import java.util.Date

import unnamed.FirstPoliceExtractor
import unnamed.PoliceListFallbackFunction
import unnamed.PolicePostOnSubscribe

class TerminationServiceUseCaseImpl(
  private val customization: Customization,
  private val policeRepository: PoliceRepository
) {

    /** Puts the current police of the insurer's tarif with the termination date. */
    fun terminateCurrentPolice(terminationDate: Date): Single<Any> =
        Single.fromCallable { requireNotNull(customization.loadInsurerCustomization()) }
            .flatMap { policeRepository.getPolice(it.tarifId) }
            .flatMap(PutPoliceTerminationDate(terminationDate)).map(DiscardPolice)

    inner class PutPoliceTerminationDate(
        private val terminationDate: Date
    ) : Function<Police, Single<Police>> {
        override fun apply(currentPolice: Police): Single<Police> {

            // The update is a fresh Police object. Only the ID is copied from the current police,
            // and only the termination date is set on it.
            val policeUpdate = Police()
            policeUpdate.kuendigungsdatum = this.terminationDate
            policeUpdate.policeID = currentPolice.policeID

            return Single
                .create(PolicePostOnSubscribe(1, policeRepository, policeUpdate))
                .map(PoliceListFallbackFunction(1, policeUpdate))
                .doOnSuccess(PutPoliceInvalidator(policeRepository))
                .observeOn(policeRepository.schedulerProvider.io())
                .map(FirstPoliceExtractor)
        }
    }
    object DiscardPolice : Function<Police, Any> {
        override fun apply(it: Police): Any {
            // Unit replaces the police, so subscribers learn only whether the termination
            // succeeded or failed.
            return Unit
        }
    }
}
