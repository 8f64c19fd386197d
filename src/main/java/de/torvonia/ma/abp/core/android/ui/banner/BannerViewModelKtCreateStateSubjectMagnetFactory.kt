/*
 * Supplies a fragment-limited BehaviorSubject of BannerViewState seeded with an empty banner list,
 * so each new subscriber immediately receives a state.
 */
package de.torvonia.ma.abp.core.android.ui.banner

import io.reactivex.subjects.BehaviorSubject
import magnet.Scope
import magnet.internal.InstanceFactory

class BannerViewModelKtCreateStateSubjectMagnetFactory():InstanceFactory<BehaviorSubject<BannerViewState>>(){
    override fun getLimit(): String = "fragment"

    override fun create(scope: Scope): BehaviorSubject<BannerViewState> = BehaviorSubject.createDefault(BannerViewState(listOf()))
}
