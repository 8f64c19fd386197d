/*
 * Carries a reward's amount and transaction state between Android components through a Parcel.
 */
package de.torvonia.ma.abp.bonusaccount.ui.payoutreward.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class RewardDto(val amount: BigDecimal, val transactionState: TransactionState) : Parcelable {
  override fun describeContents() = 0

  /**
   * The write order must match createFromParcel's read order: amount as a Serializable first, then
   * the enum's name.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeSerializable(amount)
    parcel.writeString(transactionState.name)
  }

  companion object CREATOR : Parcelable.Creator<RewardDto> {
    override fun createFromParcel(parcel: Parcel): RewardDto {
      // valueOf throws for an unknown name, and the !! throws if the string read back is null.
      return RewardDto(
          parcel.readSerializable() as BigDecimal, TransactionState.valueOf(parcel.readString()!!))
    }

    override fun newArray(size: Int): Array<RewardDto?> {
      return arrayOfNulls(size)
    }
  }
}
