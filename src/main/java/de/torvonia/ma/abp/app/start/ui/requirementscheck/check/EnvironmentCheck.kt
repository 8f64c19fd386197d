/*
 * Shows the environment screen only on non-production flavors, and only when the environment
 * holder says it is needed. Both answers are zipped into one boolean.
 */
package de.torvonia.ma.abp.app.start.ui.requirementscheck.check

import de.torvonia.ma.abp.app.navigation.newnavigation.EnvironmentModule
import de.torvonia.ma.abp.app.navigation.newnavigation.NavDirection
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.environment.Environment
import de.torvonia.ma.abp.environment.IsEnvironmentScreenNeededHolder

import io.reactivex.Single
import io.reactivex.rxkotlin.Singles

class EnvironmentCheck(
    private val environment: Environment,
    private val isEnvironmentScreenNeededUseCase: IsEnvironmentScreenNeededHolder
) : Check() {
    override val id: ID
        get() = ID.ENVIRONMENT_CHECK

    override fun isInteractionRequired(): Single<Boolean> {
        return Singles.zip(
            // only non-production requires environment check
            Single.just(if (environment.buildConstants.flavor != "production") true else false),
            isEnvironmentScreenNeededUseCase.isEnvironmentScreenNeeded
                .hide()
                .take(1)
                .singleOrError()
        ) { environmentCheckNeeded, environmentDecision ->
            environmentCheckNeeded && environmentDecision
        }
    }

    override fun promptResult(): Single<Pair<Screen, NavDirection?>> {
        return Single.just(
            EnvironmentModule.EnvironmentScreen to null
        )
    }

}
