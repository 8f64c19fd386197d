/*
 * Parcelable screen snapshot: the shown bank connection and whether onboarding is in progress.
 */
package de.torvonia.ma.abp.bankselection.bankselection

import android.os.Parcelable

import de.torvonia.ma.abp.bankselection.bankselection.viewmodel.BankConnectionVM

import kotlinx.parcelize.Parcelize

@Parcelize
data class BankSelectionViewState(
	val bankVM: BankConnectionVM,
	val isOnboardingProcess: Boolean
) : Parcelable
