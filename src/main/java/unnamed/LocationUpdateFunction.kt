/*
 * Reacts to an Optional location emission by updating a partner view model. For id 0 it rebuilds
 * the details view state around the new location, and for id 1 it forwards the location to the
 * list view model's location subject. Both branches return Unit, so the function is used only for
 * its side effect on the subject.
 */
package unnamed

import android.location.Location

import de.torvonia.ma.abp.core.rxjava.Optional
import de.torvonia.ma.abp.qrcodepartner.ui.sheet.details.PartnerDetailsViewModelImpl
import de.torvonia.ma.abp.qrcodepartner.ui.sheet.details.PartnerDetailsViewState
import de.torvonia.ma.abp.qrcodepartner.ui.sheet.list.PartnerListViewModelImpl

import io.reactivex.functions.Function

// Passes a received user location on to the partner view model; [id] selects the view model type.
class LocationUpdateFunction(
    val id: Int,
    val viewModel: Any,
) : Function<Any, Any> {
    override fun apply(input: Any): Any =
        when (id) {
            0 -> {
                val result = input as Optional<*>
                // Only a Some is handled. A None falls through to Unit without touching the view
                // model.
                if (result !is Optional.None && result is Optional.Some<*>) {
                    val detailsViewModel = viewModel as PartnerDetailsViewModelImpl
                    val location = result.element as Location?
                    detailsViewModel.stateSubject.value?.let {
                        detailsViewModel.stateSubject.onNext(
                            PartnerDetailsViewState(it.name, it.phoneNumber, it.address, it.partnerLocation, location, it.logoID),
                        )
                    }
                }
                Unit
            }
            1 -> {
                val result = input as Optional<*>
                if (result !is Optional.None && result is Optional.Some<*>) {
                    // A Some whose element is null is re-emitted as Optional.None, so
                    // locationSubject never receives a Some holding null.
                    val location = result.element as Location?
                    (viewModel as PartnerListViewModelImpl).locationSubject.onNext(
                        if (location != null) Optional.Some(location) else Optional.None,
                    )
                }
                Unit
            }
            else -> throw NullPointerException()
        }
}
