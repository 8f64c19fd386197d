/*
 * Turns each UI action into a Completable that, when subscribed, updates the view state, one-off
 * effects, the shared tax id state and the reload indicator, all held in injected subjects.
 * Loading calls taxIdUseCase only when the shared state holds no TaxIdSet; a failure marks every
 * subject as failed, so the next load asks the use case again. Edits are sorted by length into
 * empty, entering or entered states, always keeping the tax id first loaded from the server.
 * Restoring replays a saved view state through the same load and save paths.
 */
package de.torvonia.ma.abp.taxid.ui

import android.content.Context

import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.ui.Tab
import de.torvonia.ma.abp.core.rxjava.Optional
import de.torvonia.ma.abp.customization.usecase.GetCustomizationFileUseCase
import de.torvonia.ma.abp.taxid.TaxIdState
import de.torvonia.ma.abp.taxid.TaxIdUseCase

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import timber.log.Timber

class TaxIdViewModelImpl(
    private val taxIdUseCase: TaxIdUseCase,
    private val getCustomizationFileUseCase: GetCustomizationFileUseCase,
    private val compositeDisposable: CompositeDisposable,
    private val taxIdInformation: BehaviorSubject<TaxIdState>,
    private val stateSubject: BehaviorSubject<TaxIdViewState>,
    private val effectSubject: PublishSubject<TaxIdViewEffect>,
    private val reloadTaxIdIndicator: BehaviorSubject<Boolean>,
    private val abpNavigatorBackstack: ABPNavigatorBackstack,
    private val context: Context
) : TaxIdViewModel() {

    override fun onCleared() {
        compositeDisposable.clear()
    }

    /**
     * Repeated states are dropped: the fragment fills an empty field from an empty tax id, which
     * reports the same empty tax id back.
     */
    override fun observeState(): Observable<TaxIdViewState> = stateSubject.distinctUntilChanged().hide()

    override fun observeEffects(): Observable<TaxIdViewEffect> = effectSubject.hide()

    override fun onAction(action: TaxIdViewAction): Completable {
        return when (action) {
            is TaxIdViewAction.RestoreInstanceState -> {
                // A failed load is retried without forcing a reload. A set tax id is saved again
                // with changed false, so a complete one comes back locked rather than in the
                // changed mode.
                Single.just(action.oldState).flatMapCompletable {
                    if (it is TaxIdViewState.LoadingFailed) {
                        actionLoadTaxId(false)
                    } else if (it is TaxIdViewState.TaxIdSet) {
                        actionSaveTaxId(it.taxId, false)
                    } else {
                        // Any other saved state is published unchanged.
                        Completable.fromAction { stateSubject.onNext(it) }
                    }
                }
            }
            is TaxIdViewAction.SaveInstanceState -> {
                Completable.fromAction {
                    // Stored under the key the fragment restores from. The subject starts with
                    // Initialising, so a value is always present here.
                    action.outState.putParcelable("INSTANCE_STATE", stateSubject.value)
                }
            }
            is TaxIdViewAction.LoadTaxId -> {
                actionLoadTaxId(action.reload)
            }
            is TaxIdViewAction.TaxIdChange -> {
                actionSaveTaxId(action.taxId, action.changed)
            }
            TaxIdViewAction.ShowDialogAlertTaxIdChange -> {
                Completable.fromAction { effectSubject.onNext(TaxIdViewEffect.ShowDialogAlertTaxIdChange) }
            }
            is TaxIdViewAction.ShowTaxIdMoreInfo -> {
                // The title is resolved when the action is handled. The web view gets the
                // customization file name, this title and the inverse of inOnboardingFlow.
                Single.just(context.resources.getString(R.string.taxid_title))
                    .flatMapCompletable {
                       val destinationWebView = NavigationModule.WebViewScreen(
                           getCustomizationFileUseCase.getTaxIdFileName(),
                           it,
                           !action.inOnboardingFlow,
                           Tab.MORE
                       )
                       abpNavigatorBackstack.goTo(destinationWebView)
                    }
            }
        }
    }

    /**
     * taxIdInformation is read when this method is called, not when the returned Completable is
     * subscribed.
     */
    private fun actionLoadTaxId(reload: Boolean) =
        taxIdInformation.value.let {
            // A tax id that is already known is not loaded again
            return@let if (it is TaxIdState.TaxIdSet) {
                Completable.fromAction {
                    // An empty saved tax id is shown as not available.
                    stateSubject.onNext(
                        if (it.taxId.isEmpty()) TaxIdViewState.Loaded.TaxIdNotAvailable
                        else TaxIdViewState.Loaded.TaxIdAvailable(it.taxId)
                    )
                }
            } else {
                taxIdUseCase.getTaxId(reload)
                    .doOnSubscribe {
                        stateSubject.onNext(TaxIdViewState.Loading)
                        effectSubject.onNext(TaxIdViewEffect.InformDeviceButtonNavigationEnabled(false))
                    }.doOnError(::onErrorLoadingTaxId)
                    .map { taxId ->
                        if (taxId is Optional.None) {
                            stateSubject.onNext(TaxIdViewState.Loaded.TaxIdNotAvailable)
                        } else {
                            stateSubject.onNext(TaxIdViewState.Loaded.TaxIdAvailable(checkNotNull(taxId.element())))
                        }
                        // The reload indicator is cleared only after a successful load;
                        // onErrorLoadingTaxId sets it again.
                        reloadTaxIdIndicator.onNext(false)
                    }.ignoreElement()
                    .doFinally {
                        effectSubject.onNext(TaxIdViewEffect.InformDeviceButtonNavigationEnabled(true))
                    }
            }
        }

    /**
     * Setting LoadingFailed in taxIdInformation means it no longer holds a TaxIdSet, so the next
     * actionLoadTaxId goes back to the use case.
     */
    private fun onErrorLoadingTaxId(e: Throwable) {
        Timber.e(e)
        taxIdInformation.onNext(TaxIdState.LoadingFailed)
        stateSubject.onNext(TaxIdViewState.LoadingFailed)
        effectSubject.onNext(TaxIdViewEffect.ShowTaxIdLoadingError)
        reloadTaxIdIndicator.onNext(true)
    }

    /**
     * A complete tax id (14 characters with its spaces) is locked behind the edit icon, or left
     * editable after the change dialog ([changed]); the shared tax id keeps the one from the server.
     */
    private fun actionSaveTaxId(taxId: String, changed: Boolean) =
        Completable.fromAction {
            // Unlike actionLoadTaxId, the shared state here is read at subscription time.
            val value = taxIdInformation.value
            // With no TaxIdSet yet, the entered text becomes the baseline. For example, typing
            // "12" first gives EnteringTaxId("12", "12").
            val oldTaxId = if (value is TaxIdState.TaxIdSet) value.taxIdLoadedFromServer else taxId
            when {
                taxId.isEmpty() -> {
                    stateSubject.onNext(TaxIdViewState.TaxIdSet.EmptyTaxId)
                    taxIdInformation.onNext(TaxIdState.TaxIdSet.EmptyTaxId(oldTaxId))
                }
                // A 13-character input stays EnteringTaxId, and 14 characters give EnteredTaxId.
                // With changed true, the id is shown as changed (showChanged) rather than locked
                // (showEnteredTaxId).
                taxId.length == 14 -> {
                    stateSubject.onNext(TaxIdViewState.TaxIdSet.EnteredTaxId(taxId, showEnteredTaxId = !changed, showChanged = changed))
                    taxIdInformation.onNext(TaxIdState.TaxIdSet.EnteredTaxId(taxId, oldTaxId))
                }
                else -> {
                    // This branch takes any other non-empty length, including inputs longer than
                    // 14.
                    stateSubject.onNext(TaxIdViewState.TaxIdSet.EnteringTaxId(taxId))
                    taxIdInformation.onNext(TaxIdState.TaxIdSet.EnteringTaxId(taxId, oldTaxId))
                }
            }
        }
}
