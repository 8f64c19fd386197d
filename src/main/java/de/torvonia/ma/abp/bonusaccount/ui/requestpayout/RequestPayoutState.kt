/*
 * Holds the payout request screen's loading flag, optional UI content, bank ID, IBAN and amount,
 * and writes them to a Parcel and reads them back. createFromParcel must read the fields in
 * exactly the order writeToParcel writes them, or every later value is misread.
 */
package de.torvonia.ma.abp.bonusaccount.ui.requestpayout

import android.os.Parcel
import android.os.Parcelable

import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.viewmodel.UIContent

import java.math.BigDecimal

data class RequestPayoutState(
    val loadContent: Boolean,
    val uiContent: UIContent?,
    val bankID: String?,
    val iban: String?,
    val amount: BigDecimal
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (loadContent) 1 else 0)
        // A 1 or 0 marker comes before the optional content, so the reader knows whether a
        // UIContent follows.
        if (uiContent != null) {
            parcel.writeInt(1)
            uiContent.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(bankID)
        parcel.writeString(iban)
        // The amount is written as a Serializable, which is why createFromParcel casts it back to
        // BigDecimal.
        parcel.writeSerializable(amount)
    }

    companion object CREATOR : Parcelable.Creator<RequestPayoutState> {
        override fun createFromParcel(parcel: Parcel): RequestPayoutState {
            return RequestPayoutState(
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) kotlinx.parcelize.parcelableCreator<UIContent>().createFromParcel(parcel) else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as BigDecimal
            )
        }

        override fun newArray(size: Int): Array<RequestPayoutState?> {
            return arrayOfNulls(size)
        }
    }
}
