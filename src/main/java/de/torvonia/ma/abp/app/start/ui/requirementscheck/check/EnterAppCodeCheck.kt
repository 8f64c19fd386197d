/*
 * Requires interaction exactly when the app-code storage is locked, and then prompts the app-code
 * entry screen with no navigation direction.
 */
package de.torvonia.ma.abp.app.start.ui.requirementscheck.check

import de.torvonia.ma.abp.app.code.usecase.CheckAppCodeUseCase
import de.torvonia.ma.abp.app.navigation.newnavigation.AppCodeModule
import de.torvonia.ma.abp.app.navigation.newnavigation.NavDirection
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen

import io.reactivex.Single

class EnterAppCodeCheck(
    private val checkAppCodeUseCase: CheckAppCodeUseCase
) : Check() {
    override val id: ID
        get() = ID.ENTER_APP_CODE

    /**
     * The use case's Single is returned unchanged, so its errors and timing pass straight to the
     * caller.
     */
    override fun isInteractionRequired(): Single<Boolean> =
        checkAppCodeUseCase.isStorageLocked()

    override fun promptResult(): Single<Pair<Screen, NavDirection?>> {
        return Single.just(
            AppCodeModule.EnterAppCodeScreen to null
        )
    }

}
