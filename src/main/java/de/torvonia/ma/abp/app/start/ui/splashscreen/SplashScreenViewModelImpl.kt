/*
 * Drives the splash screen by mapping each view action to a Completable. actionUpdateBundles runs
 * the bundle update, and UpdateBundlesResultMapper and CheckMinVersionMapper turn its result into
 * new values on the shared state subject. That subject holds the current screen state. It is read
 * to choose how FinishScreen behaves and whether a reconnect should retry. The effect subject
 * carries one-shot dialog events. wireUp must be called to start the connectivity-driven retry,
 * whose subscription is kept in compositeDisposable.
 */
package de.torvonia.ma.abp.app.start.ui.splashscreen

import de.torvonia.ma.abp.app.navigation.newnavigation.AppStartModule
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.customization.usecase.CheckMinAppVersionUseCase
import de.torvonia.ma.abp.customization.usecase.IsInitialSplashScreenNeededHolder
import de.torvonia.ma.abp.customization.usecase.UpdateBundlesUseCase
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import timber.log.Timber

internal class SplashScreenViewModelImpl(
    val state: BehaviorSubject<SplashScreenViewState>,
    val effect: PublishSubject<SplashScreenViewEffect>,
    val updateBundlesUseCase: UpdateBundlesUseCase,
    val setInitialSplashScreenNeededUseCase: IsInitialSplashScreenNeededHolder,
    val checkMinAppVersionUseCase: CheckMinAppVersionUseCase,
    val networkManager: NetworkManager,
    val navigatorBackstack: ABPNavigatorBackstack,
    val schedulerProvider: SchedulerProvider,
    val compositeDisposable: CompositeDisposable
) :
    SplashScreenViewModel() {

    override fun onAction(action: SplashScreenViewAction): Completable {
        return when (action) {
            SplashScreenViewAction.UpdateBundles -> actionUpdateBundles()
            // The state is read when onAction is called, not on subscription, so an unlisted state
            // such as Initialized throws here at once instead of returning a failing Completable.
            SplashScreenViewAction.FinishScreen -> when (state.value) {
                is SplashScreenViewState.BundlesUpdateDone -> navigatorBackstack.goBack()
                is SplashScreenViewState.OfflineError,
                is SplashScreenViewState.BundleUpdateError,
                -> retryUpdateBundle()
                is SplashScreenViewState.UpdatingBundles -> Completable.fromAction {
                    // Finishing while an update is running only closes the dialog.
                    effect.onNext(
                        SplashScreenViewEffect.CloseErrorDialog
                    )
                }
                else -> throw IllegalStateException("Action $action ist not allowed when state is ${state.value} ")
            }
            SplashScreenViewAction.UpdateApp -> navigatorBackstack.goTo(AppStartModule.OpenABPinPlayStore)
        }
    }


    fun actionUpdateBundles(): Completable {
        // Each subscription starts a new update request, and its result is mapped to state changes
        // by UpdateBundlesResultMapper.
        return updateBundlesUseCase.updateRootAndCurrentInsurerBundle()
            .flatMapCompletable(UpdateBundlesResultMapper(this))
            .doOnSubscribe {
                // This runs at subscription, before the request, so any open error dialog is
                // closed and UpdatingBundles is set first.
                effect.onNext(SplashScreenViewEffect.CloseErrorDialog)
                state.onNext(SplashScreenViewState.UpdatingBundles)
            }
            .doOnDispose {
                // Only disposal resets the state to Initialized. Completion or an error leaves
                // whatever state the mapper published.
                state.onNext(SplashScreenViewState.Initialized)
            }
    }

    /**
     * Once the connection is back while an error dialog shows, the update runs again.
     */
    fun wireUp() {
        // Each value that passes the predicate starts a fresh update, and flatMapCompletable lets
        // these updates overlap. An error from any of them ends this subscription and is logged
        // through Timber.
        networkManager.observeConnectivity()
            .filter(OnlineErrorStatePredicate(this))
            .flatMapCompletable { actionUpdateBundles() }
            .subscribeOn(schedulerProvider.io())
            .subscribe({}, Timber::e)
            .let(compositeDisposable::add)
    }

    fun retryUpdateBundle(): Completable {
        // The dialog closes right away. delay holds back completion by 5 seconds, so the update
        // starts 5 seconds after subscription.
        return Completable.fromAction {
            effect.onNext(
                SplashScreenViewEffect.CloseErrorDialog
            )
        }.delay(5, TimeUnit.SECONDS)
            .andThen(actionUpdateBundles())
    }

}
