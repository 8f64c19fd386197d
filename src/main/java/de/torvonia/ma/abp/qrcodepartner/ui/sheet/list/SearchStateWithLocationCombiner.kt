/*
 * Stateless combiner for combineLatest that keeps both inputs unchanged as a Pair and leaves all
 * mapping to the consumer.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.sheet.list

import android.location.Location
import de.torvonia.ma.abp.core.rxjava.Optional
import de.torvonia.ma.abp.qrcodepartner.model.PartnerSearchState
import io.reactivex.functions.BiFunction

/** Pairs the latest search state with the latest known user location. */
internal object SearchStateWithLocationCombiner :
    BiFunction<
            PartnerSearchState,
            Optional<Location>,
            Pair<PartnerSearchState, Optional<Location>>
    > {
    /**
     * Called with the newest value of each source whenever either one emits.
     */
    override fun apply(
        t1: PartnerSearchState,
        t2: Optional<Location>
    ) = t1 to t2
}
