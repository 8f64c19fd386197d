package de.torvonia.ma.abp.moremenu.ui.changetaxid

import android.content.res.Resources

import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.banner.BannerEvent
import de.torvonia.ma.abp.customization.CreateWebViewExternalActivity
import de.torvonia.ma.abp.taxid.TaxIdState
import de.torvonia.ma.abp.taxid.TaxIdUseCase

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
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
            // The tax-id state is read when this chain is subscribed, not when the action is
            // created. It fails with IllegalStateException if no state exists yet, or if the state
            // is not TaxIdSet.
            ChangeTaxIdViewAction.SendTaxIdUpdate ->
                Single.fromCallable { taxIdInformation.value ?: throw IllegalStateException("Required value was null.") }
                    .flatMapCompletable { taxIdState ->
                        when (taxIdState) {
                            is TaxIdState.TaxIdSet -> {
                                taxIdUseCase.postTaxIdUpdateWhenItIsNotIdentical(
                                    taxIdState.taxId,
                                    false
                                )
                            }
                            else -> throw IllegalStateException("Not such case")
                        }
                    }
                    .andThen(Completable.fromAction {

                        // The success banner is shown and back navigation runs only after the
                        // update completes.
                        globalBannerSubject.onNext(
                            BannerEvent.ShowBanner.Builder(BannerEvent.Type.SUCCESS)
                                .withTitle(resources.getString(R.string.taxid_updated_title))
                                .withText(resources.getString(R.string.taxid_updated_description))
                                .build()
                        )

                    })
                    .andThen(abpNavigatorBackstack.goBack())
                    .doOnSubscribe {
                        // Input stays disabled while the request runs. doFinally re-enables it on
                        // completion, error or disposal.
                        effectSubject.onNext(ChangeTaxIdViewEffect.DisableUI)
                    }
                    .doFinally()
                    {
                        effectSubject.onNext(ChangeTaxIdViewEffect.EnableUI)
                    }
                    .doOnError {

                        // ShowError is emitted before EnableUI, because doFinally runs after this
                        // downstream handler. The error still reaches the subscriber.
                        effectSubject.onNext(ChangeTaxIdViewEffect.ShowError)
                    }
            ChangeTaxIdViewAction.GoToSupport ->
                createWebViewExternalActivity.createSupportLink()
                    .flatMapCompletable { screen -> abpNavigatorBackstack.goTo(screen) }
        }

    /**
     * clear() disposes the subscriptions but keeps the container usable, unlike dispose().
     */
    override fun onCleared() {
        compositeDisposable.clear()
    }

}
