package de.torvonia.ma.abp.app.start.ui.utils

import de.torvonia.ma.abp.core.legacy.persistancestate.PersistenceStateManager

import javax.inject.Inject

/**
 * Declares no members; it only takes the injected PersistenceStateManager.
 */
class LocalFilesConfiguredStateUseCaseImpl @Inject constructor(private val persistenceStateManager: PersistenceStateManager) {


}
