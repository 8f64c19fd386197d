/*
 * Decides whether the start flow must show the insurer's conditions. It asks only when the device
 * is activated and at least one insurer-sourced file is unaccepted, and it always prompts the
 * conditions-of-participation TOS screen with no navigation direction.
 */
package de.torvonia.ma.abp.app.start.ui.requirementscheck.check

import de.torvonia.ma.abp.app.navigation.newnavigation.AppStartModule
import de.torvonia.ma.abp.app.navigation.newnavigation.NavDirection
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.selrira.activation.IsDeviceActivatedUseCase
import de.torvonia.ma.abp.tos.DefaultGetUnacceptedFileUseCase
import de.torvonia.ma.abp.tos.Source

import io.reactivex.Single
import io.reactivex.rxkotlin.Singles

class AcceptPlanConditionsCheck(
    private val getUnacceptedFileUseCase: DefaultGetUnacceptedFileUseCase,
    private val isDeviceActivatedUseCase: IsDeviceActivatedUseCase
) : Check() {
    override val id: ID
        get() = ID.ACCEPT_PLAN_CONDITIONS

    override fun isInteractionRequired(): Single<Boolean> {
        // The file list is read when this method is called, not on subscription; Single.just only
        // wraps the result. For example, an activated device with one unaccepted INSURER file
        // gives true, while an empty list gives false.
        return Singles.zip(
            isDeviceActivatedUseCase.isDeviceActivated(),
            getUnacceptedFileUseCase.acceptableFileRepository.getAll()
                .any { it.source == Source.INSURER && !it.accepted }
                .let { Single.just(it) }
        ) { deviceActivated, unacceptedToS ->
            deviceActivated && unacceptedToS
        }
    }

    override fun promptResult(): Single<Pair<Screen, NavDirection?>> {
        return Single.just(
            AppStartModule.TOSScreen(
                true,
                AppStartModule.Companion.TOSScreenId.CONDITIONS_OF_PARTICIPATION
            ) to null
        )
    }

}
