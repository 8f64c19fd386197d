/*
 * Extracts each Nachweis's datum; a null datum throws IllegalStateException, so callers must
 * filter nulls first.
 */
package de.torvonia.ma.abp.tracker.autoposter.posting

import de.torvonia.ma.abp.odata.model.collection.generated.Nachweis

import java.util.Date

internal object DatesFromActivitiesMapper : (Nachweis) -> Date {
    override fun invoke(nachweis: Nachweis): Date {
        return nachweis.datum ?: error("should have been filtered out")
    }
}
