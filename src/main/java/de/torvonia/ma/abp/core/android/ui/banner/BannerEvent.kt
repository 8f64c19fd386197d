/*
 * Defines the banner show and hide events so they can be passed inside an Android Parcel.
 * ActivateBanner stores a message, a banner type and an event type, while DeactivateBanner stores
 * only the event type. Each writeToParcel and its matching createFromParcel must handle the fields
 * in the same order.
 */
package de.torvonia.ma.abp.core.android.ui.banner

import android.os.Parcel
import android.os.Parcelable
import de.torvonia.ma.abp.core.android.BannerEventType

/**
 * Subclasses override eventType with their own constructor property and pass the same value up to
 * this base.
 */
sealed class BannerEvent(open val eventType: BannerEventType) : Parcelable {

    data class ActivateBanner(val message: String, val bannerType: BannerType, override val eventType: BannerEventType) : BannerEvent(eventType) {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
            parcel.writeParcelable(bannerType, flags)
            parcel.writeParcelable(eventType, flags)
        }

        companion object CREATOR : Parcelable.Creator<ActivateBanner> {
            /**
             * Fields are read in write order: string, banner type, event type. A null read fails
             * at the !! with a NullPointerException.
             */
            override fun createFromParcel(parcel: Parcel): ActivateBanner {
                return ActivateBanner(
                    parcel.readString()!!,
                    parcel.readParcelable<BannerType>(ActivateBanner::class.java.classLoader)!!,
                    parcel.readParcelable<BannerEventType>(ActivateBanner::class.java.classLoader)!!
                )
            }

            /**
             * Returns a null-filled array of the given size.
             */
            override fun newArray(size: Int): Array<ActivateBanner?> {
                return arrayOfNulls(size)
            }
        }

    }

    data class DeactivateBanner(override val eventType: BannerEventType) : BannerEvent(eventType) {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes just one parcelable, so createFromParcel below reads exactly one value back.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(eventType, flags)
        }

        companion object CREATOR : Parcelable.Creator<DeactivateBanner> {
            override fun createFromParcel(parcel: Parcel): DeactivateBanner {
                return DeactivateBanner(
                    parcel.readParcelable<BannerEventType>(DeactivateBanner::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<DeactivateBanner?> {
                return arrayOfNulls(size)
            }
        }

    }
}
