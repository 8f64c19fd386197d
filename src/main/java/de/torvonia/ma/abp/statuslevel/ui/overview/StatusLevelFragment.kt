/*
 * Drives the status-level screen. On view creation it joins a one-row header, the injected level
 * list adapter and a footer into one list, then subscribes to the view model's state stream on the
 * io scheduler and handles each state on the main thread. An Initialising state sends the
 * Initialize action back to the view model. A ShowStatusLevel state fills the summary views,
 * animates the points bar, hands the levels to the list adapter and swaps the loading group for
 * the content. Every subscription goes into one CompositeDisposable, which is cleared when the
 * view is destroyed.
 */
package de.torvonia.ma.abp.statuslevel.ui.overview

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView
import de.torvonia.ma.abp.bankselection.animateProgress
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.Tab
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.statuslevel.ui.R
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import magnet.getSingle
import timber.log.Timber

class StatusLevelFragment : RedesignBaseFragment(R.layout.stl_fragment_status_level) {

    /**
     * clear() is used rather than dispose(), so this same container still accepts new
     * subscriptions when the view is created again.
     */
    private val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * The view model, scheduler provider and list adapter are taken from scope on first access,
     * and that first access happens in onViewCreated.
     */
    private val viewModel: StatusLevelViewModel by lazy { scope.getSingle<StatusLevelViewModel>() }

    private val schedulerProvider: SchedulerProvider by lazy { scope.getSingle<SchedulerProvider>() }

    /**
     * Header and footer adapters are created anew each time the view is created.
     */
    private lateinit var statusLevelHeaderAdapter: StatusLevelHeaderAdapter

    private lateinit var statusLevelFooterAdapter: StatusLevelFooterAdapter

    private val statusLevelAdapter: StatusLevelAdapter by lazy { scope.getSingle<StatusLevelAdapter>() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        statusLevelHeaderAdapter = StatusLevelHeaderAdapter()
        statusLevelFooterAdapter = StatusLevelFooterAdapter()

        val recyclerview = requireView().findViewById<RecyclerView>(R.id.stl_rv_status_level)
        recyclerview.layoutManager = LinearLayoutManager(requireContext())
        // Order fixes the layout: the header's single row comes first, then the status levels,
        // then the footer.
        recyclerview.adapter = ConcatAdapter(
            statusLevelHeaderAdapter,
            statusLevelAdapter,
            statusLevelFooterAdapter
        )

        // Work is subscribed on io and results are observed on main, so handleStateChange can
        // touch views. An error is only logged, and it ends the stream, so no further states
        // arrive.
        viewModel.observeState()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onError = { e ->
                    Timber.e(e)
                },
                onNext = { state ->
                    handleStateChange(state)
                }
            ).addTo(compositeDisposable)
    }

    @Suppress("ComplexMethod")
    private fun handleStateChange(state: StatusLevelViewState) {
        when (state) {
            is StatusLevelViewState.Initialising -> {
                // Finishing this action changes nothing here directly. Any new screen state has to
                // arrive through the observeState subscription.
                subscribeTo(viewModel.handleAction(StatusLevelViewAction.Initialize), schedulerProvider.io())
            }
            is StatusLevelViewState.ShowStatusLevel -> {
                // Inside apply, name, levelText and the other names refer to properties of
                // statusLevelVM.
                state.statusLevelVM.apply {
                    requireView().findViewById<MaterialTextView>(R.id.stl_mtv_name).text = name
                    requireView().findViewById<MaterialTextView>(R.id.stl_mtv_level).text = levelText
                    requireView().findViewById<MaterialTextView>(R.id.stl_mtv_points).text = pointsText
                    requireView().findViewById<MaterialTextView>(R.id.stl_mtv_validity).text = validityText
                    // iconResId, colorResId and backgroundResId come from statusLevelIcon. The
                    // tint is a single colour, resolved from a colour resource.
                    statusLevelIcon.apply {
                        requireView().findViewById<ImageView>(R.id.stl_iv_icon).setImageResource(iconResId)
                        requireView().findViewById<ImageView>(R.id.stl_iv_icon)
                            .imageTintList = ColorStateList.valueOf(requireContext().getColor(colorResId))
                        requireView().findViewById<ImageView>(R.id.stl_iv_background).setImageResource(backgroundResId)
                    }
                }
                requireView().findViewById<LinearProgressIndicator>(R.id.stl_pb_points).animateProgress(
                    state.statusLevelVM.progress
                )
                statusLevelAdapter.apply {
                    // The current-year id is set before submitList, so rows bound from the new
                    // list already see it.
                    statusLevelIdCurrentYear = state.statusLevelVM.levelIdCurrentYear
                    submitList(state.statusLevels)
                }
                // This runs on every ShowStatusLevel, so the loading views stay hidden after the
                // first data arrives.
                requireView().findViewById<Group>(R.id.loading_group).visibility = View.GONE
                requireView().findViewById<Group>(R.id.status_level_group).visibility = View.VISIBLE
            }
        }
    }

    // Runs the completable on the given scheduler and logs errors; disposed together with the fragment's disposables.
    private fun subscribeTo(completable: Completable, subscriptionScheduler: Scheduler) {
        completable
            .subscribeOn(subscriptionScheduler)
            .subscribeBy(
                onError = { e ->
                    Timber.e(e)
                }
            ).addTo(compositeDisposable)
    }

    override fun onDestroyView() {
        // Subscriptions are cleared before the view goes away, so no callback calls requireView on
        // a destroyed view.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override val chromeConfig: ChromeConfiguration
        get() {
            // The title comes from a string resource, and the bottom navigation is shown with the
            // MORE tab selected.
            return ChromeConfiguration(
                true,
                true,
                getString(R.string.lvl_navigation_title),
                showBottomNavigationBar = true,
                bottomNavigationSelectedItem = Tab.MORE
            )
        }
}
