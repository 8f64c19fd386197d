/*
 * Converts a selected partner into a new PartnerDetailsViewState and pushes it to the view model's
 * stateSubject; other selection states are ignored.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.sheet.details

import android.location.Location
import de.torvonia.ma.abp.qrcodepartner.ui.util.PartnerSelectionState

class PartnerSelectionStateHandler(
        private val viewModel: PartnerDetailsViewModelImpl
) : (PartnerSelectionState) -> Unit {
    override fun invoke(state: PartnerSelectionState) {
        if (state is PartnerSelectionState.PartnerSelected) {
            val partner = state.selectedPartner
            val name = partner.name

            val phone = partner.telefon

            // Fields A, B and C yield "A, B C"; a null field is written as the text null.
            val address = String.format("%s, %s %s", partner.strasse, partner.plz, partner.ort)

            // A location exists only when both coordinates are present; checkNotNull restates that
            // for the compiler.
            val partnerLocation: Location? =
                    if (partner.positionLat != null && partner.positionLon != null) {
                        Location("gps").apply {
                            latitude = checkNotNull(partner.positionLat).toDouble()
                            longitude = checkNotNull(partner.positionLon).toDouble()
                        }
                    } else null

                // Each selection resets userLocation to null, which drops any user location from
                // the previous state.
                viewModel.stateSubject.onNext(PartnerDetailsViewState(
                        name = name,
                        phoneNumber = phone,
                        address = address,
                        partnerLocation = partnerLocation,
                        userLocation = null,
                        logoID = partner.logoID
                ))
        }
    }
}
