package de.torvonia.ma.abp.taxid.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The tax id view's state, saved with the fragment. While [isTaxIdFieldVisible] is false the
 * loader is shown instead of the field.
 */
sealed class TaxIdViewState(val isTaxIdFieldVisible: Boolean = true) : Parcelable {

    @Parcelize
    object Initialising : TaxIdViewState(false)

    @Parcelize
    object Loading : TaxIdViewState(false)

    @Parcelize
    object LoadingFailed : TaxIdViewState()

    /** The insured person's tax id as the server holds it ("" when there is none). */
    sealed class Loaded : TaxIdViewState() {
        abstract val taxIdLoadedFromServer: String

        @Parcelize
        object TaxIdNotAvailable : Loaded() {
            override val taxIdLoadedFromServer: String get() = ""
        }

        @Parcelize
        data class TaxIdAvailable(override val taxIdLoadedFromServer: String) : Loaded()
    }

    /**
     * A tax id in the field: empty, being typed (too short, error shown) or complete. A complete
     * one is locked behind the edit icon ([EnteredTaxId.showEnteredTaxId]) until the change dialog
     * is confirmed ([EnteredTaxId.showChanged]).
     */
    sealed class TaxIdSet(
        val isEditTextEnabled: Boolean,
        val isEndIconEnable: Boolean,
        val isEndIconVisible: Boolean,
        val isErrorEnabled: Boolean
    ) : TaxIdViewState() {
        abstract val taxId: String

        @Parcelize
        object EmptyTaxId : TaxIdSet(true, false, false, false) {
            override val taxId: String get() = ""
        }

        @Parcelize
        data class EnteringTaxId(override val taxId: String) : TaxIdSet(true, false, false, true)

        @Parcelize
        data class EnteredTaxId(
            override val taxId: String,
            val showEnteredTaxId: Boolean,
            val showChanged: Boolean
        ) : TaxIdSet(showChanged, showEnteredTaxId, showEnteredTaxId, false)
    }
}
