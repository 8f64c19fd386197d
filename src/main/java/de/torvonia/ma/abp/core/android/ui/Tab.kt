/*
 * Bottom navigation tabs tied to menu item ids, parcelled by constant name and restored through
 * valueOf, so renaming a constant breaks restoring saved values and a null string throws.
 */
package de.torvonia.ma.abp.core.android.ui

import android.os.Parcel
import android.os.Parcelable

enum class Tab(val tabId: Int) : Parcelable {

    DASHBOARD(R.id.tab_dashboard),
    ACTIVITIES(R.id.tab_activities),
    ACCOUNT(R.id.tab_account),
    NEWS(R.id.tab_news),
    MORE(R.id.tab_more);

    companion object CREATOR : Parcelable.Creator<Tab> {
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
        override fun newArray(size: Int): Array<Tab?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(name)
}
