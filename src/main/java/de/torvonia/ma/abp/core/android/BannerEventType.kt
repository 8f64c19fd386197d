package de.torvonia.ma.abp.core.android

import android.os.Parcel
import android.os.Parcelable

/** What a banner is about; a banner view is kept per type, so a later event of a type replaces or removes it. */
enum class BannerEventType : Parcelable {
    AppCodeChangeSuccess,
    AutoPosted,
    BonusAccountLocalBannerError,
    BonusAccountSyncError,
    DashboardError,
    DashboardFitnessInProgress,
    DashboardFitnessInfo,
    FitnessConnectionError,
    FitnessInProgress,
    MeasureLimitClue,
    NoBankDetails,
    Offline,
    PayoutNotPossible,
    PlanTerminatedSuccess,
    RootingError,
    StatusLevelError,
    SubmitActivityWarningBanner,
    SynOfflineAttestationBanner,
    TaxIdChangeFailed,
    TaxIdChangedSuccess;

    companion object CREATOR : Parcelable.Creator<BannerEventType> {
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
        override fun newArray(size: Int): Array<BannerEventType?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(name)
}
