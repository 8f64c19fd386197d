/*
 * Builds the screen-state BehaviorSubject for the "fragment" scope, seeded with Showing(null,
 * emptyList()), so any subscriber receives a state immediately, before the logic emits its first
 * update.
 */
package de.torvonia.ma.abp.fitnessapp.ui.fitnessappconfiguration

import io.reactivex.subjects.BehaviorSubject

import magnet.Scope
import magnet.internal.InstanceFactory

internal class FitnessAppConfigurationViewModelKtCreateStateSubjectMagnetFactory() : InstanceFactory<BehaviorSubject<FitnessAppConfigurationViewState>>() {
  override fun create(scope: Scope): BehaviorSubject<FitnessAppConfigurationViewState> =
    BehaviorSubject.createDefault<FitnessAppConfigurationViewState>(
      FitnessAppConfigurationViewState.Showing(null, emptyList())
    )

  override fun getLimit(): String = "fragment"
}
