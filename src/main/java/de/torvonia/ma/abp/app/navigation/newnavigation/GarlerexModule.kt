package de.torvonia.ma.abp.app.navigation.newnavigation

import kotlinx.android.parcel.Parcelize

/**
 * ConnectGarlerex instances with different garlerexTrackerId or connect values are equal, because
 * Screen compares class names only.
 */
sealed class GarlerexModule : Screen() {
    @Parcelize
    class ConnectGarlerex(
        val connect: Boolean,
        val garlerexTrackerId: Int
    ) : GarlerexModule()
}
