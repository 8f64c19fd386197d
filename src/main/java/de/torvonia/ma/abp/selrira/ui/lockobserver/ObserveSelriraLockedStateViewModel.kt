package de.torvonia.ma.abp.selrira.ui.lockobserver

import androidx.lifecycle.ViewModel
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Its factory builds ObserveSelriraLockedStateViewModelImpl; the members are the ones the fragment calls.
 */
abstract class ObserveSelriraLockedStateViewModel : ViewModel() {

    abstract val effectObservable: Observable<SelriraLockedStateViewEffect>

    abstract fun processViewAction(action: SelriraLockedStateViewAction): Completable

    abstract fun wireUp()

    abstract fun unsubscribeFromIsLockedState()
}
