package de.torvonia.ma.abp.activities

import android.os.Parcel
import android.os.Parcelable

/**
 * Data Class for the Tile representation
 *
 * @param title is a title to be displayed on the Tile
 * @param category is the [ActivityCategory] of the Tile
 */
data class CategoryTile(
    val title: String,
    val category: ActivityCategory,
    val isChecked: Boolean
) : Parcelable {
    /**
     * Write order must match the read order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // Stored by name; valueOf throws if it no longer matches a constant.
        parcel.writeString(category.name)
        parcel.writeInt(if (isChecked) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryTile> = Creator()
    }

    class Creator : Parcelable.Creator<CategoryTile> {
        override fun createFromParcel(parcel: Parcel): CategoryTile {
            return CategoryTile(
                parcel.readString()!!,
                ActivityCategory.valueOf(parcel.readString()!!),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CategoryTile?> = arrayOfNulls(size)

    }
}
