/*
 * Base type for start-up requirement checks. Each check reports whether user interaction is needed
 * and which screen, with an optional navigation direction, answers it.
 */
package de.torvonia.ma.abp.app.start.ui.requirementscheck.check

import de.torvonia.ma.abp.app.navigation.newnavigation.NavDirection
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen

import io.reactivex.Single

abstract class Check : Comparable<Check> {

    enum class ID {
        ENVIRONMENT_CHECK,
        SPLASH_SCREEN,
        ENTER_APP_CODE,
        ACCEPT_ROOT_TOS,
        LOCAL_FILES_CONFIGURED,
        CHECK_ACTIVATION_STATUS,
        ACCEPT_PLAN_CONDITIONS,
        PLAN_SIGN_UP
    }

    abstract val id: ID

    /**
     * Sorting checks follows the ID declaration order, so ENVIRONMENT_CHECK sorts first and
     * PLAN_SIGN_UP last, and checks sharing an ID compare equal.
     */
    override fun compareTo(other: Check): Int {
        return id.compareTo(other.id)
    }

    abstract fun isInteractionRequired(): Single<Boolean>
    abstract fun promptResult(): Single<Pair<Screen, NavDirection?>>
}
