/*
 * Ignores the incoming Boolean and switches the chain to the data load from
 * getAutoPosterDataUseCase.
 */
package de.torvonia.ma.abp.tracker.autoposter

import io.reactivex.Single
import io.reactivex.functions.Function

class AutoPostFitnessActivitiesFetch(val useCase: FitnessAutoPosterUseCase) : Function<Boolean, Single<*>> {

    override fun apply(it: Boolean): Single<*> {
        return useCase.getAutoPosterDataUseCase.getData()
    }

}
