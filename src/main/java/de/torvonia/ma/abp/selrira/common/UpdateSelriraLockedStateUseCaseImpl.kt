package de.torvonia.ma.abp.selrira.common

import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject

open class UpdateSelriraLockedStateUseCaseImpl constructor(
    private val stateSubject: BehaviorSubject<SelriraLockedState>
) {

    class InterceptSelriraErrorScope constructor(
        private val impl: UpdateSelriraLockedStateUseCaseImpl
    ){
        /** Marks the state as unlocked for every received item. */
        class UnlockOnSuccess<T>(private val scope: InterceptSelriraErrorScope) : Consumer<T> {
            override fun accept(t: T) {
                // The item itself is ignored, and Unlocked is pushed even when already unlocked,
                // so observers can see repeated Unlocked values.
                scope.impl.stateSubject.onNext(SelriraLockedState.Unlocked)
            }
        }
    }
}
