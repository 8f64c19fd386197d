/*
 * Handles the confirm action of a service termination screen: if the device is offline it raises
 * an error banner, otherwise it requests termination for the chosen date. Results reach the UI as
 * effects on a shared subject that observeEffects exposes read-only. A busy indicator brackets the
 * request. Success invalidates cached Police data, shows a success popup and resets navigation to
 * the more-menu screen, while failure logs the error and shows an error popup.
 */
package de.torvonia.ma.abp.servicetermination.ui.confirmation

import android.content.res.Resources
import de.torvonia.ma.abp.app.R
import de.torvonia.ma.abp.app.navigation.newnavigation.MoreMenuModule
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.ui.banner.BannerEvent
import de.torvonia.ma.abp.core.android.BannerEventType
import de.torvonia.ma.abp.core.android.ui.banner.BannerType
import de.torvonia.ma.abp.core.android.ui.webview.getHttpErrorCodeIfPossible
import de.torvonia.ma.abp.core.android.ui.webview.doCompletableOnSuccess
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.servicetermination.TerminationServiceUseCaseImpl
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.Date
import timber.log.Timber

class TerminationConfirmationViewModelImpl(
    private val terminationServiceUseCase: TerminationServiceUseCaseImpl,
    private val networkManager: NetworkManager,
    private val compositeDisposable: CompositeDisposable,
    private val abpNavigatorBackstack: ABPNavigatorBackstack,
    private val effectSubject: PublishSubject<TerminationConfirmationViewEffect>,
    private val globalBannerSubject: PublishSubject<BannerEvent>,
    private val resources: Resources,
    private val cacheInvalidator: CacheInvalidator
) : TerminationConfirmationViewModel() {

    override fun onAction(action: TerminationConfirmationViewAction.ServiceTerminationClicked): Completable =
        if (!networkManager.determineCurrentState()) {
            actionShowNetworkErrorBanner()
        } else {
            actionTerminateServiceWhenOnline(action.selectedDate)
                .doOnSubscribe {
                    effectSubject.onNext(TerminationConfirmationViewEffect.ShowBusyIndicator)
                }
                .doFinally { effectSubject.onNext(TerminationConfirmationViewEffect.HideBusyIndicator) }
        }

    // Shown instead of the termination request while the device is offline
    private fun actionShowNetworkErrorBanner(): Completable = Completable.fromAction {
        globalBannerSubject.onNext(
            BannerEvent.ActivateBanner(
                resources.getString(R.string.network_error_message),
                BannerType.Error(), BannerEventType.Offline
            )
        )
    }

    private fun actionTerminateServiceWhenOnline(selectedDate: Long): Completable =
        terminationServiceUseCase.terminateCurrentPolice(Date(selectedDate))
            .doOnError(::onErrorTerminateShowPopup)
            .doCompletableOnSuccess {

                // This call sits outside fromAction, so the cache is marked invalid as soon as the
                // block runs, before the popup is subscribed.
                cacheInvalidator.setCacheElementAsInvalid(Police::class.java)
                return@doCompletableOnSuccess Completable.fromAction {
                    effectSubject.onNext(
                        TerminationConfirmationViewEffect.ShowPopup(
                            TerminationConfirmationViewEffect.PopupType.Success
                        )
                    )
                }
                    .andThen(
                        abpNavigatorBackstack.setNewBackstack(
                            listOf(
                                MoreMenuModule.MoreMenuScreen
                            )
                        )
                    )
            }
            .ignoreElement()

    private fun onErrorTerminateShowPopup(e: Throwable) {
        Timber.e(e)

        effectSubject.onNext(
            TerminationConfirmationViewEffect.ShowPopup(
                TerminationConfirmationViewEffect.PopupType.Error(e.getHttpErrorCodeIfPossible())
            )
        )
    }

    /**
     * hide() stops callers from casting back to the subject and pushing effects themselves.
     */
    override fun observeEffects() = effectSubject.hide()

    override fun onCleared() {
        // clear() disposes every held subscription but leaves the container reusable, unlike
        // dispose().
        compositeDisposable.clear()
    }
}
