/*
 * Renders one partner's name, address, logo, distance and phone number from a view model's state
 * stream. On view creation, taps on the address and phone containers become view model actions,
 * the state stream is subscribed, and then the view model is initialized. Each state emission
 * rewrites every shown field. State and action subscriptions share one CompositeDisposable, which
 * is cleared with the view model's disposables in onDestroyView.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.sheet.details

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import com.google.android.material.textview.MaterialTextView
import com.squareup.picasso.Picasso
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.BaseMagnetFragment
import de.torvonia.ma.abp.news.ui.details.hasLogo
import de.torvonia.ma.abp.news.ui.details.loadLogo
import de.torvonia.ma.abp.qrcodepartner.ui.R
import de.torvonia.ma.abp.qrcodepartner.ui.util.DistanceRenderer
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class PartnerDetailsFragment :
    BaseMagnetFragment(R.layout.qcpu_fragment_partner_details) {

    val viewModel: PartnerDetailsViewModel by lazy {
        scope.getSingle(PartnerDetailsViewModel::class.java, "")
    }

    val schedulerProvider: SchedulerProvider by lazy {
        scope.getSingle(SchedulerProvider::class.java, "")
    }

    /**
     * Holds the state subscription and every tap-action subscription. onDestroyView calls clear
     * rather than dispose, so the same instance accepts new subscriptions if the view is created
     * again.
     */
    val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * These views are looked up again on each access through requireView, which throws outside the
     * time between onViewCreated and onDestroyView.
     */
    private val partnerDetailsContainer get() = requireView().findViewById<View>(R.id.qcpu_cl_partner_details_container)
    private val phoneDetailsContainer get() = requireView().findViewById<View>(R.id.qcpu_cl_phone_details_container)
    private val phoneNumberText get() = requireView().findViewById<MaterialTextView>(R.id.qcpu_pd_mtv_phone)

    private val picasso: Picasso by lazy {
        scope.getSingle(Picasso::class.java, "PICASSO_PARTNER_LOGO_DOWNLOADER")
    }

    private val distanceRenderer: DistanceRenderer by lazy {
        scope.getSingle(DistanceRenderer::class.java, "")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        partnerDetailsContainer.setOnClickListener {
            subscribeTo(viewModel.onAction(PartnerDetailsViewAction.SelectAddress))
        }
        phoneDetailsContainer.setOnClickListener {
            subscribeTo(viewModel.onAction(PartnerDetailsViewAction.SelectPhoneNumber))
        }

        wireUpViewModel()
    }

    /**
     * Subscriptions are cleared before super so no queued state emission or action result touches
     * views that are being torn down.
     */
    override fun onDestroyView() {
        viewModel.clearDisposables()
        compositeDisposable.clear()
        super.onDestroyView()
    }

    private fun wireUpViewModel() {
        with(viewModel) {
            // Work is subscribed on the io scheduler and results are delivered on main, because
            // handleStateChanges writes to views.
            observeState()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.main())
                .subscribe { state -> handleStateChanges(state) }
                .addTo(compositeDisposable)
            // Starts the view model's permission, selection state and location handling
            initialize()
        }
    }

    private fun handleStateChanges(state: PartnerDetailsViewState) {
        partnerDetailsContainer.findViewById<MaterialTextView>(R.id.qpi_name).text = state.name
        partnerDetailsContainer.findViewById<MaterialTextView>(R.id.qpi_address).text = state.address

        // The default partner image serves as both the placeholder while loading and the fallback
        // if loading fails. The null callback means no success or error handling happens here.
        if (state.hasLogo()) {
            picasso.loadLogo(state)
                .placeholder(R.drawable.ca_ic_default_image_partner)
                .error(R.drawable.ca_ic_default_image_partner)
                .into(
                    partnerDetailsContainer.findViewById<ImageView>(R.id.qpi_logo),
                    null
                )
        } else {
            partnerDetailsContainer.findViewById<ImageView>(R.id.qpi_logo)
                .setImageResource(R.drawable.ca_ic_default_image_partner)
        }

        val userLocation = state.userLocation
        val partnerLocation = state.partnerLocation
        // Distance is shown only when both locations are known. For example, a null user location
        // hides the whole distance group instead of showing a stale value.
        if (userLocation != null && partnerLocation != null) {
            partnerDetailsContainer.findViewById<Group>(R.id.qpi_distance_group).visibility = View.VISIBLE
            partnerDetailsContainer.findViewById<MaterialTextView>(R.id.qpi_distance).text = distanceRenderer.render(partnerLocation.distanceTo(userLocation))
        } else {
            partnerDetailsContainer.findViewById<Group>(R.id.qpi_distance_group).visibility = View.GONE
        }

        // A null or empty number hides the whole phone container, so the SelectPhoneNumber tap
        // cannot fire without a number.
        if (state.phoneNumber.isNullOrEmpty()) {
            phoneDetailsContainer.visibility = View.GONE
        } else {
            phoneDetailsContainer.visibility = View.VISIBLE
            phoneNumberText.text = state.phoneNumber
        }
    }

    /**
     * The completable's outcome is ignored and errors are only logged. Storing the disposable lets
     * onDestroyView cancel actions still in flight.
     */
    fun subscribeTo(completable: Completable, runOnUIthread: Boolean = false) {
        val disposable = completable
            .run {
                if (runOnUIthread) {
                    subscribeOn(schedulerProvider.main())
                } else {
                    subscribeOn(schedulerProvider.io())
                }
            }
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onError = Timber::e
            )
        compositeDisposable.add(disposable)
    }
}
