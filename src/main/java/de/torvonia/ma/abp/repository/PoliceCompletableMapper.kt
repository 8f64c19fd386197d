package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.odata.model.collection.Police

import io.reactivex.Completable

/**
 * If the police has an ID, the formatting preferences are updated from it;
 * otherwise the returned Completable completes at once.
 */
internal class PoliceCompletableMapper(private val repository: PoliceRepository) : (Police) -> Completable {
    /**
     * Uses the same ID check as getPolicePreferringCachedVersion, so an empty ID counts as
     * missing.
     */
    override fun invoke(policy: Police): Completable = policy.policeID?.takeIf(String::isNotEmpty)?.let {
        repository.updateFormattingPreferencesUseCase.updateFormattingPreferences(policy)
    } ?: Completable.complete()
}
