package de.torvonia.ma.abp.tracker.garlerex.ui.usecase

import io.reactivex.Completable

/**
 * Leaves a screen that was opened for a result, handing [R] back to the screen that opened it.
 */
interface GoBackWithResultUseCase<R> {
    fun goBack(result: R): Completable
}
