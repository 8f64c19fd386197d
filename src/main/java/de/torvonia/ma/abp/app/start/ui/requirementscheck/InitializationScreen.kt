/*
 * A fragment whose only job is to replace the navigator backstack with the screens passed in its
 * arguments. In onViewCreated it reads that list, runs setNewBackstack on the io scheduler,
 * observes the result on main and logs any error through Timber. If the list is missing, it throws
 * instead.
 */
package de.torvonia.ma.abp.app.start.ui.requirementscheck

import android.os.Bundle
import android.view.View
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.app.start.ui.R
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class InitializationScreen :
    RedesignBaseFragment(R.layout.as_fragment_initialization_screen) {

    /**
     * Resolved lazily from the fragment scope on first use, which happens in onViewCreated.
     */
    private val schedulerProvider: SchedulerProvider by lazy {
        scope.getSingle(SchedulerProvider::class.java)
    }

    /**
     * Holds the setNewBackstack subscription made in onViewCreated.
     */
    private val compositeDisposable by lazy { CompositeDisposable() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is null when there are no arguments or the key is absent, for example when the
        // fragment is created without the resolver's factory.
        val goToScreens = arguments?.getParcelableArrayList<Screen>(GO_TO_SCREENS_BUNDLE_ARG)

        if (goToScreens != null) {
            scope.getSingle(ABPNavigatorBackstack::class.java)
                .setNewBackstack(goToScreens)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.main())
                .subscribeBy(
                    onError = Timber::e
                )
                .addTo(compositeDisposable)
        } else {
            error("Never ever initializeStatic this screen without a $GO_TO_SCREENS_BUNDLE_ARG")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns a new default ChromeConfiguration on each access.
     */
    override val chromeConfig: ChromeConfiguration get() {
        return ChromeConfiguration()
    }

    companion object {
        const val GO_TO_SCREENS_BUNDLE_ARG = "GO_TO_SCREENS_BUNDLE_ARG"
    }
}
