package de.torvonia.ma.abp.customization.usecase

import de.torvonia.ma.abp.customization.model.root.RootConfiguration
import de.torvonia.common.bundle.BundleService
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.customization.model.insurer.InsurerCustomization
import de.torvonia.ma.abp.customization.utils.BundleUpdateResult
import io.reactivex.Single

class UpdateBundlesUseCase(
    private val bundleService: BundleService,
    private val networkManager: NetworkManager,
    private val customization: Customization
) {

    // When offline, a failed update counts as Ok if okWhenOffline is set, otherwise as an offline error.
    private fun onErrorReturnBundleUpdateError(error: Throwable, okWhenOffline: Boolean): BundleUpdateResult {
        // Connectivity is read when the error arrives, not when the update started.
        val isOffline = !networkManager.determineCurrentState()
        return when {
            okWhenOffline && isOffline -> BundleUpdateResult.Ok
            isOffline -> BundleUpdateResult.Error.Offline(error)
            else -> BundleUpdateResult.Error.General(error)
        }
    }

    fun updateInsurerBundle(insurerPackageBaseName: String): Single<BundleUpdateResult> {
        return bundleService
            .updateBundle(
                insurerPackageBaseName,
                6,
                InsurerCustomization::class.java,
                true
            )
            .doOnComplete { customization.clearLoadInsurerConfiguration() }
            .toSingle<BundleUpdateResult> { BundleUpdateResult.Ok }
            .onErrorReturn { onErrorReturnBundleUpdateError(it, false) }
    }

    /**
     * Updates the root bundle and, once an insurer is chosen, its bundle; a root error wins
     * (BundleUpdateResultZipper). Offline, the root update counts as done while a root configuration is kept; a fresh
     * install has none to go on with, so it gets the offline error (the splash retries once the network returns).
     */
    fun updateRootAndCurrentInsurerBundle(): Single<BundleUpdateResult> = Single.zip(
        customization.currentInsurerName.takeIf { it.isNotEmpty() }?.let { updateInsurerBundle(it) }
            ?: Single.just(BundleUpdateResult.Ok),
        bundleService.updateBundle("root", 6, RootConfiguration::class.java, false)
            .doOnComplete { customization.clearLoadRootConfiguration() }
            .toSingle<BundleUpdateResult> { BundleUpdateResult.Ok }
            .onErrorReturn { onErrorReturnBundleUpdateError(it, customization.loadRootConfiguration() != null) },
        BundleUpdateResultZipper<BundleUpdateResult, BundleUpdateResult, BundleUpdateResult>()
    )
}
