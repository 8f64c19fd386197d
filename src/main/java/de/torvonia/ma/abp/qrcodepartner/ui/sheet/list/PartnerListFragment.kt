/*
 * Shows partners in a RecyclerView, with a status text for the empty, failed and loading states.
 * When the view is created, the fragment takes the adapter from the scope and registers itself as
 * its click listener. It then subscribes to the view model's state stream, working on the io
 * scheduler and delivering on the main scheduler, and starts the view model's wiring. handleState
 * turns each state into an adapter submission plus status text visibility. Subscriptions are held
 * in composite disposables that are cleared in onDestroyView.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.sheet.list

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.BaseMagnetFragment
import de.torvonia.ma.abp.qrcodepartner.ui.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class PartnerListFragment : BaseMagnetFragment(R.layout.qcpu_fragment_partner_list),
    PartnerListAdapter.PartnerClickedListener {

    /**
     * Resolved from the scope on first use. The code later casts it to PartnerListViewModelImpl,
     * so any other implementation would throw ClassCastException.
     */
    private val viewModel: PartnerListViewModel by lazy {
        scope.getSingle(PartnerListViewModel::class.java)
    }

    private val schedulerProvider: SchedulerProvider by lazy {
        scope.getSingle(SchedulerProvider::class.java)
    }

    /**
     * Holds the state subscription and each click action. It is cleared rather than disposed, so
     * it still accepts new subscriptions if the view is created again.
     */
    private val compositeDisposable = CompositeDisposable()

    private lateinit var listAdapter: PartnerListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be assigned before the state subscription below, because handleState reads this
        // lateinit field.
        listAdapter = scope.getSingle(PartnerListAdapter::class.java).also {
            it.partnerClickListener = this
        }

        requireView().findViewById<RecyclerView>(R.id.plf_rv_list).apply {
            val layoutManager = LinearLayoutManager(requireContext())
            this.layoutManager = layoutManager
            adapter = listAdapter

            val divider =
                DividerItemDecoration(requireContext(), layoutManager.orientation)
            // If the drawable cannot be loaded, the divider keeps its default look.
            ContextCompat.getDrawable(requireContext(), R.drawable.qcpu_list_divider)?.let {
                divider.setDrawable(it)
            }
            this.addItemDecoration(divider)
        }

        (viewModel as PartnerListViewModelImpl).stateSubject
            .distinctUntilChanged()
            .hide()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onNext = ::handleState,
                onError = { Timber.e(it) }
            )
            .also {
                // Kept so onDestroyView can end it. distinctUntilChanged above drops a state equal
                // to the previous one, so a repeated state does not resubmit the list.
                compositeDisposable.add(it)
            }

        // Starts the view model's partner search, permission handling and location lookup
        (viewModel as PartnerListViewModelImpl).apply {
            wireMapBoundSearchResultWithLocationSubject()
            wirePermissionStateSubject()
            checkLastLocation()
        }
    }

    private fun handleState(state: PartnerListState) {
        Timber.tag("PartnerListFragment").v("#handleState() $state")
        when (state) {
            is PartnerListState.ShowPartners -> {
                // The scroll to the top runs in the commit callback, after the new list is
                // applied. It uses view?. because the view may already be destroyed by then.
                listAdapter.submitList(state.partnerListItems) {
                    view?.findViewById<RecyclerView>(R.id.plf_rv_list)
                        ?.smoothScrollToPosition(0)
                }
                requireView()
                    .findViewById<MaterialTextView>(R.id.plf_tv_status_text)
                    .visibility = View.GONE
            }

            PartnerListState.ShowEmptySearchResult -> {
                // Emptying the list removes stale partners so only the status message is visible.
                listAdapter.submitList(listOf())
                requireView()
                    .findViewById<MaterialTextView>(R.id.plf_tv_status_text)
                    .let {
                        it.text = getString(R.string.qrpartner_no_search_result_text)
                        it.visibility = View.VISIBLE
                    }
            }

            PartnerListState.ShowLoadingPartnersFailed -> {
                listAdapter.submitList(listOf())
                requireView()
                    .findViewById<MaterialTextView>(R.id.plf_tv_status_text)
                    .let {
                        it.text = getString(R.string.qrpartner_no_partner_loaded_text)
                        it.visibility = View.VISIBLE
                    }
            }

            PartnerListState.ShowLoadingPartners -> {
                listAdapter.submitList(listOf())
                requireView()
                    .findViewById<MaterialTextView>(R.id.plf_tv_status_text)
                    .let {
                        it.text = getString(R.string.qrpartner_actually_loading_text)
                        it.visibility = View.VISIBLE
                    }
            }
        }
    }

    /** A tapped partner opens its details. */
    override fun partnerClicked(partner: PartnerListItemVM) {
        // The action runs on the io scheduler. Errors are only logged, and the subscription is
        // tracked so it is cleared with the view.
        compositeDisposable.add(viewModel.onAction(PartnerListAction.ShowPartnerDetails(partner))
            .subscribeOn(schedulerProvider.io())
            .subscribeBy(onError = Timber::e))
    }

    override fun onDestroyView() {
        // The adapter is detached from the RecyclerView before the view is torn down.
        requireView().findViewById<RecyclerView>(R.id.plf_rv_list).adapter = null

        (viewModel as PartnerListViewModelImpl).compositeDisposable.clear()
        // The view model's disposable is cleared as well, so the next onViewCreated wires and
        // subscribes from scratch.
        compositeDisposable.clear()

        super.onDestroyView()
    }
}
