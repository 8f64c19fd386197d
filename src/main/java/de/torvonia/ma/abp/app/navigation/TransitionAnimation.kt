package de.torvonia.ma.abp.app.navigation

import android.os.Parcelable
import androidx.annotation.AnimRes
import androidx.annotation.AnimatorRes
import kotlinx.parcelize.Parcelize

/** The four fragment-transaction animations a screen asks for instead of the default slides. */
@Parcelize
data class TransitionAnimation(
    @AnimatorRes @AnimRes val enter: Int,
    @AnimatorRes @AnimRes val exit: Int,
    @AnimatorRes @AnimRes val popEnter: Int,
    @AnimatorRes @AnimRes val popExit: Int
) : Parcelable
