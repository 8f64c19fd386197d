package de.torvonia.ma.abp.bonusaccount.usecase

import de.torvonia.ma.abp.core.legacy.CacheInvalidator

/**
 * Keeps the CacheInvalidator private, so callers reach it only through this class.
 */
class InvalidateBonusRelatedEntitiesUseCaseImpl(
    private val cacheInvalidator: CacheInvalidator
) {

}
