/*
 * Emits true for a replaceTop or setNewBackstack whose target equals the current backstack state,
 * marking it for blocking; goTo and goBack always emit false.
 */
package de.torvonia.ma.abp.core.android.navigation.interceptor

import com.zhuinden.simplestack.Backstack

import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.core.android.navigation.interceptor.NavigationInterceptor.ID

import io.reactivex.Single

/**
 * Blocks accidental navigation to the same navigation state that's currently active
 */
internal class FilterSameNavStateResultInterceptor(val backstack: Backstack) :
    NavigationInterceptor {


    override fun getId(): ID = ID.RESULTS_IN_SAME_STATE_INTERCEPTOR

    /**
     * Interceptors sort by their ID.
     */
    override fun compareTo(other: NavigationInterceptor): Int {
        return this.id.compareTo(other.id)
    }


    override fun interceptGoTo(targetScreen: Screen): Single<Boolean> {
        //Nothing to do here
        return Single.just(false)
    }

    override fun interceptReplaceTop(targetScreen: Screen): Single<Boolean> {
        // fromCallable reads the backstack on subscription, not at creation, so the comparison
        // sees the state current when the interceptor runs.
        return Single.fromCallable {
            targetScreen == backstack.top<Screen>()
        }
    }


    override fun interceptGoBack(): Single<Boolean> {
        //Nothing to do here
        return Single.just(false)
    }

    override fun interceptSetNewBackstack(targetScreenHistory: List<Screen>): Single<Boolean> {
        return Single.fromCallable {
            // List equality is element-wise via Screen.equals, so only the same screens in the
            // same order match.
            targetScreenHistory == backstack.getHistory<Screen>()
        }
    }

}
