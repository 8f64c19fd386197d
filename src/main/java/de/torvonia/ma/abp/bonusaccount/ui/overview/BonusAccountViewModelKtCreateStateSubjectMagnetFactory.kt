/*
 * Creates a BehaviorSubject seeded with a default BonusAccountViewState, so every subscriber
 * immediately receives that state; getLimit binds the created instance to the scope limited as
 * "fragment".
 */
package de.torvonia.ma.abp.bonusaccount.ui.overview

import androidx.paging.PagingData
import de.torvonia.ma.abp.bonusaccount.FilterBonusAccountSelectionState
import io.reactivex.subjects.BehaviorSubject
import magnet.Scope
import magnet.internal.InstanceFactory

internal class BonusAccountViewModelKtCreateStateSubjectMagnetFactory: InstanceFactory<Any>() {
    override fun create(scope: Scope?): Any {
        // The default state has a null first value, a fresh filter selection, empty paging data,
        // five false flags and a true final flag.
        return BehaviorSubject.createDefault(
            BonusAccountViewState(
                null,
                FilterBonusAccountSelectionState(),
                PagingData.empty(),
                false,
                false,
                false,
                false,
                false,
                true
            )
        )
    }

    override fun getLimit() = "fragment"
}
