/*
 * Turns user actions on the change-tax-id screen into Rx work and reports the results through
 * shared subjects. onAction returns a cold Completable for each action. Sending posts the current
 * tax id, raises a success banner and then navigates back, with busy and error effects going to
 * effectSubject and banners to globalBannerSubject. wireUp feeds every taxIdInformation change
 * into stateSubject, and its subscription lives in compositeDisposable until onCleared clears it.
 */
package de.torvonia.ma.abp.moremenu.ui.changetaxid

import android.content.res.Resources

import de.torvonia.ma.abp.core.android.BannerEventType
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.banner.BannerEvent
import de.torvonia.ma.abp.core.android.ui.banner.BannerType
import de.torvonia.ma.abp.customization.CreateWebViewExternalActivity
import de.torvonia.ma.abp.moremenu.ui.R
import de.torvonia.ma.abp.taxid.TaxIdState
import de.torvonia.ma.abp.taxid.TaxIdUseCase
import de.torvonia.ma.abp.taxid.TaxIdUseCaseImpl

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class ChangeTaxIdViewModelImpl(
    val stateSubject: BehaviorSubject<ChangeTaxIdViewState>,
    val effectSubject: PublishSubject<ChangeTaxIdViewEffect>,
    val taxIdInformation: BehaviorSubject<TaxIdState>,
    val globalBannerSubject: PublishSubject<BannerEvent>,
    val abpNavigatorBackstack: ABPNavigatorBackstack,
    val taxIdUseCase: TaxIdUseCase,
    val compositeDisposable: CompositeDisposable,
    val schedulerProvider: SchedulerProvider,
    val resources: Resources,
    val createWebViewExternalActivity: CreateWebViewExternalActivity
) : ChangeTaxIdViewModel() {

    override fun onAction(action: ChangeTaxIdViewAction): Completable =
        when (action) {
            // The tax id is read when the Completable is subscribed, not when onAction is called.
            // A missing value or a state other than TaxIdSet ends the chain with
            // IllegalStateException, which doOnError turns into a TaxIdError effect.
            ChangeTaxIdViewAction.SendTaxIdUpdate ->
                Single.fromCallable { taxIdInformation.value ?: throw IllegalStateException("Required value was null.") }
                    .flatMapCompletable { taxIdState ->
                        when (taxIdState) {
                            is TaxIdState.TaxIdSet -> {
                                // If this Completable errors, the success banner and goBack steps
                                // never run; the error goes straight to doOnError and doFinally.
                                taxIdUseCase.postTaxIdUpdateWhenItIsNotIdentical(
                                    taxIdState.taxId,
                                    false
                                )
                            }
                            else -> throw IllegalStateException("Not such case")
                        }
                    }
                    .andThen(Completable.fromAction {

                        // Runs only after the update completes and before navigating back, so a
                        // failed post never shows the success banner.
                        globalBannerSubject.onNext(
                            BannerEvent.ActivateBanner(
                                resources.getString(R.string.tax_id_send_banner_text),
                                BannerType.Success(),
                                BannerEventType.TaxIdChangedSuccess
                            )
                        )

                    })
                    .andThen(abpNavigatorBackstack.goBack())
                    .doOnSubscribe {
                        // The send button stays busy while the request runs. doFinally ends that on
                        // completion, error or disposal.
                        effectSubject.onNext(ChangeTaxIdViewEffect.ShowBusyIndicator)
                    }
                    .doFinally()
                    {
                        effectSubject.onNext(ChangeTaxIdViewEffect.HideBusyIndicator)
                    }
                    .doOnError {

                        // Runs before doFinally's HideBusyIndicator. The error still reaches the
                        // subscriber. An unchanged tax id only gets a banner.
                        if (it != TaxIdUseCaseImpl.TAX_ID_IS_IDENTICAL_EXCEPTION) {
                            effectSubject.onNext(ChangeTaxIdViewEffect.TaxIdError)
                        } else {
                            globalBannerSubject.onNext(
                                BannerEvent.ActivateBanner(
                                    resources.getString(R.string.tax_pre_existing_banner_text),
                                    BannerType.Clue(5L, false),
                                    BannerEventType.TaxIdChangeFailed
                                )
                            )
                        }
                    }
            // createSupportLink yields the target screen as a Single, and navigation starts only
            // once it succeeds. This branch has no busy indicator or error handling of its own, so
            // errors reach the subscriber unchanged.
            ChangeTaxIdViewAction.GoToSupport ->
                createWebViewExternalActivity.createSupportLink()
                    .flatMapCompletable { screen -> abpNavigatorBackstack.goTo(screen) }
        }

    /**
     * Enables sending while the tax id view holds an empty or complete tax id.
     */
    fun wireUp() {
        // A BehaviorSubject replays its latest value to a new subscriber, so stateSubject is
        // updated right away when a tax id state already exists, then again on every change.
        taxIdInformation
            .subscribeOn(schedulerProvider.io())
            .subscribeBy(onError = LogErrorFunction, onNext = HandleTaxIdStateUpdateFunction(this))
            .addTo(compositeDisposable)
    }

    override fun onCleared() {
        // clear disposes the wireUp subscription but leaves the CompositeDisposable usable, unlike
        // dispose.
        compositeDisposable.clear()
    }

}
