/*
 * On app reset, sets the shared holder's interactionWasRequired flag to true when the returned
 * Completable is subscribed.
 */
package de.torvonia.ma.abp.app.start.ui.requirementscheck.check

import de.torvonia.ma.abp.core.AppReset

import io.reactivex.Completable

class LastCheckInteractionRequiredHolderResetCallback(
    private val lastCheckInteractionRequiredHolder: LastCheckInteractionRequiredHolder
) : AppReset.Callback() {
    override fun onAppReset(): Completable {
        return Completable.fromAction {
            lastCheckInteractionRequiredHolder.interactionWasRequired = true
        }
    }
}
