/*
 * Marks the cached Nachweis, Massnahme, Police and StatusInfo entries invalid as a side effect of
 * a posted Nachweis. The emitted value is never read, so every item triggers the same
 * invalidation.
 */
package de.torvonia.ma.abp.tracker.autoposter.posting

import de.torvonia.ma.abp.odata.model.collection.Massnahme
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.odata.model.collection.StatusInfo
import de.torvonia.ma.abp.tracker.common.model.ValidatedNachweis

internal class InvalidateCacheOnPosted(private val impl: ValidateAndPostFitnessNachweisUseCaseImpl) :
    (ValidatedNachweis) -> Unit {
    override fun invoke(it: ValidatedNachweis) {
        impl.cacheInvalidator.setCacheElementAsInvalid(
            Nachweis::class.java,
            Massnahme::class.java,
            Police::class.java,
            StatusInfo::class.java
        )
    }
}
