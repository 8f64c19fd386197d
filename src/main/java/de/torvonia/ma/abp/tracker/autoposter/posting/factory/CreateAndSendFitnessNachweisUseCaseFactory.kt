package de.torvonia.ma.abp.tracker.autoposter.posting.factory

import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.repository.NachweisRepository

/**
 * Open holder of the repository, customization and clock that the created use cases share.
 */
open class CreateAndSendFitnessNachweisUseCaseFactory(
    val repository: NachweisRepository,
    val customization: Customization,
    val timeProvider: TimeProvider
)
