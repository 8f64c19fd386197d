/*
 * Applies navigation requests to a simple-stack Backstack only when no navigation interceptor
 * stops them. Each operation sorts the interceptors and asks each for a Single. It chains them
 * with reduceInterceptorRequest and, if the chain emits, changes the backstack on the main
 * scheduler. The isBusy flag makes calls made while an earlier returned Completable is running get
 * an already-completed Completable instead. Nothing is navigated until the returned Completable is
 * subscribed.
 */
package de.torvonia.ma.abp.core.android.navigation

import com.zhuinden.simplestack.Backstack
import com.zhuinden.simplestack.StateChange

import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.core.android.navigation.interceptor.NavigationInterceptor
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.utils.ExecutionUtilsImpl

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

import timber.log.Timber

class ABPNavigatorBackstackImpl internal constructor(
    private val backstack: Backstack,
    private val navigationInterceptors: List<NavigationInterceptor>,
    private val schedulerProvider: SchedulerProvider,
    private val executionUtils: ExecutionUtilsImpl
) : ABPNavigatorBackstack {

    /**
     * Set on subscribe and cleared in doFinally, but checked when a method is called, so two
     * Completables created before either is subscribed will both run.
     */
    private var isBusy: Boolean = false

    override fun goBack(): Completable {

        Timber.tag("ABPNavigatorBackstack").v("goBack called (current stack: ${backstack.history})")

        if (isBusy) {
            Timber.tag("ABPNavigatorBackstack").v("goBack skipSubscription")
            return Completable.complete()
        }

        return navigationInterceptors
            .sorted()
            .map { it.interceptGoBack() }
            .reduceInterceptorRequest()
            .observeOn(schedulerProvider.main())
            .doOnSubscribe { isBusy = true }
            .map { backstack.goBack() }
            .doFinally { isBusy = false }
            .ignoreElement()
    }

    override fun goTo(screen: Screen): Completable {
        Timber.tag("ABPNavigatorBackstack")
            .v("goTo: $screen called (current stack: ${backstack.history})")

        if (isBusy) {
            Timber.tag("ABPNavigatorBackstack").v("goTo skipSubscription")
            return Completable.complete()
        }

        return navigationInterceptors
            .sorted()
            .map { it.interceptGoTo(screen) }
            .reduceInterceptorRequest()
            .observeOn(schedulerProvider.main())
            .map { backstack.goTo(screen) }
            .doOnSubscribe { isBusy = true }
            .doFinally { isBusy = false }
            .ignoreElement()
    }

    /**
     * Needs at least two entries, so going back pops to an earlier screen rather than leaving the
     * root.
     */
    override fun isAbleToGoBack() = backstack.history.size > 1

    override fun replaceTop(screen: Screen): Completable {
        Timber.tag("ABPNavigatorBackstack")
            .v("replaceTop $screen called (current stack: ${backstack.history})")

        if (isBusy) {
            Timber.tag("ABPNavigatorBackstack").v("replaceTop skipSubscription")
            return Completable.complete()
        }

        return navigationInterceptors
            .sorted()
            .map { it.interceptReplaceTop(screen) }
            .reduceInterceptorRequest()
            .observeOn(schedulerProvider.main())
            .doOnSubscribe { isBusy = true }
            .map { backstack.replaceTop(screen, StateChange.REPLACE) }
            .doFinally { isBusy = false }
            .ignoreElement()
    }

    override fun setNewBackstack(screens: List<Screen>): Completable {
        Timber.tag("ABPNavigatorBackstack").v("setNewBackstack $screens called")

        if (isBusy) {
            Timber.tag("ABPNavigatorBackstack").v("setNewBackstack skipSubscription")
            return Completable.complete()
        }

        return navigationInterceptors
            .sorted()
            .map { it.interceptSetNewBackstack(screens) }
            .reduceInterceptorRequest()
            .observeOn(schedulerProvider.main())
            .doOnSubscribe { isBusy = true }
            .map {
                // An empty list throws inside map, so the Completable fails with
                // IllegalArgumentException only after all interceptors have passed.
                proceedNavigationAction(screens)
            }
            .doFinally { isBusy = false }
            .ignoreElement()
    }

    private fun proceedNavigationAction(screenList: List<Screen>) =
        (if (screenList.isNullOrEmpty()) {
            throw IllegalArgumentException("Please provide at least one screen for navigation")
        } else {
            // The whole history is swapped at once, with REPLACE as the direction of the state
            // change.
            backstack.setHistory(screenList, StateChange.REPLACE)
            true
        })


    // Chains the interceptor results; the first interceptor answering true (it blocked the
    // navigation or took it over) stops the navigation: only an all-false chain emits.
    private fun List<Single<Boolean>>.reduceInterceptorRequest(): Maybe<Boolean> {
        val iterator = iterator()
        // This runs when the navigation method is called, not on subscribe, so an empty
        // interceptor list throws straight to the caller.
        if (!iterator.hasNext()) throw UnsupportedOperationException("Empty collection can't be reduced.")
        var accumulator = iterator.next()
        while (iterator.hasNext()) {
            val next = iterator.next()
            // Later Singles are subscribed only while results stay false. For example, [false,
            // true, false] yields true, and the third Single is never subscribed.
            accumulator = accumulator.flatMap { result ->
                if (result)
                    Single.just(true)
                else {
                    next
                }
            }
        }
        // An intercepted request becomes an empty Maybe, so the caller's map never reaches the
        // backstack and the Completable still completes normally.
        return accumulator.filter { intercepted -> !intercepted }
    }
}
