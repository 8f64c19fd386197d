/*
 * Keeps only results that are not ConditionFulfilled, so just unmet conditions remain in the
 * stream.
 */
package de.torvonia.ma.abp.activities

import io.reactivex.functions.Predicate

internal object ConditionFulfilledFilter : Predicate<Any> {
    override fun test(any: Any) = ((any as ActivityValidationResult) is ActivityValidationResult.ConditionFulfilled).not()
}
