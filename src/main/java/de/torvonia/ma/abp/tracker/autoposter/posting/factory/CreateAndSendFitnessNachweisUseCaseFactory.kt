/*
 * Builds a CreateAndSendFitnessNachweisUseCase by combining the repository, customization and time
 * provider held here with the Police and Massnahme given on each call.
 */
package de.torvonia.ma.abp.tracker.autoposter.posting.factory

import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.odata.model.collection.Massnahme
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.repository.NachweisRepository
import de.torvonia.ma.abp.tracker.autoposter.posting.CreateAndSendFitnessNachweisUseCase

open class CreateAndSendFitnessNachweisUseCaseFactory(
    val repository: NachweisRepository,
    val customization: Customization,
    val timeProvider: TimeProvider
) {
    /**
     * Each call returns a new use case bound to one police and one massnahme.
     */
    fun create(police: Police, massnahme: Massnahme) =
        CreateAndSendFitnessNachweisUseCase(repository, customization, timeProvider, police, massnahme)
}
