/*
 * Holds the screen's view state and writes it to and reads it from a Parcel. The parcel
 * constructor must read fields in exactly the order writeToParcel writes them: id, connect flag,
 * Bundle, client.
 */
package de.torvonia.ma.abp.tracker.garlerex.ui

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.webkit.WebViewClient

data class GarlerexViewState(
    val trackerId: Int,
    val isConnecting: Boolean,
    val webViewState: Bundle,
    val webViewClient: WebViewClient?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readBundle()!!,
        parcel.readValue(WebViewClient::class.java.classLoader) as WebViewClient?
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(trackerId)
        parcel.writeInt(if (isConnecting) 1 else 0)
        parcel.writeBundle(webViewState)
        parcel.writeValue(webViewClient)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GarlerexViewState> {
        override fun createFromParcel(parcel: Parcel): GarlerexViewState {
            return GarlerexViewState(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null, for example 3 gives [null,
         * null, null].
         */
        override fun newArray(size: Int): Array<GarlerexViewState?> {
            return arrayOfNulls(size)
        }
    }
}
