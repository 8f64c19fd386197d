/*
 * Models the selectable tiles of the category carousel as a parcelable sealed hierarchy: one
 * variant carries an ActivityCategory, the other only a title, and both expose a mutable checked
 * flag.
 */
package de.torvonia.ma.abp.bonusaccount.ui.filter

import android.os.Parcelable

import de.torvonia.ma.abp.activities.ActivityCategory

import kotlinx.android.parcel.Parcelize

sealed class BonusCategoryTile(title: String, isChecked: Boolean) : Parcelable {
    abstract val title: String
    /**
     * Declared as var so the checked state can be changed on an existing tile instance.
     */
    abstract var isChecked: Boolean

    @Parcelize
    data class CategoryTile(override val title: String, val category: ActivityCategory, override var isChecked: Boolean) : BonusCategoryTile(title, isChecked)


    @Parcelize
    data class PayoutTile(override val title: String, override var isChecked: Boolean) : BonusCategoryTile(title, isChecked)
}
