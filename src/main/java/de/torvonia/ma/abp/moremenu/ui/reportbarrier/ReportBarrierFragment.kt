/*
 * Shows the insurer contact from the view model's state and forwards button clicks to it as
 * actions. In onViewCreated it first observes stateSubject on the main scheduler, then sends
 * Initialize. Each action's Completable runs on the io scheduler and only logs its errors. All
 * subscriptions go into one CompositeDisposable, which is cleared when the view is destroyed.
 */
package de.torvonia.ma.abp.moremenu.ui.reportbarrier

import android.os.Bundle
import android.view.View
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.Tab
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.moremenu.ui.R
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class ReportBarrierFragment: RedesignBaseFragment(R.layout.mmu_fragment_report_barrier) {

    /**
     * Resolved lazily from the scope on first use, so the scope must be ready by onViewCreated.
     */
    val viewModel: ReportBarrierViewModel by lazy { scope.getSingle(ReportBarrierViewModel::class.java, "") }

    private val compositeDisposable = CompositeDisposable()

    private val schedulerProvider: SchedulerProvider by lazy { scope.getSingle(SchedulerProvider::class.java, "") }

    override val chromeConfig get() = ChromeConfiguration(
        showActionBar = true,
        actionBarTitle = getString(R.string.more_barrier_title),
        showBottomNavigationBar = true,
        bottomNavigationSelectedItem = Tab.MORE
    )

    /**
     * clear() rather than dispose() keeps the container usable when the fragment's view is
     * recreated; after dispose(), later additions would be disposed at once.
     */
    override fun onDestroyView() {
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<MaterialButton>(R.id.mmu_report_barrier_form_button).apply {
            setOnClickListener { 
                subscribeTo(viewModel.onAction(ReportBarrierViewAction.OnReportBarrierFormClicked)) 
            }
        }

        (viewModel as DefaultReportBarrierViewModel).stateSubject
            .hide()
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onError = Timber::e,
                onNext = ::renderState
            )
            .also { compositeDisposable.add(it) }

        subscribeTo(viewModel.onAction(ReportBarrierViewAction.Initialize))
    }

    private fun renderState(viewState: ReportBarrierViewState) {
        requireView().findViewById<MaterialTextView>(R.id.mmu_mtv_insurer_name).text = viewState.insurerName
        requireView().findViewById<MaterialTextView>(R.id.mmu_mtv_insurer_address).text = viewState.insurerAddress
    }

    /**
     * Runs the Completable's work on io, logs any error through Timber and ties the subscription
     * to the view's lifetime.
     */
    fun subscribeTo(completable: Completable) {
        completable
            .subscribeOn(schedulerProvider.io())
            .subscribeBy(
                onError = Timber::e
            )
            .addTo(compositeDisposable)
    }
}
