/*
 * Holds the dashboard screen's display values and lets Android save and restore them through a
 * Parcel. writeToParcel writes every field in one fixed order, and CREATOR.createFromParcel reads
 * them back in exactly that order. Lists go out as a count followed by the items, enums as their
 * names, and each nullable field as a 1/0 presence flag followed by its value. Any field that is
 * added or moved must change both methods the same way.
 */
package de.torvonia.ma.abp.dashboard.ui

import android.os.Parcel
import android.os.Parcelable
import de.torvonia.ma.abp.activities.CategoryTile
import de.torvonia.ma.abp.dashboard.Feature
import de.torvonia.ma.abp.dashboard.ui.viewmodel.LastActivityVM
import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId

data class DashboardViewState(
    val userName: String,
    val payoutAmountWithUnit: String,
    val pointsScored: String,
    val pointsMax: String,
    val pointsUnit: String,
    val levelId: Int,
    val levelName: String,
    val levelProgress: Int,
    val categoryTiles: List<CategoryTile>,
    val features: List<Feature>,
    val isHighestStatusLevel: Boolean,
    val hasPostedNachweise: Boolean,
    val lastActivity: LastActivityVM?,
    val migrationTrackerId: FitnessTrackerId?,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<DashboardViewState> {
        override fun createFromParcel(parcel: Parcel): DashboardViewState {
            return DashboardViewState(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                buildList {
                    // The loop runs as many times as the tile count written first; for example, a
                    // count of 3 reads three tiles.
                    repeat(parcel.readInt()) {
                        add(parcel.readParcelable<CategoryTile>(DashboardViewState::class.java.classLoader)!!)
                    }
                },
                buildList {
                    repeat(parcel.readInt()) {
                        // valueOf throws IllegalArgumentException if a stored name no longer
                        // matches a Feature constant.
                        add(Feature.valueOf(parcel.readString()!!))
                    }
                },
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) LastActivityVM.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) FitnessTrackerId.valueOf(parcel.readString()!!) else null,
            )
        }

        /**
         * Returns an array of nulls that the Parcelable framework fills.
         */
        override fun newArray(size: Int): Array<DashboardViewState?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.userName)
        dest.writeString(this.payoutAmountWithUnit)
        dest.writeString(this.pointsScored)
        dest.writeString(this.pointsMax)
        dest.writeString(this.pointsUnit)
        dest.writeInt(this.levelId)
        dest.writeString(this.levelName)
        dest.writeInt(this.levelProgress)

        dest.writeInt(this.categoryTiles.size)
        for (i in this.categoryTiles) {
            dest.writeParcelable(i, flags)
        }

        dest.writeInt(this.features.size)
        for (i in this.features) {
            dest.writeString(i.name)
        }
        // Booleans are stored as 1 or 0 and read back as `!= 0`.
        dest.writeInt(if (this.isHighestStatusLevel) 1 else 0)
        dest.writeInt(if (this.hasPostedNachweise) 1 else 0)
        if (this.lastActivity != null) {
            dest.writeInt(1)
            // Writing inline, rather than with writeParcelable, means the reader must call
            // LastActivityVM.CREATOR rather than readParcelable.
            this.lastActivity.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (this.migrationTrackerId != null) {
            dest.writeInt(1)
            dest.writeString(this.migrationTrackerId.name)
        } else {
            dest.writeInt(0)
        }
    }
}
