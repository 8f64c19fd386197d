package de.torvonia.ma.abp.app.code.usecase

import de.torvonia.ma.abp.app.code.store.AppCodeSecuredStorage

/**
 * This only stores the storage and declares no members of its own.
 */
class LockAppCodeUseCase(
    private val appCodeSecuredStorage: AppCodeSecuredStorage
)
