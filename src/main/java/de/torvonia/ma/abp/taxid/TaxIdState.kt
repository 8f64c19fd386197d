package de.torvonia.ma.abp.taxid

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The tax id shared between the tax id view and the screens that post it (plan sign-up, change
 * tax id); [TaxIdSet.taxIdLoadedFromServer] is the one stored for the insured person.
 */
sealed class TaxIdState : Parcelable {

    @Parcelize
    object NotLoaded : TaxIdState()

    @Parcelize
    object LoadingFailed : TaxIdState()

    sealed class TaxIdSet : TaxIdState() {
        abstract val taxId: String
        abstract val taxIdLoadedFromServer: String

        @Parcelize
        data class EmptyTaxId(override val taxIdLoadedFromServer: String) : TaxIdSet() {
            override val taxId: String get() = ""
        }

        @Parcelize
        data class EnteringTaxId(override val taxId: String, override val taxIdLoadedFromServer: String) : TaxIdSet()

        @Parcelize
        data class EnteredTaxId(override val taxId: String, override val taxIdLoadedFromServer: String) : TaxIdSet()
    }
}
