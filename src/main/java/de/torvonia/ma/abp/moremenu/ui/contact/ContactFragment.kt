/*
 * Shows an insurer's name, address and phone number, and turns taps on the phone and contact-form
 * buttons into view-model actions. When the view is created, the fragment wires the click
 * listeners and subscribes to the view model's state stream to render it. It then fires Initialize
 * so the view model can publish that state. Every action Completable runs on the io scheduler. All
 * subscriptions go into one CompositeDisposable, which is cleared when the view is destroyed.
 */
package de.torvonia.ma.abp.moremenu.ui.contact

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.Tab
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.moremenu.ui.R
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import magnet.internal.MagnetScope
import timber.log.Timber

class ContactFragment : RedesignBaseFragment(R.layout.mmu_fragment_contact) {

    private val viewModel: ContactViewModel by lazy {
        (scope as MagnetScope).getSingle(ContactViewModel::class.java, "")
    }
    private val schedulerProvider: SchedulerProvider by lazy {
        (scope as MagnetScope).getSingle(SchedulerProvider::class.java, "")
    }
    /**
     * This is cleared rather than disposed in onDestroyView, so the same instance still accepts
     * subscriptions when the fragment later creates a new view.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * These getters look the view up on every access and throw if called outside the view's
     * lifetime.
     */
    private val phoneButton get() = requireView().findViewById<Button>(R.id.mmu_b_phone_button)
    private val mmu_contact_form_button get() = requireView().findViewById<Button>(R.id.mmu_contact_form_button)
    private val insurerAddress get() = requireView().findViewById<TextView>(R.id.mmu_mtv_insurer_address)
    private val insurerName get() = requireView().findViewById<TextView>(R.id.mmu_mtv_insurer_name)

    private fun renderState(state: ContactViewState) {
        insurerName.text = state.insurerName
        insurerAddress.text = state.insurerAddress
        phoneButton.text = state.insurerTelephoneNumber
    }

    override val chromeConfig get() = ChromeConfiguration(
        showActionBar = true,
        showBottomNavigationBar = true,
        actionBarTitle = getString(R.string.contact_title),
        showActionBarUpButton = true,
        bottomNavigationSelectedItem = Tab.MORE
    )

    override fun onDestroyView() {
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mmu_contact_form_button.setOnClickListener { subscribeTo(viewModel.onAction(ContactViewAction.OnContactFormClicked)) }
        phoneButton.setOnClickListener { subscribeTo(viewModel.onAction(ContactViewAction.OnContactNumberCardClicked)) }
        // The main scheduler is needed here because renderState writes to views and the state may
        // be emitted from the io thread.
        viewModel.observeState()
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = ::renderState
            )
            .addTo(compositeDisposable)

        subscribeTo(viewModel.onAction(ContactViewAction.Initialize))
    }

    private fun subscribeTo(completable: Completable) {
        completable
            .subscribeOn(schedulerProvider.io())
            .subscribeBy(onError = { Timber.e(it) })
            .addTo(compositeDisposable)
    }

}
