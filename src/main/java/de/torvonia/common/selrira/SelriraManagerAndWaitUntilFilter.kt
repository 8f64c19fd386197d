/*
 * Keeps only results whose event equals the one andWaitUntil is waiting for.
 */
package de.torvonia.common.selrira

import io.reactivex.functions.Predicate

class SelriraManagerAndWaitUntilFilter(private val event: SelriraResult.Event): Predicate<SelriraResult> {
    override fun test(selriraResult: SelriraResult): Boolean {
        return selriraResult.event == event
    }
}
