/*
 * Passes a Nachweis only when isGenehmigt is true and datum is non-null; the two shared instances
 * give the same result and differ only in which check short-circuits first.
 */
package unnamed

import de.torvonia.ma.abp.odata.model.collection.Nachweis

class NachweisApprovedWithDateFilter
    constructor(val dispatchId: Int) : (de.torvonia.ma.abp.odata.model.collection.Nachweis) -> Boolean {

    override fun invoke(nachweis: Nachweis): Boolean {
        return when (dispatchId) {
            0 -> nachweis.isGenehmigt && nachweis.datum != null
            1 -> nachweis.datum != null && nachweis.isGenehmigt
            else -> throw NullPointerException()
        }
    }

    companion object {
        @JvmField
        val instance0 = NachweisApprovedWithDateFilter(0)
        @JvmField
        val instance1 = NachweisApprovedWithDateFilter(1)
    }
}
