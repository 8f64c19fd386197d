package de.torvonia.ma.abp.app.start.ui.utils

import de.torvonia.ma.abp.core.legacy.persistancestate.PersistenceStateManager

import javax.inject.Inject

/**
 * Local files count as configured once the persistence state has left its initial 0.
 */
class LocalFilesConfiguredStateUseCaseImpl @Inject constructor(private val persistenceStateManager: PersistenceStateManager) {
    val isLocalFilesConfigured: Boolean get() = persistenceStateManager.getState() != 0
}
