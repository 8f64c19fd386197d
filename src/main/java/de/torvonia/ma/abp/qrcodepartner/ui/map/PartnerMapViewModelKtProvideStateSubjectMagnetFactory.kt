package de.torvonia.ma.abp.qrcodepartner.ui.map

import io.reactivex.subjects.BehaviorSubject

import magnet.Scope
import magnet.internal.InstanceFactory

/**
 * The map state publisher ("PARTNER_MAP_STATE_PUBLISHER"), seeded with the empty map state: the
 * view model copies the current state on every update.
 */
class PartnerMapViewModelKtProvideStateSubjectMagnetFactory : InstanceFactory<Any>() {
  override fun create(scope: Scope): Any =
    BehaviorSubject.createDefault(PartnerMapViewState(emptyList(), null))

  override fun getLimit(): String = "fragment"
}
