package de.torvonia.ma.abp.plansignup.ui.statuscheck

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The status check screen: checking the police status, or the status could not be read and a retry is offered. */
sealed class PlanSignUpStatusCheckViewState : Parcelable {

    @Parcelize
    object Initialising : PlanSignUpStatusCheckViewState()

    @Parcelize
    data class CheckSignUpValid(val tarifName: String) : PlanSignUpStatusCheckViewState()
}
