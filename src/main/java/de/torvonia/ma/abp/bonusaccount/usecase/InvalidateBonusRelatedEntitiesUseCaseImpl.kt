package de.torvonia.ma.abp.bonusaccount.usecase

import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.odata.model.collection.Police
import io.reactivex.Completable

/**
 * Keeps the CacheInvalidator private, so callers reach it only through this class.
 */
class InvalidateBonusRelatedEntitiesUseCaseImpl(
    private val cacheInvalidator: CacheInvalidator
) {
    /** Marks the cached police and proofs stale, so the next loads fetch them again. */
    operator fun invoke(): Completable = Completable.fromAction {
        cacheInvalidator.setCacheElementAsInvalid(Police::class.java, Nachweis::class.java)
    }

}
