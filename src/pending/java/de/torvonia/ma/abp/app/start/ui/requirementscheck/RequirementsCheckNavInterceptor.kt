package de.torvonia.ma.abp.app.start.ui.requirementscheck

import com.zhuinden.simplestack.Backstack
import com.zhuinden.simplestack.History
import com.zhuinden.simplestack.StateChange

import de.torvonia.ma.abp.app.navigation.newnavigation.NavDirection
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.core.android.navigation.interceptor.NavigationInterceptor
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.webview.doCompletableOnSuccess
import de.torvonia.ma.abp.core.android.utils.ExecutionUtilsImpl
import de.torvonia.ma.abp.core.rxjava.Optional

import io.reactivex.Completable
import io.reactivex.Single

import timber.log.Timber

class RequirementsCheckNavInterceptor(
    private val requirementsCheck: RequirementsCheckComponentImpl,
    private val backstack: Backstack,
    private val schedulerProvider: SchedulerProvider,
    private val executionUtils: ExecutionUtilsImpl
) : NavigationInterceptor {

    override fun getId(): NavigationInterceptor.ID = NavigationInterceptor.ID.START_REQUIREMENTS_INTERCEPTOR

    /**
     * Interceptors are ordered by their ID.
     */
    override fun compareTo(other: NavigationInterceptor): Int {
        return id.compareTo(other.id)
    }

    /**
     * Emits true only when getUserPrompt yields a prompt, i.e. when this interceptor took over the
     * navigation.
     */
    override fun interceptGoTo(targetScreen: Screen): Single<Boolean> {
        return requirementsCheck
            .getUserPrompt(targetScreen)
            .doCompletableOnSuccess { promptResultContainer ->
                if (promptResultContainer != Optional.None) {
                    // A non-None Optional always carries an element, so checkNotNull only guards
                    // the type; the pair is the prompt screen and an optional direction.
                    val (promptScreen, directionOverride) = checkNotNull(promptResultContainer.element())
                    // Without an override the prompt uses the same direction as the requested
                    // navigation.
                    if (directionOverride == null) {
                        handleGoTo(targetScreen, promptScreen)
                    } else {
                        handlePromptWithDirectionOverride(promptScreen, directionOverride, targetScreen)
                    }
                } else {
                    Completable.complete()
                }
            }
            .map { promptResultContainer -> promptResultContainer != Optional.None }
    }

    fun handleGoTo(
        destination: Screen,
        promptScreen: Screen
    ): Completable {
        // Moves to the main thread, where the backstack history is changed.
        return Single.just(promptScreen)
            .observeOn(schedulerProvider.main())
            .doOnSuccess { userPrompt: Screen ->
                val newHistory = History.builderFrom(backstack.getHistory<Screen>())
                    .apply {
                        // Destination goes below the prompt, e.g. [A] becomes [A, destination,
                        // prompt], so the prompt shows first and going back from it reaches
                        // destination.
                        add(destination)
                        add(userPrompt)
                    }.build<Screen>()

                backstack.setHistory(newHistory, StateChange.FORWARD)
            }
            .ignoreElement()
    }

    override fun interceptReplaceTop(targetScreen: Screen): Single<Boolean> {
        return requirementsCheck
            .getUserPrompt(targetScreen)
            .doCompletableOnSuccess { promptResultContainer ->
                if (promptResultContainer != Optional.None) {
                    val (promptScreen, directionOverride) = checkNotNull(promptResultContainer.element())
                    if (directionOverride == null) {
                        handleReplaceTop(targetScreen, promptScreen)
                    } else {
                        handlePromptWithDirectionOverride(promptScreen, directionOverride, targetScreen)
                    }
                } else {
                    Completable.complete()
                }
            }
            .map { promptResultContainer -> promptResultContainer != Optional.None }
    }

    fun handleReplaceTop(
        destination: Screen,
        userPrompt: Screen
    ): Completable {
        return Single.just(userPrompt)
            .observeOn(schedulerProvider.main())
            .doOnSuccess { promptScreen: Screen ->
                val newHistory = History.builderFrom(backstack.getHistory<Screen>())
                    .apply {
                        // Replacing the top, e.g. [A, B] becomes [A, destination, prompt], so
                        // leaving the prompt lands on destination.
                        removeLast()
                        add(destination)
                        add(promptScreen)
                    }.build<Screen>()

                backstack.setHistory(newHistory, StateChange.REPLACE)
            }
            .ignoreElement()
    }

    override fun interceptSetNewBackstack(targetScreenHistory: List<Screen>): Single<Boolean> {
        // last() throws NoSuchElementException on an empty history; only the final screen is
        // checked.
        return requirementsCheck
            .getUserPrompt(targetScreenHistory.last())
            .doCompletableOnSuccess { promptResultContainer ->
                if (promptResultContainer != Optional.None) {
                    val (promptScreen, directionOverride) = checkNotNull(promptResultContainer.element())
                    if (directionOverride == null) {
                        handleSetNewBackstack(targetScreenHistory, promptScreen)
                    } else {
                        handlePromptWithDirectionOverride(promptScreen, directionOverride, targetScreenHistory.last())
                    }
                } else {
                    Completable.complete()
                }
            }
            .map { promptResultContainer -> promptResultContainer != Optional.None }
    }

    fun handleSetNewBackstack(
        newHistory: List<Screen>,
        promptScreen: Screen
    ): Completable {
        return Single.just(promptScreen)
            .observeOn(schedulerProvider.main())
            .doOnSuccess { userPrompt: Screen ->
                val newHistoryWithPrompt = History.builderFrom(newHistory)
                    .add(userPrompt)
                    .build<Screen>()
                backstack.setHistory(newHistoryWithPrompt, StateChange.REPLACE)
            }
            .ignoreElement()
    }

    override fun interceptGoBack(): Single<Boolean> {
        // The screen that going back would show
        val previousScreen: Screen = backstack.getHistory<Screen>().fromTop<Screen>(1)
        return requirementsCheck.getUserPrompt(previousScreen)
            .doCompletableOnSuccess { promptResultContainer ->
                val userInteractionRequired = promptResultContainer != Optional.None
                Timber.v("NavigationInterceptor - #interceptGoBack() userInteractionRequired=$userInteractionRequired")
                if (userInteractionRequired) {
                    val promptWithDirectionOverride = checkNotNull(promptResultContainer.element())
                    val promptScreen = promptWithDirectionOverride.first
                    val promptDirection = promptWithDirectionOverride.second

                    val directionOverride = promptDirection
                    if (directionOverride == null) {
                        Single.just(promptScreen)
                            .observeOn(schedulerProvider.main())
                            .doOnSuccess { replacementScreen: Screen ->
                                check(executionUtils.isOnUIThread())
                                // The prompt replaces the current top instead of the previous
                                // screen, e.g. [A, B] becomes [A, prompt], still animated as
                                // BACKWARD.
                                val newHistory = History
                                    .builderFrom(backstack.getHistory<Screen>())
                                    .apply {
                                        removeLast()
                                        add(replacementScreen)
                                    }
                                    .build<Screen>()
                                Timber.v("NavigationInterceptor - #handleGoBack() - New history: $newHistory")
                                backstack.setHistory(newHistory, StateChange.BACKWARD)
                            }
                            .ignoreElement()
                    } else {
                        handlePromptWithDirectionOverride(
                            promptScreen,
                            directionOverride
                        )
                    }
                } else {
                    Completable.complete()
                }
            }
            .map { promptResultContainer -> promptResultContainer != Optional.None }
    }

    /**
     * GO_TO and REPLACE_TOP need directionTargetScreen: checkNotNull throws IllegalStateException
     * when it is null, so a call without a target (as from interceptGoBack) only completes for
     * NEW_HISTORY.
     */
    fun handlePromptWithDirectionOverride(
        promptScreen: Screen,
        directionOverride: NavDirection,
        directionTargetScreen: Screen? = null
    ): Completable {
        return when (directionOverride) {
            NavDirection.GO_TO -> handleGoTo(checkNotNull(directionTargetScreen), promptScreen)
            NavDirection.REPLACE_TOP -> handleReplaceTop(checkNotNull(directionTargetScreen), promptScreen)
            // The requested target is dropped here: the new history holds only the prompt screen.
            NavDirection.NEW_HISTORY -> handleSetNewBackstack(
                emptyList(),
                promptScreen
            )
        }
    }

}
