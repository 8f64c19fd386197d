/*
 * A Parcelable snapshot of what the details sheet shows, compared by data-class equality. Every
 * field is nullable, so consumers must handle missing partner data.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.sheet.details

import android.location.Location
import android.os.Parcelable
import de.torvonia.ma.abp.qrcodepartner.ui.util.LogoIDprovider
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PartnerDetailsViewState(
        val name: String?,
        val phoneNumber: String?,
        val address: String?,
        val partnerLocation: Location?,
        val userLocation: Location?,
        override val logoID: String?
) : Parcelable, LogoIDprovider
