/*
 * Shows the onboarding screen that asks the user to connect a fitness tracker, and draws it from
 * effects the view model pushes. Effects are observed from onViewCreated on the main scheduler and
 * passed to handleEffect, which switches between a loading group and a content group and picks
 * texts by connection state. Button clicks and each onResume send actions as Completables through
 * subscribeTo. Every subscription goes into one CompositeDisposable that is cleared when the view
 * is destroyed.
 */
package de.torvonia.ma.abp.fitnessapp.ui.connectfitnessapp

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.core.android.ui.util.OnboardingProgress
import de.torvonia.ma.abp.fitnessapp.ui.R
import de.torvonia.ma.abp.fitnessapp.ui.connectfitnessapp.ConnectFitnessAppAction.ConnectApp
import de.torvonia.ma.abp.fitnessapp.ui.connectfitnessapp.ConnectFitnessAppAction.LoadConnectFitnessAppData
import de.torvonia.ma.abp.fitnessapp.ui.connectfitnessapp.ConnectFitnessAppAction.NotNow
import de.torvonia.ma.abp.fitnessapp.ui.connectfitnessapp.ConnectFitnessAppEffect.ShowConnectFitnessAppView
import de.torvonia.ma.abp.fitnessapp.ui.connectfitnessapp.ConnectFitnessAppEffect.ShowLoadingConnectFitnessAppView
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class ConnectFitnessAppFragment : RedesignBaseFragment(R.layout.fa_fragment_connect_fitness_app) {
    /**
     * Resolved on first read, so the scope must be usable by the time onViewCreated or onResume
     * first touches it.
     */
    val viewModel by lazy { scope.getSingle(ConnectFitnessAppViewModel::class.java, "") }
    val schedulerProvider by lazy { scope.getSingle(SchedulerProvider::class.java, "") }
    /**
     * Holds the effect subscription and all action subscriptions; clear rather than dispose keeps
     * it accepting new ones when the view is created again.
     */
    private val compositeDisposable = CompositeDisposable()

    private fun handleEffect(effect: ConnectFitnessAppEffect) {
        when (effect) {
            is ShowLoadingConnectFitnessAppView -> {
                // While the tracker check runs, only the loading group is visible.
                requireView().findViewById<Group>(R.id.loading_group).isVisible = true
                requireView().findViewById<Group>(R.id.connect_fitness_app_group).isGone = true
            }

            is ShowConnectFitnessAppView -> {

                // Connected gives the labels change and next, not connected gives connect and not
                // now; the click actions stay ConnectApp and NotNow either way, only texts differ.
                if (effect.isAnyFitnessTrackerConnected) {
                    requireView().findViewById<MaterialTextView>(R.id.fau_cfaf_mtv_title)
                        .setText(R.string.fitapp_is_connected_title)

                    requireView().findViewById<MaterialTextView>(R.id.fau_cfaf_mtv_description)
                        .setText(R.string.fitapp_is_connected_text)

                    requireView().findViewById<MaterialButton>(R.id.fau_cfaf_mb_connect)
                        .setText(R.string.change)

                    requireView().findViewById<MaterialButton>(R.id.fau_cfaf_mb_next)
                        .setText(R.string.next)
                } else {
                    requireView().findViewById<MaterialTextView>(R.id.fau_cfaf_mtv_title)
                        .setText(R.string.fitapp_connect_title)

                    requireView().findViewById<MaterialTextView>(R.id.fau_cfaf_mtv_description)
                        .setText(R.string.fitapp_connect_text)

                    requireView().findViewById<MaterialButton>(R.id.fau_cfaf_mb_connect)
                        .setText(R.string.fitapp_connect_button_title)

                    requireView().findViewById<MaterialButton>(R.id.fau_cfaf_mb_next)
                        .setText(R.string.fitapp_connect_not_now_button_title)
                }

                // Groups are swapped after all texts are set, so the content shows up already
                // labelled for the current state.
                requireView().findViewById<Group>(R.id.loading_group).isGone = true
                requireView().findViewById<Group>(R.id.connect_fitness_app_group).isVisible = true
            }

        }
    }

    /**
     * Built anew on every read; getString needs the fragment to be attached to a context.
     */
    override val chromeConfig get() = ChromeConfiguration(
        showActionBar = true,
        actionBarTitle = getString(R.string.fitapp_connect_header),
        onboardingProgress = OnboardingProgress.QUERY_FITNESS_TRACKER_SCREEN
    )

    override fun onDestroyView() {
        // Stops effect handling along with the view, since handleEffect calls requireView and
        // would throw once the view is gone.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so each return to this screen checks the trackers again and shows
        // loading followed by the result.
        subscribeTo(viewModel.onAction(LoadConnectFitnessAppData))
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {

        super.onViewCreated(view, savedInstanceState)

        // Both buttons only send an action; the view model does the navigation by replacing the
        // backstack.
        requireView().findViewById<MaterialButton>(R.id.fau_cfaf_mb_connect).setOnClickListener {
            subscribeTo(viewModel.onAction(ConnectApp))
        }

        requireView().findViewById<MaterialButton>(R.id.fau_cfaf_mb_next).setOnClickListener {
            subscribeTo(viewModel.onAction(NotNow))
        }

        // Subscribed here, before onResume sends LoadConnectFitnessAppData, because effects are
        // not replayed: a later subscriber would miss the loading effect emitted on subscription.
        viewModel.observeEffects()
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onNext = this::handleEffect,
                onError = Timber::e
            )
            .addTo(compositeDisposable)
    }

    /**
     * Work starts on the io scheduler, so upstream doOnSubscribe callbacks run there too; errors
     * are only logged and the action is not retried.
     */
    fun subscribeTo(completable: Completable) {
        completable
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(onError = Timber::e)
            .addTo(compositeDisposable)
    }
}
