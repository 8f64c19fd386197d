/*
 * Provides an RxJava Function that maps every SelriraAction except Skip to true, letting a stream
 * tell real actions from skipped ones.
 */
package de.torvonia.ma.abp.selrira.usecase

import de.torvonia.ma.abp.selrira.ActivationStatusManager
import de.torvonia.ma.abp.selrira.model.SelriraAction
import io.reactivex.functions.Function

class CheckForActivationStatusChangeUseCase(
    val activationStatusManager: ActivationStatusManager
) {

    // lets every action through except Skip
    val isStateChanged = Function<SelriraAction, Boolean> { selriraAction ->
        selriraAction != SelriraAction.Skip
    }
}
