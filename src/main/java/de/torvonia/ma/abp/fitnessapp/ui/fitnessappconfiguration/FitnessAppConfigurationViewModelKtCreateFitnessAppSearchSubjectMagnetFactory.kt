/*
 * Builds a search-text BehaviorSubject seeded with an empty string, so new subscribers get a value
 * at once.
 */
package de.torvonia.ma.abp.fitnessapp.ui.fitnessappconfiguration

import io.reactivex.subjects.BehaviorSubject

import magnet.Scope
import magnet.internal.InstanceFactory

internal class FitnessAppConfigurationViewModelKtCreateFitnessAppSearchSubjectMagnetFactory() : InstanceFactory<BehaviorSubject<String>>() {
  override fun create(scope: Scope): BehaviorSubject<String> = BehaviorSubject.createDefault("")

  /**
   * Scoped to "fragment".
   */
  override fun getLimit(): String = "fragment"
}
