/*
 * Turns connectivity changes from NetworkManager into banner events on a shared PublishSubject.
 * observeNetworkState handles results on the main scheduler and adds the subscription to the
 * caller's CompositeDisposable, so disposing that container stops monitoring. Each connectivity
 * value goes to handleNetworkStateChange, which publishes a deactivate event for the offline
 * banner when online, or an activate event with error-styled offline text when offline. Errors
 * from the connectivity stream are logged and end the subscription.
 */
package de.torvonia.ma.abp.core.android.ui.network

import android.content.res.Resources
import de.torvonia.ma.abp.core.android.BannerEventType
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.R
import de.torvonia.ma.abp.core.android.ui.banner.BannerEvent
import de.torvonia.ma.abp.core.android.ui.banner.BannerType
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

/**
 * Observes the network state of the device
 * and triggers banner events for displaying offline hints.
 */
open class MonitorOnlineStateUseCase(
    private val networkManager: NetworkManager,
    private val globalBannerEventSubject: PublishSubject<BannerEvent>,
    private val resources: Resources,
    private val schedulerProvider: SchedulerProvider
) {

    /**
     * Observe the network state of the device
     * and trigger banner events for displaying offline hints.
     */
    fun observeNetworkState(compositeDisposable: CompositeDisposable) {
        networkManager
            .observeConnectivity()
            .observeOn(schedulerProvider.main())
            .subscribe(::handleNetworkStateChange, Timber::e)
            .addTo(compositeDisposable)
    }

    private fun handleNetworkStateChange(isOnline: Boolean) {
        Timber.tag("MonitorOnlineState").v("#handleNetworkStateChange() isOnline = $isOnline ")

    // Both branches use BannerEventType.Offline, so activation and deactivation target the same
    // banner.
    when(isOnline) {
      true -> BannerEvent.DeactivateBanner(BannerEventType.Offline)

      else -> BannerEvent.ActivateBanner(
        resources.getString(R.string.error_user_offline_banner_text),
        BannerType.Error(), BannerEventType.Offline
      )
    }
    .let {
      globalBannerEventSubject.onNext(
        it
      )
    }
  }
}
