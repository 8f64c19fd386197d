/*
 * Requires interaction while any root-sourced file is still unaccepted, and then prompts the
 * terms-of-use TOS screen with no navigation direction.
 */
package de.torvonia.ma.abp.app.start.ui.requirementscheck.check

import de.torvonia.ma.abp.app.navigation.newnavigation.AppStartModule
import de.torvonia.ma.abp.app.navigation.newnavigation.NavDirection
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.tos.DefaultGetUnacceptedFileUseCase

import io.reactivex.Single

class AcceptToSCheck(
    private val getUnacceptedFileUseCase: DefaultGetUnacceptedFileUseCase
) : Check() {
    override val id: ID
        get() = ID.ACCEPT_ROOT_TOS

    /**
     * The result is computed at call time, and an empty repository yields false, so no prompt is
     * shown. Unlike the plan-conditions check, device activation is ignored here.
     */
    override fun isInteractionRequired(): Single<Boolean> =
        getUnacceptedFileUseCase.acceptableFileRepository.getAll().any { it.isFromRoot() && !it.accepted }
            .let { Single.just(it) }

    override fun promptResult(): Single<Pair<Screen, NavDirection?>> {
        return Single.just(
            AppStartModule.TOSScreen(
                true,
                AppStartModule.Companion.TOSScreenId.TERMS_OF_USE
            ) to null
        )
    }
}
