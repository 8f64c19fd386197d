/*
 * Screen for a forgotten app code, with a single login button. Tapping it runs the view model's
 * reset-and-navigate Completable: the work is subscribed on the IO scheduler, its result is
 * observed on the main scheduler, and any error is only logged through Timber. Each subscription
 * is collected in one CompositeDisposable, which is cleared when the view is destroyed.
 */
package de.torvonia.ma.abp.app.code.ui.codeforgotten

import android.os.Bundle
import android.view.View

import com.google.android.material.button.MaterialButton

import de.torvonia.ma.abp.app.code.ui.R
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import magnet.getSingle

import timber.log.Timber

internal class AppCodeForgottenFragment : RedesignBaseFragment(R.layout.ac_fragment_appcode_forgotten) {

    /**
     * Both dependencies are resolved lazily from the fragment's scope, so the lookup happens only
     * on first use, inside the click handler.
     */
    private val schedulerProvider: SchedulerProvider by lazy { scope.getSingle() }
    private val viewModel: AppCodeForgottenViewModel by lazy { scope.getSingle() }
    private val compositeDisposable = CompositeDisposable()

    override val chromeConfig: ChromeConfiguration
        get() = ChromeConfiguration(showActionBar = true,
                actionBarTitle = getString(R.string.acr_forgotten_title))

    override fun onDestroyView() {
        // clear() disposes running work so it cannot reach a destroyed view, and unlike dispose()
        // it leaves the container usable if the view is created again.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<MaterialButton>(R.id.ac_acff_b_login).setOnClickListener {
            // Every tap starts a new subscription, so repeated taps can run the reset more than
            // once.
            viewModel.handleOnLoginClicked()
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.main())
                    .subscribeBy(onError = Timber::e)
                    .addTo(compositeDisposable)
        }
    }
}
