/*
 * Holds the active banners as a Parcelable state; writeToParcel writes the count and then each
 * banner, and the Parcel constructor reads them back in that same order.
 */
package de.torvonia.ma.abp.core.android.ui.banner

import android.os.Parcel
import android.os.Parcelable

data class BannerViewState(val bannerList: List<BannerEvent.ActivateBanner>): Parcelable{
    // Reads the size followed by each banner, matching writeToParcel
    constructor(parcel: Parcel) : this(
        List(parcel.readInt()) { BannerEvent.ActivateBanner.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(bannerList.size)
        bannerList.forEach {
            // Each banner is written with flags 0, whatever flags this method was given.
            it.writeToParcel(parcel,0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BannerViewState> {
        override fun createFromParcel(parcel: Parcel): BannerViewState {
            return BannerViewState(parcel)
        }

        override fun newArray(size: Int): Array<BannerViewState?> {
            return arrayOfNulls(size)
        }
    }
}
