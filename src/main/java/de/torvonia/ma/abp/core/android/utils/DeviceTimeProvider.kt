package de.torvonia.ma.abp.core.android.utils

import kotlinx.parcelize.Parcelize

/** The device clock; ServerTimeProvider falls back to it while no server time is known. */
@Parcelize
class DeviceTimeProvider : ParcelableTimeProvider {
    override fun getCurrentTimeMS(): Long = System.currentTimeMillis()
}
