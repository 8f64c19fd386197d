/*
 * Drives the insurer-selection screen by turning each ChooseInsurerViewAction into a Completable
 * that either pushes a new view state into a BehaviorSubject or emits one-shot effects on a
 * PublishSubject. The latest state is read with checkNotNull, so a state must be pushed first (for
 * example by RestoreInstanceState) before the selection, save, next and show-all actions run.
 * Choosing an insurer stores only its name. The next-button path looks that name up in the root
 * configuration, repoints the connection handler's base URL, updates the insurer bundle, and then
 * shows a maintenance dialog, navigates to login/registration, or reports an error.
 */
package de.torvonia.ma.abp.chooseinsurer.ui

import de.torvonia.ma.abp.app.navigation.newnavigation.OnBoardingModule
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.ui.webview.isValid
import de.torvonia.ma.abp.customization.model.root.InsurerConfiguration
import de.torvonia.ma.abp.customization.usecase.UpdateBundlesUseCase
import de.torvonia.ma.abp.customization.utils.BundleUpdateResult
import de.torvonia.ma.abp.maintenance.DisplayMaintenancePopupIfRequired
import de.torvonia.ma.abp.odata.client.DefaultConnectionHandler
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

class DefaultChooseInsurerViewModel(
  private val state: BehaviorSubject<ChooseInsurerViewState>,
  private val effect: PublishSubject<ChooseInsurerViewEffect>,
  private val insurersUseCase: ChooseInsurerUseCase,
  private val updateBundlesUseCase: UpdateBundlesUseCase,
  private val displayMaintenancePopupIfRequired: DisplayMaintenancePopupIfRequired,
  private val navigatorBackstack: ABPNavigatorBackstack
) : ChooseInsurerViewModel() {
  /**
   * hide() exposes the subject as a plain Observable, so subscribers cannot push states into it.
   */
  override fun observeState(): Observable<ChooseInsurerViewState> = state.hide()

  /**
   * A PublishSubject does not replay, so an effect emitted while nothing is subscribed is lost.
   */
  override fun observeEffects(): Observable<ChooseInsurerViewEffect> = effect.hide()

  // Showing all insurers lists every insurer of the root configuration, hidden or outdated ones too.
  private fun ChooseInsurerViewState.asShowAllInsurers() =
    copy(insurersNames = insurersUseCase.rootConfiguration.allInsurers.map { it.name }, showAllInsurers = true)

  override fun onAction(action: ChooseInsurerViewAction): Completable = when (action) {
    is ChooseInsurerViewAction.RestoreInstanceState ->
      Completable.fromAction {
        // Replaces the whole current state with the saved one, dropping any state set before.
        state.onNext(action.oldState)
      }
    is ChooseInsurerViewAction.OnSaveInstanceState ->
      Completable.fromAction {
        // Throws IllegalStateException inside the Completable if no state has been pushed yet, so
        // the save fails as an error.
        val currentState = checkNotNull(state.value)
        action.stateOut.putParcelable(ChooseInsurerViewModel.KEY_STATE, currentState)
      }
    is ChooseInsurerViewAction.OnChooseInsurerClicked ->
      Completable.fromAction {
        // Throws IndexOutOfBoundsException for a position outside the listed names, and
        // IllegalStateException if no state has been set yet.
        val selectedInsurer = checkNotNull(state.value).insurersNames.elementAt(action.insurerPosition)
        // copy keeps every other field, such as the listed names and the show-all flag, unchanged.
        state.onNext(checkNotNull(state.value).copy(
          selectedInsurer = selectedInsurer
        ))
      }
    is ChooseInsurerViewAction.OnNextButtonClicked -> {
      // This read runs when onAction is called, not on subscription, so a missing state throws
      // from onAction itself instead of erroring the returned Completable.
      val selectedInsurer = checkNotNull(state.value).selectedInsurer
      (insurersUseCase.rootConfiguration.allInsurers.firstOrNull { it.name == selectedInsurer }
        ?.let { insurer ->
          Timber.v("DefaultChooseInsurerViewModel insurer configuration found")
          Maybe.just(insurer)
        }
        ?: run {
          Timber.w("DefaultChooseInsurerViewModel insurer configuration not found")
          // An empty Maybe skips the steps below, and the Completable then completes without
          // navigating or showing an error, after showing and hiding the busy indicator.
          Maybe.empty<InsurerConfiguration>()
        })
        .map {
          Timber.v("DefaultChooseInsurerViewModel - #updateBundleIfNeeded()")
          //update application endpoint in customization/connection handler
          insurersUseCase.customization.saveCurrentInsurerName(it.packageBaseName)
          val connectionHandler =
            insurersUseCase.connectionHandlerReInitializer.connectionHandler as DefaultConnectionHandler

          //insurers with "Test" in their name always use their own endpoint
          val insurerApplicationEndpoint =
            if (it.name.contains("Test", ignoreCase = true)) {
              it.applicationEndpoint
            } else {
              // The environment's selected endpoint wins, and the insurer's own endpoint is used
              // only when that is null.
              connectionHandler.environment.selectedEndpoint.application
                ?: it.applicationEndpoint
            }
          // An invalid endpoint leaves the previously configured applicationEndpoint in place.
          if (insurerApplicationEndpoint.isValid()) {
            connectionHandler.config.applicationEndpoint = insurerApplicationEndpoint
          }
          connectionHandler.requestHelper.mBaseUrl =
            "https://${connectionHandler.config.host}:${connectionHandler.config.port}/${connectionHandler.config.applicationEndpoint}/"
          it
        }
        .flatMapSingleElement { insurer ->
          updateBundlesUseCase.updateInsurerBundle(insurer.packageBaseName)
        }
        .flatMapCompletable { result ->
          when (result) {
            BundleUpdateResult.Ok -> {
              // Single.just evaluates its argument at once, so the maintenance check runs when
              // this branch is built, not on subscription.
              Single.just(displayMaintenancePopupIfRequired.showMaintenancePopupIfRequired())
                .doOnSuccess { popup ->
                  effect.onNext(ChooseInsurerViewEffect.HideBusyIndicator)
                  popup.element()?.let { effect.onNext(ChooseInsurerViewEffect.ShowMaintenanceDialog(it)) }
                }
                .map { it.element() != null }
                .flatMapCompletable { maintenancePopupIsRequired ->
                  return@flatMapCompletable if (maintenancePopupIsRequired) {
                    // A shown maintenance dialog stops the flow here, without navigating.
                    Completable.complete()
                  } else {
                    navigatorBackstack.goTo(OnBoardingModule.LoginRegisterScreen(action.inOnboardingFlow))
                  }
                }
            }
            is BundleUpdateResult.Error.Offline ->
              Completable.fromAction { effect.onNext(ChooseInsurerViewEffect.ShowOfflineError) }
            is BundleUpdateResult.Error.General ->
              Completable.fromAction { effect.onNext(ChooseInsurerViewEffect.ShowBundleUpdateError) }
          }
        }
        .doOnSubscribe { effect.onNext(ChooseInsurerViewEffect.ShowBusyIndicator) }
        .doFinally { effect.onNext(ChooseInsurerViewEffect.HideBusyIndicator) }
    }
    is ChooseInsurerViewAction.OnShowAllInsurers ->
      Completable.fromAction {
        // The selected insurer is kept even though the listed names are replaced.
        val stateNew = checkNotNull(state.value).asShowAllInsurers()
        state.onNext(stateNew)
      }
    is ChooseInsurerViewAction.OnInsurerNotExistingClicked ->
      Completable.fromAction {
        // Only an effect is emitted, and the state stays unchanged.
        effect.onNext(ChooseInsurerViewEffect.ShowInsurerNotFoundDialog)
      }
  }

}
