/*
 * Hands each Single back unchanged, so flatMapSingle subscribes to it and emits its one value.
 */
package de.torvonia.ma.abp.activities

import io.reactivex.Single
import io.reactivex.functions.Function

internal object ConditionSingleMapper : Function<Single<out Any>, Single<out Any>> {
    override fun apply(singleToBeMapped: Single<out Any>) = singleToBeMapped
}
