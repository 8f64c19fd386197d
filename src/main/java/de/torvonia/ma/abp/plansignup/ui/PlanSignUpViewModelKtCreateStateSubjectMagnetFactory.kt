/*
 * Magnet factory that creates the BehaviorSubject holding the plan sign-up view state, seeded with
 * a default state so each subscriber gets a value immediately.
 */
package de.torvonia.ma.abp.plansignup.ui

import de.torvonia.ma.abp.bankselection.BankSelectionState
import de.torvonia.ma.abp.core.android.ui.webview.atStartOfDay
import de.torvonia.ma.abp.taxid.TaxIdState

import io.reactivex.subjects.BehaviorSubject

import java.time.Instant

import magnet.Scope
import magnet.internal.InstanceFactory

class PlanSignUpViewModelKtCreateStateSubjectMagnetFactory : InstanceFactory<BehaviorSubject<PlanSignUpViewState>>() {
  override fun create(scope: Scope): BehaviorSubject<PlanSignUpViewState> {
    // Reading Instant once keeps the start-of-day value and the selected time consistent, even
    // near midnight.
    val initialDate = Instant.now()
    val startMillis = initialDate.atStartOfDay().toEpochMilli()
    val date = initialDate.toEpochMilli()
    val retVar = BehaviorSubject.createDefault(
      PlanSignUpViewState(
        " ",
        TaxIdState.NotLoaded,
        PlanSignUpViewState.DateSelectionState(
          startMillis,
          date
        ),
        BankSelectionState.NotLoaded,
        false
      )
    )

    return retVar
  }

  /**
   * Returns the scope limit "activity", which Magnet uses to pick the scope that holds this
   * subject.
   */
  override fun getLimit(): String = "activity"
}
