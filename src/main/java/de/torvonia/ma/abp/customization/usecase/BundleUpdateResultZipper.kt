/*
 * Merges an insurer and a root bundle update result: any root error wins, otherwise the insurer
 * result passes through.
 */
package de.torvonia.ma.abp.customization.usecase

import de.torvonia.ma.abp.customization.utils.BundleUpdateResult
import io.reactivex.functions.BiFunction

class BundleUpdateResultZipper<T1, T2, R> : BiFunction<BundleUpdateResult, BundleUpdateResult, BundleUpdateResult> {

    override fun apply(insurerBundle: BundleUpdateResult, rootBundle: BundleUpdateResult) =
        if (rootBundle !is BundleUpdateResult.Error) insurerBundle else rootBundle
}
