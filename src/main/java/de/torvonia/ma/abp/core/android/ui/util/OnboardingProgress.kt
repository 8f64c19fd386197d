/*
 * Lists the onboarding steps, each with the progress percentage it stands for, and makes them
 * Parcelable by constant name: writeToParcel writes the name and CREATOR reads it back with
 * valueOf, so percentages and order can change freely, but a renamed constant no longer restores.
 */
package de.torvonia.ma.abp.core.android.ui.util

import android.os.Parcel
import android.os.Parcelable

/**
 * Defines the progress of the onboarding in percentage.
 */
enum class OnboardingProgress(val percentageValue: Int) : Parcelable {
    NONE(0),
    TOS_SCREEN(10),
    CHOOSE_INSURER_SCREEN(20),
    LOGIN_REGISTER_SCREEN(30),
    DEFINE_APP_CODE_SCREEN(40),
    LOCAL_DATA_SCREEN(50),
    SELRIRA_SCREEN(60),
    CONDITION_OF_PARTICIPATION_SCREEN(70),
    TARIFF_ENROLLMENT_SCREEN(80),
    TARIFF_ENROLLMENT_CONFIRMATION_SCREEN(85),
    QUERY_FITNESS_TRACKER_SCREEN(90);

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OnboardingProgress> {
            override fun createFromParcel(source: Parcel): OnboardingProgress {
                // valueOf throws if the name matches no constant.
                return valueOf(source.readString()!!)
            }

            override fun newArray(size: Int): Array<OnboardingProgress?> {
                return arrayOfNulls(size)
            }
        }
    }
}
